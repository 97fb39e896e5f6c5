package com.velvimex.socialdetection.checks.camera;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Test device: the media store as the app (target SDK 29) uses it: an inserted image row keeps
 * the file path it names (_data), and the row's uri opens that file. Robolectric's own media
 * provider refuses the _data column.
 */
public class LegacyMediaStore extends ContentProvider {
    /**
     * Package-private so tests can read the inserted rows directly.
     */
    final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The values are copied, so later changes to the caller's values don't alter the row.
        rows.add(new ContentValues(values));
        // Ids are 1-based: the first row gets id 1, and openFile maps that back to index 0.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // An id that was never inserted throws IndexOutOfBoundsException.
        String path = rows.get((int) ContentUris.parseId(uri) - 1).getAsString("_data");
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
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
