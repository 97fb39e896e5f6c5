/*
 * Opens TakePictureResultActivity with the data map turned into Intent extras and the router id
 * attached. The activity reads that id back to report its result.
 */
package com.lanvitor.android.sdk.camera.plugin;

import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.sdk.camera.plugin.common.TakePictureResultActivity;
import com.lanvitor.android.sdk.camera.plugin.utils.BundleUtils;

import java.util.Map;

public class KiriResultRoute {

    public static class ResultProtocol {

        public static void open(Context ctx, int routerId, Map<String, Object> data) {
            Intent intent = new Intent(ctx, TakePictureResultActivity.class);
            intent.putExtras(BundleUtils.map2Bundle(data));
            // The key must match the one TakePictureResultActivity reads and then strips.
            intent.putExtra("__RouterId__", routerId);
            ctx.startActivity(intent);
        }
    }
}
