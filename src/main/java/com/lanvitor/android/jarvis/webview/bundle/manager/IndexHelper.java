/*
 * Manages the JSON index of bundles on disk. getIndex reads the index file once into a cached
 * object and always returns a deep copy. Callers change that copy and pass it to saveIndex, which
 * writes it through a temporary file and only then replaces the cache with another copy, so the
 * cache matches the file. trimOldVersions, switchVersion and setEnable all follow this read,
 * modify, save order, using compareVersion to order versions newest first. getIndex and saveIndex
 * are synchronized on the class, so loading and writing never overlap.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager;

import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.JarvisWebviewBundleIdx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Index辅助工具类。
 */
@Instrumented
@NBSInstrumented
public final class IndexHelper {
    /**
     * 保存最原始的JarvisWebviewBundleIdx对象，内容必须与磁盘中保持一致。
     */
    private static volatile JarvisWebviewBundleIdx sOriginJarvisWebviewBundleIdx;

    /**
     * 对比两个版本号的大小。<br>
     *     {@code version1 = version2 |返回值| = 0}<br>
     *     {@code version1 > version2 |返回值| = -1}<br>
     *     {@code version1 < version2 |返回值| = 1}<br>
     *     参数要是合法的版本号，否则会有抛出异常
     * <pre>
     *     例如：
     *         {@code 1.7.3 > 1.7.2}
     *         {@code 1.7.3 > 1.6.7.7}
     *         {@code 1.7.3-beta1 < 1.7.3-beta2}
     *         {@code 1.7.3-beta10 > 1.7.3-beta9}
     *         {@code 1.7.3-rc2 < 1.7.3-rc10}
     *         {@code 1.7.3-beta=1.7.3-rc}
     *         {@code 1.7.3-beta=1.7.3}
     *         {@code 1.7.3-rc=1.7.3}
     * </pre>
     * @param version1 要比较的版本号
     * @param version2 和version1比较的版本号
     * @return 0|-1|1
     */
    public static int compareVersion(String version1, String version2) {
        // Both arguments must be non-empty; null or empty input fails with AssertionError rather
        // than producing a result.
        if (TextUtils.isEmpty(version1)) {
            throw new AssertionError();
        }
        if (TextUtils.isEmpty(version2)) {
            throw new AssertionError();
        }
        // 去掉-beta、-rc标志后，从左到右逐个比较两者共有的小数点位。
        String tempType1 = version1.replaceAll("-beta", "").replaceAll("-rc", "");
        String tempType2 = version2.replaceAll("-beta", "").replaceAll("-rc", "");
        // The suffixes are removed outright, so 1.7.3-beta and 1.7.3-rc both become 1.7.3 and
        // compare equal to it.
        String[] array1 = tempType1.split("\\.");
        String[] array2 = tempType2.split("\\.");
        for (int i = 0; i < array1.length && i < array2.length; ++i) {
            long gap = Long.valueOf(array1[i]) - Long.valueOf(array2[i]);
            if (gap > 0) {
                // A larger version1 returns -1, so a list sorted with this method has its newest
                // version first.
                return -1;
            } else if (gap < 0) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * The major version: the part before the first dot, e.g. "1" for "1.7.3-beta1".
     */
    public static String mainVersion(String version) {
        // Null or empty input is returned unchanged instead of being split.
        if (TextUtils.isEmpty(version)) {
            return version;
        }
        return version.split("\\.")[0];
    }

    /**
     * 根据版本号得到当前版本的构建环境。
     * @param version 版本号
     * @return debug|preview|release
     */
    public static String getBuildType(String version) {
        if (TextUtils.isEmpty(version)) {
            throw new AssertionError();
        }
        // The beta check runs first, so a string containing both -beta and -rc maps to debug.
        if (version.contains("-beta")) {
            return "debug";
        }
        if (version.contains("-rc")) {
            return "preview";
        }
        return "release";
    }

    /**
     * 为了用ArrayList保存JarvisWebviewBundleIdx里的数据
     */
    public static class VersionBeanInner {
        /**
         * Flat copy of one version entry: the map key becomes version and the VersionInfo fields
         * are copied, so a list of these can be sorted by version.
         */
        private String version;
        private String env;
        private String pathname;
        private String url;

        public static String getVersion(VersionBeanInner bean) {
            return bean.version;
        }

        public static String getEnv(VersionBeanInner bean) {
            return bean.env;
        }

        public static String getPathname(VersionBeanInner bean) {
            return bean.pathname;
        }

        /**
         * Private, so only IndexHelper creates these, and every call here builds one from an entry
         * of a NameInfo.version map.
         */
        private VersionBeanInner(String version, JarvisWebviewBundleIdx.VersionInfo data) {
            this.version = version;
            this.env = data.env;
            this.pathname = data.pathname;
            this.url = data.url;
        }
    }

    /**
     * Lazily loads the index on the first call; later calls skip the disk and copy the cached
     * object.
     */
    public static synchronized JarvisWebviewBundleIdx getIndex() {
        if (sOriginJarvisWebviewBundleIdx == null) {
            String content = FileHelper.readFileToString(BundleManagerImpl.indexFilePath);
            JarvisWebviewBundleIdx jarvisWebviewBundleIdx;
            if (TextUtils.isEmpty(content)) {
                // 配置文件内容为空时直接生成空Index
                jarvisWebviewBundleIdx = new JarvisWebviewBundleIdx();
                jarvisWebviewBundleIdx.h5 = new HashMap<>();
            } else {
                try {
                    jarvisWebviewBundleIdx = NBSGsonInstrumentation.fromJson(new Gson(), content, JarvisWebviewBundleIdx.class);
                } catch (Exception e) {
                    // On a parse failure the fresh object has a null h5, which the check below
                    // replaces with an empty map.
                    jarvisWebviewBundleIdx = new JarvisWebviewBundleIdx();
                    e.getMessage();
                }
                if (jarvisWebviewBundleIdx.h5 == null) {
                    jarvisWebviewBundleIdx.h5 = new HashMap<>();
                }
            }
            sOriginJarvisWebviewBundleIdx = jarvisWebviewBundleIdx;
        }
        // The cache itself is never returned; each caller gets an independent deep copy it may
        // modify. deepCopy iterates h5, which every path above leaves non-null.
        return sOriginJarvisWebviewBundleIdx.deepCopy();
    }

    /**
     * 裁剪历史版本，每个包只保留最新版。
     * @return 函数执行是否完全成功
     */
    public static boolean trimOldVersions() {
        // 需要备份的历史版本文件
        List<String> stringList = new ArrayList<>();
        JarvisWebviewBundleIdx jarvisWebviewBundleIdx = getIndex();
        // 裁剪每一个包下面始终最新的版本
        for (JarvisWebviewBundleIdx.NameInfo nameInfo : jarvisWebviewBundleIdx.h5.values()) {
            // Without a current version, the newest version overall becomes current; a bundle with
            // no versions gets an empty string.
            if (TextUtils.isEmpty(nameInfo.curVersion)) {
                ArrayList<VersionBeanInner> beanInners = new ArrayList<>();
                for (Map.Entry<String, JarvisWebviewBundleIdx.VersionInfo> entry : nameInfo.version.entrySet()) {
                    beanInners.add(new VersionBeanInner(entry.getKey(), entry.getValue()));
                }
                Collections.sort(beanInners, new Comparator<VersionBeanInner>() {
                    @Override
                    public int compare(VersionBeanInner o1, VersionBeanInner o2) {
                        return compareVersion(VersionBeanInner.getVersion(o1), VersionBeanInner.getVersion(o2));
                    }
                });
                if (beanInners.isEmpty()) {
                    nameInfo.curVersion = "";
                } else {
                    nameInfo.curVersion = VersionBeanInner.getVersion(beanInners.get(0));
                }
            }
            // The env of the current version decides which versions are preferred; a bundle whose
            // current version is missing from the map or has a null env is skipped untouched.
            JarvisWebviewBundleIdx.VersionInfo currentVersionInfo = nameInfo.version.get(nameInfo.curVersion);
            String originEnv = currentVersionInfo == null ? null : currentVersionInfo.env;
            if (originEnv == null) {
                continue;
            }
            // The current version always lands in the same-env list, because its env equals
            // originEnv, so that list is never empty.
            ArrayList<VersionBeanInner> currentEnvBeanInnerList = new ArrayList<>();
            ArrayList<VersionBeanInner> otherEnvBeanInnerList = new ArrayList<>();
            for (Map.Entry<String, JarvisWebviewBundleIdx.VersionInfo> entry : nameInfo.version.entrySet()) {
                VersionBeanInner bean = new VersionBeanInner(entry.getKey(), entry.getValue());
                if (TextUtils.equals(VersionBeanInner.getEnv(bean), originEnv)) {
                    currentEnvBeanInnerList.add(bean);
                } else {
                    otherEnvBeanInnerList.add(bean);
                }
            }
            // 获取最新版本，首先需要比较当前环境，如果当前环境所有版本都过期，才会去其他环境寻找。
            Collections.sort(currentEnvBeanInnerList, new Comparator<VersionBeanInner>() {
                @Override
                public int compare(VersionBeanInner o1, VersionBeanInner o2) {
                    return compareVersion(VersionBeanInner.getVersion(o1), VersionBeanInner.getVersion(o2));
                }
            });
            // Other-env versions are appended unsorted; every one of them is removed below, so
            // their order does not matter.
            currentEnvBeanInnerList.addAll(otherEnvBeanInnerList);
            ArrayList<VersionBeanInner> needRemove = new ArrayList<>();
            // Index 0, the newest same-env version, becomes current, which may move curVersion
            // forward; every later entry is dropped. Example: release 1.3.0 and 1.2.0 with current
            // 1.2.0, plus debug 1.4.0, gives [1.3.0, 1.2.0, 1.4.0]; 1.3.0 becomes current and the
            // other two are removed.
            for (int i = 0; i < currentEnvBeanInnerList.size(); ++i) {
                VersionBeanInner bean = currentEnvBeanInnerList.get(i);
                if (i == 0) {
                    nameInfo.curVersion = VersionBeanInner.getVersion(bean);
                }
                if (i >= 1) {
                    needRemove.add(bean);
                }
            }
            // 将其他版本从索引中移除，但是要保留文件
            for (VersionBeanInner bean : needRemove) {
                nameInfo.version.remove(VersionBeanInner.getVersion(bean));
                // Each removed version's directory is collected, so it can be backed up after the
                // index is saved.
                stringList.add(VersionBeanInner.getPathname(bean));
            }
        }
        // Backups run only when the save succeeds. The method returns false at the first file that
        // fails to back up, and the remaining files are not touched.
        if (saveIndex(jarvisWebviewBundleIdx)) {
            // 备份文件，由于保存索引文件一定在裁剪索引之后，所以索引中应该没有其他版本了。
            for (String oldFilePathname : stringList) {
                if (!FileHelper.backupExistingFile(oldFilePathname)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 切换包的版本
     * @param bundleName 包名
     * @param version 版本号
     * @return 函数执行是否成功
     */
    public static boolean switchVersion(String bundleName, String version) {
        JarvisWebviewBundleIdx idx = getIndex();
        // A bundle name absent from the index returns false without writing anything.
        if (idx.h5 != null && idx.h5.containsKey(bundleName)) {
            JarvisWebviewBundleIdx.NameInfo nameInfo = idx.h5.get(bundleName);
            ArrayList<VersionBeanInner> beanInners = new ArrayList<>();
            for (Map.Entry<String, JarvisWebviewBundleIdx.VersionInfo> entry : nameInfo.version.entrySet()) {
                beanInners.add(new VersionBeanInner(entry.getKey(), entry.getValue()));
            }
            boolean contains = false;
            for (VersionBeanInner bean : beanInners) {
                if (TextUtils.equals(VersionBeanInner.getVersion(bean), version)) {
                    contains = true;
                }
            }
            // An unknown version leaves curVersion as it was, but the index is still saved, so the
            // return value reports only whether the write succeeded.
            if (contains) {
                nameInfo.curVersion = version;
            }
            return saveIndex(idx);
        } else {
            return false;
        }
    }

    /**
     * 设置包的启停用状态
     * @param bundleName 包名
     * @param enable `true`启用，`false`停用
     * @return 函数执行是否成功
     */
    public static boolean setEnable(String bundleName, boolean enable) {
        JarvisWebviewBundleIdx idx = getIndex();
        if (idx.h5 != null && idx.h5.containsKey(bundleName)) {
            // Only the copy is changed here; the cached index and the file change only if
            // saveIndex succeeds.
            idx.h5.get(bundleName).enable = enable;
            return saveIndex(idx);
        } else {
            return false;
        }
    }

    /**
     * 安全原子写入JarvisWebviewBundleIdx对象到磁盘文件中并且更新sOriginJarvisWebviewBundleIdx引用的值。<br>
     *     一定要在本线程使用{@link #getIndex()}获取副本来对数据进行操作
     * @param jarvisWebviewBundleIdx 等待写入的对象
     * @return 函数执行是否成功
     */
    public static synchronized boolean saveIndex(JarvisWebviewBundleIdx jarvisWebviewBundleIdx) {
        if (jarvisWebviewBundleIdx == null) {
            throw new AssertionError();
        }
        // 立刻深度复制一份参数对象，防止函数执行的过程还在不停被调用。深度复制是为了防止上层业务在其执行期间还在修改数据。
        JarvisWebviewBundleIdx writeObject = jarvisWebviewBundleIdx.deepCopy();
        // The content is first written to indexFilePath plus tmpSuffix and then moved onto the
        // index path with FileHelper.moveFileWithBackup, so the real path is only replaced after
        // the whole write has finished.
        String pathname = BundleManagerImpl.indexFilePath;
        String pathnameTemp = BundleManagerImpl.indexFilePath + BundleManagerImpl.tmpSuffix;
        boolean result;
        String content;
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // gson is a Gson instance, so the outer condition is false and
        // NBSGsonInstrumentation.toJson produces the pretty-printed JSON.
        content = !(gson instanceof Gson)
                ? !(gson instanceof Gson) ? gson.toJson(writeObject) : GsonInstrumentation.toJson(gson, writeObject)
                : NBSGsonInstrumentation.toJson(gson, writeObject);
        if (FileHelper.writeStringToFile(pathnameTemp, content)) {
            result = FileHelper.moveFileWithBackup(pathnameTemp, pathname);
        } else {
            result = false;
        }
        // The cache changes only after a successful move, so it keeps matching the file; on any
        // failure the previous cached index stays.
        if (result) {
            sOriginJarvisWebviewBundleIdx = writeObject.deepCopy();
        }
        return result;
    }
}
