/*
 * Acts as a single entry point for bridge handling and forwards every call to JsBridgeProcessor or
 * LocalBridgeProcessor. Bridges are routed by their type when added. Web views are attached per
 * tag before local bridges are dispatched. The sendBridge overloads pass a handler name, with
 * optional arguments and a callback, to the JS side. It keeps no bridge state of its own; the
 * registries live in the two delegate singletons.
 */
package com.lanvitor.android.jarvis.webview.connectors;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvitor.android.jarvis.webview.bridge.Bridge;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewLocalBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.NativeToJsCallback;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;

import java.util.Map;

/**
 * 桥接管理类
 */
public class BridgeProcessor {

    private static BridgeProcessor INSTANCE;

    /**
     * Lazily creates the one instance. It checks once without the lock and again inside it, so the
     * lock is taken only while the instance is still null.
     */
    public static BridgeProcessor getInstance() {
        if (INSTANCE == null) {
            synchronized (BridgeProcessor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BridgeProcessor();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * 添加Bridge【统一管理】
     */
    public void addBridge(@Nullable Bridge bridge) {
        // Null bridges, such as a factory may return for an unknown name, are ignored.
        if (bridge == null) {
            return;
        }
        // A bridge that is neither a local bridge nor a JS bridge matches no branch and is dropped
        // without notice.
        if (bridge instanceof JarvisWebviewLocalBridge) {
            LocalBridgeProcessor.getInstance().addLocalBridge((JarvisWebviewLocalBridge) bridge);
        } else if (bridge instanceof JarvisWebviewJsBridge) {
            JsBridgeProcessor.getInstance().addBridge((JarvisWebviewJsBridge) bridge);
        }
    }

    /**
     * 移除Bridge【统一管理】
     */
    public void removeBridge(@NonNull Bridge bridge) {
        // Only JS bridges are removed here; passing a local bridge has no effect.
        if (bridge instanceof JarvisWebviewJsBridge) {
            JsBridgeProcessor.getInstance().removeBridge((JarvisWebviewJsBridge) bridge);
        }
    }

    /**
     * 关闭Jarvis
     */
    public void closeJarvis(String webViewTag) {
        // Clears the JS bridges that JsBridgeProcessor holds as loaded for this web view tag.
        JsBridgeProcessor.getInstance().clearLoadedBridges(webViewTag);
    }

    /**
     * 将加载完毕的webView设置到Bridge
     */
    public void enableBridgeIn(String webViewTag, JarvisWebview webView,
                               WebViewClient webViewClient, JarvisWebviewFragment webviewFragment) {
        // The web view, its client and its fragment are registered for the tag first, and only
        // after that are the local bridges dispatched.
        JsBridgeProcessor.getInstance().setupWebView(webViewTag, webView, webViewClient, webviewFragment);
        LocalBridgeProcessor.getInstance().dispatchLoadedBridges();
    }

    /**
     * 获取Bridge列表
     */
    public Map<String, JarvisWebviewJsBridge> getBridgeMap() {
        // Returns the map of JS bridges keyed by string, as held by JsBridgeProcessor, not a map
        // built here.
        return JsBridgeProcessor.getInstance().getBridgeList();
    }

    /********************************bridge中可以直接使用的方法*****************************************/
    /**
     * 加载图片
     */
    public void loadImage(Context context, ImageView imageView, String url, String errorRes) {
        // Delegates image loading to JsBridgeProcessor with the given error resource string.
        JsBridgeProcessor.getInstance().displayImage(context, imageView, url, errorRes);
    }

    /**
     * 关闭JsBridge
     */
    public void offBridge(WebView webView, String handlerName) {
        JsBridgeProcessor.getInstance().turnOffBridge(webView, handlerName);
    }

    /**
     * 通知
     *
     * @param webView     通知对象
     * @param handlerName 方法名
     * @param args        参数
     * @param callback    回调
     */
    public void sendBridge(WebView webView, String handlerName, Map<String, Object> args,
                           NativeToJsCallback callback) {
        // The four sendBridge overloads differ only in whether arguments and a callback are passed
        // along, each mapping to its own JsBridgeProcessor method.
        JsBridgeProcessor.getInstance().sendEventWithParamsForCallback(webView, handlerName, args, callback);
    }

    /**
     * 无回调
     *
     * @param webView     通知对象
     * @param handlerName 方法名
     */
    public void sendBridge(WebView webView, String handlerName) {
        JsBridgeProcessor.getInstance().sendEvent(webView, handlerName);
    }

    /**
     * 无回调
     *
     * @param webView     通知对象
     * @param handlerName 方法名
     * @param args        参数
     */
    public void sendBridge(WebView webView, String handlerName, Map<String, Object> args) {
        JsBridgeProcessor.getInstance().sendEventWithParams(webView, handlerName, args);
    }

    /**
     * 有回调
     *
     * @param webView     通知对象
     * @param handlerName 方法名
     * @param callback    回调
     */
    public void sendBridge(WebView webView, String handlerName, NativeToJsCallback callback) {
        JsBridgeProcessor.getInstance().sendEventForCallback(webView, handlerName, callback);
    }
}
