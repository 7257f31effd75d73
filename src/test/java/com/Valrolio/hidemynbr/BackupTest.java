/*
 * Exercises backup and restore from the settings dialog under Robolectric: each test presses
 * mainButton1, clicks a button in the latest AlertDialog and checks files under the external
 * storage root. Permission flows are driven by dismissing the explanation dialog and calling
 * onRequestPermissionsResult by hand, and the restore browser is walked by clicking rows by name.
 */
package com.Valrolio.hidemynbr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class BackupTest extends PhoneBase {
    static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * The folder runStorageJob writes the backup to and the browser opens first.
     */
    final File root = Environment.getExternalStorageDirectory();

    static void settingsButton(final HideMyNbr activity, final int id) {
        press(activity.mainButton1);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(id).performClick();
    }

    static ListView browser() {
        return (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    /** The browser's rows by name; clicks the one named click first, when it is not null. */
    static String rows(final ListView list, final String click) {
        String names = "";
        for (int i = 0; i < list.getCount(); i++) {
            if (((FileItem) list.getItemAtPosition(i)).getName().equals(click)) {
                // The click refills the adapter, so the scan restarts on the new rows instead of
                // going on.
                list.performItemClick(null, i, i);
                return rows(list, null);
            }
            names += ((FileItem) list.getItemAtPosition(i)).getName() + ";";
        }
        return names;
    }

    @Test
    public void backupWritesNothingUntilStorageIsGranted() {
        HideMyNbr activity = started();
        settingsButton(activity, R.id.codeSetBackup);
        // Dismissing the explanation is what asks for the permission, here with request code 2.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        File backup = new File(this.root, "hidemynbr.hfnbr");
        assertFalse(backup.exists());
        shadowOf(this.app).grantPermissions(STORAGE);
        // The answer is delivered by hand; 0 is PERMISSION_GRANTED, and restoring is still false,
        // so the backup runs.
        activity.onRequestPermissionsResult(2, STORAGE, new int[]{0});
        assertTrue(backup.length() > 0);
        assertEquals(backup.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoringTheBackupBringsBackItsFlags() {
        shadowOf(this.app).grantPermissions(STORAGE);
        HideMyNbr activity = started();
        settingsButton(activity, R.id.codeSetBackup);
        // Hiding the first contact after the backup means that seeing it visible again proves the
        // database was replaced.
        activity.contactListView.getOnItemLongClickListener().onItemLongClick(activity.contactListView, null, 0, 0);
        settingsButton(activity, R.id.codeSetRestore);
        rows(browser(), "hidemynbr.hfnbr");
        assertEquals("Adam +33698765432 visible;Bob 1234 visible;Zoe 0612345678 hidden;", listed(activity.contactListView));
    }

    @Test
    public void browserOpensFoldersGoesUpAndIgnoresOtherFiles() throws Exception {
        shadowOf(this.app).grantPermissions(STORAGE);
        new File(this.root, "sub").mkdir();
        new File(this.root, "notes.txt").createNewFile();
        HideMyNbr activity = started();
        settingsButton(activity, R.id.codeSetRestore);
        ListView list = browser();
        assertEquals("..;sub;notes.txt;", rows(list, null));
        // A file without the .hfnbr ending is ignored, so the listing is unchanged.
        assertEquals("..;sub;notes.txt;", rows(list, "notes.txt"));
        // sub is empty, leaving only its parent row.
        assertEquals("..;", rows(list, "sub"));
        assertEquals("..;sub;notes.txt;", rows(list, ".."));
        // Nothing was restored, so the contacts stay as they were.
        assertEquals("Adam +33698765432 visible;Bob 1234 visible;Zoe 0612345678 hidden;", listed(activity.contactListView));
    }
}
