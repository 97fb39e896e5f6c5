/*
 * Keeps a JSON index of locally stored bundle versions in a shared in-memory cache and picks a
 * current version for each bundle name. loadIndex parses the index file once and then hands out
 * deep copies. Callers change their copy and pass it to saveIndex, which writes a temporary file,
 * moves it over the index and only then replaces the cache. refreshCurVersions and
 * pruneOldVersions both follow that load, change, save order, and pruning also calls
 * FileHelper.backupFile on the files of dropped versions once the index is saved.
 */
package com.lanvitor.android.mista.bundle;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.mista.bundle.model.MistaIdx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
final class IndexHelper {
    /**
     * Reads and parses the file only while the cache is empty. Empty or null text gives an empty
     * index, and callers always get a deep copy, so their changes never reach the cache except
     * through saveIndex.
     */
    static synchronized MistaIdx loadIndex() {
        if (cachedIndex == null) {
            final String body = FileHelper.readText(BundleManagerImpl.indexFile);
            MistaIdx index;
            if (TextUtils.isEmpty(body)) {
                index = new MistaIdx();
                index.h5 = new HashMap<>();
            } else {
                // Gson leaves h5 null when the JSON has no such key, and deepCopy and the loops
                // over h5 need a map, so it is set to an empty one.
                index = NBSGsonInstrumentation.fromJson(new Gson(), body, MistaIdx.class);
                if (index.h5 == null) {
                    index.h5 = new HashMap<>();
                }
            }
            cachedIndex = index;
        }
        return cachedIndex.deepCopy();
    }

    /**
     * A null index fails with AssertionError. The argument is copied first, so what is written and
     * cached cannot change if the caller keeps editing its object.
     */
    static synchronized boolean saveIndex(MistaIdx index) {
        if (index == null) {
            throw new AssertionError();
        }
        final MistaIdx newIndex = index.deepCopy();
        final String indexFile = BundleManagerImpl.indexFile;
        // The temporary path is the index path plus tmpSuffix, so the real index is replaced only
        // by the move.
        final String tmpIndexFile = indexFile + BundleManagerImpl.tmpSuffix;
        final Gson gson = new GsonBuilder().setPrettyPrinting().create();

        // write to a temporary file first, then move it over the index file
        final boolean success = FileHelper.writeTextToFile(tmpIndexFile, NBSGsonInstrumentation.toJson(gson, newIndex)) &&
                FileHelper.moveWithBackup(tmpIndexFile, indexFile);
        // The cache changes only after both the write and the move succeed, so after a failure it
        // still holds the last index that was loaded or saved.
        if (success) {
            cachedIndex = newIndex.deepCopy();
        }
        return success;
    }

    /**
     * For each bundle, a blank curVersion is first set to the newest of all its versions.
     * curVersion is then moved to the newest version in that version's env. For example, with
     * {"1.2.3-rc" preview, "1.2.4-beta" debug, "1.1.3" release} and curVersion "", 1.2.4-beta is
     * picked and stays, because it is the only debug entry. Returns the result of saveIndex.
     */
    static boolean refreshCurVersions() {
        final MistaIdx index = loadIndex();
        for (MistaIdx.NameInfo nameInfo : index.h5.values()) {
            if (TextUtils.isEmpty(nameInfo.curVersion)) {
                final List<VersionBeanInner> versions = new ArrayList<>();
                for (Map.Entry<String, MistaIdx.VersionInfo> entry : nameInfo.version.entrySet()) {
                    final VersionBeanInner item = new VersionBeanInner(entry.getKey(), entry.getValue());
                    versions.add(item);
                }
                // compareVersion returns -1 when a is newer, so this sort is newest first and
                // index 0 is the newest version.
                Collections.sort(versions, new Comparator<VersionBeanInner>() {
                    @Override
                    public int compare(VersionBeanInner a, VersionBeanInner b) {
                        return compareVersion(a.version, b.version);
                    }
                });
                // An empty version map leaves curVersion as "", and the lookup below then finds no
                // env and skips the bundle.
                if (versions.isEmpty()) {
                    nameInfo.curVersion = "";
                } else {
                    nameInfo.curVersion = versions.get(0).version;
                }
            }

            final String env;
            {
                // A curVersion that is missing from the map gives a null env, and the bundle keeps
                // the value set above.
                final MistaIdx.VersionInfo info = nameInfo.version.get(nameInfo.curVersion);
                env = info != null ? info.env : null;
            }
            if (env == null) {
                continue;
            }

            final List<VersionBeanInner> versions = new ArrayList<>();
            for (Map.Entry<String, MistaIdx.VersionInfo> entry : nameInfo.version.entrySet()) {
                final VersionBeanInner item = new VersionBeanInner(entry.getKey(), entry.getValue());
                // The entry keyed by curVersion itself always matches here, so the list below is
                // never empty.
                if (TextUtils.equals(item.env, env)) {
                    versions.add(item);
                }
            }
            Collections.sort(versions, new Comparator<VersionBeanInner>() {
                @Override
                public int compare(VersionBeanInner a, VersionBeanInner b) {
                    return compareVersion(a.version, b.version);
                }
            });
            if (versions.isEmpty()) {
                nameInfo.curVersion = "";
            } else {
                nameInfo.curVersion = versions.get(0).version;
            }
        }
        return saveIndex(index);
    }

    /**
     * Picks a current version the same way as refreshCurVersions, then keeps only the newest
     * version in that env and drops every other version, including those in other envs. The
     * pathnames of dropped versions are collected across all bundles and handled after the save.
     */
    static boolean pruneOldVersions() {
        final List<String> needRemoveFilenameList = new ArrayList<>();
        final MistaIdx index = loadIndex();
        for (MistaIdx.NameInfo nameInfo : index.h5.values()) {
            if (TextUtils.isEmpty(nameInfo.curVersion)) {
                final List<VersionBeanInner> versions = new ArrayList<>();
                for (Map.Entry<String, MistaIdx.VersionInfo> entry : nameInfo.version.entrySet()) {
                    final VersionBeanInner item = new VersionBeanInner(entry.getKey(), entry.getValue());
                    versions.add(item);
                }
                Collections.sort(versions, new Comparator<VersionBeanInner>() {
                    @Override
                    public int compare(VersionBeanInner a, VersionBeanInner b) {
                        return compareVersion(a.version, b.version);
                    }
                });
                if (versions.isEmpty()) {
                    nameInfo.curVersion = "";
                } else {
                    nameInfo.curVersion = versions.get(0).version;
                }
            }

            final String env;
            {
                final MistaIdx.VersionInfo info = nameInfo.version.get(nameInfo.curVersion);
                env = info != null ? info.env : null;
            }
            if (env == null) {
                continue;
            }

            final List<VersionBeanInner> sameEnvVersions = new ArrayList<>();
            final List<VersionBeanInner> otherEnvVersions = new ArrayList<>();
            for (Map.Entry<String, MistaIdx.VersionInfo> entry : nameInfo.version.entrySet()) {
                final VersionBeanInner item = new VersionBeanInner(entry.getKey(), entry.getValue());
                if (TextUtils.equals(item.env, env)) {
                    sameEnvVersions.add(item);
                } else {
                    otherEnvVersions.add(item);
                }
            }
            Collections.sort(sameEnvVersions, new Comparator<VersionBeanInner>() {
                @Override
                public int compare(VersionBeanInner a, VersionBeanInner b) {
                    return compareVersion(a.version, b.version);
                }
            });
            // Other-env entries are appended after the sorted same-env ones, so only index 0
            // survives. For example, with current 1.1.3 (release) and entries 1.1.3 release, 1.0.0
            // release and 1.2.4-beta debug, 1.1.3 is kept and the other two are deleted.
            sameEnvVersions.addAll(otherEnvVersions);

            // keep only the newest version of the current env, everything else is removed
            final List<VersionBeanInner> needDeleteVersionBeans = new ArrayList<>();
            for (int i = 0; i < sameEnvVersions.size(); ++i) {
                final VersionBeanInner ver = sameEnvVersions.get(i);
                if (i == 0) {
                    nameInfo.curVersion = ver.version;
                }
                if (i >= 1) {
                    needDeleteVersionBeans.add(ver);
                }
            }
            for (VersionBeanInner needDeleteVersionBean : needDeleteVersionBeans) {
                // Entries are removed only from the copy; the removal lasts only if saveIndex
                // succeeds.
                nameInfo.version.remove(needDeleteVersionBean.version);
                needRemoveFilenameList.add(needDeleteVersionBean.pathname);
            }
        }
        // Files are backed up only after the saved index no longer refers to them. If saving
        // fails, no file is touched.
        if (saveIndex(index)) {
            for (String pathname : needRemoveFilenameList) {
                // Stops at the first failed backup and leaves the rest of the files in place,
                // while the index has already been saved without them.
                if (!FileHelper.backupFile(pathname)) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * @return -1 for a > b, 0 for a == b, 1 for a < b.
     */
    static int compareVersion(String a, String b) {
        // An empty or null version fails with AssertionError, so every version key being sorted
        // must be non-empty.
        if (TextUtils.isEmpty(a)) {
            throw new AssertionError();
        }
        if (TextUtils.isEmpty(b)) {
            throw new AssertionError();
        }

        // Suffixes are dropped before comparing, so "1.2.3-rc" and "1.2.3" compare equal. The
        // stable sort then keeps their order from the HashMap's iteration.
        final String pureA = a.replaceAll("-beta", "").replaceAll("-rc", "");
        final String pureB = b.replaceAll("-beta", "").replaceAll("-rc", "");
        final String[] arrA = pureA.split("\\.");
        final String[] arrB = pureB.split("\\.");
        // Parts are compared as numbers, so "1.10.0" is newer than "1.9.3" (10 - 9 > 0 gives -1).
        // Only the parts both versions have are compared, so "1.2" equals "1.2.5". A non-numeric
        // part throws NumberFormatException.
        for (int i = 0; i < arrA.length && i < arrB.length; ++i) {
            final long diff = Long.valueOf(arrA[i]) - Long.valueOf(arrB[i]);
            if (diff > 0) {
                return -1;
            } else if (diff < 0) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * The version without its "-beta" or "-rc" suffix, as compareVersion reads it: "1.2.3-rc" gives
     * "1.2.3".
     */
    static String normalizeVersion(String version) {
        return version.replaceAll("-beta", "").replaceAll("-rc", "");
    }

    /**
     * "-beta" is checked first, so a version that has both suffixes maps to debug. These three
     * results are the env values that VersionInfo stores.
     */
    static String getEnvFromVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            throw new AssertionError();
        }
        if (version.contains("-beta")) {
            return "debug";
        } else if (version.contains("-rc")) {
            return "preview";
        } else {
            return "release";
        }
    }

    /**
     * The field is written only inside the synchronized loadIndex and saveIndex, which lock on the
     * class.
     */
    private static volatile MistaIdx cachedIndex;

    /**
     * Pairs a version key with the fields of its VersionInfo, so sorting a list keeps each
     * pathname attached to its version.
     */
    static class VersionBeanInner {
        private String version;
        private String env;
        private String pathname;
        private String url;

        private VersionBeanInner(String version, MistaIdx.VersionInfo versionInfo) {
            this.version = version;
            this.env = versionInfo.env;
            this.pathname = versionInfo.pathname;
            this.url = versionInfo.url;
        }
    }
}
