/*
 * Asks the system for CALL_PHONE when a dialog is dismissed, so the request only appears after
 * that dialog has closed.
 */
package com.Valrolio.hidemynbr;

import android.content.DialogInterface;

class CallPermissionDismissListener
        implements
        DialogInterface.OnDismissListener {
    final HideMyNbr activity;

    CallPermissionDismissListener(final HideMyNbr activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Request code 0 stands for CALL_PHONE. The contacts and storage listeners use 1 and 2.
        this.activity.requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 0);
    }
}
