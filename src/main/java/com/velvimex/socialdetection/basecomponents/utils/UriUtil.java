/*
 * Turns a content or file Uri into a path that plain File APIs can open. The first step that
 * yields a path ends the search, and a failure in an earlier step falls through to the next one
 * instead of propagating.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The file path of a picked picture's Uri: a file Uri's path, the media store's path column, or
 * else a copy of the content in the app's cache.
 */
public class UriUtil {
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // A provider without the data column, one that returns no row, or one that rejects the
        // query with an exception all fall through to the copy.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException ignored) {
            // not a media store Uri: copied below
        }
        // Each call that reaches this point writes a new cache file named by the current time,
        // with a .jpg suffix whatever the content is.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    public static String getImageAbsolutePath(Context context, Uri uri) {
        return getPath(context, uri);
    }
}
