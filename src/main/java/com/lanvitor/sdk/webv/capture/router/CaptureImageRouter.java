/*
 * Handles an image-capture request. Missing coordinates default to 0 and a missing delay to 200
 * ms, and the delay is slept on the calling thread. The region is then converted from
 * density-independent units to pixels, and the current WebView is captured and cropped through
 * CaptureUtils. The image is saved through BitmapUtils, and success, a message or the file URI is
 * passed to the Router callback id.
 */
package com.lanvitor.sdk.webv.capture.router;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.sdk.webv.capture.BitmapUtils;
import com.lanvitor.sdk.webv.capture.CaptureTowerPlugin;
import com.lanvitor.sdk.webv.capture.CaptureUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CaptureImageRouter {
    public static void openSCCWebImageCapture(int callbackId, Float x, Float y, Float w, Float h, Integer delay) {
        if (x == null) {
            x = 0f;
        }
        if (y == null) {
            y = 0f;
        }
        // A width or height of 0 makes CaptureUtils skip cropping and return the whole page.
        if (w == null) {
            w = 0f;
        }
        if (h == null) {
            h = 0f;
        }
        if (delay == null) {
            delay = 200;
        }

        if (delay > 0) {
            try {
                Thread.sleep(delay);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        Map<String, Object> data = new HashMap<>();
        WebView currentWebView = CaptureTowerPlugin.getCurrentWebView();
        if (currentWebView == null) {
            data.put("success", 0);
            data.put("message", "WebView为空");
        } else {
            DisplayMetrics dm = currentWebView.getContext().getResources().getDisplayMetrics();
            String info = "DensityDpi: " + dm.density + ", X: " + x + ", Y: " + y + ", Width: " + w + ", Height: " + h;
            // Scales to pixels, for example density 2.75 turns x=10 into 27.5, which intValue
            // truncates to 27.
            x *= dm.density;
            y *= dm.density;
            w *= dm.density;
            h *= dm.density;

            // With a fractional density the top moves down one pixel and the height shrinks by
            // one, for example y 27.5 to 28.5 and h 275 to 274.
            if (dm.density % 1 != 0) {
                y += 1;
                h -= 1;
            }
            dm.toString();
            info = "DensityDpi: " + dm.density + ", X: " + x + ", Y: " + y + ", Width: " + w + ", Height: " + h;
            String newInfo = "DensityDpi: " + dm.density + ", X: " + x.intValue() + ", Y: " + y.intValue() + ", Width: " + w.intValue() + ", Height: " + h.intValue();
            Bitmap capture = CaptureUtils.getWebViewCapture(currentWebView, x.intValue(), y.intValue(), w.intValue(), h.intValue());
            if (capture == null) {
                data.put("success", 0);
                data.put("message", "截图失败");
            } else {
                String infoBreak = "Width: " + capture.getWidth() + ", Height: " + capture.getHeight() + ", Size: " + capture.getByteCount();
                // savePicture recycles capture, so the bitmap is not used after this line.
                String filePath = new BitmapUtils(currentWebView.getContext()).savePicture(capture);
                String infoBreak2 = "FilePath = " + filePath + ", " + infoBreak;
                data.put("success", 1);
                // The path is reported as a file URI, for example file:/.../Captures/04271.jpg.
                data.put("filePath", new File(filePath).toURI());
            }
        }
        // Reached on every branch, so the caller always receives success 0 or 1.
        Router.invokeCallback( callbackId, data);
    }
}
