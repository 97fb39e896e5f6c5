package com.lanvitor.android.sdk.naughty.model;

import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNBundle;

import java.util.Arrays;

/**
 * @description bundle历史
 */
public class BundleDetailModel {
    /**
     * Every field may be null unless set; only status starts with a value.
     */
    private String name;
    private String version;
    private String createdAt;
    /**
     * Defaults to the "download" label until a loader sets a real status.
     */
    private String status = "下载";
    /**
     * Kept as a plain string; this class does not split or validate it.
     */
    private String hosts;
    private String branch;
    private String repository;
    private String miniRepository;
    private String state;

    public String getBranch() {
        return branch;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getHosts() {
        return hosts;
    }

    public String getMiniRepository() {
        return miniRepository;
    }

    public String getName() {
        return name;
    }

    public String getRepository() {
        return repository;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setHosts(String hosts) {
        this.hosts = hosts;
    }

    public void setMiniRepository(String miniRepository) {
        this.miniRepository = miniRepository;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRepository(String repository) {
        this.repository = repository;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /** The bundle manager's form of this version, to switch to it. */
    public RNBundle transformRNBundle() {
        RNBundle bundle = new RNBundle();
        bundle.name = name;
        bundle.version = version;
        bundle.branch = branch;
        bundle.repository = repository;
        bundle.miniRepository = miniRepository;
        if (hosts != null && !hosts.isEmpty()) {
            bundle.hosts = Arrays.asList(hosts.split(","));
        }
        return bundle;
    }
}
