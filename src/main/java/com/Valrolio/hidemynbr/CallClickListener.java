/*
 * Handles a tap on the call control. The text in searchEdit becomes callNumber. A CALL intent for
 * that number then starts when CALL_PHONE is granted; otherwise the activity's permission request
 * runs.
 */
package com.Valrolio.hidemynbr;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

class CallClickListener
        implements
        View.OnClickListener {
    final HideMyNbr activity;

    CallClickListener(final HideMyNbr activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // callNumber is set before the permission check, so it holds the typed text even when the
        // call has to wait for permission.
        this.activity.callNumber = this.activity.searchEdit.getText().toString();
        if (this.activity.checkSelfPermission("android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
            this.activity.requestCallPermission();
        } else {
            this.activity.startActivity(new Intent("android.intent.action.CALL", this.activity.buildTelUri(this.activity.callNumber)));
        }
    }
}
