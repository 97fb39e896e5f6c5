/*
 * Takes a screenshot of a region of the page's WebView and saves it to a file. onTriggered fills
 * in missing request values and waits for the delay. It scales the region from density-independent
 * units to pixels and captures it with CaptureUtils. The bitmap is saved through BitmapUtils, and
 * the page is always answered with a map carrying success as 1 or 0 and either a file URI or a
 * message. The one early return, when the fragment is no longer alive, sends no reply.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.image;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.WebImageCaptureItem;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;
import com.lanvitor.sdk.webv.capture.BitmapUtils;
import com.lanvitor.sdk.webv.capture.CaptureUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WebImageCaptureBridge extends JarvisWebviewJsBridge<WebImageCaptureItem, Map<String, Object>> {
    public static final String BRIDGE_SCCWebImageCapture = "SCCWebImageCapture";

    @Override
    public void onTriggered(JarvisWebviewFragment webviewFragment, String action, WebImageCaptureItem
            params, JsToNativeCallBack<Map<String, Object>> callBack) {
        // A dead fragment gets no callback at all.
        if (!FragmentUtil.isFragmentAlive(webviewFragment)) {
            return;
        }
        // Missing coordinates and sizes default to 0 so the multiplications below never unbox
        // null.
        if (params.x == null) {
            params.x = 0F;
        }
        if (params.y == null) {
            params.y = 0F;
        }
        if (params.width == null) {
            params.width = 0F;
        }
        if (params.height == null) {
            params.height = 0F;
        }
        // Without a delay the capture waits 200 ms. A delay of zero or less skips the sleep.
        if (params.delay == null) {
            params.delay = 200;
        }
        if (params.delay > 0) {
            try {
                // This sleep blocks whichever thread delivered the bridge call, for the full
                // delay.
                Thread.sleep(params.delay);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // The result map is filled on every path below, then sent once.
        Map<String, Object> map = new HashMap<>();
        WebView webView = webviewFragment.getWebView();
        if (webView == null) {
            map.put("success", 0);
            map.put("message", "WebView为空");
        } else {
            DisplayMetrics displayMetrics = webView.getContext().getResources().getDisplayMetrics();
            String infoBefore = "DensityDpi: " + displayMetrics.density
                    + ", X: " + params.x + ", Y: " + params.y + ", Width: " + params.width + ", Height: " + params.height;
            // Page values are in density-independent units. At density 2.75, x 10, y 20, width 100
            // and height 50 become 27.5, 55, 275 and 137.5 before the adjustment below.
            params.x = params.x * displayMetrics.density;
            params.y = params.y * displayMetrics.density;
            params.width = params.width * displayMetrics.density;
            params.height = params.height * displayMetrics.density;
            // non-integer density: shift the capture area down by one pixel
            if (displayMetrics.density % 1 != 0) {
                // Continuing the 2.75 example, y becomes 56 and height 136.5.
                params.y += 1;
                params.height -= 1;
            }
            String displayMetricsString = displayMetrics.toString();
            String infoMiddle = "DensityDpi: " + displayMetrics.density
                    + ", X: " + params.x + ", Y: " + params.y + ", Width: " + params.width + ", Height: " + params.height;
            String infoAfter = "DensityDpi: " + displayMetrics.density
                    + ", X: " + params.x.intValue() + ", Y: " + params.y.intValue() + ", Width: " + params.width.intValue() + ", Height: " + params.height.intValue();
            // intValue truncates, so the example captures at x 27, y 56, width 275, height 136.
            Bitmap bitmap = CaptureUtils.getWebViewCapture(webView, params.x.intValue(), params.y.intValue(), params.width.intValue(), params.height.intValue());
            // A null bitmap is reported as success 0 with a message, not an exception.
            if (bitmap == null) {
                map.put("success", 0);
                map.put("message", "截图失败");
            } else {
                String infoImage = "Width: " + bitmap.getWidth()
                        + ", Height: " + bitmap.getHeight()
                        + ", Size: " + bitmap.getByteCount();
                // The saved picture's path is used to build the reply.
                String filePath = new BitmapUtils(webView.getContext()).savePicture(bitmap);
                String info = "FilePath = " + filePath
                        + ", " + infoImage;
                map.put("success", 1);
                // The value is a java.net.URI object, not a plain path string.
                map.put("filePath", new File(filePath).toURI());
            }
        }
        // Every path past the liveness check replies exactly once through this call.
        callBack.callBack(map);
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return BRIDGE_SCCWebImageCapture;
    }
}
