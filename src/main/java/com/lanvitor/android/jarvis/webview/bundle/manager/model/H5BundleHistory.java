/*
 * Data holder for a past bundle release: the H5Bundle fields plus bundleId and createdAt, with
 * Items wrapping a list of them under the JSON key items.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class H5BundleHistory {
    public String name;

    public String version;

    public String url;

    public String env;

    public String repositoryZip;

    public String md5;

    public String git;

    public String branch;

    public int bundleId;

    public String createdAt;

    /**
     * Copies the eight shared fields into a new H5Bundle; bundleId and createdAt are left out.
     */
    public H5Bundle transform2H5Bundle() {
        H5Bundle h5Bundle = new H5Bundle();
        h5Bundle.name = name;
        h5Bundle.version = version;
        h5Bundle.url = url;
        h5Bundle.env = env;
        h5Bundle.repositoryZip = repositoryZip;
        h5Bundle.md5 = md5;
        h5Bundle.git = git;
        h5Bundle.branch = branch;
        return h5Bundle;
    }

    public final class Items {
        @SerializedName("items")
        public List<H5BundleHistory> value;
    }
}
