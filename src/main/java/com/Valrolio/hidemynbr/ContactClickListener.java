/*
 * Fills the detail area when a contact row is tapped. The row's map gives the name and number, and
 * the number is cut to phoneLength characters. The stored row found by that name gives ID, image
 * and hidden flag. A hidden contact is shown in black with the hidden picture, and searchEdit gets
 * activeCode before the number. A visible contact is shown in light grey with the bare number.
 * Both paths enable the code and call buttons, and each shows a help toast only when launchAllowed
 * is set.
 */
package com.Valrolio.hidemynbr;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.HashMap;

class ContactClickListener
        implements
        AdapterView.OnItemClickListener {
    final HideMyNbr activity;

    ContactClickListener(final HideMyNbr activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // List items are the maps ContactStore builds, keyed "Name:" and "Phone:".
        this.activity.contactMap = (HashMap) this.activity.contactListView.getItemAtPosition(position);
        this.activity.contactName = (String) this.activity.contactMap.get("Name:");
        this.activity.subtitleText.setText(this.activity.contactName);
        this.activity.contactNumber = (String) this.activity.contactMap.get("Phone:");
        // Keeps the last phoneLength characters: "12345678901" with phoneLength 9 gives
        // "345678901". A shorter number is kept whole.
        if (this.activity.contactNumber.length() <= this.activity.phoneLength) {
            this.activity.trimmedNumber = this.activity.contactNumber;
        } else if (this.activity.contactNumber.length() > this.activity.phoneLength) {
            this.activity.trimmedNumber = this.activity.contactNumber.substring(this.activity.contactNumber.length() - this.activity.phoneLength);
        }
        // findByName reads through the database field that this call sets, so the handle must be
        // opened before the lookups.
        this.activity.contactStore.openWritable();
        // contactName must match a stored row, because findByName returns null otherwise.
        this.activity.contactId = this.activity.contactStore.findByName(this.activity.contactName).getId();
        this.activity.imageId = this.activity.contactStore.findByName(this.activity.contactName).getImg();
        this.activity.hiddenFlag = this.activity.contactStore.findByName(this.activity.contactName).getHide();
        // hiddenFlag is text. parseBoolean is true only for "true" in any case, so null or any
        // other text takes the visible branch.
        if (Boolean.parseBoolean(this.activity.hiddenFlag)) {
            this.activity.subtitleText.setTextColor(Color.parseColor("#000000"));
            this.activity.contactPhoto.setImageResource(R.drawable.hiden);
            // Example: activeCode "#31#" and trimmed number "345678901" give "#31#345678901".
            this.activity.searchEdit.setText(this.activity.activeCode + this.activity.trimmedNumber);
            this.activity.searchEdit.setTextColor(Color.parseColor("#000000"));
            this.activity.phoneLabel.setTextColor(Color.parseColor("#000000"));
            this.activity.mainButton02.setEnabled(true);
            if (this.activity.launchAllowed) {
                Toast.makeText(HideMyNbr.context, this.activity.helpText2, Toast.LENGTH_SHORT).show();
            }
        } else {
            this.activity.subtitleText.setTextColor(Color.parseColor("#EEEEEE"));
            this.activity.contactPhoto.setImageResource(R.drawable.visible);
            this.activity.searchEdit.setText(this.activity.trimmedNumber);
            this.activity.searchEdit.setTextColor(Color.parseColor("#EEEEEE"));
            this.activity.phoneLabel.setTextColor(Color.parseColor("#EEEEEE"));
            this.activity.mainButton02.setEnabled(true);
            if (this.activity.launchAllowed) {
                Toast.makeText(HideMyNbr.context, this.activity.helpText1, Toast.LENGTH_SHORT).show();
            }
        }
        this.activity.callButton.setEnabled(true);
    }
}
