/*
 * Starts screens in one of two ways. The first goes through ARouter, by route path with an
 * optional Bundle of extras or by a full URI. The second uses an explicit Intent to a class with
 * startActivityForResult.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the inspection's screens: by ARouter path (with the extras in a Bundle), or by class for a result.
 */
public class IntentUtil {

    public static void aRouterIntent(Context context, String path) {
        aRouterIntent(context, path, null);
    }

    public static void aRouterIntent(Context context, String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation(context);
    }

    public static void aRouterUriIntent(Context context, String uri) {
        ARouter.getInstance().build(Uri.parse(uri)).navigation(context);
    }

    public static void startIntentForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // requestCode comes back to this activity's onActivityResult, which tells which start the
        // result answers.
        activity.startActivityForResult(intent, requestCode);
    }
}
