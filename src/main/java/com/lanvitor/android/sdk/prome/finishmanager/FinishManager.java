/*
 * Holds one upgrade-check outcome and one registered listener, and reports that outcome once for
 * each registration. init resets the code to NO_UPGRADE and stores the callback, and setFinishCode
 * overwrites the code wherever a result arrives. executeUpgradeCallback notifies without clearing
 * anything. executeFinishCallback delivers the current code, then drops the callback, so later
 * calls do nothing until init runs again. The private constructor makes INSTANCE the only
 * instance, and the code itself is static.
 */
package com.lanvitor.android.sdk.prome.finishmanager;

import androidx.annotation.NonNull;

/**
 * <p>
 * 升级检查结束回调的管理类。
 * 使用方式:
 * 1. 调用init(IPromeFinishCallback finishCallback)注册回调。
 * 2. 调用executeFinishCallback(), 回调IPromeFinishCallback#onFinishCheck(FinishCode finishCode)。
 * 3. 在升级结果返回的各个地方，使用`FinishManager.INSTANCE.setFinishCode`，修改升级回调结果。
 * 注: 每次init后，只回调一次{@link IPromeFinishCallback#onFinishCheck(FinishCode finishCode)}。
 * </p>
 */
public class FinishManager implements IFinishExecute {
    public static final FinishManager INSTANCE = new FinishManager();
    public enum FinishCode {
        ERROR,
        NO_UPGRADE,
        UPGRADED,
        CANCEL,
    }

    /**
     * The outcome is static and starts as NO_UPGRADE, so finishing without any setFinishCode call
     * reports NO_UPGRADE.
     */
    private static FinishCode sFinishCode = FinishCode.NO_UPGRADE;
    /**
     * This field holds the callback directly. Null means nothing is registered or the finish
     * callback has already fired.
     */
    private IPromeFinishCallback mCallbackWeakReference;

    private FinishManager() {
    }

    /**
     * 以当前的FinishCode回调onFinishCheck(FinishCode finishCode)，之后清除回调，因此只回调一次。
     */
    @Override
    public void executeFinishCallback() {
        if (mCallbackWeakReference != null) {
            mCallbackWeakReference.onFinishCheck(sFinishCode);
            // Clearing the callback right after the call makes onFinishCheck fire at most once per
            // init.
            mCallbackWeakReference = null;
        }
    }

    /**
     * 若已注册回调，回调onNeedUpgrade()。
     */
    @Override
    public void executeUpgradeCallback() {
        if (mCallbackWeakReference != null) {
            mCallbackWeakReference.onNeedUpgrade();
        }
    }

    /**
     * 使用该方法，监听升级操作的回调。
     * 同时将FinishCode重置为NO_UPGRADE。
     *
     * @param promeFinishCallback
     */
    public void init(IPromeFinishCallback promeFinishCallback) {
        // The reset happens before the null check, so init(null) clears the previous outcome but
        // keeps any callback registered earlier.
        sFinishCode = FinishCode.NO_UPGRADE;

        if (promeFinishCallback == null) {
            return;
        }

        this.mCallbackWeakReference = promeFinishCallback;
    }

    /**
     * 使用该方法，直接为最终升级的状态code进行赋值。
     *
     * @param finishCode
     */
    public void setFinishCode(@NonNull FinishCode finishCode) {
        sFinishCode = finishCode;
    }
}
