package com.lanvitor.android.mista.bundle.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public final class H5Bundle {
    /**
     * 本地名称
     */
    public String name;
    /**
     * 版本名称, is format "Major.Minor.Patch"
     */
    public String version;
    /**
     * md5 string
     */
    public String md5;
    /**
     * download url
     */
    public String url;
    /**
     * debug or preview or release
     */
    public String env;
    public String git;
    public String branch;
    public String repositoryZip;

    /**
     * Wraps the response body: the JSON "items" array maps onto value as a list of H5Bundle.
     */
    public final class Items {
        @SerializedName("items")
        public List<H5Bundle> value;
    }
}
