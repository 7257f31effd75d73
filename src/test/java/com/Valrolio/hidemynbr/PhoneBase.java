/*
 * Gives the tests one application, its preferences, two ways to start the activity, a touch helper
 * and a text form of the contact list. started() seeds preferences and the contact table before
 * building the activity, so the app sees a finished setup on its first frame.
 */
package com.Valrolio.hidemynbr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** What the tests share: the phone's state, a start of the app, a finger. */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneBase {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Mode 0 is MODE_PRIVATE.
     */
    SharedPreferences prefs() {
        return this.app.getSharedPreferences("com.Valrolio.hidemynbr", 0);
    }

    /** A later start: setup done, Zoe hidden, Adam and Bob visible in the table. */
    HideMyNbr started() {
        // Setting firstRun to false is what skips the setup dialog. Each row stores its drawable
        // id as text and a "true" or "false" hidden flag.
        prefs().edit().putBoolean("firstRun", false).commit();
        ContactStore store = new ContactStore(this.app);
        store.openWritable();
        store.insertEntry(new ContactEntry("Zoe", "0612345678", String.valueOf(R.drawable.hiden), "true"));
        store.insertEntry(new ContactEntry("Adam", "+33698765432", String.valueOf(R.drawable.visible), "false"));
        store.insertEntry(new ContactEntry("Bob", "1234", String.valueOf(R.drawable.visible), "false"));
        store.loadAll();
        return start();
    }

    HideMyNbr start() {
        return Robolectric.buildActivity(HideMyNbr.class).setup().get();
    }

    /**
     * A down then an up at (0,0), both at time 0, goes through the view's touch handling rather
     * than performClick.
     */
    static void press(final View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "name number img" of each listed row, in list order. */
    static String listed(final ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are HashMaps keyed "Name:", "Phone:" and "img". A row with no "img" would throw
            // on equals. Bob's row gives "Bob 1234 visible;".
            HashMap row = (HashMap) list.getItemAtPosition(i);
            out.append(row.get("Name:")).append(' ').append(row.get("Phone:")).append(' ')
                    .append(row.get("img").equals(String.valueOf(R.drawable.hiden)) ? "hidden" : "visible").append(';');
        }
        return out.toString();
    }
}
