/*
 * Keeps contacts in memory. Inserting a raw contact only hands out an id, and every other insert
 * stores a copy of its values as a data row. query returns one row per phone row, holding the raw
 * contact id, the given name taken from that contact's name row, and the number. Update, delete
 * and getType change nothing.
 */
package com.lanvitor.android.sdk.widget.router.contact;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/** The device's contacts for the tests: raw contacts with a name row and phone rows. */
public class FakeContactsProvider extends ContentProvider {
    /**
     * Raw contact ids start at 1; data row ids come from the list size instead.
     */
    private long nextId = 1;
    private final List<ContentValues> data = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A raw contact keeps no row of its own; its id is what later data rows refer to through
        // RAW_CONTACT_ID.
        if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
            return ContentUris.withAppendedId(uri, nextId++);
        }
        // Stored as a copy, so later changes to the caller's ContentValues do not alter the stored
        // row.
        data.add(new ContentValues(values));
        // The id is the row count after adding, so the first data row gets 1 and the second gets
        // 2.
        return ContentUris.withAppendedId(uri, data.size());
    }

    /**
     * Returns the given name of the first name row whose raw id is equal to rawId by equals, so
     * both the boxed type and the value must match; returns null if that contact has no name row.
     */
    private String nameOf(Object rawId) {
        for (ContentValues row : data) {
            if (rawId.equals(row.get(ContactsContract.Data.RAW_CONTACT_ID))
                    && ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(row.getAsString(ContactsContract.Data.MIMETYPE))) {
                return row.getAsString(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);
            }
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Values are placed by position, so the caller's projection must list id, name and number
        // in that order; uri, selection, arguments and sort order are ignored.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : data) {
            if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(row.getAsString(ContactsContract.Data.MIMETYPE))) {
                Object rawId = row.get(ContactsContract.Data.RAW_CONTACT_ID);
                cursor.addRow(new Object[]{String.valueOf(rawId), nameOf(rawId), row.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER)});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
