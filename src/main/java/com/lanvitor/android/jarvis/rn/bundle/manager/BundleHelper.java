/*
 * Maps React Native bundle file names and RN version strings to loading decisions: whether a
 * downloaded bundle is a small package to unpack, a bytecode (.hbc) bundle, or a small package
 * that must be merged with the common bundle shipped in assets. createVersionInfo records those
 * decisions in a VersionInfo. createModuleInfo later turns that record into an RNModuleInfo with a
 * concrete file path. mergeCommonBundle builds the merged file that the recorded name points to,
 * and the asset lookups read the asset folder named after the RN version.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.lanvitor.android.jarvis.rn.bundle.manager.model.JarvisRNBundleIdx;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNModuleInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleHelper {

    /**
     * Full bundle name; it is also the name the merged output is written under and the fallback
     * returned when no asset bundle name is recognized.
     */
    private static final String RN_STORED_JS_FILENAME = "index.android.jsbundle";
    /**
     * Small-package name. needsUnpack matches it with contains, so its .hbc variant also counts as
     * small there. isBundleCanMerge matches it with endsWith, so the .hbc variant is never merged.
     */
    private static final String RN_STORED_JS_SMALL_FILENAME = "index.android.smallest.jsbundle";

    private static final String RN_STORED_JS_COMMON_FILENAME = "index.android.common.jsbundle";
    private static final String RN_STORED_JS_BYTE_CODE_FILENAME = "index.android.jsbundle.hbc";
    private static final String RN_STORED_JS_SMALL_BYTE_CODE_FILENAME = "index.android.smallest.jsbundle.hbc";

    /**
     * 这个版本可以使用通用jsBundle合并，在加载的时候要进行合并操作
     */
    private static final String RN_VERSION_CAN_MERGE = BundleManager.RN_43;

    public static JarvisRNBundleIdx.VersionInfo createVersionInfo(String path, String rnVersion, String file, List<String> hosts, String branch) {
        JarvisRNBundleIdx.VersionInfo info = new JarvisRNBundleIdx.VersionInfo();
        info.pathname = path;
        info.isUnpack = needsUnpack(rnVersion, file);
        info.isByteCode = isByteCodePath(file);
        // Example: rnVersion 0.43.4 with file index.android.smallest.jsbundle gives isUnpack
        // false, isByteCode false and fileType index.android.jsbundle. With 0.61.2 the same file
        // gives isUnpack true and fileType stays index.android.smallest.jsbundle.
        info.fileType = isBundleCanMerge(rnVersion, file) ? RN_STORED_JS_FILENAME : file;
        info.hosts = hosts;
        info.branch = branch;

        return info;
    }

    public static boolean isByteCodePath(String path) {
        return path != null
                && (path.contains(RN_STORED_JS_BYTE_CODE_FILENAME) || path.contains(RN_STORED_JS_SMALL_BYTE_CODE_FILENAME));
    }

    /**
     * True for small packages on any version other than RN_43, which merges instead of unpacking.
     */
    public static boolean needsUnpack(String rnVersion, String path) {
        return path != null
                && path.contains(RN_STORED_JS_SMALL_FILENAME)
                && !TextUtils.equals(rnVersion, BundleManager.RN_43);
    }

    /**
     * A null rnVersion never matches here, because TextUtils.equals treats two values as equal
     * only when both are null.
     */
    private static boolean isBundleCanMerge(String rnVersion, String path) {
        return path != null
                && path.endsWith(RN_STORED_JS_SMALL_FILENAME)
                && TextUtils.equals(rnVersion, RN_VERSION_CAN_MERGE);
    }

    /**
     * 将assets中的通用Bundle与小包合并生成一个完整的Bundle，上层无需感知
     */
    public static synchronized boolean mergeCommonBundle(Context context, String rnVersion, String filepath) {
        // Anything that is not a mergeable small package needs no work, so it is reported as
        // success.
        if (!isBundleCanMerge(rnVersion, filepath)) {
            return true;
        }
        try {
            File localBundleDir = new File(filepath).getParentFile();
            String assetBundleDir = "bundle" + File.separator + "common";
            // The output goes beside the small package as index.android.jsbundle, the same
            // fileType that createVersionInfo recorded for this case.
            File incrementBundleFile = new File(localBundleDir, RN_STORED_JS_FILENAME);
            InputStream in1 = context.getAssets().open(assetBundleDir + File.separator + RN_STORED_JS_COMMON_FILENAME);
            InputStream in2 = new FileInputStream(filepath);

            // Stream order matters: the common asset bundle is written first and the small package
            // after it, which together form the full bundle.
            FileHelper.writeStreamsToFile(incrementBundleFile, in1, in2);

        } catch (IOException e) {

            e.printStackTrace();

            // An IOException from opening either stream or from writing is reported to the caller
            // as failure.
            return false;
        }
        return true;
    }

    public static String findAssetBundleFileName(Context context, String rnVersion) {
        AssetManager am = context.getAssets();
        try {
            // Entries come from the asset folder named after the RN version. The first recognized
            // name in listing order wins, not the order of the cases below.
            String[] entries = am.list(rnVersion);

            if (entries == null) {
                return RN_STORED_JS_FILENAME;
            }

            for (String entry : entries) {
                switch (entry) {
                    case RN_STORED_JS_BYTE_CODE_FILENAME:
                        return RN_STORED_JS_BYTE_CODE_FILENAME;
                    case RN_STORED_JS_SMALL_BYTE_CODE_FILENAME:
                        return RN_STORED_JS_SMALL_BYTE_CODE_FILENAME;
                    case RN_STORED_JS_FILENAME:
                        return RN_STORED_JS_FILENAME;
                    case RN_STORED_JS_SMALL_FILENAME:
                        return RN_STORED_JS_SMALL_FILENAME;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached when the listing holds no known name or after an IOException, so callers always
        // get a full-bundle name.
        return RN_STORED_JS_FILENAME;
    }

    /**
     * 检查Asset中是否有Bundle
     */
    public static boolean hasAssetBundle(Context context, String rnVersion) {
        AssetManager am = context.getAssets();
        try {
            String[] entries = am.list(rnVersion);

            if (entries == null) {
                return false;
            }

            for (String entry : entries) {
                // Accepts the same four names as findAssetBundleFileName, so true here means that
                // method returns a name that is actually present.
                if (TextUtils.equals(entry, RN_STORED_JS_FILENAME)
                        || TextUtils.equals(entry, RN_STORED_JS_SMALL_FILENAME)
                        || TextUtils.equals(entry, RN_STORED_JS_SMALL_BYTE_CODE_FILENAME)
                        || TextUtils.equals(entry, RN_STORED_JS_BYTE_CODE_FILENAME)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 解析JSON字符串中的nativeRouter字段，没有时返回空字符串
     */
    public static String parseNativeRouter(String strOrigin) {
        // This empty default covers null or empty input, invalid JSON and a missing key alike.
        String nativeRouter = "";

        if (!TextUtils.isEmpty(strOrigin)) {
            try {
                JSONObject object = new JSONObject(strOrigin);
                if (object.has("nativeRouter")) {
                    nativeRouter = object.getString("nativeRouter");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return nativeRouter;
    }

    public static RNModuleInfo createModuleInfo(String name, String version, JarvisRNBundleIdx.VersionInfo info) {
        RNModuleInfo moduleInfo = new RNModuleInfo();
        moduleInfo.name = name;
        moduleInfo.version = version;
        moduleInfo.hosts = info.hosts;
        moduleInfo.branch = info.branch;
        moduleInfo.dirPath = info.pathname;
        // A fileType set by createVersionInfo takes precedence; in the merge case it is the file
        // that mergeCommonBundle produces.
        if (!TextUtils.isEmpty(info.fileType)) {
            moduleInfo.fileType = info.fileType;
            moduleInfo.filePath = info.pathname + File.separator + info.fileType;
        } else {
            // This fallback only chooses between the two plain script names; bytecode names arrive
            // only through fileType.
            if (info.isUnpack) {
                moduleInfo.fileType = BundleHelper.RN_STORED_JS_SMALL_FILENAME;
                moduleInfo.filePath = info.pathname + File.separator + BundleHelper.RN_STORED_JS_SMALL_FILENAME;
            } else {
                moduleInfo.fileType = BundleHelper.RN_STORED_JS_FILENAME;
                moduleInfo.filePath = info.pathname + File.separator + BundleHelper.RN_STORED_JS_FILENAME;
            }
        }

        // When FileHelper.allPathsOfType rejects the path for type 1, filePath is cleared to an
        // empty string while dirPath and fileType stay set.
        if (!FileHelper.allPathsOfType(1, moduleInfo.filePath)) {
            moduleInfo.filePath = "";
        }

        return moduleInfo;
    }

    /**
     * The two flags select one of four names. For example, unpack with bytecode gives
     * index.android.smallest.jsbundle.hbc, and neither flag gives index.android.jsbundle.
     */
    public static String getBundleFileName(boolean isUnpack, boolean isByteCode) {
        if (isUnpack) {
            return isByteCode ? RN_STORED_JS_SMALL_BYTE_CODE_FILENAME : RN_STORED_JS_SMALL_FILENAME;
        } else {
            return isByteCode ? RN_STORED_JS_BYTE_CODE_FILENAME : RN_STORED_JS_FILENAME;
        }
    }
}
