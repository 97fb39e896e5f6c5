/*
 * Keeps the bundle index: a map from each name to its recorded versions (with their pathnames) and
 * its current version, stored as JSON in the index file. loadIndex reads and parses the file once
 * into a static cache and hands callers a deepCopy, so callers edit their own object. saveIndex
 * writes to a temp file, then renames it over the index, and replaces the cache only if both steps
 * succeed. cleanupVersions and the first setCurrentVersion follow a load, edit, save sequence,
 * while saveIndexCopy writes a second file without touching the cache.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager;

import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.JarvisRNBundleIdx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
@NBSInstrumented
public final class IndexHelper {

    /**
     * Cached parsed index, null until the first loadIndex; afterwards it is replaced only by a
     * successful saveIndex. Both of those methods are synchronized on the class.
     */
    private static volatile JarvisRNBundleIdx sOriginJarvisWebviewBundleIdx;

    /**
     * Compares two dot-separated numeric version strings, returning -1, 0 or 1.
     */
    public static int compareVersions(String version1, String version2) {
        // Splits on a literal dot and skips the leading parts that are equal as strings. The first
        // differing part is compared as an integer, for example "1.2.10" vs "1.2.9" gives 10 vs 9,
        // so 1. If one version is a prefix of the other, the longer one wins: "1.2" vs "1.2.0"
        // gives -1. A differing part that is not numeric throws NumberFormatException.
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int i = 0;
        while (i < parts1.length && i < parts2.length && parts1[i].equals(parts2[i])) {
            i++;
        }
        if (i < parts1.length && i < parts2.length) {
            return Integer.signum(Integer.valueOf(parts1[i]).compareTo(Integer.valueOf(parts2[i])));
        }
        return Integer.signum(parts1.length - parts2.length);
    }

    /**
     * Pairs a version key with its pathname so the entries of a version map can be sorted by
     * version while keeping the path to move later.
     */
    public static class VersionBeanInner {
        private VersionBeanInner(String version, JarvisRNBundleIdx.VersionInfo versionInfo) {
            this.version = version;
            this.pathname = versionInfo.pathname;
        }

        private String version;
        private String pathname;
        private String env;
    }

    public static synchronized JarvisRNBundleIdx loadIndex() {
        // The file is parsed only on the first call; after that, changes made to the file outside
        // saveIndex are not seen.
        if (sOriginJarvisWebviewBundleIdx == null) {
            final String indexJson = FileHelper.readFileText(BundleManagerImpl.indexFile);
            JarvisRNBundleIdx bundleIdx;
            // A missing or empty file yields an empty index with an empty rn map.
            if (TextUtils.isEmpty(indexJson)) {
                bundleIdx = new JarvisRNBundleIdx();
                bundleIdx.rn = new HashMap<String, JarvisRNBundleIdx.NameInfo>();
            } else {
                try {
                    bundleIdx = NBSGsonInstrumentation.fromJson(new Gson(), indexJson, JarvisRNBundleIdx.class);
                } catch (Exception e) {
                    // Content that exists but cannot be parsed also falls back to an empty index;
                    // its rn map is filled in below.
                    bundleIdx = new JarvisRNBundleIdx();
                    //文件存在但是不可解析
                    e.getMessage();
                }
                // Gson leaves fields that are absent from the JSON as null, so rn is forced
                // non-null and callers can iterate it without checks.
                if (bundleIdx.rn == null) {
                    bundleIdx.rn = new HashMap<String, JarvisRNBundleIdx.NameInfo>();
                }
            }
            sOriginJarvisWebviewBundleIdx = bundleIdx;
        }

        // Callers get a copy, so their edits stay out of the cache until they pass the model to
        // saveIndex.
        return sOriginJarvisWebviewBundleIdx.deepCopy();
    }

    /**
     * For every name, keeps only the highest version, makes it current, and drops the rest from
     * the index. It then saves the index and moves each dropped pathname with backupFile. Returns
     * false at the first backup that fails.
     */
    public static boolean cleanupVersions() {
        List<String> pathsToRemove = new ArrayList<>();
        final JarvisRNBundleIdx idx = loadIndex();
        for (JarvisRNBundleIdx.NameInfo nameInfo : idx.rn.values()) {
            // With no current version recorded, the highest version becomes current, or "" when
            // the name has no versions.
            if (TextUtils.isEmpty(nameInfo.curVersion)) {
                List<VersionBeanInner> beanInnerList = new ArrayList<>();
                for (Map.Entry<String, JarvisRNBundleIdx.VersionInfo> versionEntry : nameInfo.version.entrySet()) {
                    beanInnerList.add(new VersionBeanInner(versionEntry.getKey(), versionEntry.getValue()));
                }
                // Negating compareVersions sorts in descending order, e.g. "1.2", "1.10", "1.9"
                // become "1.10", "1.9", "1.2".
                Collections.sort(beanInnerList, new Comparator<VersionBeanInner>() {
                    @Override
                    public int compare(VersionBeanInner left, VersionBeanInner right) {
                        return -compareVersions(left.version, right.version);
                    }
                });
                if (beanInnerList.isEmpty()) {
                    nameInfo.curVersion = "";
                } else {
                    nameInfo.curVersion = beanInnerList.get(0).version;
                }
            }
            List<VersionBeanInner> beanInnerList = new ArrayList<>();
            for (Map.Entry<String, JarvisRNBundleIdx.VersionInfo> versionEntry : nameInfo.version.entrySet()) {
                beanInnerList.add(new VersionBeanInner(versionEntry.getKey(), versionEntry.getValue()));
            }
            Collections.sort(beanInnerList, new Comparator<VersionBeanInner>() {
                @Override
                public int compare(VersionBeanInner left, VersionBeanInner right) {
                    return -compareVersions(left.version, right.version);
                }
            });
            final List<VersionBeanInner> toDeleteVersions = new ArrayList<>();
            // Entry 0 (the highest) becomes current even if another version was current before,
            // and every later entry is queued for deletion. With no versions, curVersion keeps its
            // value.
            for (int i = 0; i < beanInnerList.size(); i++) {
                final VersionBeanInner versionItem = beanInnerList.get(i);
                if (i == 0) {
                    nameInfo.curVersion = versionItem.version;
                }
                if (i < 1) {
                    continue;
                }
                toDeleteVersions.add(versionItem);
            }

            for (VersionBeanInner toDeleteVersion : toDeleteVersions) {
                nameInfo.version.remove(toDeleteVersion.version);
                pathsToRemove.add(toDeleteVersion.pathname);
            }
        }
        // The removed pathnames are moved only after the trimmed index is saved, so the saved
        // index no longer lists them.
        if (saveIndex(idx)) {
            for (final String pathToRemove : pathsToRemove) {
                if (!FileHelper.backupFile(pathToRemove)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Loads a fresh copy and sets curVersion only when version is one of the name's version keys.
     * The index is saved even if the version is absent, and the result of the save is returned. An
     * unknown name returns false with nothing saved.
     */
    public static boolean setCurrentVersion(String rn, String version) {
        JarvisRNBundleIdx idx = loadIndex();
        if (idx.rn != null && idx.rn.containsKey(rn)) {
            JarvisRNBundleIdx.NameInfo nameInfo = idx.rn.get(rn);
            List<VersionBeanInner> beanInnerList = new ArrayList<>();
            for (Map.Entry<String, JarvisRNBundleIdx.VersionInfo> versionEntry : nameInfo.version.entrySet()) {
                beanInnerList.add(new VersionBeanInner(versionEntry.getKey(), versionEntry.getValue()));
            }
            boolean isVersionExist = false;
            for (VersionBeanInner beanInner : beanInnerList) {
                if (TextUtils.equals(beanInner.version, version)) {
                    isVersionExist = true;
                }
            }
            if (isVersionExist) {
                nameInfo.curVersion = version;
            }
            return saveIndex(idx);
        } else {
            return false;
        }
    }

    /**
     * Same check as above, but it edits the caller's index in memory only. It returns true
     * whenever the name exists, whether or not the version was found.
     */
    public static boolean setCurrentVersion(JarvisRNBundleIdx idx, String rn, String version) {
        if (idx.rn != null && idx.rn.containsKey(rn)) {
            JarvisRNBundleIdx.NameInfo nameInfo = idx.rn.get(rn);
            List<VersionBeanInner> beanInnerList = new ArrayList<>();
            for (Map.Entry<String, JarvisRNBundleIdx.VersionInfo> versionEntry : nameInfo.version.entrySet()) {
                beanInnerList.add(new VersionBeanInner(versionEntry.getKey(), versionEntry.getValue()));
            }
            boolean isVersionExist = false;
            for (VersionBeanInner beanInner : beanInnerList) {
                if (TextUtils.equals(beanInner.version, version)) {
                    isVersionExist = true;
                }
            }
            if (isVersionExist) {
                nameInfo.curVersion = version;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null throws AssertionError. The JSON of a copy goes to indexFile plus tmpSuffix and is then
     * renamed over indexFile with renameWithBackup. The cache gets a further copy, so later edits
     * to model do not reach it. If either step fails, the cache is unchanged and the method
     * returns false.
     */
    public static synchronized boolean saveIndex(JarvisRNBundleIdx model) {
        if (model == null) {
            throw new AssertionError();
        }

        final JarvisRNBundleIdx copied = model.deepCopy();

        final String ffp = BundleManagerImpl.indexFile;
        final String stfp = ffp + BundleManagerImpl.tmpSuffix;

        final Gson g = new GsonBuilder().setPrettyPrinting().create();
        final boolean save = FileHelper.writeTextFile(stfp, NBSGsonInstrumentation.toJson(g, copied));
        if (save && FileHelper.renameWithBackup(stfp, ffp)) {
            sOriginJarvisWebviewBundleIdx = copied.deepCopy();
            return true;
        }

        return false;
    }

    /**
     * Uses the same temp-write and rename steps, but targets restartEffectIndexFile and leaves the
     * cached index untouched.
     */
    public static synchronized boolean saveIndexCopy(JarvisRNBundleIdx model) {
        if (model == null) {
            throw new AssertionError();
        }

        final JarvisRNBundleIdx copied = model.deepCopy();

        final String ffp = BundleManagerImpl.restartEffectIndexFile;
        final String stfp = ffp + BundleManagerImpl.tmpSuffix;

        final Gson g = new GsonBuilder().setPrettyPrinting().create();

        final boolean save = FileHelper.writeTextFile(stfp, NBSGsonInstrumentation.toJson(g, copied));
        if (save && FileHelper.renameWithBackup(stfp, ffp)) {
            return true;
        }

        return false;
    }


}
