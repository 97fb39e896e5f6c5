package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

/**
 * Stand-in for the Douyin open SDK's API factory (not served by a registry; the name is the one the
 * code calls). init keeps the client key; the API it creates hands an authorization request over
 * to the Douyin app as an Intent, and reports false when the app is not there.
 */
public class a {
    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    private static DouYinOpenConfig sConfig;

    public static boolean init(DouYinOpenConfig config) {
        sConfig = config;
        return config != null;
    }

    public static DouYinOpenApi create(final Activity activity) {
        return request -> {
            if (sConfig == null) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW).setPackage(DOUYIN_PACKAGE)
                    .putExtra("client_key", sConfig.clientKey)
                    .putExtra("scope", request.scope)
                    .putExtra("caller_package", activity.getPackageName());
            try {
                activity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        };
    }
}
