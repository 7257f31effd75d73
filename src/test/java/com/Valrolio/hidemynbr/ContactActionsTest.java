/*
 * Checks what taps, long presses, the call button, the filter button and the search action do to
 * the list, the search field and the database. Every test starts with three stored contacts, only
 * the third hidden, the default code #31# and a phone length of 9.
 */
package com.Valrolio.hidemynbr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ContactActionsTest extends PhoneBase {
    static final String[] CALL = {"android.permission.CALL_PHONE"};

    @Test
    public void tapOnHiddenContactPutsCodeBeforeTrimmedNumber() {
        HideMyNbr activity = started();
        // The third number, 0612345678, keeps its last 9 digits, 612345678, and being hidden gets
        // #31# in front; helpText2 is the toast it shows.
        activity.contactListView.performItemClick(null, 2, 2);
        assertEquals("Zoe", activity.subtitleText.getText().toString());
        assertEquals("#31#612345678", activity.searchEdit.getText().toString());
        assertEquals(activity.helpText2, ShadowToast.getTextOfLatestToast());
        // A tap enables both the call and the code button.
        assertTrue(activity.callButton.isEnabled() && activity.mainButton02.isEnabled());
        // The text set by the tap does not filter the list.
        assertEquals(3, activity.contactListView.getCount());
    }

    @Test
    public void tapTrimsLongerNumbersAndKeepsShorterAndEqualOnes() {
        HideMyNbr activity = started();
        // +33698765432 is longer than 9 digits and loses its front to give 698765432; 1234 is
        // shorter and stays whole.
        activity.contactListView.performItemClick(null, 0, 0);
        assertEquals("698765432", activity.searchEdit.getText().toString());
        activity.contactListView.performItemClick(null, 1, 1);
        assertEquals("1234", activity.searchEdit.getText().toString());
        activity.phoneLength = 10;
        // At length 10, 0612345678 has exactly 10 digits, so it stays whole behind the code.
        activity.contactListView.performItemClick(null, 2, 2);
        assertEquals("#31#0612345678", activity.searchEdit.getText().toString());
    }

    @Test
    public void longPressFlipsAndStoresTheFlag() {
        HideMyNbr activity = started();
        // A long press flips the flag in the database and refills the search text for the new
        // state, so the now hidden first contact gets the code.
        activity.contactListView.getOnItemLongClickListener().onItemLongClick(activity.contactListView, null, 0, 0);
        assertEquals("#31#698765432", activity.searchEdit.getText().toString());
        assertEquals("Adam +33698765432 hidden;Bob 1234 visible;Zoe 0612345678 hidden;", listed(activity.contactListView));
        activity.contactListView.getOnItemLongClickListener().onItemLongClick(activity.contactListView, null, 1, 1);
        assertEquals("#31#1234", activity.searchEdit.getText().toString());
        activity.contactListView.getOnItemLongClickListener().onItemLongClick(activity.contactListView, null, 2, 2);
        // A fresh activity lists the flags read back from the database.
        assertEquals("Adam +33698765432 hidden;Bob 1234 hidden;Zoe 0612345678 visible;", listed(start().contactListView));
    }

    @Test
    public void longPressFlipsOnlyTheContactWithThatExactName() {
        ContactStore store = new ContactStore(this.app);
        store.openWritable();
        // A lower-case twin of the third name, stored as visible before the activity starts.
        store.insertEntry(new ContactEntry("zoe", "0699999999", String.valueOf(R.drawable.visible), "false"));
        HideMyNbr activity = started();
        activity.contactListView.getOnItemLongClickListener().onItemLongClick(activity.contactListView, null, 2, 2);
        // Only the exact name flipped; the twin keeps its flag.
        assertEquals("Adam +33698765432 visible;Bob 1234 visible;Zoe 0612345678 visible;zoe 0699999999 visible;", listed(activity.contactListView));
    }

    @Test
    public void callWithPermissionDialsTheCodeEncoded() {
        shadowOf(this.app).grantPermissions(CALL);
        HideMyNbr activity = started();
        activity.contactListView.performItemClick(null, 2, 2);
        activity.callButton.performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.CALL", call.getAction());
        // Both # signs arrive in the intent encoded as %23.
        assertEquals("tel:%2331%23612345678", call.getData().toString());
    }

    @Test
    public void callWithoutPermissionExplainsAsksAndCallsOnlyOnceGranted() {
        HideMyNbr activity = started();
        activity.contactListView.performItemClick(null, 2, 2);
        activity.callButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        // -1 is PERMISSION_DENIED, so nothing is dialled.
        activity.onRequestPermissionsResult(0, CALL, new int[]{-1});
        // Only the permission prompt was started, no call.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(this.app).grantPermissions(CALL);
        activity.onRequestPermissionsResult(0, CALL, new int[]{0});
        // Once granted, the number tapped earlier is dialled with the code.
        assertEquals("tel:%2331%23612345678", shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void filterShowsVisibleThenHiddenContacts() {
        HideMyNbr activity = started();
        // Each press of mainButton2 changes the filter: first the visible contacts, then the
        // hidden ones.
        press(activity.mainButton2);
        assertEquals("Adam +33698765432 visible;Bob 1234 visible;", listed(activity.contactListView));
        press(activity.mainButton2);
        assertEquals("Zoe 0612345678 hidden;", listed(activity.contactListView));
    }

    @Test
    public void searchActionListsNamePartsAndNumberPrefixes() {
        HideMyNbr activity = started();
        activity.searchEdit.setText("ad");
        // Only the search action filters: "ad" matches the first name despite its capital A.
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Adam +33698765432 visible;", listed(activity.contactListView));
        activity.searchEdit.setText("06");
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "06" matches only the third number.
        assertEquals("Zoe 0612345678 hidden;", listed(activity.contactListView));
        activity.searchEdit.setText("");
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Empty text brings back all three rows.
        assertEquals(3, activity.contactListView.getCount());
    }
}
