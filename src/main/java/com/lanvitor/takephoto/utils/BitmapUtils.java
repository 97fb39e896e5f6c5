package com.lanvitor.takephoto.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * Decodes local image files scaled down to a requested size and turned upright by their EXIF
 * orientation.
 */
public class BitmapUtils {

    /** Decodes the file sampled to about reqWidth x reqHeight; null if it can't be read. */
    public static Bitmap loadImageByPath(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file that can't be decoded leaves the bounds non-positive, so null is returned here.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = ImageUtils.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Rotation comes after sampling. At 90 or 270 degrees the result's width and height swap.
        return rotate(bitmap, readDegree(path));
    }

    /** Decodes the file sampled to the screen size of the context. */
    public static Bitmap getSmallBitmap(String path, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return loadImageByPath(path, metrics.widthPixels, metrics.heightPixels);
    }

    private static int readDegree(String path) {
        try {
            return new ExifInterface(path).getRotationDegrees();
        } catch (IOException e) {
            // An unreadable EXIF block is treated as upright.
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the source itself. Recycling it then would break the bitmap
        // returned.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
