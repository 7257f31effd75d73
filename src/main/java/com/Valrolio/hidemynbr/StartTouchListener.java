/*
 * Starts the first-run setup when the start button is released. It starts the refresh timer,
 * disables the wait dialog's controls and greys its texts. It then saves the number length typed
 * in waitEdit1 and sets the hidden state from waitCheck. Next it stores the code from waitEdit2,
 * or "#31#" when that field is empty. The code is then read back from shared preferences, so
 * activeCode and statusText show the stored value.
 */
package com.Valrolio.hidemynbr;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class StartTouchListener
        implements
        View.OnTouchListener {
    final HideMyNbr activity;

    StartTouchListener(final HideMyNbr activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.waitButton01.setBackgroundResource(R.drawable.startpress);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.activity.waitButton01.setBackgroundResource(R.drawable.start);
            this.activity.waitTitle.setText(this.activity.waitText);
            this.activity.startRefreshTimer();
            this.activity.waitButton01.setEnabled(false);
            this.activity.waitButton03.setEnabled(false);
            this.activity.waitButton02.setEnabled(false);
            this.activity.waitButton1.setEnabled(false);
            this.activity.waitEdit1.setEnabled(false);
            this.activity.waitCheck.setEnabled(false);
            this.activity.waitTitle.setTextColor(Color.YELLOW);
            this.activity.waitText4.setTextColor(Color.GRAY);
            this.activity.waitText2.setTextColor(Color.GRAY);
            this.activity.waitText3.setTextColor(Color.GRAY);
            this.activity.waitText1.setTextColor(Color.GRAY);
            this.activity.waitText6.setTextColor(Color.GRAY);
            this.activity.waitText7.setTextColor(Color.GRAY);
            // An empty field or other text than a number keeps the current phoneLength.
            try {
                this.activity.phoneLength = Integer.parseInt(this.activity.waitEdit1.getText().toString());
            } catch (NumberFormatException e) {
            }
            // Saved even when parsing failed, in which case the value kept from before is stored.
            this.activity.savePhoneLength(this.activity.phoneLength);
            // An unchecked box leaves hiddenFlag and imageId as they were.
            if (this.activity.waitCheck.isChecked()) {
                this.activity.hiddenFlag = "true";
                this.activity.imageId = String.valueOf(R.drawable.hiden);
            }
            if (this.activity.waitEdit2.getText().length() == 0) {
                this.activity.firstCode = "#31#";
            } else {
                this.activity.firstCode = this.activity.waitEdit2.getText().toString();
            }
            // The value read back under "code1" becomes activeCode. When nothing is stored under
            // that key, "#31#" is used.
            this.activity.codePrefs = HideMyNbr.context.getSharedPreferences("com.Valrolio.hidemynbr", Context.MODE_PRIVATE);
            this.activity.saveCode(0);
            this.activity.firstCode = this.activity.codePrefs.getString("code1", "#31#");
            this.activity.activeCode = this.activity.firstCode;
            this.activity.statusText.setText(this.activity.activeCode);
        }
        return true;
    }
}
