/*
 * Forwards a request to view an image to the router's "browserMedia" module and reports the
 * outcome through the router callback keyed by requestCode. A null url is answered at once with a
 * MISSING_PARAMETER result, and no route is called. Otherwise the arguments are packed into a
 * parameter map. Whatever map the module returns is wrapped as a SUCCESS result without being
 * inspected.
 */
package com.lanvitor.android.sdk.morty.photo;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.morty.photo.constant.ResponseCode;
import com.lanvitor.android.sdk.morty.photo.util.DataUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * photo sdk <br>
 * 使用该 photoSDK 查看图片
 */
public class BrowsImageRouter {

    public static void browsePhoto(final Context mAcivity,final int requestCode, String url,
                                   Integer index,
                                   Boolean canDel,
                                   Boolean canSave,
                                   Boolean isLandspace
                                   ) {

        //照片链接为空
        if (url == null) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "未获取到图片的url", null));
            return;
        }

        // Only url is checked; index and the three flags go into the map even when null, and
        // HashMap keeps those keys with null values.
        Map<String,Object> params = new HashMap<>(8);
        params.put("medias", url);
        params.put("index", index);
        params.put("enableDelete", canDel);
        params.put("enableDownload", canSave);
        params.put("isLandscape", isLandspace);

        //调用查看图片SDK
        Router.parse(RouteIntent.createWithParams("browserMedia", "open", params))
                .call(mAcivity, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        // Every answer from the module counts as success, and its map becomes the
                        // data field unchanged.
                        Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "查看成功", map));
                    }
                });

    }

}
