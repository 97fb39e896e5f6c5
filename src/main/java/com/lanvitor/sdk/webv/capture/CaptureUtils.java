/*
 * Draws a WebView onto an RGB_565 bitmap as wide as the view and as tall as its scaled content,
 * then crops a requested region out of it. Both short overloads start at 0,0; one derives the
 * height from a width/height ratio, the other takes the full content height.
 */
package com.lanvitor.sdk.webv.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

public class CaptureUtils {
    public static Bitmap getWebViewCapture(WebView webView, double ratio) {
        int width = webView.getWidth();
        // Width 1080 with ratio 1.5 gives height 720.
        int height = (int) (width / ratio);
        return getWebViewCapture(webView, 0, 0, width, height);
    }

    public static Bitmap getWebViewCapture(WebView webView) {
        return getWebViewCapture(webView, 0, 0, webView.getWidth(), (int) (webView.getContentHeight() * webView.getScale()));
    }

    public static Bitmap getWebViewCapture(WebView webView, int sx, int sy, int width, int height) {
        if (webView == null) {
            return null;
        }
        int screenWidth = webView.getWidth();
        // Content height times scale gives the full page in pixels, for example 2000 × 2.0 = 4000.
        int screenHeight = (int) (webView.getContentHeight() * webView.getScale());
        if (screenWidth <= 0 || screenHeight <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            webView.draw(canvas);
            if (width > screenWidth) {
                width = screenWidth;
            }
            if (height > screenHeight) {
                height = screenHeight;
            }
            // The crop is skipped when the region already matches the whole bitmap, or when width
            // or height is zero or negative. For example, sx=100 with width 1080 on a 1080-wide
            // page is cut to 980.
            if (sx != 0 || sy != 0 || screenWidth != width || screenHeight != height) {
                if (width > 0 && height > 0) {
                    bitmap = Bitmap.createBitmap(bitmap, sx, sy, (sx + width > screenWidth) ? (screenWidth - sx) : width, (sy + height > screenHeight) ? (screenHeight - sy) : height);
                }
            }
            return bitmap;
        } catch (Throwable th) {
            // Any failure, including running out of memory for a tall page, yields null.
            th.printStackTrace();
        }
        return null;
    }
}
