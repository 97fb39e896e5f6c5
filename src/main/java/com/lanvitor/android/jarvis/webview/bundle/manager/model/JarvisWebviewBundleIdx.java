/*
 * Models the index file as a map from bundle name to NameInfo. Each NameInfo holds the current
 * version, an enable flag, and a map from version string to VersionInfo. The three deepCopy
 * methods chain downward, so a copy shares no maps or info objects with its source, only the
 * immutable strings. Gson fills curVersion from the JSON key present_version.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地磁盘上的索引配置文件对象。
 */
public final class JarvisWebviewBundleIdx {
    /**
     * 所有包
     */
    public Map<String, NameInfo> h5;

    /**
     * Iterates h5 without a null check, so h5 must be non-null. Builds a fresh HashMap with a
     * copied NameInfo for each key.
     */
    public JarvisWebviewBundleIdx deepCopy() {
        Map<String, NameInfo> nameVersionMap = new HashMap<>();
        for (Map.Entry<String, NameInfo> entry : h5.entrySet()) {
            nameVersionMap.put(entry.getKey(), entry.getValue().deepCopy());
        }
        JarvisWebviewBundleIdx result = new JarvisWebviewBundleIdx();
        result.h5 = nameVersionMap;
        return result;
    }

    public static class NameInfo {
        /**
         * 包当前版本的使用版本号
         */
        @SerializedName("present_version")
        public String curVersion;

        /**
         * 包下的所有版本号
         */
        public Map<String, VersionInfo> version;

        /**
         * 包的启用停用禁用状态，{@code true}代表使用该包
         */
        public boolean enable;

        /**
         * Same pattern one level down: version must be non-null, and each VersionInfo is copied,
         * so edits to the copy's map do not reach the source.
         */
        public NameInfo deepCopy() {
            Map<String, VersionInfo> bundleVersionMap = new HashMap<>();
            for (Map.Entry<String, VersionInfo> entry : version.entrySet()) {
                bundleVersionMap.put(entry.getKey(), entry.getValue().deepCopy());
            }
            NameInfo result = new NameInfo();
            result.curVersion = curVersion;
            result.enable = enable;
            result.version = bundleVersionMap;
            return result;
        }
    }

    /**
     * 版本信息
     */
    public static class VersionInfo {
        /**
         * 该版本对应的框架构建环境
         */
        public String env;

        /**
         * 离线资源包在磁盘上的目录地址
         */
        public String pathname;

        /**
         * 该版本资源的下载地址
         */
        public String url;

        /**
         * 该包的分支名
         */
        public String branch;

        /**
         * Strings are immutable, so copying the references is enough.
         */
        public VersionInfo deepCopy() {
            VersionInfo result = new VersionInfo();
            result.env = env;
            result.pathname = pathname;
            result.url = url;
            result.branch = branch;
            return result;
        }
    }
}
