/*
 * Gives mainButton1 its pressed picture while down, then restores the plain picture on release and
 * opens the code setting dialog.
 */
package com.Valrolio.hidemynbr;

import android.view.MotionEvent;
import android.view.View;

class SetTouchListener
        implements
        View.OnTouchListener {
    final HideMyNbr activity;

    SetTouchListener(final HideMyNbr activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.mainButton1.setBackgroundResource(R.drawable.btnsetpress);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.activity.mainButton1.setBackgroundResource(R.drawable.btnset);
            this.activity.showCodeSetDialog();
        }
        return true;
    }
}
