/*
 * Opens DefaultPromptActivity for each kind of upgrade prompt and times it by activity lifecycle
 * events. The callbacks, once registered with the Application through getLifecycleCallback, record
 * which activity class is resumed. showPromptActivity starts the prompt only when one is resumed
 * and Prome.config allows prompting over it; otherwise it stores the prompt type so the next
 * resume replays it. Each show method passes a fixed ext_type number that the activity reads.
 */
package com.lanvitor.android.sdk.prome.prompt;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.lanvitor.android.sdk.prome.Prome;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.lanvitor.android.sdk.prome.utils.PromeLog;

/**
 * 按照 Lifecycle 来自动打开升级提示页面
 */
public class DefaultPromptHandler implements PromptHandler {

    /**
     * Class of the resumed activity, or null between its pause and the next resume; isPrompting
     * and dismiss compare it with DefaultPromptActivity.
     */
    private Class currentAct;

    private Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {
            // Recorded before the replay so showPromptActivity checks the activity that has just
            // resumed; a type 2 prompt requested while nothing was resumed starts here once config
            // allows this activity.
            currentAct = activity.getClass();
            if (blockPromptType != NONE_BLOCK_PROMPT) {
                showPromptActivity(blockPromptType);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // A pause from a class other than the one recorded leaves the record untouched.
            if (activity.getClass().equals(currentAct)) {
                currentAct = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    };

    private static final int NONE_BLOCK_PROMPT = -1;

    /**
     * Holds one pending type only: a later blocked request overwrites an earlier one, and a prompt
     * that starts resets it.
     */
    private int blockPromptType = NONE_BLOCK_PROMPT; // 需要拉起但是没有拉起的提示

    public DefaultPromptHandler() {
    }

    @Override
    public Application.ActivityLifecycleCallbacks getLifecycleCallback() {
        return this.callbacks;
    }

    @Override
    public void dismiss() {
        // Dismissal is a new launch of the prompt activity with type 6, done only while that
        // activity is the one resumed.
        if (DefaultPromptActivity.class.equals(this.currentAct)) {
            showPromptActivity(6);
        }
    }

    @Override
    public boolean isPrompting() {
        return DefaultPromptActivity.class.equals(this.currentAct);
    }

    private void showPromptActivity(int type) {
        // Nothing starts while no activity is resumed or config refuses the current one; the type
        // waits for the next onActivityResumed.
        if (this.currentAct == null || !Prome.config.canPrompt(this.currentAct)) {
            this.blockPromptType = type;
        } else {
            this.blockPromptType = NONE_BLOCK_PROMPT;
            Intent intent = new Intent(Prome.getContext(), DefaultPromptActivity.class);
            intent.putExtra("ext_type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Prome.getContext().startActivity(intent);
        }
    }

    @Override
    public void showCheckFailedPrompt() {
        PromeLog.i("showCheckFailedPrompt");
        showPromptActivity(4);
    }

    @Override
    public void showCheckingProgress() {
        PromeLog.i("showCheckingProgress");
        showPromptActivity(1);
    }

    @Override

    public void showConnectedNetworkErrorPrompt() {
        PromeLog.i("showNetworkChangePrompt");
        // Routed through showErrorMsg without retry, so it skips the lifecycle checks and is never
        // deferred.
        showErrorMsg("网络异常，请检查网络继续下载",false);
    }

    @Override
    public void showDownloadPrompt() {
        PromeLog.i("showCheckFailedPrompt");
        showPromptActivity(5);
    }

    @Override
    public void showErrorMsg(String msg, boolean withRetry) {
        // Unlike the other prompts this starts at once, without checking the resumed activity or
        // storing a pending type; ext_type 11 offers a retry and 10 does not.
        Intent intent = new Intent(Prome.getContext(), DefaultPromptActivity.class);
        if (withRetry){
            intent.putExtra("ext_type", 11);
        }else{
            intent.putExtra("ext_type", 10);
        }
        intent.putExtra("ext_msg", msg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Prome.getContext().startActivity(intent);
    }

    @Override
    public void showNoSpacePrompt() {
        PromeLog.i("showNoSpacePrompt");
        showPromptActivity(8);
    }

    @Override
    public void showNoUpgradePrompt() {
        PromeLog.i("showNoUpgradePrompt");
        showPromptActivity(3);
    }

    @Override
    public void showNoWritePermissionPrompt() {
        PromeLog.i("showNoPermissionPrompt");
        showPromptActivity(7);
    }

    @Override
    public void showUpgradePrompt(UpgradeInfo upgradeInfo) {
        PromeLog.i("showUpgradePrompt");
        showPromptActivity(2);
    }

    @Override
    public void showWifiChangePrompt() {
        PromeLog.i("showWifiChangePrompt");
        showPromptActivity(9);
    }
}
