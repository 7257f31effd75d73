/*
 * Gives waitButton03 the pressed picture while down and the plain one on release. It then opens
 * the language dialog with argument 1, where LanguageTouchListener passes 0.
 */
package com.Valrolio.hidemynbr;

import android.view.MotionEvent;
import android.view.View;

class ModeTouchListener
        implements
        View.OnTouchListener {
    final HideMyNbr activity;

    ModeTouchListener(final HideMyNbr activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.waitButton03.setBackgroundResource(R.drawable.engpres);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.activity.waitButton03.setBackgroundResource(R.drawable.eng);
            this.activity.showLangDialog(1);
        }
        return true;
    }
}
