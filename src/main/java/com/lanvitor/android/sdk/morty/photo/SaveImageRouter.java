/*
 * Sends an image url to the router's "saveimage" module through method "open". Only a null url
 * produces a callback result, which is MISSING_PARAMETER.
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
 * 使用该 photoSDK 保存图片
 */
public class SaveImageRouter {

    /**
     * old method and module
     */
    private static final String OLD_METHOD_NAME = "open";
    private static final String OLD_MODULE_NAME = "saveimage";

    public static void saveImage(Context mAcivity, int requestCode, String url) {

        //照片链接为空
        if (url == null) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "未获取到图片的url", null));
            return;
        }

        Map<String, Object> params = new HashMap<>(1);
        params.put("url", url);

        //调用保存图片SDK
        Router.parse(RouteIntent.createWithParams(OLD_MODULE_NAME, OLD_METHOD_NAME, params))
                .call(mAcivity, new Callback() {
                    // The callback body is empty, so once the route is called this method sends no
                    // result to requestCode.
                    @Override
                    public void onResult(Map<String, Object> map) {
                    }
                });

    }

}
