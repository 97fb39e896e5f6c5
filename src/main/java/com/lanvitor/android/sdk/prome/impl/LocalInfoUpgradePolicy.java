/*
 * Reports an upgrade decision from an UpgradeInfo supplied up front, with no network or parsing.
 * The listener is called on the caller's thread, synchronously.
 */
package com.lanvitor.android.sdk.prome.impl;

import androidx.annotation.Nullable;

import com.lanvitor.android.sdk.prome.check.CheckListener;
import com.lanvitor.android.sdk.prome.check.CheckPolicy;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;

/**
 * <p>
 * 通过SDK调用时直接返回本地升级策略
 *
 */
public class LocalInfoUpgradePolicy implements CheckPolicy {

    private UpgradeInfo localInfo = null;

    public LocalInfoUpgradePolicy(@Nullable UpgradeInfo upgradeInfo) {
        this.localInfo = upgradeInfo;
    }

    @Override public void checkUpgrade(CheckListener listener) {
        // A null info and strategy 0 both count as no upgrade.
        if (this.localInfo != null
                && this.localInfo.getUpgradeStrategy() != 0) {
            //需要升级
            listener.hasUpgrade(this.localInfo);
        } else {
            //不需要升级
            listener.noUpgrade();
        }
    }
}
