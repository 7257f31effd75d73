/*
 * Gives SQLiteOpenHelper the one schema of the app's database; onCreate runs when the database
 * file is first created and makes TabGsm there.
 */
package com.Valrolio.hidemynbr;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates TabGsm; ContactStore reads its columns by position, in the order ID, Name, Number, Img,
 * Hide.
 */
class ContactDbHelper
        extends
        SQLiteOpenHelper {

    ContactDbHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory, final int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // AUTOINCREMENT lets SQLite assign ID, so new entries are inserted without one and IDs are
        // never reused.
        db.execSQL("CREATE TABLE TabGsm (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Number TEXT, Img TEXT, Hide TEXT)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Version 1 is the only schema.
    }
}
