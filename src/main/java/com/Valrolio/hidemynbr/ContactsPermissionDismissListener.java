/*
 * Asks the system for READ_CONTACTS when a dialog is dismissed, so the request follows that
 * dialog.
 */
package com.Valrolio.hidemynbr;

import android.content.DialogInterface;

class ContactsPermissionDismissListener
        implements
        DialogInterface.OnDismissListener {
    final HideMyNbr activity;

    ContactsPermissionDismissListener(final HideMyNbr activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Request code 1 marks READ_CONTACTS. Call uses 0 and storage uses 2.
        this.activity.requestPermissions(new String[]{"android.permission.READ_CONTACTS"}, 1);
    }
}
