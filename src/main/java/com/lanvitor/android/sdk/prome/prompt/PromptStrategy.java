/*
 * Turns the stages of an upgrade check into prompts and FinishManager callbacks: onCheckStart,
 * onCheckFailed and onCheckResult match the start, failure and result of a check. The isManual
 * flag set at construction decides which prompts appear, so an automatic check only prompts for
 * ST_FORCE and ST_NORMAL upgrades. A null handler is replaced by EmptyPromptHandler, so no method
 * has to test for null.
 */
package com.lanvitor.android.sdk.prome.prompt;

import android.app.Application;

import com.lanvitor.android.sdk.prome.finishmanager.FinishManager;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.lanvitor.android.sdk.prome.utils.FileUtils;
import com.lanvitor.android.sdk.prome.utils.PromeLog;

/**
 * 根据检查结果分发提示事件
 */
public class PromptStrategy {

    private PromptHandler promptHandler;
    /**
     * True for a check started by the user; only then are the checking, failure, no-upgrade and
     * suggested-upgrade prompts shown.
     */
    private boolean isManual = false;

    /**
     * 暴露接口用于手动检测版本，并且处理对应逻辑
     *
     * @param isManual        是否手动触发更新
     * @param promptHandler   提示句柄，为空时不显示提示
     */
    public PromptStrategy(boolean isManual, PromptHandler promptHandler) {
        this.isManual = isManual;
        this.promptHandler = promptHandler;
        if (promptHandler == null) {
            this.promptHandler = new EmptyPromptHandler();
        }

    }

    private void handleNormalUpgrade(UpgradeInfo upgradeInfo) {
        // Force and normal upgrades always prompt and suggested ones only on a manual check, each
        // after running the upgrade callback; any other strategy value, ST_NONE included, does
        // neither.
        if (upgradeInfo.getUpgradeStrategy() == UpgradeInfo.ST_FORCE) {
            FinishManager.INSTANCE.executeUpgradeCallback();
            promptHandler.showUpgradePrompt(upgradeInfo);
        } else if (upgradeInfo.getUpgradeStrategy() == UpgradeInfo.ST_NORMAL) {
            FinishManager.INSTANCE.executeUpgradeCallback();
            promptHandler.showUpgradePrompt(upgradeInfo);
        } else if (upgradeInfo.getUpgradeStrategy() == UpgradeInfo.ST_SUGGEST) {
            FinishManager.INSTANCE.executeUpgradeCallback();
            if (isManual) {
                promptHandler.showUpgradePrompt(upgradeInfo);
            }
        }
    }

    public void onCheckFailed() {
        if (isManual) {
            promptHandler.showCheckFailedPrompt();
        }
        // The finish code is set before the callback runs, so the callback sees ERROR; a failed
        // automatic check shows nothing but still reports.
        FinishManager.INSTANCE.setFinishCode(FinishManager.FinishCode.ERROR);
        FinishManager.INSTANCE.executeFinishCallback();
    }

    public void onCheckResult(UpgradeInfo info) {
        if (info == null) {
            // No upgrade info ends the check at once with NO_UPGRADE, and the saved upgrade file
            // is deleted afterwards.
            FinishManager.INSTANCE.setFinishCode(FinishManager.FinishCode.NO_UPGRADE);
            FinishManager.INSTANCE.executeFinishCallback();
            //没有更新提醒
            PromeLog.v("onCheckResult: UpgradeInfo is null ||  isManual = " + isManual);
            if (isManual) {
                promptHandler.showNoUpgradePrompt();
            }
            //检测到本地有versionFile文件，但是结果 UpgradeInfo 为空。 需要删除versionFile
            FileUtils.deleteFile(FileUtils.getUpgradeFilePath());
        } else {
            //有更新就下载更新
            PromeLog.v("onCheckResult: handleNormalUpgrade ||  isManual = " + isManual);
            // The finish callback is not run on this path; only executeUpgradeCallback runs, and
            // only for the three handled strategies.
            handleNormalUpgrade(info);
        }
    }

    public void onCheckStart() {
        if (isManual) {
            promptHandler.showCheckingProgress();
        }
    }

    /**
     * 使用于不需要显示信息的使用场景
     */
    public static class EmptyPromptHandler implements PromptHandler {

        /**
         * Private, so only PromptStrategy creates it, as the fallback for a null handler.
         */
        private EmptyPromptHandler() {
        }

        @Override
        public void dismiss() {

        }

        @Override
        public Application.ActivityLifecycleCallbacks getLifecycleCallback() {
            // Returns null rather than a callback object.
            return null;
        }

        @Override
        public boolean isPrompting() {
            return false;
        }

        @Override
        public void showCheckFailedPrompt() {

        }

        @Override
        public void showCheckingProgress() {

        }

        @Override
        public void showConnectedNetworkErrorPrompt() {

        }

        @Override
        public void showDownloadPrompt() {

        }

        @Override
        public void showErrorMsg(String msg, boolean withRetry) {

        }

        @Override
        public void showNoSpacePrompt() {

        }

        @Override
        public void showNoUpgradePrompt() {

        }

        @Override
        public void showNoWritePermissionPrompt() {

        }

        @Override
        public void showUpgradePrompt(UpgradeInfo upgradeInfo) {

        }

        @Override
        public void showWifiChangePrompt() {

        }
    }
}
