/*
 * Drives the app through its start paths: a later start with saved data, the first run from
 * permission prompt to contact import, the limits of the length buttons, and the package check.
 * Each test builds a fresh activity on the shared base.
 */
package com.Valrolio.hidemynbr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.provider.ContactsContract;

import com.android.contacts.ContactsProviderStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends PhoneBase {

    @Test
    public void laterStartShowsSavedCodeAndSortedList() {
        prefs().edit().putString("code1", "*67").commit();
        HideMyNbr activity = started();
        assertEquals("*67", activity.statusText.getText().toString());
        // Zoe was inserted first but is listed last, so the list is sorted by name.
        assertEquals("Adam +33698765432 visible;Bob 1234 visible;Zoe 0612345678 hidden;", listed(activity.contactListView));
        assertTrue(activity.enabledFlag);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstRunAsksForContactsThenImportsThemAllHidden() throws Exception {
        Robolectric.setupContentProvider(ContactsProviderStub.class, "com.android.contacts");
        // The messy numbers show how the import cleans them: "06 12-34-56-78" becomes "0612345678"
        // and "+33 6 98" becomes "+33698".
        for (String[] contact : new String[][]{{"Zoe Martin", "06 12-34-56-78"}, {"adam Bell", "+33 6 98"}, {"Bob", "0611"}}) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, contact[0]);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, contact[1]);
            this.app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
        }
        HideMyNbr activity = start();
        // Dismissing the explanation only requests the permission. The wait dialog stays null
        // until the grant arrives.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(null, activity.waitDialog);
        shadowOf(this.app).grantPermissions("android.permission.READ_CONTACTS");
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.READ_CONTACTS"}, new int[]{0});
        assertTrue(activity.waitDialog.isShowing());
        activity.waitCheck.performClick();
        // An emptied length field keeps the current length.
        activity.waitEdit1.setText("");
        press(activity.waitButton01);
        // The loop waits up to 50 × 100 ms, about 5 s, idling the main looper each time so work
        // posted back can close the dialog.
        for (int i = 0; i < 50 && activity.waitDialog.isShowing(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertFalse(activity.waitDialog.isShowing());
        // The case-sensitive order puts "adam Bell" after "Zoe Martin", because uppercase letters
        // sort before lowercase.
        assertEquals("Bob 0611 hidden;Zoe Martin 0612345678 hidden;adam Bell +33698 hidden;", listed(activity.contactListView));
        // The empty code field saved the default, and the next start skips the setup.
        assertEquals("#31#", prefs().getString("code1", null));
        // 9 is the length in effect before the field was emptied.
        assertEquals(9, prefs().getInt("phoneLength", 0));
        assertFalse(prefs().getBoolean("firstRun", true));
    }

    @Test
    public void setupKeepsPhoneLengthWithin5To18() {
        shadowOf(this.app).grantPermissions("android.permission.READ_CONTACTS");
        HideMyNbr activity = start();
        for (int i = 0; i < 12; i++) {
            // Twelve presses up from 9 would reach 21 without a limit, so the "18" shows the upper
            // cap.
            press(activity.waitButton02);
        }
        assertEquals("18", activity.waitEdit1.getText().toString());
        // Sixteen presses down from 18 would reach 2, so 5 is the lower cap, in both the field and
        // phoneLength.
        for (int i = 0; i < 16; i++) {
            press(activity.waitButton1);
        }
        assertEquals(5, activity.phoneLength);
        assertEquals("5", activity.waitEdit1.getText().toString());
    }

    @Test
    public void tamperCheckAfter1000TicksFinishesOnlyAnotherPackage() {
        HideMyNbr activity = started();
        // At 999, a single tick reaches the 1000th. The check turns enabledFlag off but finishes
        // the activity only when the package name differs.
        activity.unusedCounter = 999;
        new CountdownTickRunnable(new CountdownTask(activity)).run();
        assertFalse(activity.enabledFlag);
        assertFalse(activity.isFinishing());
        HideMyNbr copy = Robolectric.buildActivity(Renamed.class).setup().get();
        copy.failIfTampered();
        assertTrue(copy.isFinishing());
    }

    /**
     * Only the reported package name changes, which is enough for failIfTampered to finish the
     * activity.
     */
    public static class Renamed extends HideMyNbr {
        @Override
        public String getPackageName() {
            return "com.example.copy";
        }
    }
}
