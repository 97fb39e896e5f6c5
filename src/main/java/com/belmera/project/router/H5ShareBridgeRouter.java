/*
 * Forwards a webview share request to the "shareHandler" route, copying the title, content, url,
 * image and channels entries of the request map. Any reply from that route resolves the webview
 * with a null result. A null data map makes the first get throw; the catch logs it and the webview
 * gets no result.
 */
package com.belmera.project.router;

import android.content.Context;

import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.ShareAdapterItem;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.List;
import java.util.Map;

public class H5ShareBridgeRouter {

    public static void seeBigImg(Context ctx, int nativeData, List<Integer> retentions, final JarvisWebviewData<Map<String, String>, ShareAdapterItem> webviewData) {
        try {
            Map<String, String> data = webviewData.getData();

            // A key absent from the map gives null from get, and that null is what gets put.
            IntellijCall.create("shareHandler", "open")
                    .put("title", data.get("title"))
                    .put("content", data.get("content"))
                    .put("url", data.get("url"))
                    .put("image", data.get("image"))
                    .put("channels", data.get("channels"))
                    .call(ctx, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> map) {
                            webviewData.setResult(null);
                        }
                    });
        } catch (Exception e) {
            LogUtil.instance().e("H5ShareBridge->shareParam", e.getMessage());
        }
    }

}
