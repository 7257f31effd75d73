/*
 * Shows the language button with the pressed picture of the current language while a finger is
 * down, then the plain picture on release. After release it opens the language dialog with
 * argument 0. Other actions, such as move or cancel, change nothing.
 */
package com.Valrolio.hidemynbr;

import android.view.MotionEvent;
import android.view.View;

class LanguageTouchListener
        implements
        View.OnTouchListener {
    final HideMyNbr activity;

    LanguageTouchListener(final HideMyNbr activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, final MotionEvent event) {
        // Other actions, such as MOVE or CANCEL, change nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // HideMyNbr.language picks the picture: 0 eng, 1 fr, 2 arb, 3 ita, 4 span. Any other
            // value leaves the background as it was.
            switch (HideMyNbr.language) {
                case 0:
                    this.activity.codeSetLangButton.setBackgroundResource(R.drawable.engpres);
                    break;
                case 1:
                    this.activity.codeSetLangButton.setBackgroundResource(R.drawable.frpres);
                    break;
                case 2:
                    this.activity.codeSetLangButton.setBackgroundResource(R.drawable.arbpres);
                    break;
                case 3:
                    this.activity.codeSetLangButton.setBackgroundResource(R.drawable.itapres);
                    break;
                case 4:
                    this.activity.codeSetLangButton.setBackgroundResource(R.drawable.spanpres);
                    break;
                default:
                    break;
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Uses the same mapping as the press branch but with the plain drawables, so a press
            // and release pair ends on the plain picture of the same language.
            switch (HideMyNbr.language) {
                case 0:
                    this.activity.codeSetLangButton.setBackgroundResource(R.drawable.eng);
                    break;
                case 1:
                    this.activity.codeSetLangButton.setBackgroundResource(R.drawable.fr);
                    break;
                case 2:
                    this.activity.codeSetLangButton.setBackgroundResource(R.drawable.arb);
                    break;
                case 3:
                    this.activity.codeSetLangButton.setBackgroundResource(R.drawable.ita);
                    break;
                case 4:
                    this.activity.codeSetLangButton.setBackgroundResource(R.drawable.span);
                    break;
                default:
                    break;
            }
            // Runs after the background is reset, even when the language value matched no case.
            // ModeTouchListener opens the same dialog with 1.
            activity.showLangDialog(0);
        }
        // Returning true consumes each touch event on this button.
        return true;
    }
}
