/*
 * Wraps two native image operations so that a RuntimeException from native code is printed and
 * turned into a failure value. That value is false for zoom and -1 for resize.
 */
package com.lanvitor.android.sdk.gray.imgproc;

public class ImgProc {

    /**
     * Passes both paths and maxWidth unchanged to native code. A result of false means either
     * native code reported failure or it threw.
     */
    public static boolean zoom(String bigImagePath, String smallImagePath, int maxWidth) {
        try {
            return nativeZoom(bigImagePath, smallImagePath, maxWidth);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Resizes an image to the given width and height; returns -1 on failure.
     */
    public static long resize(long src, int width, int height) {
        try {
            return nativeResize(src, width, height);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // A failed resize returns -1, unlike VideoStab's converters, which use 0 as their failure
        // value.
        return -1;
    }

    private static native boolean nativeZoom(String bigImagePath, String smallImagePath, int maxWidth);
    private static native long nativeResize(long src, int width, int height);
}
