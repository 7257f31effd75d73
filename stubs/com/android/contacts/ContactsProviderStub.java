/*
 * Keeps inserted rows in memory and returns all of them to every query, ignoring the selection,
 * its arguments and the sort order, which the real provider applies.
 */
package com.android.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Stand-in for the phone's contacts provider (authority com.android.contacts): it keeps the rows
 * inserted into it in memory and answers each query with all of them, in the projection's columns
 * (display_name and data1, the number, when the projection is null).
 */
public class ContactsProviderStub
        extends
        ContentProvider {
    private final ArrayList rows = new ArrayList();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        this.rows.add(new ContentValues(values));
        return Uri.withAppendedPath(uri, String.valueOf(this.rows.size()));
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{"display_name", "data1"};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object row : this.rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = ((ContentValues) row).get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /**
     * Unlike the real provider, update and delete change nothing.
     */
    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(final Uri uri) {
        return null;
    }
}
