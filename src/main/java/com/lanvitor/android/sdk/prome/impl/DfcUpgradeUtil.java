/*
 * Converts the server's UpgradeModel into the SDK's UpgradeInfo, copying download and file fields
 * and turning the strategy name into a numeric code.
 */
package com.lanvitor.android.sdk.prome.impl;

import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.lanvitor.android.sdk.prome.model.UpgradeModel;
import com.lanvitor.android.sdk.prome.utils.PlatformUtils;

/**
 * <p>
 * 升级策略工具类
 *
 */
public class DfcUpgradeUtil {

    /**
     * Returns 0 when the model is not flagged, when the installed version is equal to or newer
     * than newVersionCode, or for an unknown name. Otherwise FORCE gives 1, ADVICE 2 and PASSIVE
     * 3, so app 2.0 against new 2.1 with FORCE gives 1. A null strategy name makes the switch
     * throw NullPointerException.
     */
    public static int getUpgradeStrategy(UpgradeModel model) {
        //不需要升级
        if (!model.isNeedUpgrade()) {
            return 0;
        }

        //当前版本已经是最新版本，直接不显示升级
        if (PlatformUtils.versionCompare(PlatformUtils.getAppVersion(), model.getNewVersionCode()) >= 0) {
            return 0;
        }

        switch (model.getUpgradeStrategy()) {
            case "ADVICE": {
                return 2;
            }
            case "FORCE": {
                return 1;
            }
            case "PASSIVE": {
                return 3;
            }
        }

        return 0;
    }

    public static UpgradeInfo map(UpgradeModel model) {

        UpgradeInfo result = new UpgradeInfo();
        result.setDownloadUrl(model.getDownloadUrl());
        result.setFileMd5(model.getNewMd5());
        result.setFileSize(model.getNewSize());
        result.setRefreshUrl(model.getRefreshUrl());
        result.setUpgradeDesc(model.getUpgradeCopy());
        result.setUpgradeVersion(model.getNewVersionName());
        result.setUpgradeStrategy(getUpgradeStrategy(model));

        return result;
    }
}
