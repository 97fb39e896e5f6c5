/*
 * A process-wide singleton that connects a page's JavaScript to native handlers through the Jockey
 * bridge library and also sends native events back to the page. Handlers are registered once with
 * addBridge; setupWebView then picks the set of handlers visible for a given code and installs an
 * intercept listener that attaches a Jockey handler the first time the page fires a visible bridge
 * name. Each handler converts the JSON payload with Gson and passes it, with the current page URL,
 * to the bridge's onTriggered. The Jockey instance is kept in the web view's tag, so the send
 * methods and turnOffBridge only work on a view that setupWebView has prepared. The URL, the
 * current code and the visible set are single fields, so the most recent setupWebView call decides
 * them for every view.
 */
package com.lanvitor.android.jarvis.webview.connectors;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.WebViewInstrumentation;
import com.jockeyjs.Jockey;
import com.jockeyjs.JockeyCallback;
import com.jockeyjs.JockeyHandler;
import com.jockeyjs.JockeyImpl;
import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.jarvis.webview.bridge.Bridge;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.callback.NativeToJsCallback;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.LoadImageBridge;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.OnLoadUrlListener;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.jarvis.webview.util.MyBitmapUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

@Instrumented
public class JsBridgeProcessor {

    /**
     * mLoadUrl follows the URL reported by the last set-up web view; mJarvisCode is the code
     * passed to the last setupWebView and is the key turnOffBridge saves under.
     */
    private String mLoadUrl, mJarvisCode;
    private static final JsBridgeProcessor INSTANCE = new JsBridgeProcessor();
    /**
     * Registry of every bridge added through addBridge, keyed by its nameOfBridge.
     */
    private Map<String, JarvisWebviewJsBridge> bridgeList = new HashMap<>();
    /**
     * Bridges the currently set-up page may call; only names found here are intercepted.
     */
    private Map<String, JarvisWebviewJsBridge> loadBridgeList = new HashMap<>();
    /**
     * Saved visible sets per code, so a bridge turned off for one code stays off the next time
     * that code is set up.
     */
    private Map<String, Map<String, JarvisWebviewJsBridge>> loadAllBridgeList = new HashMap<>();
    /**
     * View tag key under which setupWebView stores the Jockey instance and the other methods read
     * it back.
     */
    private static int tag = R.id.jockey_tag;

    public static JsBridgeProcessor getInstance() {
        return INSTANCE;
    }

    public void setupWebView(String jarvisCode, JarvisWebview jarvisWebview, WebViewClient webViewClient,
                             final JarvisWebviewFragment fragment) {

        // With an empty code nothing is configured and no Jockey is stored on the view.
        if (TextUtils.isEmpty(jarvisCode)) {
            return;
        }

        Jockey jockey = JockeyImpl.getDefault();
        if (!(jockey instanceof WebView)) {
            jockey.setWebViewClient(webViewClient);
        } else {
            WebViewInstrumentation.setsetWebViewClient((WebView) jockey, webViewClient);
        }
        jockey.configure(jarvisWebview);
        fragment.setJockey(jockey);

        // Keeps mLoadUrl current so each handler receives the URL of the page at the moment it is
        // called.
        jarvisWebview.setOnLoadUrlListener(new OnLoadUrlListener() {
            @Override
            public void onChange(String url) {
                mLoadUrl = url;
            }
        });

        mJarvisCode = jarvisCode;

        //添加当前已经加载好的Bridge
        loadBridgeList.clear();
        // Example: with bridges A and B registered, the first setupWebView("x") shows {A, B} and
        // stores the live bridgeList map itself for "x", so later addBridge calls also reach "x";
        // after turnOffBridge for B, "x" holds a copy {A}, and the next setupWebView("x") shows
        // only A.
        Map<String, JarvisWebviewJsBridge> bridges = loadAllBridgeList.get(jarvisCode);
        if (bridges == null) {
            loadBridgeList.putAll(bridgeList);
            loadAllBridgeList.put(jarvisCode, bridgeList);
        } else {
            loadBridgeList.putAll(bridges);
        }

        jockey.setOnInterceptEventListener(new Jockey.OnInterceptEventListener() {
            @Override
            public boolean onIntercept(final String bridgeName) {
                // 只拦截loadBridgeList中可见的Bridge
                final JarvisWebviewJsBridge bridge = loadBridgeList.get(bridgeName);
                // Rejects names that are not visible or whose bridge reports a different name;
                // returning false leaves the event to Jockey's default handling.
                if (bridge == null || TextUtils.isEmpty(bridge.nameOfBridge()) || !bridge.nameOfBridge().equals(bridgeName)) {
                    return false;
                }

                jockey.on(bridgeName, new JockeyHandler() {
                    @Override
                    public void doPerform(final Map<Object, Object> payload, final OnCompletedListener completedListener) {
                        LogUtil.instance().e("bridgeName: " + bridgeName + " ");
                        // The tracking point is recorded only while the fragment still has an
                        // activity.
                        final Activity activity = JarvisWebviewManager.getActivity(fragment);
                        if (activity != null) {
                            BuriedPointHelper.addGenericBuriedPoint(activity, bridgeName, payload);
                        }
                        // The bridge's from type decides how the incoming payload is delivered,
                        // while its to type is handed to the callback for the reply sent back to
                        // JavaScript.
                        final Type toNativeType = bridge.getToType();
                        final Type toJsType = bridge.getFromType();
                        JsToNativeCallBack callBack = new JsToNativeCallBack(completedListener, toNativeType);
                        // A bridge that asks for String gets the payload as a JSON string;
                        // any other type gets the payload turned into JSON and then parsed into
                        // that type with Gson.
                        if (toJsType == String.class) { // json String
                            bridge.onTriggered(fragment, mLoadUrl, GsonUtil.getGson().toJson(payload), callBack);
                        } else {
                            String json = GsonUtil.getGson().toJson(payload);
                            bridge.onTriggered(fragment, mLoadUrl, GsonUtil.getGson().fromJson(json, toJsType), callBack);
                        }
                    }
                });
                // True tells Jockey this event name is now handled here.
                return true;
            }
        });

        jarvisWebview.setTag(R.id.jockey_tag, jockey);
    }

    public Map<String, JarvisWebviewJsBridge> getBridgeList() {
        // Returns a copy, so changes to the returned map do not touch the registry.
        return new HashMap<>(bridgeList);
    }

    /**
     * 关闭指定名称的Bridge
     */
    public void turnOffBridge(WebView webView, String bridgeName) {
        // Does nothing unless the view exists, is activated and carries a Jockey tag.
        if (webView != null && webView.isActivated()) {
            Jockey jockey = (Jockey) webView.getTag(tag);
            if (jockey != null) {
                // Unregisters the handler, then drops the bridge from the visible set and saves a
                // copy of that set under the current code so it stays off for that code.
                jockey.off(bridgeName);
                Bridge bridge = loadBridgeList.get(bridgeName);
                if (bridge != null && !TextUtils.isEmpty(bridge.nameOfBridge()) && TextUtils.equals(bridgeName, bridge.nameOfBridge())) {
                    loadBridgeList.remove(bridge.nameOfBridge());
                    loadAllBridgeList.put(mJarvisCode, new HashMap<>(loadBridgeList));
                }
            }
        }
    }

    /**
     * 添加一个Bridge
     */
    public void addBridge(JarvisWebviewJsBridge bridge) {
        // A null bridge is ignored, an empty name throws, and a second bridge with the same name
        // replaces the first.
        if (bridge == null) {
            return;
        }
        if (TextUtils.isEmpty(bridge.nameOfBridge())) {
            throw new RuntimeException("bridgeName is empty");
        }
        bridgeList.put(bridge.nameOfBridge(), bridge);
    }

    /**
     * 移除一个Bridge
     */
    public void removeBridge(JarvisWebviewJsBridge bridge) {
        if (bridge == null) {
            return;
        }
        if (TextUtils.isEmpty(bridge.nameOfBridge())) {
            return;
        }
        // Removal reaches codes whose saved entry is still the live registry map, but not codes
        // that already hold a copy.
        bridgeList.remove(bridge.nameOfBridge());
    }

    public void clearLoadedBridges(String jarvusCode) {
        // The next setupWebView with this code starts again from the full registry.
        loadAllBridgeList.remove(jarvusCode);
    }

    public void sendEvent(WebView webView, String eventName) {
        // The view must have been prepared by setupWebView, since the Jockey is read from its tag.
        Jockey jockey = (Jockey) webView.getTag(tag);
        jockey.send(eventName, webView);
    }

    public void sendEventForCallback(WebView webView, final String eventName, final NativeToJsCallback callback) {
        Jockey jockey = (Jockey) webView.getTag(tag);
        jockey.send(eventName, webView, new JockeyCallback() {
            @Override
            public void call(Map<Object, Object> payload) {
                Type toNativeType = callback.getToType();
                // For a String type the reply map is passed as it is; any other type gets the map
                // serialized to JSON and parsed into that type.
                if (toNativeType == String.class) {
                    callback.onCallBack(eventName, payload);
                } else {
                    String json = GsonUtil.getGson().toJson(payload);
                    Object data = GsonUtil.getGson().fromJson(json, toNativeType);
                    callback.onCallBack(eventName, GsonUtil.getGson().fromJson(json, toNativeType));
                }
            }
        });
    }

    public void sendEventWithParams(WebView webView, String eventName, Map<String, Object> layload) {
        Jockey jockey = (Jockey) webView.getTag(tag);
        jockey.send(eventName, webView, layload);
    }

    public void sendEventWithParamsForCallback(WebView webView, final String eventName, Map<String, Object> layload, final NativeToJsCallback callback) {
        Jockey jockey = (Jockey) webView.getTag(tag);
        jockey.send(eventName, webView, layload, new JockeyCallback() {
            @Override
            public void call(Map<Object, Object> payload) {
                Type toNativeType = callback.getToType();
                if (toNativeType == String.class) {
                    callback.onCallBack(eventName, payload);
                } else {
                    String json = GsonUtil.getGson().toJson(payload);
                    Object data = GsonUtil.getGson().fromJson(json, toNativeType);
                    callback.onCallBack(eventName, GsonUtil.getGson().fromJson(json, toNativeType));
                }
            }
        });
    }

    /**
     * Uses the visible bridge named "LoadImageBridge", which must be a LoadImageBridge, when there
     * is one; otherwise falls back to MyBitmapUtil, which ignores shapepath.
     */
    public void displayImage(Context context, ImageView imageView, String url, String shapepath) {
        LoadImageBridge bridge = (LoadImageBridge) loadBridgeList.get("LoadImageBridge");
        if (bridge != null) {
            bridge.loadImage(context, imageView, url, shapepath);
        } else {
            MyBitmapUtil.getInstance().disPlay(imageView, url);
        }
    }

}
