/*
 * A button with a pressed look that lowers phoneLength by one on each release and shows the new
 * value in waitEdit1.
 */
package com.Valrolio.hidemynbr;

import android.view.MotionEvent;
import android.view.View;

class CounterDownListener
        implements
        View.OnTouchListener {
    final HideMyNbr activity;

    CounterDownListener(final HideMyNbr activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.waitButton1.setBackgroundResource(R.drawable.btndwnpress);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.activity.waitButton1.setBackgroundResource(R.drawable.btndwn);
            // The check comes before the decrement, so the lowest reachable value is 5: at 6 it
            // drops to 5, and at 5 nothing changes.
            if (this.activity.phoneLength >= 6) {
                this.activity.phoneLength--;
                this.activity.waitEdit1.setText(String.valueOf(this.activity.phoneLength));
            }
        }
        return true;
    }
}
