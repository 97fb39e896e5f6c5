/*
 * Data part of the server's upgrade check reply, carried in StandResp.data: whether an upgrade is
 * needed, the new version's name and code, package url, size and MD5, strategy, display text and
 * refresh url. All fields are plain bean properties with no checks. Some differ in type from
 * UpgradeInfo: the strategy arrives as text rather than an int ST_ code, and the size as an int
 * rather than a long.
 */
package com.lanvitor.android.sdk.prome.model;

public class UpgradeModel {


    /**
     * needUpgrade : true
     * newSize : 6659
     * newMd5 : 988fd29252f5a62448cc5fad5c370b41
     * upgradeStrategy : NORMAL
     * upgradeCopy : 更新灰度版本，灰度版本，勿升级！
     * refreshUrl : 7ede41f5-81dc-4b47-89f9-2cddee15d5f2
     * newVersionName : 1.0.1
     * newVersionCode : 2
     */

    private boolean needUpgrade;
    private String downloadUrl;
    /**
     * An int holds sizes only up to Integer.MAX_VALUE bytes, about 2 GB, while UpgradeInfo keeps
     * fileSize as a long.
     */
    private int newSize;
    private String newMd5;
    /**
     * A strategy name in text, such as NORMAL in the sample above, not one of UpgradeInfo's int
     * codes.
     */
    private String upgradeStrategy;
    private String upgradeCopy;
    private String refreshUrl;
    private String newVersionName;
    /**
     * Kept as a String, so any numeric comparison of version codes needs parsing first.
     */
    private String newVersionCode;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getNewMd5() {
        return newMd5;
    }

    public int getNewSize() {
        return newSize;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public String getRefreshUrl() {
        return refreshUrl;
    }

    public String getUpgradeCopy() {
        return upgradeCopy;
    }

    public String getUpgradeStrategy() {
        return upgradeStrategy;
    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public void setNewMd5(String newMd5) {
        this.newMd5 = newMd5;
    }

    public void setNewSize(int newSize) {
        this.newSize = newSize;
    }

    public void setNewVersionCode(String newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public void setNewVersionName(String newVersionName) {
        this.newVersionName = newVersionName;
    }

    public void setRefreshUrl(String refreshUrl) {
        this.refreshUrl = refreshUrl;
    }

    public void setUpgradeCopy(String upgradeCopy) {
        this.upgradeCopy = upgradeCopy;
    }

    public void setUpgradeStrategy(String upgradeStrategy) {
        this.upgradeStrategy = upgradeStrategy;
    }
}
