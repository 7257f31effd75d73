/*
 * Fills the contacts provider from a text file, starts the app, answers the first-run explanation
 * and permission prompt when they appear, then renders the main window and any showing dialog to
 * PNG files. The provider must be registered and filled before the activity is built, because the
 * app reads contacts during its start. The main looper is idled after each step so that posted
 * work, such as the permission request and layout, has run before anything is drawn.
 */
package com.Valrolio.hidemynbr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;

import com.android.contacts.ContactsProviderStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app as a phone would: the contacts of stubs/contacts.txt (name;number) in the
 * contacts stand-in, READ_CONTACTS granted at its prompt. Writes target/screen.png (the main
 * screen) and target/dialog.png (the dialog showing). Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        // Registering the stub under this authority routes the resolver's inserts and the app's
        // later queries to the same in-memory rows.
        Robolectric.setupContentProvider(ContactsProviderStub.class, "com.android.contacts");
        for (String line : Files.readAllLines(Paths.get("stubs/contacts.txt"))) {
            ContentValues values = new ContentValues();
            // Each line is split on ';', and only the first two fields are used, so "Ann;0611;x"
            // gives name Ann and number 0611. A line without ';', including an empty one, has no
            // index 1 and throws.
            values.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, line.split(";")[0]);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, line.split(";")[1]);
            RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
        }
        HideMyNbr activity = Robolectric.buildActivity(HideMyNbr.class).setup().get();
        // A dialog exists here only when setup runs. A later start shows none, so the permission
        // steps are skipped.
        if (ShadowDialog.getLatestDialog() != null) {
            // The explanation before the prompt, then the prompt answered yes.
            ShadowDialog.getLatestDialog().dismiss();
            // Idling lets the dismissal's handlers run; StartTest shows they request READ_CONTACTS
            // with request code 1.
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
            // Request code 1 matches that request, and 0 is PackageManager.PERMISSION_GRANTED. The
            // shadow grant comes first so permission checks inside the activity agree with the
            // result.
            activity.onRequestPermissionsResult(1, new String[]{"android.permission.READ_CONTACTS"}, new int[]{0});
        }
        shadowOf(Looper.getMainLooper()).idle();
        write(activity.getWindow().getDecorView(), "screen.png");
        // This may be a dialog opened after the grant rather than the explanation, so it is drawn
        // only while still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            write(dialog.getWindow().getDecorView(), "dialog.png");
        }
    }

    /**
     * Draws the view at its laid-out size into an ARGB bitmap and saves it as a PNG under target/,
     * which must already exist. A view with zero width or height makes createBitmap throw.
     */
    static void write(final View view, final String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
