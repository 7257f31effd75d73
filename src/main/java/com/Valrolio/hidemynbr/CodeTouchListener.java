/*
 * Gives mainButton02 its pressed picture while a finger is down, then restores the normal picture
 * on release and opens the code dialog.
 */
package com.Valrolio.hidemynbr;

import android.view.MotionEvent;
import android.view.View;

class CodeTouchListener
        implements
        View.OnTouchListener {
    final HideMyNbr activity;

    CodeTouchListener(final HideMyNbr activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.mainButton02.setBackgroundResource(R.drawable.codepress);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.activity.mainButton02.setBackgroundResource(R.drawable.code);
            this.activity.showCodeDialog();
        }
        // Returning true consumes every touch event on the view, so any click listener on it does
        // not fire.
        return true;
    }
}
