/*
 * Switches which contacts the list shows each time the eye button is released. visibleOnly and the
 * button's picture change together, and the list is rebuilt through showContactsAt.
 */
package com.Valrolio.hidemynbr;

import android.view.MotionEvent;
import android.view.View;

class VisibilityToggleListener
        implements
        View.OnTouchListener {
    final HideMyNbr activity;

    VisibilityToggleListener(final HideMyNbr activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.mainButton2.setBackgroundResource(R.drawable.btninvpress);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // This reset is replaced at once by one of the two branches below, which set the final
            // picture.
            this.activity.mainButton2.setBackgroundResource(R.drawable.btninv);
            // visibleOnly flips on each release: from false it shows list 1 with btnvis, from true
            // list 0 with btninv.
            if (!this.activity.visibleOnly) {
                this.activity.visibleOnly = true;
                this.activity.mainButton2.setBackgroundResource(R.drawable.btnvis);
                this.activity.showContactsAt(this.activity.contactListView, 1);
            } else {
                this.activity.visibleOnly = false;
                this.activity.mainButton2.setBackgroundResource(R.drawable.btninv);
                this.activity.showContactsAt(this.activity.contactListView, 0);
            }
        }
        // Returning true consumes each touch event on this button.
        return true;
    }
}
