/*
 * Launches the two license result screens. Each nested class has a static open method that puts
 * the caller's router id into the intent and copies the result map into its extras.
 */
package com.lanvitor.android.sdk.camera.plugin.result;

import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.sdk.camera.plugin.utils.BundleUtils;

import java.util.Map;

public class DefaultCameraResultRouter {

    public static class DrivingLicenseResult {
        public static void open(Context context, int routerId, Map<String, Object> map) {
            Intent intent = new Intent(context, DrivingLicenseResultActivity.class);
            // Set before putExtras, so a map entry with the same key would replace it. The
            // activity reads this extra back as the id for Router.invokeCallback.
            intent.putExtra("__RouterId__", routerId);
            intent.putExtras(BundleUtils.map2Bundle(map));
            context.startActivity(intent);
        }
    }

    public static class DriverLicenseResult {
        public static void open(Context context, int routerId, Map<String, Object> map) {
            Intent intent = new Intent(context, DriverLicenseResultActivity.class);
            intent.putExtra("__RouterId__", routerId);
            intent.putExtras(BundleUtils.map2Bundle(map));
            context.startActivity(intent);
        }
    }

}
