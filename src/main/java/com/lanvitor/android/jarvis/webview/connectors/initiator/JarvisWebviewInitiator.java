/*
 * Builds the Intent that opens a JarvisWebviewActivity from router arguments. Each argument
 * becomes an intent extra, the data map is serialized to JSON with the shared Gson, and the
 * activity is started from the given context. The pop-gesture flag goes into
 * JarvisWebviewManager's static field before the activity starts, so it is shared by every page
 * rather than carried in the intent.
 */
package com.lanvitor.android.jarvis.webview.connectors.initiator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry points through which the router opens web view pages.
 */
public final class JarvisWebviewInitiator {

    private JarvisWebviewInitiator() {
    }

    /**
     * Target of the jarvisWebview "open" route.
     */
    public static final class JarvisActivityPage {

        private JarvisActivityPage() {
        }

        /**
         * Opens the page in a JarvisWebviewActivity. The router id becomes the page's request code,
         * so a later JarvisWebviewCallbackBridge answers the route's caller; data reaches the page
         * through GetWebVCDataBridge; missing flags count as false.
         */
        public static void openJarvisWebviewActivity(Context context, Integer routerId, String url, HashMap nav,
                                                     Map data, Boolean h5PopGestureRecognizer, String bundleName,
                                                     Boolean refreshEnable, String refreshProtocol, Boolean autoPlay,
                                                     List notificationNames) {
            // Only a non-null flag overwrites the shared setting; null leaves whatever an earlier
            // call set.
            if (h5PopGestureRecognizer != null) {
                JarvisWebviewManager.setmH5PopGestureRecognizer(h5PopGestureRecognizer);
            }
            Gson gson = GsonUtil.getGson();
            Intent intent = new Intent(context, JarvisWebviewActivity.class);
            // A missing router id is stored as -1, the same default JarvisWebviewActivity uses
            // when it reads EXTRA_ROUTER_ID.
            intent.putExtra(JarvisWebviewActivity.EXTRA_ROUTER_ID, routerId == null ? -1 : routerId);
            intent.putExtra(JarvisWebviewActivity.EXTRA_URL, url);
            intent.putExtra(JarvisWebviewActivity.EXTRA_NAV, nav);
            // The map travels as a JSON string rather than as a Serializable; null data leaves the
            // extra null.
            intent.putExtra(JarvisWebviewFragment.EXTRA_H5_DATA, data == null ? null : gson.toJson(data));
            intent.putExtra(JarvisWebviewActivity.EXTRA_BUNDLE_NAME, bundleName);
            // Boolean.TRUE.equals turns null into false, so a refreshEnable of null gives false.
            // The same holds for autoPlay.
            intent.putExtra(JarvisWebviewActivity.EXTRA_REFRESH_ENABLE, Boolean.TRUE.equals(refreshEnable));
            intent.putExtra(JarvisWebviewActivity.EXTRA_REFRESH_PROTOCOL, refreshProtocol);
            intent.putExtra(JarvisWebviewActivity.EXTRA_AUTO_PLAY, Boolean.TRUE.equals(autoPlay));
            if (notificationNames != null) {
                // The raw list may hold any type, and String.valueOf converts each element. For
                // example, the number 3 becomes "3" and a null element becomes "null".
                ArrayList<String> names = new ArrayList<>();
                for (Object name : notificationNames) {
                    names.add(String.valueOf(name));
                }
                intent.putStringArrayListExtra(JarvisWebviewActivity.EXTRA_NOTIFICATION_NAMES, names);
            }
            // Starting an activity from a context that is not an activity, such as the
            // application, requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
