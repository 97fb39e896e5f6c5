/*
 * Data class for a bundle's date, new version and minified flag on top of BaseBundle. The debug
 * adapter copies it into ToolsBundleModel through Gson by field name, so renaming fields changes
 * that copy.
 */
package com.lanvitor.android.sdk.naughty.model;

public class BundleModel extends BaseBundle{
    private String date;

    private String newVersion;

    /**
     * 表示更新的版本有没有压缩
     */
    private boolean hasMin;

    public boolean isHasMin() {
        return hasMin;
    }

    public void setHasMin(boolean hasMin) {
        this.hasMin = hasMin;
    }

    public String getDate() {
        return date;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }
}
