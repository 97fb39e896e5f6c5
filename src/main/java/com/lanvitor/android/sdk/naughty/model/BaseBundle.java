package com.lanvitor.android.sdk.naughty.model;

/**
 * A bundle's name, version, branch and hosts, as the bundle list and the servers give them.
 */
public class BaseBundle {
    private String name;
    private String version;
    private String branch;
    /**
     * One string, not a list; BundleDetailModel splits its hosts on commas.
     */
    private String hosts;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getHosts() {
        return hosts;
    }

    public void setHosts(String hosts) {
        this.hosts = hosts;
    }
}
