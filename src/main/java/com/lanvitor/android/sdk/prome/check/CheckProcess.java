/*
 * Runs one upgrade check through a CheckPolicy and sends its outcome either to a caller's listener
 * or, given a PromptStrategy, to an inner listener that forwards it to that strategy. In the
 * strategy case, checkUpgrade first signals the start. A found upgrade is saved locally before it
 * is shown, and a failed save is reported as a check failure. cancelCheck sets a flag that makes
 * the inner listener drop later callbacks.
 */
package com.lanvitor.android.sdk.prome.check;

import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.lanvitor.android.sdk.prome.prompt.PromptStrategy;
import com.lanvitor.android.sdk.prome.utils.FileUtils;
import com.lanvitor.android.sdk.prome.utils.PromeUtils;

public class CheckProcess {

    private CheckPolicy policy;
    private CheckListener checkListener;
    /**
     * Volatile so that a cancel from one thread is seen by callbacks the policy may deliver on
     * another.
     */
    private volatile boolean canceled = false;
    private PromptStrategy promptStrategy;

    public CheckProcess(CheckPolicy checkPolicy, PromptStrategy promptHandler) {
        this.policy = checkPolicy;
        this.promptStrategy = promptHandler;
        this.checkListener = new DefaultCheckListener();

        if (checkPolicy == null) {
            throw new IllegalArgumentException("checkPolicy can`t be null");
        }
        if (promptHandler == null) {
            throw new IllegalArgumentException("promptHandler can`t be null");
        }
    }

    /**
     * This constructor leaves promptStrategy null, so checkUpgrade skips the start signal, and
     * cancelCheck has no effect because the caller's listener never reads the flag.
     */
    public CheckProcess(CheckPolicy policy, CheckListener listener) {
        this.policy = policy;
        this.checkListener = listener;

        if (policy == null) {
            throw new IllegalArgumentException("checkPolicy can`t be null");
        }
        if (listener == null) {
            throw new IllegalArgumentException("checkListener can`t be null");
        }
    }

    public void cancelCheck() {
        canceled = true;
    }

    public void checkUpgrade() {
        if (promptStrategy != null) {
            promptStrategy.onCheckStart();
        }
        policy.checkUpgrade(checkListener);
    }

    /**
     * 默认检测监听器
     */
    public class DefaultCheckListener implements CheckListener {

        private DefaultCheckListener() {
        }

        @Override
        public void checkFailed() {
            if (!canceled) {
                promptStrategy.onCheckFailed();
            }
        }

        @Override
        public void hasUpgrade(UpgradeInfo upgrade) {
            if (!canceled) {
                // 持久化升级文件信息
                if (PromeUtils.saveLocal(upgrade, FileUtils.getUpgradeFilePath())) {
                    promptStrategy.onCheckResult(upgrade);
                } else {
                    promptStrategy.onCheckFailed();
                }
            }
        }

        @Override
        public void noUpgrade() {
            if (!canceled) {
                promptStrategy.onCheckResult(null);
            }
        }
    }

}
