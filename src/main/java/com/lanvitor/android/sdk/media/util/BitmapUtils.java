package com.lanvitor.android.sdk.media.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

/**
 * Reads image sizes, decodes image files sampled down to a size, and stacks two bitmaps.
 */
public class BitmapUtils {

    /**
     * Width and height in pixels.
     */
    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Only the header is read and no pixels are allocated. A file that cannot be read gives a size
     * that is not positive.
     */
    public static Size getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Size(options.outWidth, options.outHeight);
    }

    /** Decodes the file with the largest power-of-two sample that keeps it at least reqWidth x reqHeight. */
    public static Bitmap getSampledBitmap(String path, int reqWidth, int reqHeight) {
        Size size = getImageSize(path);
        if (size.width <= 0 || size.height <= 0) {
            return null;
        }
        // For a 4000x3000 image and a request of 1000x700, the sample goes to 2 and then to 4 and
        // stops there, which decodes 1000x750.
        int sample = 1;
        // A request of zero or less decodes the image at full size.
        if (reqWidth > 0 && reqHeight > 0) {
            while (size.width / (sample * 2) >= reqWidth && size.height / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap loadImageByPath(String path, int reqWidth, int reqHeight) {
        return getSampledBitmap(path, reqWidth, reqHeight);
    }

    /** Decodes the file sampled to the screen size. */
    public static Bitmap getSmallBitmap(String path, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return getSampledBitmap(path, metrics.widthPixels, metrics.heightPixels);
    }

    /** The first bitmap with the second below it, as wide as the wider of the two. */
    public static Bitmap mergeBitmap(Bitmap top, Bitmap bottom) {
        // The top bitmap itself is returned, not a copy.
        if (bottom == null) {
            return top;
        }
        int width = Math.max(top.getWidth(), bottom.getWidth());
        // The narrower bitmap leaves a transparent strip on its right, because a new bitmap starts
        // with every pixel transparent.
        Bitmap out = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return out;
    }
}
