package com.velvimex.socialdetection.cameras.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.velvimex.core.base.utils.CypAppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the photos the cameras take into the device's gallery (MediaStore), and reads gallery
 * pictures back by their content Uri.
 */
public class InsertImageUtils {

    /**
     * Android 10 and later: copies the photo at imagePath into the gallery (Pictures/) under the
     * name given, taken at dateTaken; returns its content Uri, or null if it can't be written.
     */
    public static Uri insertImage(ContentResolver resolver, String imagePath, long dateTaken, String name) {
        File file = new File(imagePath);
        if (!file.isFile()) {
            return null;
        }
        ContentValues values = new ContentValues();
        // getName() keeps only the last part, so a full path given as name becomes just the file
        // name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(name).getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        // RELATIVE_PATH exists only from Android 10, which is why this method is for 10 and later.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // The row exists from here on, before any bytes are copied.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        // Both streams are closed by try-with-resources, also when the copy throws.
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                // The Uri is returned even when nothing was copied. With no output stream, or
                // after an IOException, the gallery row stays as inserted.
                return uri;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Before Android 10: asks the media scanner to add the file at its own path.
     */
    public static void insertImageLow(String imagePath) {
        // Without an app context nothing is scanned and no error is raised.
        Context context = CypAppUtils.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(imagePath)));
        context.sendBroadcast(intent);
    }

    /**
     * The gallery's content Uri of the picture at imagePath, added to the gallery when it isn't
     * there yet.
     */
    public static Uri getImageContentUri(Context context, String imagePath) {
        ContentResolver resolver = context.getContentResolver();
        // Matches the DATA column against the exact path string. Another spelling of the same file
        // finds no row.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{imagePath}, null);
        if (cursor != null) {
            try {
                // When several rows match, the first one is used.
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                }
            } finally {
                // Closed in finally, so also on the early return above.
                cursor.close();
            }
        }
        if (!new File(imagePath).exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        // Only DATA is given, so the file must exist; that is checked just above.
        values.put(MediaStore.Images.Media.DATA, imagePath);
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Decodes the picture behind a content Uri; null if it can't be opened.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for data that is not an image. A Uri without read
            // permission throws SecurityException, caught below.
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
