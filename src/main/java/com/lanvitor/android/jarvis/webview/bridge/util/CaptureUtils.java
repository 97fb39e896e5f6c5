/*
 * Renders a WebView into a bitmap and can crop it; the two shorter overloads only compute a target
 * size and delegate to the five-argument method.
 */
package com.lanvitor.android.jarvis.webview.bridge.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

public class CaptureUtils {
    public static Bitmap getWebViewCapture(WebView webView, double imageRatio) {
        int width = webView.getWidth();
        // Height follows the ratio, so width 1080 with ratio 1.5 gives 720.
        return getWebViewCapture(webView, 0, 0, width, (int) (width / imageRatio));
    }

    public static Bitmap getWebViewCapture(WebView webView) {
        return getWebViewCapture(webView, 0, 0, webView.getWidth(),
            (int) (webView.getContentHeight() * webView.getScale()));
    }

    public static Bitmap getWebViewCapture(WebView webView, int x, int y, int w, int h) {
        if (webView == null) {
            return null;
        }

        Bitmap bitmap;
        int computeWidth = webView.getWidth();
        // Content height is multiplied by the zoom scale to get pixels; a zero size, such as
        // before layout, returns null.
        int computeHeight = (int) (webView.getContentHeight() * webView.getScale());
        if (computeWidth <= 0 || computeHeight <= 0) {
            return null;
        }

        try {
            // RGB_565 drops alpha and uses two bytes per pixel.
            bitmap = Bitmap.createBitmap(computeWidth, computeHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            webView.draw(canvas);

            if (w > computeWidth) {
                w = computeWidth;
            }
            if (h > computeHeight) {
                h = computeHeight;
            }

            if (x == 0 && y == 0 && computeWidth == w && computeHeight == h) {
                return bitmap;
            }

            if (w <= 0 || h <= 0) {
                return bitmap;
            }

            // The crop size is clipped to the bitmap, so width 1080, x 100 and w 1080 give 980;
            // offsets that are out of range throw and fall to the catch, which returns null.
            return Bitmap.createBitmap(bitmap, x, y, x + w > computeWidth ? computeWidth - x : w,
                y + h > computeHeight ? computeHeight - y : h);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
