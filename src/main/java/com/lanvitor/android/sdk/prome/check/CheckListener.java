/*
 * Callback contract for an upgrade check's outcomes: failure, an available upgrade, or no upgrade.
 */
package com.lanvitor.android.sdk.prome.check;

import com.lanvitor.android.sdk.prome.model.UpgradeInfo;

public interface CheckListener {

    /**
     * 检测升级信息失败，例如网络原因
     */
    void checkFailed();

    /**
     * 含有新版本，里面的软件包必定满足条件
     */
    void hasUpgrade(UpgradeInfo upgrade);

    /**
     * 不含新版本，可能是升级策略不满足
     */
    void noUpgrade();

}
