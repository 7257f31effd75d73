/*
 * A button with a pressed look that raises phoneLength by one on each release and shows the new
 * value in waitEdit1.
 */
package com.Valrolio.hidemynbr;

import android.view.MotionEvent;
import android.view.View;

class CounterUpListener
        implements
        View.OnTouchListener {
    final HideMyNbr activity;

    CounterUpListener(final HideMyNbr activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.waitButton02.setBackgroundResource(R.drawable.btnuppress);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.activity.waitButton02.setBackgroundResource(R.drawable.btnup);
            // The check comes before the increment, so the highest reachable value is 18: 17
            // becomes 18, and 18 stays.
            if (this.activity.phoneLength <= 17) {
                this.activity.phoneLength++;
                this.activity.waitEdit1.setText(String.valueOf(this.activity.phoneLength));
            }
        }
        return true;
    }
}
