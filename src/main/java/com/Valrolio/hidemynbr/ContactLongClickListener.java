/*
 * Flips a contact between hidden and visible on a long press. It reads the name and number from
 * the pressed row, looks up the stored row by name and trims the number as a single tap does. It
 * then writes a new ContactEntry with flipped Img and Hide values back under the stored ID. The
 * detail area takes the new state's colours, picture and number text. Last, the first visible list
 * position is kept in selectedPosition and the list is rebuilt to show the change.
 */
package com.Valrolio.hidemynbr;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.HashMap;

class ContactLongClickListener
        implements
        AdapterView.OnItemLongClickListener {
    final HideMyNbr activity;

    ContactLongClickListener(final HideMyNbr activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(final AdapterView parent, final View view, final int position, final long id) {
        this.activity.contactMap = (HashMap) this.activity.contactListView.getItemAtPosition(position);
        // Opened before the lookups and updateEntry, which both use the database handle this call
        // sets.
        this.activity.contactStore.openWritable();
        this.activity.contactName = (String) this.activity.contactMap.get("Name:");
        this.activity.contactNumber = (String) this.activity.contactMap.get("Phone:");
        // Each of the three lookups by name must find a row.
        this.activity.contactId = this.activity.contactStore.findByName(this.activity.contactName).getId();
        this.activity.imageId = this.activity.contactStore.findByName(this.activity.contactName).getImg();
        this.activity.hiddenFlag = this.activity.contactStore.findByName(this.activity.contactName).getHide();
        this.activity.subtitleText.setText(this.activity.contactName);
        // Same trimming as a single tap: the last phoneLength characters, or the whole number
        // when it is shorter.
        if (this.activity.contactNumber.length() <= this.activity.phoneLength) {
            this.activity.trimmedNumber = this.activity.contactNumber;
        } else if (this.activity.contactNumber.length() > this.activity.phoneLength) {
            this.activity.trimmedNumber = this.activity.contactNumber.substring(this.activity.contactNumber.length() - this.activity.phoneLength);
        }
        // Toggle the stored hidden state of the contact
        if (Boolean.parseBoolean(this.activity.hiddenFlag)) {
            // Img and Hide change together. Img holds the drawable resource ID as text, and
            // ContactStore.loadByStatus compares against that text to pick hidden or visible rows.
            this.activity.imageId = String.valueOf(R.drawable.visible);
            this.activity.hiddenFlag = "false";
            this.activity.contactPhoto.setImageResource(R.drawable.visible);
            // The record carries the full, untrimmed number, so the stored number is not shortened
            // to phoneLength.
            this.activity.contactRecord = new ContactEntry(this.activity.contactName, this.activity.contactNumber, this.activity.imageId, this.activity.hiddenFlag);
            this.activity.subtitleText.setTextColor(Color.parseColor("#EEEEEE"));
            this.activity.searchEdit.setTextColor(Color.parseColor("#EEEEEE"));
            this.activity.phoneLabel.setTextColor(Color.parseColor("#EEEEEE"));
            // contactId is the row ID as text, so parseInt needs it numeric.
            this.activity.contactStore.updateEntry(Integer.parseInt(this.activity.contactId), this.activity.contactRecord);
            this.activity.searchEdit.setText(this.activity.trimmedNumber);
            this.activity.mainButton02.setEnabled(true);
            if (this.activity.launchAllowed) {
                Toast.makeText(HideMyNbr.context, this.activity.visibleLabel, Toast.LENGTH_SHORT).show();
            }
        } else {
            this.activity.imageId = String.valueOf(R.drawable.hiden);
            this.activity.hiddenFlag = "true";
            this.activity.contactPhoto.setImageResource(R.drawable.hiden);
            this.activity.contactRecord = new ContactEntry(this.activity.contactName, this.activity.contactNumber, this.activity.imageId, this.activity.hiddenFlag);
            this.activity.subtitleText.setTextColor(Color.parseColor("#000000"));
            this.activity.searchEdit.setTextColor(Color.parseColor("#000000"));
            this.activity.phoneLabel.setTextColor(Color.parseColor("#000000"));
            this.activity.contactStore.updateEntry(Integer.parseInt(this.activity.contactId), this.activity.contactRecord);
            this.activity.searchEdit.setText(this.activity.activeCode + this.activity.trimmedNumber);
            this.activity.mainButton02.setEnabled(true);
            if (this.activity.launchAllowed) {
                Toast.makeText(HideMyNbr.context, this.activity.hideLabel, Toast.LENGTH_SHORT).show();
            }
        }
        // Captured before showContacts rebuilds the list.
        this.activity.selectedPosition = this.activity.contactListView.getFirstVisiblePosition();
        this.activity.callButton.setEnabled(true);
        this.activity.showContacts(this.activity.contactListView);
        Log.v("long clicked", "pos: " + position);
        // Returning true consumes the long press, so the single-tap handler does not also run for
        // it.
        return true;
    }
}
