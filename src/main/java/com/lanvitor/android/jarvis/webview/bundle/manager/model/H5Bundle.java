/*
 * Plain data holder for one bundle entry: name, version, URL, environment, zip, md5, git and
 * branch fields. Items wraps a list of them under the JSON key items.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class H5Bundle {
    public String name;

    public String version;

    public String url;

    public String env;

    public String repositoryZip;

    public String md5;

    public String git;

    public String branch;

    public final class Items {
        @SerializedName("items")
        public List<H5Bundle> value;
    }
}
