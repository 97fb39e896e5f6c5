/*
 * Describes one local bundle for the list that requireBundleList returns, with name, version,
 * newVersion, date, branch, hosts and the hasMin flag, each exposed through a plain getter and
 * setter.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model;

/**
 * @description 首页model
 */
public class ToolsBundleModel {
    private String name;
    private String version;

    /**
     * hasMin is a primitive boolean, so it reads false until setHasMin is called, whereas the
     * String fields read null.
     */
    private boolean hasMin;

    private String newVersion;
    private String date;

    private String branch;
    private String hosts;

    public String getBranch() {
        return branch;
    }

    public String getDate() {
        return date;
    }

    public String getHosts() {
        return hosts;
    }

    public String getName() {
        return name;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getVersion() {
        return version;
    }

    public boolean isHasMin() {
        return hasMin;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHasMin(boolean hasMin) {
        this.hasMin = hasMin;
    }

    public void setHosts(String hosts) {
        this.hosts = hosts;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
