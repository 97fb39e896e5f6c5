/*
 * Averages each colour channel over a window of up to 2r+1 pixels, first along rows into a scratch
 * array and then along columns back into the pixel array, and copies the result into a new
 * ARGB_8888 bitmap.
 */
package com.lanvitor.android.sdk.media.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box blur of the given radius, run twice (horizontal then vertical) over
 * the pixels; the result has the size of the input.
 */
public class FastBlurUtil {

    public static Bitmap toBlur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxBlur(pixels, tmp, w, h, radius, true);
        // The passes swap buffers, so tmp holds the row-blurred image in between and pixels ends
        // up with the final result.
        boxBlur(tmp, pixels, w, h, radius, false);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        // A line is a row in the horizontal pass and a column in the vertical one, and len is the
        // number of pixels along it.
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so n counts only the pixels inside it. With
                // r 2, the first pixel averages 3, not 5. With r 0 each window holds only the
                // pixel itself, so the image comes back unchanged.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                out[index] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
