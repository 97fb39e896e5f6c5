/*
 * Listener told when an upgrade is needed and when the check finishes, along with its outcome
 * code.
 */
package com.lanvitor.android.sdk.prome.finishmanager;

import androidx.annotation.NonNull;

public interface IPromeFinishCallback {
    void onFinishCheck(@NonNull FinishManager.FinishCode finishCode);

    /**
     * 需要升级时回调。
     */
    void onNeedUpgrade();
}
