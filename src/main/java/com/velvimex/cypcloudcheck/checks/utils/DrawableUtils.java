/*
 * Converts Drawables to and from Base64 PNG text and loads a Drawable from a file path. Every
 * method is static synchronized, so all calls are serialized on the class.
 */
package com.velvimex.cypcloudcheck.checks.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class DrawableUtils {
    /**
     * Null or strings shorter than 10 characters yield null. If the decoded bytes are not an
     * image, decodeByteArray returns null and the returned drawable wraps a null bitmap.
     */
    public static synchronized Drawable StringToDrawable(String str) {
        if (str != null && str.length() >= 10) {
            byte[] bt = Base64.decode(str.getBytes(), Base64.DEFAULT);
            if (bt != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length);
                BitmapDrawable bd = new BitmapDrawable(bitmap);
                return bd;// 转换完成
            }
            return null;
        }
        return null;
    }

    /**
     * Rasterizes the drawable at its intrinsic size and encodes it as PNG; the quality of 100 is
     * ignored for lossless PNG. A null drawable gives a single space, not an empty string.
     */
    public static synchronized String DrawableToString(Drawable drawable) {
        String result = " ";
        if (drawable != null) {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            drawable.getOpacity();
            // createBitmap throws if either intrinsic dimension is not positive, as it is for
            // drawables without a fixed size.
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);

            // Four bytes per ARGB_8888 pixel, e.g. 100×50 gives 20000; this is only the buffer's
            // initial capacity.
            int size = bitmap.getWidth() * bitmap.getHeight() * 4;
            ByteArrayOutputStream baos = new ByteArrayOutputStream(size);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] buffer = baos.toByteArray();

            result = Base64.encodeToString(buffer, Base64.DEFAULT);
        }
        return result;
    }

    /**
     * Same 10-character minimum as StringToDrawable; the path must also name an existing regular
     * file, or null is returned.
     */
    public static synchronized Drawable SDStringToDrawable(String uri) {

        if (uri != null && uri.length() >= 10) {
            File f = new File(uri);
            if (f.isFile() && f.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(uri);
                BitmapDrawable bd = new BitmapDrawable(bitmap);
                return bd;// 转换完成
            }
            return null;
        }
        return null;
    }

}
