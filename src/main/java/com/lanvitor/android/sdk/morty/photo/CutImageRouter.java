/*
 * Asks the router's "cutImage" module to crop an image to a given width and height, and reports
 * the outcome through the router callback keyed by requestCode. Missing arguments are answered at
 * once with MISSING_PARAMETER and no route call. The module's answer is judged by its "result"
 * entry.
 */
package com.lanvitor.android.sdk.morty.photo;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.morty.photo.constant.ResponseCode;
import com.lanvitor.android.sdk.morty.photo.util.DataUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * photo sdk <br>
 * 使用该 photoSDK 截取图片
 */
public class CutImageRouter {

    /**
     * 根据result判断是否成功
     */
    public static void cutImage(final Context mAcivity, final int requestCode,
                                String imageUrl,
                                String width,
                                String height
    ) {

        //照片链接为空
        if (imageUrl == null) {
            // The checks run in the order imageUrl, width, height; the first null found picks the
            // message and ends the call. Width and height stay strings and are never parsed here.
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "缺少截取图片的url", null));
            return;
        }

        if (width == null) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "请设置要截取图片的宽度", null));
            return;
        }

        if (height == null) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "请设置要截取图片的高度", null));
            return;
        }

        Map<String, Object> params = new HashMap<>(5);
        params.put("imageUrl", imageUrl);
        params.put("width", width);
        params.put("height", height);

        //调用截取图片SDK
        Router.parse(RouteIntent.createWithParams("cutImage", "open", params))
                .call(mAcivity, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {

                        Object result = map.get("result");
                        // Only an exact "success" string counts as a cut. Any other result, or
                        // none, is reported as a failure with the module's map.
                        if (result instanceof String
                                && TextUtils.equals((String) result, "success")) {
                            // The "result" marker is taken out of the module's own map, so the
                            // success data holds only its other entries.
                            map.remove("result");
                            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "剪切成功", map));

                        } else {
                            // On failure the map goes back as it came, "result" entry included, so
                            // the caller can see what the module sent.
                            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.NO_PROTOCOL_ERROR, "剪切失败", map));
                        }

                    }
                });

    }

}
