package com.lanvitor.android.sdk.media.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a uri: the path of a file uri or a bare path, or the DATA column of a
 * media store uri (empty when the store has none).
 */
public class UriUtils {

    public static String getRealPathFromUri_AboveApi19(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // A uri without a scheme is taken as a bare path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources also accepts a null cursor. A provider without a DATA column throws,
        // and that is caught below.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // A null column value becomes an empty string, so the query branch never returns
                // null.
                return path == null ? "" : path;
            }
        } catch (RuntimeException e) {
            // no such column or provider
        }
        return "";
    }
}
