package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

/**
 * Stand-in for the Douyin open SDK's API factory (not served by a registry; the name is the one the
 * code calls). init keeps the client key; the API it creates hands an authorization request over
 * to the Douyin app as an Intent, and reports false when the app is not there; it reads the
 * authorization response the app returns to the app's .douyinapi.DouYinEntryActivity (extras
 * error_code, error_msg, auth_code).
 */
public class a {
    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_ERROR_MSG = "error_msg";
    public static final String EXTRA_AUTH_CODE = "auth_code";
    private static DouYinOpenConfig sConfig;

    public static boolean init(DouYinOpenConfig config) {
        sConfig = config;
        return config != null;
    }

    public static DouYinOpenApi create(final Activity activity) {
        return new DouYinOpenApi() {
            @Override
            public boolean authorize(Authorization.Request request) {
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
            }

            @Override
            public boolean handleIntent(Intent intent, IApiEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERROR_CODE)) {
                    return false;
                }
                Authorization.Response response = new Authorization.Response();
                response.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
                response.errorMsg = intent.getStringExtra(EXTRA_ERROR_MSG);
                response.authCode = intent.getStringExtra(EXTRA_AUTH_CODE);
                handler.onResp(response);
                return true;
            }
        };
    }
}
