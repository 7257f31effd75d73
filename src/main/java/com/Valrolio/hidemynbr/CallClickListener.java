package com.Valrolio.hidemynbr;

import android.content.Intent;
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
        // Dials what the field shows, including any code prefix the contact listeners put there.
        this.activity.callNumber = this.activity.searchEdit.getText().toString();
        if (android.support.a.b.c.a(this.activity, "android.permission.CALL_PHONE") != 0) {
            this.activity.requestCallPermission();
        } else {
            // ACTION_CALL places the call directly and needs CALL_PHONE granted.
            this.activity.startActivity(new Intent("android.intent.action.CALL", this.activity.buildTelUri(this.activity.callNumber)));
        }
    }
}
