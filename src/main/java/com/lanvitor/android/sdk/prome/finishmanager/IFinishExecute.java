/*
 * Declares the two triggers an upgrade flow fires: one when an upgrade is needed and one when the
 * check ends.
 */
package com.lanvitor.android.sdk.prome.finishmanager;

public interface IFinishExecute {
    /**
     * 回调需要升级的回调
     */
     void executeUpgradeCallback();

    /**
     * 回调升级完成回调
     */
     void executeFinishCallback();
}
