/*
 * Keeps contacts in the SQLite table TabGsm, with columns ID, Name, Number, Img and Hide, reached
 * through ContactDbHelper. updateEntry, insertEntry, deleteAll and findByName use the handle that
 * openWritable sets, so openWritable must run before them. It must run again after any loader,
 * because each loader opens its own readable handle and closes it at the end. Each loader clears
 * and refills the shared rows list with maps keyed "Name:", "Phone:" and "img", sorts it by name,
 * and returns the last map it built.
 */
package com.Valrolio.hidemynbr;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ContactStore {
    /**
     * The map for the cursor row being read; after a load it is the map the loader returns.
     */
    HashMap currentRow;
    int deletedCount = 0;
    private SQLiteDatabase database;
    private ContactDbHelper helper;
    /**
     * Row ID from the latest insert; SQLiteDatabase.insert gives -1 when the insert fails.
     */
    long lastInsertId;
    /**
     * Cleared and refilled in place by each loader, never replaced, so a held reference sees every
     * new load.
     */
    ArrayList rows = new ArrayList();

    public ContactStore(Context ctx) {
        this.helper = new ContactDbHelper(ctx, "hidemynbr.db", null, 1);
    }

    // Returns null when the cursor holds no row
    private ContactEntry readEntry(Cursor cursor) {
        // Columns are read by position in the query's order: ID, Name, Number, Img, Hide. Only the
        // first row is used. The cursor is closed only when it holds a row.
        ContactEntry entry = null;
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            entry = new ContactEntry();
            entry.setId(cursor.getString(0));
            entry.setName(cursor.getString(1));
            entry.setNumber(cursor.getString(2));
            entry.setImg(cursor.getString(3));
            entry.setHide(cursor.getString(4));
            cursor.close();
        }
        return entry;
    }

    public int updateEntry(int id, ContactEntry entry) {
        ContentValues values = new ContentValues();
        values.put("Name", entry.getName());
        values.put("Number", entry.getNumber());
        values.put("Img", entry.getImg());
        values.put("Hide", entry.getHide());
        // Returns the number of rows changed, which is 0 when no row has that ID.
        return this.database.update("TabGsm", values, "ID = " + id, null);
    }

    public long insertEntry(ContactEntry entry) {
        ContentValues values = new ContentValues();
        values.put("Name", entry.getName());
        values.put("Number", entry.getNumber());
        values.put("Img", entry.getImg());
        values.put("Hide", entry.getHide());
        this.lastInsertId = this.database.insert("TabGsm", null, values);
        return this.lastInsertId;
    }

    public ContactEntry findByName(String name) {
        // The exact name: neither case nor % and _ widen the match.
        return readEntry(this.database.query("TabGsm", new String[]{"ID", "Name", "Number", "Img", "Hide"}, "Name = ?", new String[]{name}, null, null, null));
    }

    public HashMap loadByStatus(int accessType) {
        this.database = this.helper.getReadableDatabase();
        this.rows.clear();
        // Column 1 is Name, 2 is Number and 3 is Img. Hide is never read here, so the status
        // filter works on Img alone.
        Cursor c = this.database.rawQuery("SELECT  * FROM TabGsm", null);
        if (c.moveToFirst()) {
            do {
                this.currentRow = new HashMap();
                // Mode 0 keeps rows whose Img is the hidden drawable ID, and mode 1 keeps those
                // with the visible one. Any other value keeps no rows.
                switch (accessType) {
                    case 0:
                        if (c.getString(3).equals(String.valueOf(R.drawable.hiden))) {
                            this.currentRow.put("Name:", c.getString(1));
                            this.currentRow.put("Phone:", c.getString(2));
                            this.currentRow.put("img", c.getString(3));
                            this.rows.add(this.currentRow);
                            break;
                        }
                        break;
                    case 1:
                        if (c.getString(3).equals(String.valueOf(R.drawable.visible))) {
                            this.currentRow.put("Name:", c.getString(1));
                            this.currentRow.put("Phone:", c.getString(2));
                            this.currentRow.put("img", c.getString(3));
                            this.rows.add(this.currentRow);
                            break;
                        }
                        break;
                    default:
                        break;
                }
            } while (c.moveToNext());
        }
        c.close();
        this.database.close();
        // NameComparator uses String.compareTo, so order is case-sensitive: "Zoe" sorts before
        // "adam".
        Collections.sort(this.rows, new NameComparator(this));
        return this.currentRow;
    }

    public void openWritable() {
        this.database = this.helper.getWritableDatabase();
    }

    public int deleteAll() {
        // A null where clause deletes every row. The count removed is stored and returned.
        this.deletedCount = this.database.delete("TabGsm", null, null);
        return this.deletedCount;
    }

    @SuppressLint({"DefaultLocale"})
    public HashMap searchContacts(String nameFilter) {
        this.database = this.helper.getReadableDatabase();
        this.rows.clear();
        Cursor c = this.database.rawQuery("SELECT  * FROM TabGsm", null);
        if (c.moveToFirst()) {
            do {
                this.currentRow = new HashMap();
                // The filter is matched against the upper-case and the lower-case name, not the
                // name as stored. So "ANN" and "ann" match "Anna", but "Ann" does not.
                if (c.getString(1).toUpperCase().contains(nameFilter) || c.getString(1).toLowerCase().contains(nameFilter)) {
                    this.currentRow.put("Name:", c.getString(1));
                    this.currentRow.put("Phone:", c.getString(2));
                    this.currentRow.put("img", c.getString(3));
                    this.rows.add(this.currentRow);
                } else if (c.getString(2).startsWith(nameFilter)) {
                    this.currentRow.put("Name:", c.getString(1));
                    this.currentRow.put("Phone:", c.getString(2));
                    this.currentRow.put("img", c.getString(3));
                    this.rows.add(this.currentRow);
                }
            } while (c.moveToNext());
        }
        c.close();
        this.database.close();
        Collections.sort(this.rows, new NameComparator(this));
        return this.currentRow;
    }

    public HashMap loadAll() {
        this.database = this.helper.getReadableDatabase();
        this.rows.clear();
        Cursor c = this.database.rawQuery("SELECT  * FROM TabGsm", null);
        if (c.moveToFirst()) {
            do {
                this.currentRow = new HashMap();
                this.currentRow.put("Name:", c.getString(1));
                this.currentRow.put("Phone:", c.getString(2));
                this.currentRow.put("img", c.getString(3));
                this.rows.add(this.currentRow);
            } while (c.moveToNext());
        }
        c.close();
        this.database.close();
        Collections.sort(this.rows, new NameComparator(this));
        return this.currentRow;
    }
}
