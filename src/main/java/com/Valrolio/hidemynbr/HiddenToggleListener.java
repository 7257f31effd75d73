/*
 * Keeps hiddenFlag, imageId and waitCheck's label in step with the checkbox. Checked gives "true"
 * with the hidden picture ID; unchecked gives "false" with the visible one.
 */
package com.Valrolio.hidemynbr;

import android.widget.CompoundButton;

class HiddenToggleListener
        implements
        CompoundButton.OnCheckedChangeListener {
    final HideMyNbr activity;

    HiddenToggleListener(final HideMyNbr activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked) {
            this.activity.hiddenFlag = "true";
            // imageId is the drawable resource ID as text, the same form that ContactStore
            // compares Img against.
            this.activity.imageId = String.valueOf(R.drawable.hiden);
            this.activity.waitCheck.setText(this.activity.allHiddenLabel);
        } else {
            this.activity.hiddenFlag = "false";
            this.activity.imageId = String.valueOf(R.drawable.visible);
            this.activity.waitCheck.setText(this.activity.allShownLabel);
        }
    }
}
