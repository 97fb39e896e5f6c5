/*
 * Gson model of the bundle index. h5 maps each bundle name to a NameInfo, whose version map keys
 * version strings to VersionInfo (env, pathname, url). curVersion, stored in JSON as
 * present_version, names the chosen key. Each level's deepCopy rebuilds its maps, so a copy can be
 * changed without touching the original, while the String values are shared because Strings are
 * immutable.
 */
package com.lanvitor.android.mista.bundle.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public final class MistaIdx {
    public static class NameInfo {
        @SerializedName("present_version")
        public String curVersion; // e.g., "1.2.3"

        public Map<String, VersionInfo> version; // e.g., { "1.2.3-rc": {...}, "1.2.4-beta": {...}, "1.1.3": {...} }

        /**
         * Needs version to be non-null. Keys are reused, and each VersionInfo value is copied.
         */
        public NameInfo deepCopy() {
            final Map<String, VersionInfo> newVersionInfoMap = new HashMap<>();
            for (Map.Entry<String, VersionInfo> entry : version.entrySet()) {
                newVersionInfoMap.put(entry.getKey(), entry.getValue().deepCopy());
            }
            final NameInfo nameInfo = new NameInfo();
            nameInfo.curVersion = curVersion;
            nameInfo.version = newVersionInfoMap;
            return nameInfo;
        }
    }

    public static class VersionInfo {
        public String env; // "debug" | "preview" | "release"
        public String pathname;
        public String url;

        public VersionInfo deepCopy() {
            final VersionInfo versionInfo = new VersionInfo();
            versionInfo.env = env; // immutable
            versionInfo.pathname = pathname; // immutable
            versionInfo.url = url; // immutable
            return versionInfo;
        }
    }

    public Map<String, NameInfo> h5; // bundle name -> NameInfo

    /**
     * Needs h5 to be non-null, which IndexHelper.loadIndex ensures after parsing.
     */
    public MistaIdx deepCopy() {
        final Map<String, NameInfo> newNameInfoMap = new HashMap<>();
        for (Map.Entry<String, NameInfo> entry : h5.entrySet()) {
            newNameInfoMap.put(entry.getKey(), entry.getValue().deepCopy());
        }
        final MistaIdx mistaIdx = new MistaIdx();
        mistaIdx.h5 = newNameInfoMap;
        return mistaIdx;
    }
}
