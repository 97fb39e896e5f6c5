/*
 * Stateless static helpers for the VIN scanner. They turn an NV21 camera frame into ARGB pixels,
 * work out a scan-box rectangle in screen coordinates, copy a Rect into an array, switch the
 * torch, space out a VIN for display, and write a Bitmap to the external cache.
 */
package com.lanvitor.android.sdk.scanguy.vin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VinUtil {

    /**
     * Takes u and v already centred on zero, clamps each channel to 0..255 and packs the result
     * with full alpha. For example, y=100 and u=v=0 give 0xff646464.
     */
    private static int convertYUVtoARGB(int y, int v, int u) {
        int r, g, b;

        r = y + (int) (1.402f * v);
        g = y - (int) (0.344f * u + 0.714f * v);
        b = y + (int) (1.772f * u);
        r = r > 255 ? 255 : r < 0 ? 0 : r;
        g = g > 255 ? 255 : g < 0 ? 0 : g;
        b = b > 255 ? 255 : b < 0 ? 0 : b;
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

    /**
     * Expects NV21 input: width*height luma bytes followed by interleaved V,U pairs, one pair per
     * 2x2 block. So data needs size*3/2 bytes and the sizes should be even. Each step fills two
     * pixels in this row and the two below them from one chroma pair.
     */
    public static int[] convertYUV420_NV21toARGB888(byte[] data, int width, int height) {
        int size = width * height;
        int offset = size;
        int[] pixels = new int[size];
        int u, v, y1, y2, y3, y4;

        // i percorre os Y and the final pixels
        // k percorre os pixles U e V
        for (int i = 0, k = 0; i < size; i += 2, k += 2) {
            y1 = data[i] & 0xff;
            y2 = data[i + 1] & 0xff;
            y3 = data[width + i] & 0xff;
            y4 = data[width + i + 1] & 0xff;

            v = data[offset + k] & 0xff;
            u = data[offset + k + 1] & 0xff;
            u = u - 128;
            v = v - 128;

            pixels[i] = convertYUVtoARGB(y1, v, u);
            pixels[i + 1] = convertYUVtoARGB(y2, v, u);
            pixels[width + i] = convertYUVtoARGB(y3, v, u);
            pixels[width + i + 1] = convertYUVtoARGB(y4, v, u);

            // After the last pair of a row, the row below is already filled, so it is skipped.
            // With width 4, i goes 0, 2, 6, and then the loop step makes it 8.
            if (i != 0 && (i + 2) % width == 0)
                i += width;
        }

        return pixels;
    }

    public static int[] getBorders(Point screenResolution, int width, int height) {
        int topMagin = height / 10;//上下边距
        int top = height * 3 / 10;//上下边距
        int aheight = height - topMagin - topMagin;
        // The box width is 1.585 times the frame height less a tenth at top and bottom, centred
        // horizontally. Its vertical edges sit three tenths in from the top and bottom.
        int swidth = (int) (aheight * 1.585);

        int left = (width - swidth) / 2;
        int right = width - left;

        double fWidth = width;
        double fHeight = height;
        double fScreenWidth = screenResolution.x;
        double fScreenHeight = screenResolution.y;
        double xtime = fWidth / fScreenWidth;
        double ytime = fHeight / fScreenHeight;

        double fLeft = left;
        double fTop = top;
        double fRight = right;
        double fBottom = height - top;
        // Dividing by the frame-to-screen ratios maps the box onto the screen. For a 1920x1080
        // frame on a 1080x1920 screen: left 275, top 324, right 1645, bottom 756 become 154, 576,
        // 925, 1344.
        int itop = (int) (fTop / ytime);
        int ileft = (int) (fLeft / xtime);
        int iright = (int) (fRight / xtime);
        int ibottom = (int) (fBottom / ytime);

        return new int[]{ileft, itop, iright, ibottom};
    }

    /**
     * Copies the rect in left, top, right, bottom order and adds centerY as a fifth entry; null
     * input gives null.
     */
    public static int[] getBorders(Rect brectTmp) {
        if (brectTmp == null) {
            return null;
        }
        int[] irects = new int[5];
        irects[0] = brectTmp.left;
        irects[1] = brectTmp.top;
        irects[2] = brectTmp.right;
        irects[3] = brectTmp.bottom;
        irects[4] = brectTmp.centerY();
        return irects;
    }

    /**
     * A null camera is ignored. A RuntimeException while reading or writing parameters is printed
     * and swallowed, leaving the flash as it was.
     */
    public static void isLightEnable(Camera camera, boolean isAble) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameter = camera.getParameters();
            if (isAble) {
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            camera.setParameters(parameter);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upper-cases each character and puts a space after it, trailing one included, so "ab1"
     * becomes "A B 1 ". Null or empty input gives "". VinConfirmActivity strips the spaces again.
     */
    public static String addBlankSpace(String vinCode) {
        if (TextUtils.isEmpty(vinCode)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < vinCode.length(); i++) {
            char currentChar = vinCode.charAt(i);
            String newChar = String.valueOf(currentChar).toUpperCase();
            sb.append(newChar);
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * The file is named after the current time in milliseconds, inside the external cache
     * directory. The method returns the absolute path, or "" if the file cannot be opened, and the
     * stream is closed in finally either way.
     */
    public static String saveBitmap(Context context, Bitmap bmp) {
        String path = context.getExternalCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis();
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

}
