/*
 * Shows a toast directly through SCToast rather than through the router. Only a missing message is
 * reported back.
 */
package com.lanvitor.android.sdk.morty.popup;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.morty.popup.constant.ResponseCode;
import com.lanvitor.android.sdk.morty.popup.util.DataUtil;
import com.lanvitor.android.sdk.widget.toast.SCToast;

/**
 * popup sdk <br>
 * 使用该 popupSDK 显示Toast
 */
public class ToastRouter {

    public static void show(final Context mAcivity, final int requestCode,
                            String title,
                            String message,
                            Integer duration,
                            String img) {

        if (message == null) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "缺少toast内容", null));
            return;
        }
        // A null duration becomes 0 before reaching SCToast. On success no result is sent to
        // requestCode.
        duration = duration == null ? 0 : duration;
        SCToast.toast(mAcivity, title, message, duration, img);

    }

}
