/*
 * Reacts to the result code of a server response. The network client hands each status response to
 * onResponse. Of all the listed codes, only 10004 leads to an action, which is a call to
 * onReLogin. That method is empty here, so a subclass has to override it for anything to happen.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.call;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.call.CoreBaseRetrofitCallBackResponse;

/**
 * <p>
 * 功能描述：网络请求回调响应类（接收到服务器端的响应后就会引用）
 */
public class BaseRetrofitCallBackVM<T extends CoreBaseRetrofitCallBackResponse> {
    private Context mContext;

    public BaseRetrofitCallBackVM(Context context) {
        this.mContext = context;
    }

    public void onResponse(T response) {
        String tempCode = response.getResultCode();
        // A null or empty code skips every check; any listed code other than 10004, and any
        // unlisted code, passes through with no effect.
        if (!TextUtils.isEmpty(tempCode)) {
            if (tempCode.equals("10000")) {
            } else if (tempCode.equals("00000")) {
            } else if (tempCode.equals("00001")) {
            } else if (tempCode.equals("00004")) {
            } else if (tempCode.equals("10001")) {
            } else if (tempCode.equals("10004")) {
                onReLogin();
            } else if (tempCode.equals("10006")) {
            } else if (tempCode.equals("10007")) {
            } else if (tempCode.equals("10013")) {
            } else if (tempCode.equals("10008")) {
            } else if (tempCode.equals("10010")) {
            } else if (tempCode.equals("10014")) {
            } else if (tempCode.equals("10015")) {
            } else if (tempCode.equals("10016")) {
            }
        }
    }

    //重新登录逻辑
    public void onReLogin() {

    }
}
