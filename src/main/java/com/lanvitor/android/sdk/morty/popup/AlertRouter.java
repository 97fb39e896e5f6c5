/*
 * Shows a dialog through the router's "wirelessAlert" module and reports back through the router
 * callback keyed by requestCode. A null button array is answered at once with MISSING_PARAMETER.
 * Any answer from the module is wrapped as SUCCESS with the module's map as data.
 */
package com.lanvitor.android.sdk.morty.popup;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.morty.popup.constant.ResponseCode;
import com.lanvitor.android.sdk.morty.popup.util.DataUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * popup sdk <br>
 * 使用该 popupSDK 显示弹窗
 */
public class AlertRouter {

    public static void alert(Context context, final int requestCode,
                             String title,
                             String text,
                             String[] buttonArr) {

        // Only buttonArr is required; a null title or text is put into the map as is.
        if (buttonArr == null) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "缺少操作按钮", null));
            return;
        }
        Map<String, Object> params = new HashMap<>(3);
        params.put("title", title);
        params.put("text", text);
        params.put("buttonArr", buttonArr);

        //调用弹窗SDK
        Router.parse(RouteIntent.createWithParams("wirelessAlert", "open", params))
                .call(context, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        // The message is empty and the module's map is passed on untouched for
                        // every answer.
                        Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "", map));
                    }
                });

    }

}
