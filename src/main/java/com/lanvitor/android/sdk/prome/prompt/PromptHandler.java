package com.lanvitor.android.sdk.prome.prompt;

import android.app.Application;

import com.lanvitor.android.sdk.prome.model.UpgradeInfo;

/**
 * 会动执行 显示提示信息 接口
 * 例如显示 升级弹窗、检查更新进度框等
 */
public interface PromptHandler {

    /**
     * 消除当前提示
     */
    void dismiss();

    /**
     * 获取 Lifecycle
     *
     * @return
     */
    Application.ActivityLifecycleCallbacks getLifecycleCallback();

    /**
     * 是否在提示中
     *
     * @return
     */
    boolean isPrompting();

    /**
     * 检查更新失败时的提示
     */
    void showCheckFailedPrompt();

    /**
     * 正在检查更新的提示
     */
    void showCheckingProgress();


    /**
     * 连接WiFi网络异常
     */
    void showConnectedNetworkErrorPrompt();

    /**
     * 显示记录下载的弹窗
     */
    void showDownloadPrompt();

    /**
     * 显示错误信息
     */
    void showErrorMsg(String msg,boolean withRetry);

    /**
     * 显示没有存储空间的提示
     */
    void showNoSpacePrompt();

    /**
     * 没有升级
     */
    void showNoUpgradePrompt();

    /**
     * 没有权限
     */
    void showNoWritePermissionPrompt();

    /**
     * 显示升级弹窗
     */
    void showUpgradePrompt(UpgradeInfo info);

    /**
     * 需要显示WiFi提示
     */
    void showWifiChangePrompt();
}
