/*
 * Upgrade details in the form the rest of the SDK uses: version, description, download url,
 * expected MD5 and size of the package, refresh url, one of the ST_ strategy codes, and the path
 * of a fully downloaded local file. PromptStrategy branches on the strategy code.
 * ResumePromCheckTask reads an instance back from the local upgrade file and uses
 * localFinishFilePath to find a finished package.
 */
package com.lanvitor.android.sdk.prome.model;

public class UpgradeInfo {

    /**
     * 无升级策略状态
     */
    public static final int ST_NONE = 0;

    /**
     * 强制升级状态
     */
    public static final int ST_FORCE = 1;

    /**
     * 普通升级状态
     */
    public static final int ST_NORMAL = 2;

    /**
     * 建议升级状态
     */
    public static final int ST_SUGGEST = 3;

    private String upgradeDesc;
    private String upgradeVersion;
    private String fileMd5;
    private long fileSize;
    private String downloadUrl;
    /**
     * Holds one of the ST_ constants; PromptStrategy acts on ST_FORCE, ST_NORMAL and ST_SUGGEST
     * and ignores any other value, ST_NONE included.
     */
    private int upgradeStrategy;
    private String refreshUrl;
    /**
     * ResumePromCheckTask treats an empty value, or one naming a file that no longer exists, as no
     * finished download.
     */
    private String localFinishFilePath;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getLocalFinishFilePath() {
        return localFinishFilePath;
    }

    public String getRefreshUrl() {
        return refreshUrl;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public int getUpgradeStrategy() {
        return upgradeStrategy;
    }

    public String getUpgradeVersion() {
        return upgradeVersion;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setLocalFinishFilePath(String localFinishFilePath) {
        this.localFinishFilePath = localFinishFilePath;
    }

    public void setRefreshUrl(String refreshUrl) {
        this.refreshUrl = refreshUrl;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }

    public void setUpgradeStrategy(int upgradeStrategy) {
        this.upgradeStrategy = upgradeStrategy;
    }

    public void setUpgradeVersion(String upgradeVersion) {
        this.upgradeVersion = upgradeVersion;
    }
}
