/*
 * Converts images between Base64 text, file paths and Drawable objects: one method decodes Base64
 * into a BitmapDrawable, one loads an image file into one, and one draws any Drawable into a PNG
 * and returns it as Base64. All three are static synchronized, so calls from different threads run
 * one at a time on the class lock.
 */
package com.velvimex.socialdetection.checks.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;

@NBSInstrumented
public class DrawableUtils {
    /**
     * 字符串 转化为 Drawble
     */
    public static synchronized Drawable StringToDrawable(String base64) {
        // Any string shorter than 10 characters returns null before decoding, so short or empty
        // input never reaches Base64.decode.
        if (base64 == null || base64.length() < 10)
            return null;
        byte[] bitmapArray = Base64.decode(base64.getBytes(), Base64.DEFAULT);
        if (bitmapArray != null) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            return new BitmapDrawable(bitmap);
        }
        return null;
    }

    /**
     * 字符串转化为 磁盘上的图片Drawble
     */
    public static synchronized Drawable SDStringToDrawable(String path) {
        // Paths shorter than 10 characters, and anything that is not an existing regular file,
        // return null without decoding.
        if (path == null || path.length() < 10)
            return null;
        File file = new File(path);
        if (!file.isFile() || !file.exists()) {
            return null;
        }
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path);
        return new BitmapDrawable(bitmap);
    }

    /**
     * drawble 转化为字符串
     */
    public static synchronized String DrawableToString(Drawable drawable) {
        if (drawable != null) {
            Bitmap bitmap = null;
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            drawable.getOpacity();
            // Bitmap.createBitmap throws on a width or height of zero or less, so the drawable
            // needs a positive intrinsic size; it is drawn at exactly that size.
            bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);

            // ARGB_8888 stores 4 bytes per pixel, so this is the raw pixel size, used only as the
            // stream's starting capacity; a 100 by 50 image gives 20000 bytes.
            int size = bitmap.getWidth() * bitmap.getHeight() * 4;
            ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
            // 将Bitmap压缩成PNG编码，质量为100%存储
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos); // 除了PNG还有很多常见格式，如jpeg等。
            byte[] bytes = baos.toByteArray();
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } else {
            // A null drawable yields a single space, not null or an empty string.
            return " ";
        }
    }

}
