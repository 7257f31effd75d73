/*
 * Asks the system for WRITE_EXTERNAL_STORAGE when a dialog is dismissed, so the request follows
 * that dialog.
 */
package com.Valrolio.hidemynbr;

import android.content.DialogInterface;

class StoragePermissionDismissListener
        implements
        DialogInterface.OnDismissListener {
    final HideMyNbr activity;

    StoragePermissionDismissListener(final HideMyNbr activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Request code 2 marks storage. Call uses 0 and contacts use 1.
        this.activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
    }
}
