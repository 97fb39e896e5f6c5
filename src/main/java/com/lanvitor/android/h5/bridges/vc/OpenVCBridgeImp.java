/*
 * Lets H5 pages open native screens: the bridge appends the tower's data to the URL as a query
 * string, hands the URL to the router, and passes any result map from the router back through the
 * tower. An Integer returned by the route is collected into the caller's features list, while
 * routing errors are printed and swallowed.
 */
package com.lanvitor.android.h5.bridges.vc;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.QueryString;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.OpenVCBridge;

import java.util.List;
import java.util.Map;

/**
 * 供H5跳原生的 bridge.
 */
public class OpenVCBridgeImp implements OpenVCBridge {

    @Override
    public void openVCBridge(final Context context, String url, final Tower<Map, Object> tower, final List<Integer> features) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Map params = (tower == null
                ? null
                : tower.getData());

        if (params != null && params.size() > 0) {
            String key = QueryString.toFormString(params, null);
            url = url + (url.contains("?")
                    ? "&"
                    : "?") + key;
        }

        try {
            Object result = Router.parse(url).call(context, new Callback() {
                @Override
                public void onResult(Map<String, Object> map) {
                    if (tower != null) {
                        tower.setResult(map);
                    }
                }
            });

            // Only Integer results are recorded, and features must be non-null in that case.
            if (result instanceof Integer) {
                features.add((Integer) result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "OpenVCBridge";
    }
}
