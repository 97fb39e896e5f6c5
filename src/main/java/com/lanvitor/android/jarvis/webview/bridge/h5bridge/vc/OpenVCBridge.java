/*
 * Opens another routed page. The JS data map is appended as a query string to the protocol URI,
 * the result is parsed with Router and then called on the activity, and the router's result map
 * flows back to the JS callback. handleRouterBridge is a static variant of the same merge-and-call
 * step: it writes the router result into a JarvisWebviewData and records an Integer return value
 * in the supplied routerCallBackList. Both paths share mergeProtocol and log or print router
 * exceptions instead of throwing them.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.ProtocolItem;
import com.lanvitor.android.jarvis.webview.bridge.util.QueryString;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import java.util.List;
import java.util.Map;

/**
 * 北斗路由容器之间的跳转，使用北斗路由，协议数据使用protocol描述，数据使用data
 * 示例代码：
 * <pre>
 *     let protocol = "these://jarvis/web";
 *     let data = {
 *         "example": "example value"
 *     }
 *     let params = {
 *         protocol,
 *         data
 *     };
 *
 *     bridge.JarvisWebviewJsBridge('OpenVCBridge', params, function(data, id){
 *          console.log(data) // 接口调用者使用
 *     })
 * </pre>
 *
 *  @see ProtocolItem
 *
 */

public class OpenVCBridge extends JarvisWebviewJsBridge<ProtocolItem, Object> {

    private final static String OPEN_VC_BRIDGE = "OpenVCBridge";
    private static final String ROUTER_CALLBACK_LIST = "routerCallBackList";
    private static final String BRIDGE = "bridge";
    private static final String TOWER = "tower";
    private static final String PROTOCOL = "protocol";


    @Override
    public void onTriggered(JarvisWebviewFragment webviewFragment, String bundleNameOrUrl, ProtocolItem protocolItem, JsToNativeCallBack<Object> jsToNativeCallBack) {

        List<Integer> routerCallBackList = webviewFragment.getRouterCallBackList();
        FragmentActivity activity = webviewFragment.getActivity();
        // The fragment must already have a router callback list and an activity; without either,
        // nothing is routed and JS gets no reply.
        if(routerCallBackList == null || activity == null) {
            return;
        }

        String protocol = protocolItem.getProtocol();
        Map<String, Object> data = protocolItem.getData();

        // A null or empty protocol ends the call quietly, with no callback.
        if(TextUtils.isEmpty(protocol)) {
            return;
        }
        try {

            Router.parse(mergeProtocol(protocol, data)).call(activity, new Callback() {
                @Override
                public void onResult(Map<String, Object> data) {
                    jsToNativeCallBack.callBack(data);
                }
            });
        } catch (Exception e) {
            // Parse or call failures are only logged, so the JS callback never fires for them.
            LogUtil.instance().e(OPEN_VC_BRIDGE, e.getMessage());
        }

    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return OPEN_VC_BRIDGE;
    }

    private static String mergeProtocol(@NonNull String protocol, Map<String, Object> data) {
        if (data != null && data.size() > 0) {
            String formString = QueryString.toFormString(data, null);
            protocol = protocol.contains("?")
                    ? (protocol + "&" + formString)
                    : (protocol + "?" + formString);
        }
        return protocol;

    }

    /**
     * 路由处理：合并协议与数据后调用路由，路由结果写回 data；
     * 调用返回值为 Integer 时加入 routerCallBackList
     *
     * @param activity
     * @param protocol
     * @param routerCallBackList
     */
    public static void handleRouterBridge(Context activity, String protocol, final List<Integer> routerCallBackList, final JarvisWebviewData<Map<String, Object>, Object> data) {

        // data.getData() may be null or empty, and mergeProtocol then leaves the protocol as
        // given.
        protocol = mergeProtocol(protocol, data.getData());
        try {
            // Rather than replying directly, the router result is stored on the JarvisWebviewData
            // wrapper that also holds the JS callback.
            Object result = Router.parse(protocol).call(activity, new com.lanvitor.android.router.core.Callback() {
                @Override
                public void onResult(Map<String, Object> map) {
                    //将html对应的data返回给h5页面
                    data.setResult(map);
                }
            });

            // Only an Integer return from the call is recorded; any other return value is dropped.
            if(result instanceof Integer) {
                routerCallBackList.add((Integer) result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
