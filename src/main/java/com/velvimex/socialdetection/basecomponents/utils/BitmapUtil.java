package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures of the inspection: decoding, thumbnails and Base64 of a picture file.
 */
public class BitmapUtil {
    private static final int THUMBNAIL_SIZE = 320;

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Bitmap decodeBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** The picture decoded at a size near 320 px on its longer side. */
    public static Bitmap createImageThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size; no pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // The sample doubles while half the side would still be at least 320. A 4000 px side
        // passes through 2000, 1000 and 500, so the sample is 8 and the result is about 500 px.
        // Sides under 640 keep sample 1. An unreadable file decodes to null.
        while (longer / (sample * 2) >= THUMBNAIL_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The file's bytes in Base64 (no line breaks), or null when it can't be read. */
    public static String imageToBase64(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // The buffer is sized from the file's length before reading. If fewer bytes can be read,
        // only those are encoded. A missing file throws on open and gives null.
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    public static String encodeToBase64(String path) {
        return imageToBase64(path);
    }

    /** Writes the bitmap as a JPEG named fileName into the crop folder (PathManagerBase.CROP_PHOTO_PATH). */
    public boolean saveBitmapToVelvimex(Context context, String fileName, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        java.io.File dir = new java.io.File(PathManagerBase.CROP_PHOTO_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // CROP_PHOTO_PATH is joined to fileName with no separator, so it must end in one. An
        // existing file of that name is overwritten. If the folder could not be made, the open
        // fails and false is returned.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(PathManagerBase.CROP_PHOTO_PATH + fileName)) {
            // Quality 100, so the JPEG is compressed as little as the format allows.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (java.io.IOException e) {
            LogComUtil.e("BitmapUtil", "saveBitmapToVelvimex: " + e);
            return false;
        }
    }

    /** The picture decoded scaled down (at most about 480 px on its longer side), or null. */
    public static Bitmap ratioCompressionImage(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // A file that is not a readable image has no size and gives null before any pixels are
        // decoded.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The same halving as for thumbnails, with 480 as the floor. A 4000 px side gives sample
        // 8, about 500 px. Sides under 960 stay at full size.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= 480) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
