/*
 * Receives protocol calls from the web page and dispatches them in one of three ways. A call that
 * names a module goes straight to the Router, using the module's selector or "open" when none is
 * given. Otherwise the protocol URL is matched against four built-in actions, which are handled on
 * the device by handler objects created lazily. Anything else is sent to the Router as a URL, with
 * the call data appended as form parameters. In each Router path, the Router's result map is
 * passed back through the page's callback.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.module;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewSystemsHandler;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.ProtocolItem;
import com.lanvitor.android.jarvis.webview.bridge.util.QueryString;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.List;
import java.util.Map;

public class ModuleHandlerBridge extends JarvisWebviewJsBridge<ProtocolItem, Map<String, Object>> {

    private static final String MODULE_HANDLER = "moduleHandler";

    private static final String ACTION_PLAY_VIDEO = "open/wirelessCheckPlayVideo";
    private static final String ACTION_COPY = "open/wirelessCopy";
    private static final String ACTION_DEVICES = "open/wirelessDeviceData";
    private static final String ACTION_OPEN_SYSTEM_BROWSER = "open/systemUrl";

    /**
     * 点击URL钩子事件：有些URL无需客户端处理，需要在客户端特殊处理
     *
     * @return 是否截获
     */
    private boolean interceptEvent(final JarvisWebviewFragment host, String url, JarvisWebviewData<Map, Map> callBackData) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        final String[] res = url.split("://");

        // A URL without "://" yields a single element and is not intercepted.
        if (res.length <= 1) {
            return false;
        }

        String action = res[1];

        switch (action) {
            case ACTION_PLAY_VIDEO:
                // 系统处理播放视频逻辑
                if (mInterceptPlayVideoHandler == null) {
                    mInterceptPlayVideoHandler = new InterceptPlayVideoHandler();
                }

                mInterceptPlayVideoHandler.dealEvent(host, callBackData);
                return true;

            case ACTION_DEVICES:
                // 暂时认为只有wireless://open/wirelessDeviceData时是获取网络状态
                if (mNetWorkHandler == null) {
                    mNetWorkHandler = new NetworkStateHandler();
                }

                mNetWorkHandler.dealEvent(host, callBackData);

                return true;

            case ACTION_COPY:
                // 拷贝到剪切板
                if (mCopyHandler == null) {
                    mCopyHandler = new CopyHandler();
                }

                mCopyHandler.dealEvent(host, callBackData);

                return true;
            case ACTION_OPEN_SYSTEM_BROWSER:
                if (mSystemUrlHandler == null) {
                    mSystemUrlHandler = new SystemUrlHandler();
                }

                mSystemUrlHandler.dealEvent(host, callBackData);
                return true;
        }

        // Unknown actions fall through so that onTriggered can route the protocol itself.
        return false;
    }

    /**
     * 向Router发出协议
     */
    @Override
    public void onTriggered(final JarvisWebviewFragment host, String url, ProtocolItem args, final JsToNativeCallBack<Map<String, Object>> callBack) {

        List<Integer> _routerCallBackList = host.getRouterCallBackList();

        final Activity activity = JarvisWebviewManager.getActivity(host);

        // Both are required; if either is missing the call is dropped and the page callback is
        // never invoked.
        if (_routerCallBackList == null || activity == null) {
            return;
        }

        final String protocol = args.getProtocol();

        final Map<String, Object> param = args.getData();

        // Bundles the request data with the page callback so that the built-in handlers can store
        // their result on the object that holds the callback.
        final JarvisWebviewData<Map, Map> _callBackData = new JarvisWebviewData(param, callBack);

        // A module name takes priority: when it is set, the protocol field is ignored and no
        // interception is tried.
        if (!TextUtils.isEmpty(args.getModuleName())) {
            // 模块间通讯
            if (!TextUtils.isEmpty(args.getModuleSelector())) {
                Router.parse(RouteIntent.createWithParams(args.getModuleName(), args.getModuleSelector(), param))
                        .call(activity, new Callback() {
                            @Override
                            public void onResult(Map<String, Object> data) {
                                callBack.callBack(data);
                            }
                        });
            } else {
                Router.parse(RouteIntent.createWithParams(args.getModuleName(), "open", param))
                        .call(activity, new Callback() {
                            @Override
                            public void onResult(Map<String, Object> data) {
                                callBack.callBack(data);
                            }
                        });
            }

            return;
        }

        // Interception runs before the empty-protocol check; interceptEvent itself returns false
        // for an empty URL.
        if (interceptEvent(host, protocol, _callBackData)) {
            return;
        }

        if (TextUtils.isEmpty(protocol)) {
            return;
        }

        try {
            if (param != null && param.size() > 0) {
                String protocolStr = protocol.contains("?") ? protocol + "&" + QueryString.toFormString(param, null) : protocol + "?" + QueryString.toFormString(param, null);

                Router.parse(protocolStr).call(activity, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> data) {
                        callBack.callBack(data);
                    }
                });
            } else {
                Router.parse(protocol).call(activity, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> data) {
                        callBack.callBack(data);
                    }
                });
            }
        } catch (Exception e) {
            // Failures while parsing or calling the Router are only logged, and the page callback
            // is not invoked.
            LogUtil.instance().e("ModuleHandlerBridge", e.getMessage());
        }

    }

    @Override
    public String nameOfBridge() {
        return MODULE_HANDLER;
    }

    /**
     * 音视频播放拦截处理类
     */
    private JarvisWebviewSystemsHandler mInterceptPlayVideoHandler;

    /**
     * 网络状态处理类
     */
    private JarvisWebviewSystemsHandler mNetWorkHandler;

    /**
     * 拷贝
     */
    private JarvisWebviewSystemsHandler mCopyHandler;

    /**
     * 打开系统URL
     */
    private JarvisWebviewSystemsHandler mSystemUrlHandler;
}
