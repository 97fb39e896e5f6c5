/*
 * Forwards an old-style open request to the nativeSharePhotoList route with the router id, car
 * ids, tangeche flag and extra data.
 */
package com.lanvitor.fengche.lib.multipic.router;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.IntellijCall;

import java.util.ArrayList;

/**
 * 旧版多图打开路由
 */
public class OldPicOpenRouter {

    public static void openDuotuModule(Context context, int routerId, String carId, ArrayList<String> carIds, Boolean isTangeche, String extData) {
        // A non-empty carId is appended to the caller's own list when one is given. A null list is
        // replaced by a new one, so the route always gets a list.
        if (carIds == null) {
            carIds = new ArrayList<>();
        }

        if (!TextUtils.isEmpty(carId)) {
            carIds.add(carId);
        }

        IntellijCall.create("nativeSharePhotoList", "open")
                .put("__RouterId__", routerId)
                .put("carIds", carIds)
                .put("isTangeche", isTangeche)
                .put("extraData", extData)
                .call(context);
    }
}
