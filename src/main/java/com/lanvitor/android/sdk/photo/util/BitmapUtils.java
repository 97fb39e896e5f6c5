package com.lanvitor.android.sdk.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;

/**
 * Prepares a photo for upload: at most 1920 pixels on its long side, as JPEG, with the watermark
 * text (when there is one) in its bottom right corner.
 */
public class BitmapUtils {

    private static final int MAX_SIDE = 1920;

    /** The JPEG bytes, or an empty array when the file is no image. */
    public static byte[] getCompressedBitmap(String path, String waterMark) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return new byte[0];
        }
        int sample = 1;
        // Halves until the long side fits, because the decoder rounds the sample size to a power
        // of two anyway. For 4000×3000, 4000/2 = 2000 > 1920, so the sample is 4 and the long side
        // becomes 1000.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // A mutable bitmap is needed to draw the watermark. A Canvas on an immutable bitmap
        // throws.
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new byte[0];
        }
        if (!TextUtils.isEmpty(waterMark)) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setShadowLayer(2, 1, 1, Color.BLACK);
            // Text height is 1/24 of the width, at least 12 px. A 1000 px wide image gets about
            // 41.7 px.
            paint.setTextSize(Math.max(12, bitmap.getWidth() / 24f));
            paint.setTextAlign(Paint.Align.RIGHT);
            // With right alignment, x is the text's right end. The text sits half a text size in
            // from the right and bottom edges.
            canvas.drawText(waterMark, bitmap.getWidth() - paint.getTextSize() / 2, bitmap.getHeight() - paint.getTextSize() / 2, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 85.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
