/*
 * Keeps a stack of WebView and ITowerEmulation pairs, so captures act on the most recently created
 * page. onCreate pushes both and subscribes the newest emulation to "SCCWebImageCapture". When
 * that event fires, its data becomes a Router protocol called with the current WebView's context,
 * and the result map goes back through the current emulation's setResult. onDestroy pops the top
 * pair, so onCreate and onDestroy must be paired last-in-first-out.
 */
package com.lanvitor.sdk.webv.capture;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.sdk.webv.capture.tower.TowerBridge;
import com.lanvitor.sdk.webv.capture.tower.interfaces.ITowerEmulation;
import com.lanvitor.sdk.webv.capture.tower.interfaces.SubscribeCallback;

import java.util.ArrayList;
import java.util.Map;

public class CaptureTowerPlugin {
    /**
     * Parallel to sITowerEmulationArray: onCreate appends to both, so equal indexes belong to the
     * same page.
     */
    private static final ArrayList<WebView> sWebViewArray =  new ArrayList<>(4);

    private static final String TAG = "CaptureTowerPlugin";

    private static final ArrayList<ITowerEmulation> sITowerEmulationArray =  new ArrayList<>(4);

    public static void publishResult(String event, Map temp) {
        setResult(event, temp);
    }

    /**
     * The last element added is the current one; with nothing registered, null is returned.
     */
    public static ITowerEmulation getCurrentITowerEmulation() {
        if (sITowerEmulationArray.isEmpty()) {
            return null;
        }
        return sITowerEmulationArray.get(sITowerEmulationArray.size() - 1);
    }

    public static WebView getCurrentWebView() {
        if (sWebViewArray.isEmpty()) {
            return null;
        }
        return sWebViewArray.get(sWebViewArray.size() - 1);
    }

    private static void initSubscribe() {
        if (sITowerEmulationArray.isEmpty()) {
            return;
        }
        if (getCurrentWebView() != null) {
            subscribe("SCCWebImageCapture", new SubscribeCallback() {
                @Override
                public void call(Map<String, String> data) {
                    // Checked again when the event fires, since the page may have been destroyed
                    // after subscribing.
                    if (getCurrentWebView() == null) {
                        return;
                    }
                    // The result goes to whichever emulation is current when the callback runs,
                    // which need not be the one that subscribed.
                    Router.parse(TowerBridge.constructProcotolByBridge("SCCWebImageCapture", data)).call(getCurrentWebView().getContext(), new Callback() {
                        @Override
                        public void onResult(Map<String, Object> map) {
                            CaptureTowerPlugin.publishResult("SCCWebImageCapture", map);
                        }
                    });
                }
            });
        }
    }

    public static void onCreate(@NonNull WebView webView, ITowerEmulation iTowerEmulation) {
        // The emulation is started and pushed before initSubscribe, so subscribe() reaches this
        // new instance.
        iTowerEmulation.onCreate();
        sITowerEmulationArray.add(iTowerEmulation);
        sWebViewArray.add(webView);
        initSubscribe();
    }

    public static void onDestroy() {
        ITowerEmulation iTowerEmulation = getCurrentITowerEmulation();
        if (iTowerEmulation != null) {
            iTowerEmulation.onDestroy();
            sITowerEmulationArray.remove(iTowerEmulation);
        }
        // With the list empty, getCurrentWebView returns null and remove(null) simply removes
        // nothing.
        sWebViewArray.remove(getCurrentWebView());
    }

    private static void setResult(String event, Map<String, Object> data) {
        ITowerEmulation iTowerEmulation = getCurrentITowerEmulation();
        if (iTowerEmulation != null) {
            // With no emulation registered, the result is dropped.
            iTowerEmulation.setResult(event, data);
        }
    }

    private static void subscribe(String event, SubscribeCallback callback) {
        ITowerEmulation iTowerEmulation = getCurrentITowerEmulation();
        if (iTowerEmulation != null) {
            iTowerEmulation.subscribe(event, callback);
        }
    }
}
