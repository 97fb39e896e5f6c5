package com.lanvitor.android.h5.action;

import com.lanvitor.fengche.model.login.User;

/**
 * 使用{@link SwipeLoginAction} 在{@link com.lanvitor.fengche.model.login.User}处理完成之后会回调此接口。
 */
public interface ILoginStepAction {
    /**
     * 请求开始之前回调
     */
    void beforeRequest();

    /**
     * 请求结束之后回调
     */
    void afterRequest();

    /**
     * 请求成功，请求到数据回调
     *
     * @param user 请求到的user
     */
    void onSuccess(User user);
}
