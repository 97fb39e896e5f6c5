/*
 * Opens a map app with a place search for the keyword in the page's MapBean. Two map packages are
 * checked in order, and the first one installed gets an explicit intent built from its own URI
 * scheme. If neither is installed, or starting fails, a short toast asks the user to install a map
 * app. The callback is never invoked.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.MapBean;
import com.lanvitor.android.jarvis.webview.bridge.util.PackageUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

public class MapBridge extends JarvisWebviewJsBridge<MapBean, Void> {
    private static final String MAP_BRIDGE = "MapBridge";

    @Override
    public void onTriggered(JarvisWebviewFragment host, String bridgeName, MapBean data, JsToNativeCallBack<Void> callBack) {
        Activity context = host.getActivity();
        // A fragment without an activity cannot start another app, so the request is dropped.
        if (context == null) {
            return;
        }
        String destination = data.getKeyword();
        Intent intent = new Intent();
        String applicationName;

        try {
            if (PackageUtil.isApplicationInstalled(context, "com.autonavi.minimap")) {
                applicationName = "示例应用";
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                // For example, keyword "airport" gives a URI ending in keywords=airport&dev=0,
                // with the fixed applicationName filling sourceApplication.
                intent.setData(Uri.parse(String.format("androidamap://poi?sourceApplication=%1s&keywords=%2s&dev=0", applicationName, destination)));
                intent.setPackage("com.autonavi.minimap");
                context.startActivity(intent);
            } else if (PackageUtil.isApplicationInstalled(context, "com.baidu.BaiduMap")) {
                intent.setData(Uri.parse(String.format("baidumap://map/place/search?query=%1s", destination)));
                intent.setPackage("com.baidu.BaiduMap");
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "检测到您未安装地图应用,请去应用市场下载地图应用", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception, such as no activity being able to handle the intent, ends here and
            // shows the same message as the not-installed case.
            e.printStackTrace();
            Toast.makeText(context, "检测到您未安装地图应用, 请去应用市场下载地图应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String nameOfBridge() {
        return MAP_BRIDGE;
    }
}
