/*
 * Reacts to a response's result code: onResponse reads the code as text and matches it against
 * fixed groups of strings. Only 10004 does anything by default, calling onReLogin, which
 * subclasses override to supply the action.
 */
package com.velvimex.cypcloudcheck.basecomponents.retrofit.call;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.call.CoreBaseRetrofitCallBackResponse;

/**
 * 功能描述：网络请求回调虚拟机
 * 存在必要：有关错误提示文本处理、code码或其他统一的操作事件处理
 */
public class BaseRetrofitCallBackVM<T extends CoreBaseRetrofitCallBackResponse> {
    private Context mContext;

    public BaseRetrofitCallBackVM(Context context) {
        this.mContext = context;
    }

    /**
     * 回调返回信息
     *
     * @param response
     */
    public void onResponse(T response) {
        // Matched as exact strings below, so " 10004" with a leading space matches no branch.
        String resultCode = response.getResultCode();

        // TextUtils.isEmpty covers both null and "", so a response with no code returns before any
        // branch.
        if (TextUtils.isEmpty(resultCode)) {
            return;
        }

        //成功状态
        if (resultCode.equals("10000") || resultCode.equals("00000")) {

            //错误状态
        } else if (resultCode.equals("00001") || resultCode.equals("00004") || resultCode.equals("10001")) {

            //未登录
        } else if (resultCode.equals("10004")) {
            // The only branch with an action; every other group is empty, so those codes end the
            // call with nothing done.
            onReLogin();

            //不存在数据 或 数据不存在
        } else if (resultCode.equals("10006") || resultCode.equals("10007")
                || resultCode.equals("10013")) {

            //操作失败
        } else if (resultCode.equals("10008") || resultCode.equals("10010")) {

            //参数错误
        } else if (resultCode.equals("10014") || resultCode.equals("10015")) {

            //生成数据错误（生成了无效数据）
        } else if (resultCode.equals("10016")) {

        }
    }

    //重新登录操作，供有登录状态需求时进行复写重写
    public void onReLogin() {

    }
}
