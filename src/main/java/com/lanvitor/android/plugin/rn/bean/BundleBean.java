package com.lanvitor.android.plugin.rn.bean;

/**
 * One React Native bundle found in app storage, as RnBundlePlugin reports it.
 */
public class BundleBean {
    /**
     * A plain holder filled through its setters; each field is null until set.
     */
    private String name;
    private String branch;
    private String version;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
