/*
 * Manages offline H5 bundles. On init it lays out a directory tree under the app's files dir,
 * registers the Retrofit service and restores leftovers from interrupted work. Then, on one
 * background executor, it extracts packaged asset zips, asks the server for newer bundles and
 * deletes .del entries. Every install, from assets or download, follows the same chain: write
 * under a .tmp name, rename, unzip to a .tmp directory, rename, move into h5/key/version, record
 * the version in mista.idx and refresh current versions. loadBundle answers callers from that
 * index, or parks their callback in RequireCallbackManager until extraction ends. The static paths
 * are set only by init, so init must run first.
 */
package com.lanvitor.android.mista.bundle;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.lanvitor.android.mista.bundle.model.H5Bundle;
import com.lanvitor.android.mista.bundle.model.H5BundleArg;
import com.lanvitor.android.mista.bundle.model.H5Response;
import com.lanvitor.android.mista.bundle.model.H5ZipConfig;
import com.lanvitor.android.mista.bundle.model.MistaIdx;
import com.lanvitor.android.mista.bundle.network.Service;
import com.lanvitor.android.sdk.network.NetworkSdk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.ext.FileResponseBodyConverters;
import retrofit2.ext.OrgJsonResponseBodyConverters;
import retrofit2.ext.StandardResponseConverters;
import retrofit2.ext.bean.StdResponse;

/**
 * implementation of BundleManager
 */
@NBSInstrumented
final class BundleManagerImpl {
    static String logTag = "mista_bundle_manager";

    static Application application;

    /**
     * Root for all bundle storage, filesDir/mista; h5Dir, rnDir, downloadDir and indexFile are
     * derived from it in init and stay null until then.
     */
    static String baseDir;
    static String h5Dir;
    static String rnDir;
    static String downloadDir;
    static String indexFile;


    /**
     * 文件夹/文件后缀常量
     */
    static String h5BundleDirName = "h5bundle";

    /**
     * Suffixes mark install stages: .tmp for a copy or unzip still in progress, .zip and .unzip
     * for intermediate results, .del for entries cleanTrash removes; recoverFiles treats .tmp,
     * .zip and .unzip leftovers as interrupted work.
     */
    static String dot = ".";
    static String tmpSuffix = dot + "tmp";
    static String delSuffix = dot + "del";
    static String zipSuffix = dot + "zip";
    static String unzipSuffix = dot + "unzip";
    static String bakSuffix = dot + "bak";

    /**
     * Guards pendingCallbacks; every read or change of that map holds it, and notifySuccess
     * re-enters it through loadBundle and addCallback, which Java's reentrant monitors allow.
     */
    static final Object lock = new Object();

    /**
     * One worker thread, so queued tasks run one at a time in submission order; init's background
     * work, network result handling and callback notifications all go through it, keeping their
     * index read-modify-write steps from overlapping.
     */
    static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * loadBundle builds URLs as prefix + name + domainSuffix + path, and resolveLocalPath only
     * accepts URLs carrying this prefix and suffix, so the two must change together.
     */
    private static String httpsPrefix = "https://";
    private static String domainSuffix = ".bundle.app.example";

    /**
     * Holds callers that asked for a bundle still waiting in assets, keyed by bare bundle name,
     * and replays or fails them once unzipBundle reports the outcome.
     */
    static class RequireCallbackManager {
        /**
         * key: h5资源名<p/>
         * value: 回调信息
         */
        public static Map<String, List<CallbackStatus>> pendingCallbacks = new HashMap<>();

        /**
         * Results are delivered on the main looper no matter which thread produced them.
         */
        public static Handler mainHandler = new Handler(Looper.getMainLooper());

        /**
         * Captures a loadBundle call so it can be repeated unchanged later; requestName keeps any
         * #anchor while the map key is the bare name.
         */
        static class CallbackStatus {
            LambdaCallback<H5Response> callback;
            BundleManager.LoadStrategy strategy;
            String requestName;

            private CallbackStatus() {}
        }

        /**
         * 通知等待资源加载的回调 数据加载成功
         *
         * @param name 资源名 eg. test
         */
        private static void notifySuccess(String name) {
            // The entry is removed before replay, so a request that loadBundle queues again lands
            // in a fresh list instead of the one being iterated; with the index now updated,
            // loadBundle normally posts SUCCESS.
            synchronized (lock) {
                List<CallbackStatus> callbacks = pendingCallbacks.remove(name);
                if (callbacks != null) {
                    for (CallbackStatus status : callbacks) {
                        loadBundle(status.callback, status.requestName, status.strategy);
                    }
                }
            }
        }

        /**
         * 通知等待资源加载的回调 数据加载失败
         *
         * @param name 资源名 eg. test
         */
        private static void notifyFailure(String name) {
            // Every waiting caller receives FAILED with an empty URL; removing the entry means a
            // later loadBundle call starts a new wait.
            synchronized (lock) {
                List<CallbackStatus> callbacks = pendingCallbacks.remove(name);
                if (callbacks != null) {
                    for (CallbackStatus status : callbacks) {
                        postResult(status.callback, new H5Response(H5Response.Code.FAILED, ""));
                    }
                }
            }
        }

        /**
         * 暂存等待资源加载的回调
         *
         * @param name     资源名 eg. test
         * @param callback 加载结果回调
         * @param strategy 加载数据的策略
         */
        private static void addCallback(String name, LambdaCallback<H5Response> callback, BundleManager.LoadStrategy strategy, String requestName) {
            synchronized (lock) {
                List<CallbackStatus> callbacks = pendingCallbacks.get(name);
                // A missing list is created here, and the map entry is written even when the
                // arguments below are rejected, leaving an empty list under the name.
                if (callbacks == null) {
                    callbacks = new ArrayList<>();
                }
                // Incomplete arguments are dropped without notice, because replaying them through
                // loadBundle needs all four.
                if (callback != null && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(requestName) && strategy != null) {
                    CallbackStatus status = new CallbackStatus();
                    status.callback = callback;
                    status.requestName = requestName;
                    status.strategy = strategy;
                    callbacks.add(status);
                }
                pendingCallbacks.put(name, callbacks);
            }
        }

        /**
         * 主线程回调结果
         *
         * @param callback 回调
         * @param response 结果
         */
        private static void postResult(final LambdaCallback<H5Response> callback, final H5Response response) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // An exception thrown by a caller's callback is printed and swallowed so it
                    // cannot escape into the main looper.
                    try {
                        callback.onCallback(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    static void init(Application application) {

        // Order matters: paths first, since every helper reads them; registerService needs
        // downloadDir for the file converter; recoverFiles runs synchronously on the caller's
        // thread so leftovers are settled before background work reads the index.
        BundleManagerImpl.application = application;

        baseDir = application.getFilesDir().getAbsolutePath() + File.separator + "mista";
        h5Dir = baseDir + File.separator + "bundle" + File.separator + "h5";
        rnDir = baseDir + File.separator + "bundle" + File.separator + "rn";
        downloadDir = baseDir + File.separator + "download";
        indexFile = baseDir + File.separator + "mista.idx";

        ensureDirectories();

        registerService();
        recoverFiles();

        // Extraction, remote sync and trash cleanup share one task so they run in this order, and
        // the sync request reports versions just extracted from assets.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                unzipPendingBundles();
                syncRemoteBundles();
                cleanTrash();
            }
        });
    }


    static void loadBundle(final LambdaCallback<H5Response> callback,
                           final String requestName,
                           final BundleManager.LoadStrategy strategy) {

        // Only a resolvable current version yields an immediate SUCCESS. OFFLINE_PRESENT needs a
        // local pathname and answers with the synthetic bundle URL; ONLINE_PRESENT answers with
        // the stored remote url; any other strategy always falls through to the asset check.
        MistaIdx idx = IndexHelper.loadIndex();

        // A request such as test#home looks up the index under test while keeping the anchor for
        // buildIndexUrl.
        String name = requestName.contains("#") ? requestName.split("#")[0] : requestName;
        String url = "";

        if (idx.h5 != null) {
            MistaIdx.NameInfo nameInfo = idx.h5.get(name);
            if (nameInfo != null && nameInfo.version != null) {
                switch (strategy) {
                    case OFFLINE_PRESENT:
                        MistaIdx.VersionInfo versionInfo = nameInfo.version.get(nameInfo.curVersion);
                        if (versionInfo != null && versionInfo.pathname != null) {
                            url = buildIndexUrl(requestName);
                        }
                        break;

                    case ONLINE_PRESENT:
                        versionInfo = nameInfo.version.get(nameInfo.curVersion);
                        if (versionInfo != null && versionInfo.url != null) {
                            url = versionInfo.url;
                        }
                        break;

                    default:
                        break;
                }
            }
        }

        // With no URL, the caller waits only if an asset zip for this name exists that has not yet
        // been extracted into h5Dir/key/version; otherwise it fails at once.
        if (TextUtils.isEmpty(url)) {
            List<String> assetFiles = FileHelper.listAssetFiles(h5BundleDirName, new FileHelper.Filter<String>() {
                @Override
                public boolean accept(String file) {
                    // Example: mista.test.1.2.zip gives nv test.1.2, key test and version 1.2; a
                    // name like mista.test.zip has no version part and is skipped.
                    if (file != null && file.startsWith("mista.") && file.endsWith(".zip")) {
                        String nv = file.substring("mista.".length(), file.length() - zipSuffix.length());
                        String[] split = nv.split("\\.");
                        if (split.length < 2) {
                            return false;
                        }
                        String key = split[0];
                        String version = nv.substring(key.length() + dot.length());

                        String bundleDir = h5Dir + File.separator + key + File.separator + version;
                        return !FileHelper.checkPathsType(2, new String[]{bundleDir});
                    }
                    return false;
                }
            });

            boolean valid = false;
            // The trailing dot stops the name test from matching an asset for testx.
            String prefix = "mista." + name + ".";
            for (String file : assetFiles) {
                if (TextUtils.isEmpty(file)) {
                    continue;
                }
                // Each matching asset posts DOING and queues the request; the final result arrives
                // when unzipBundle notifies, and since success is notified under the name from
                // mista.json, queued callers are released only when that equals this key.
                if (file.startsWith(prefix)) {
                    valid = true;
                    RequireCallbackManager.postResult(callback, new H5Response(H5Response.Code.DOING, ""));
                    RequireCallbackManager.addCallback(name, callback, strategy, requestName);
                }
            }
            if (!valid) {
                RequireCallbackManager.postResult(callback, new H5Response(H5Response.Code.FAILED, ""));
            }
        } else {
            RequireCallbackManager.postResult(callback, new H5Response(H5Response.Code.SUCCESS, url));
        }
    }


    /**
     * A null result means no readable file inside the current bundle version matched the URL.
     * Names ending in js get application/x-javascript explicitly; other types come from
     * MimeTypeMap and may be null for unknown extensions. The opened stream is handed to the
     * response and is not closed here.
     */
    static WebResourceResponse resolveWebResource(String url) {
        String filePath = resolveLocalPath(url);
        if (!TextUtils.isEmpty(filePath)) {
            InputStream inputStream = FileHelper.openFileStream(filePath);
            if (inputStream != null) {
                String mimeType = null;
                String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                if (extension != null) {
                    if (extension.equals("js")) {
                        mimeType = "application/x-javascript";
                    } else {
                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    }
                }
                return new WebResourceResponse(mimeType, "utf-8", inputStream);
            }
        }
        return null;
    }


    private static String resolveLocalPath(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith(httpsPrefix) || !url.contains(domainSuffix)) {
            return "";
        }

        // The bundle name is the first host label: for a URL whose host is test plus the domain
        // suffix and whose path is /index.html#/home, nameVersion is test and path is /index.html
        // once the anchor is cut.
        String nameVersion = url.substring(httpsPrefix.length()).split("\\.")[0];
        String path = url.substring(httpsPrefix.length() + nameVersion.length() + domainSuffix.length()).split("#")[0];

        // The file path is the current version's directory plus the URL path; other versions
        // recorded in the index are never served.
        MistaIdx.NameInfo nameInfo = IndexHelper.loadIndex().h5.get(nameVersion);
        if (nameInfo != null && nameInfo.version != null) {
            MistaIdx.VersionInfo versionInfo = nameInfo.version.get(nameInfo.curVersion);
            if (versionInfo != null && versionInfo.pathname != null) {
                String filePath = versionInfo.pathname + path;
                // Paths whose canonical form leaves the version directory, for instance through
                // ../ segments, resolve to an empty string.
                return isInsideDir(versionInfo.pathname, filePath) ? filePath : "";
            }
        }

        return "";
    }


    /**
     * Compares canonical paths, which resolve .. segments and symbolic links; the separator check
     * stops a sibling such as dir2 from passing as inside dir. An IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String filePath) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Always points at index.html; an anchor after # is kept and given a leading separator when
     * missing, so test#home and test#/home both end in #/home, while test# or no # gives no
     * anchor.
     */
    private static String buildIndexUrl(String requestName) {
        String anchor = "";
        if (requestName.contains("#")) {
            String[] split = requestName.split("#");
            requestName = split[0];

            if (split.length > 1) {
                String a = split[1];
                if (!TextUtils.isEmpty(a)) {
                    anchor = a.startsWith(File.separator) ? "#" + a : "#" + File.separator + a;
                }
            }
        }
        return httpsPrefix + requestName + domainSuffix + File.separator + "index.html" + anchor;
    }


    /**
     * 创建文件目录
     */
    private static void ensureDirectories() {
        // If any directory or the index file fails FileHelper's check, all of them are passed to
        // the create helpers again, including ones that already exist.
        String[] dir = {baseDir, h5Dir, rnDir, downloadDir};
        String[] file = {indexFile};

        // 文件夹是否存在判断
        if (!FileHelper.checkPathsType(2, dir) || !FileHelper.checkPathsType(1, file)) {
            FileHelper.makeDirectories(dir);
            FileHelper.createFiles(file);
        }
    }


    /**
     * 注册网络请求服务
     */
    private static void registerService() {
        String[] dir = {baseDir, h5Dir, rnDir, downloadDir};
        String[] file = {indexFile};

        // 文件夹是否存在判断
        if (!FileHelper.checkPathsType(2, dir) || !FileHelper.checkPathsType(1, file)) {
            // Skipped when the layout is incomplete, leaving Service unregistered.
            return;
        }

        // The base URL can be overridden by the mista.h5bundle.url system property. Retrofit tries
        // converter factories in the order added, so the standard-response and File converters get
        // the first chance before Gson; the File converter is given downloadDir.
        NetworkSdk.putServiceFactory(
                Service.class,
                new Retrofit.Builder()
                        .baseUrl(System.getProperty("mista.h5bundle.url", "https://hub.app.example/"))
                        .client(NBSOkHttp3Instrumentation.builderInit()
                                .build())
                        .addConverterFactory(new StandardResponseConverters())
                        .addConverterFactory(new FileResponseBodyConverters(new File(downloadDir)))
                        .addConverterFactory(new OrgJsonResponseBodyConverters())
                        .addConverterFactory(GsonConverterFactory.create(new Gson()))
                        .build()
        );
    }


    /**
     * 文件清理 恢复
     */
    private static void recoverFiles() {
        String[] dir = {baseDir, h5Dir, rnDir, downloadDir};
        String[] file = {indexFile};

        // 文件夹是否存在判断
        if (!FileHelper.checkPathsType(2, dir) || !FileHelper.checkPathsType(1, file)) {
            // Every later step only logs on failure, so startup continues with whatever state
            // remains.
            return;
        }

        // revert .bak
        if (!FileHelper.cleanBackups(dir)) {
            Log.w(logTag, "revert .bak failed");
        }

        // refactor mista.idx
        if (!IndexHelper.pruneOldVersions()) {
            Log.w(logTag, "refactor mista.idx failed");
        }

        // clean old asset version
        MistaIdx idx = IndexHelper.loadIndex();
        List<String> assetFiles = FileHelper.listAssetFiles(h5BundleDirName, new FileHelper.Filter<String>() {
            @Override
            public boolean accept(String file) {
                if (file != null && file.startsWith("mista.") && file.endsWith(".zip")) {
                    String nv = file.substring("mista.".length(), file.length() - zipSuffix.length());
                    String[] split = nv.split("\\.");

                    return split.length >= 2;
                }
                return false;
            }
        });
        // The filter already ensured at least two dot parts, so the split and version substring
        // below are well defined.
        for (String file_ : assetFiles) {
            String _nv = file_.substring("mista.".length(), file_.length() - zipSuffix.length());
            String _key = _nv.split("\\.")[0];
            String _version = _nv.substring(_key.length() + dot.length());

            if (idx.h5 != null && idx.h5.get(_key) != null && idx.h5.get(_key).curVersion != null && !TextUtils.equals(IndexHelper.normalizeVersion(idx.h5.get(_key).curVersion), IndexHelper.normalizeVersion(_version))) {
                if (idx.h5.get(_key).version != null) {
                    for (Map.Entry<String, MistaIdx.VersionInfo> vi : idx.h5.get(_key).version.entrySet()) {
                        FileHelper.backupFile(vi.getValue().pathname);
                    }
                }
                idx.h5.remove(_key);
            }
        }
        // Saved once after the loop, even when nothing was removed.
        IndexHelper.saveIndex(idx);

        // delete tmps
        List<String> tmpFiles = FileHelper.listFilesFiltered(new FileHelper.Filter<String>() {
            @Override
            public boolean accept(String file) {
                return file.endsWith(tmpSuffix)
                        || file.endsWith(zipSuffix)
                        || file.endsWith(unzipSuffix);
            }
        }, dir);
        // .tmp, .zip and .unzip names exist only mid-install, so any found at startup belong to an
        // interrupted chain and are passed to backupFile; failures are logged and skipped.
        for (String tmpFile : tmpFiles) {
            if (!FileHelper.backupFile(tmpFile)) {
                Log.w(logTag, "delete failed: " + tmpFile);
            }
        }
    }

    /**
     * 加载h5资源包
     */
    private static void unzipPendingBundles() {
        String[] dir = {baseDir, h5Dir, rnDir, downloadDir};
        String[] file = {indexFile};

        // 文件夹是否存在判断
        if (!FileHelper.checkPathsType(2, dir) || !FileHelper.checkPathsType(1, file)) {
            return;
        }

        // The index is loaded once and captured by the filter; a key with no current version
        // always accepts its asset, otherwise acceptance depends on
        // IndexHelper.compareVersion(current, asset version) being positive.
        final MistaIdx idx = IndexHelper.loadIndex();

        // 遍历asset中的zip文件
        List<String> files = FileHelper.listAssetFiles(h5BundleDirName, new FileHelper.Filter<String>() {
            // 不存在或者为新上传的才接收
            @Override
            public boolean accept(String file) {
                if (file != null && file.startsWith("mista.") && file.endsWith(".zip")) {
                    String nv = file.substring("mista.".length(), file.length() - zipSuffix.length());
                    String[] split = nv.split("\\.");
                    if (split.length < 2) {
                        return false;
                    }

                    String _key = split[0];
                    String _version = nv.substring(_key.length() + dot.length());

                    if (idx.h5 != null && idx.h5.get(_key) != null && idx.h5.get(_key).curVersion != null) {
                        return IndexHelper.compareVersion(idx.h5.get(_key).curVersion, _version) > 0;
                    } else {
                        return true;
                    }
                }
                return false;
            }
        });

        // Each accepted asset is installed on its own; one failure is logged and does not stop the
        // rest.
        for (String file_ : files) {
            if (!unzipBundle(file_)) {
                Log.w(logTag, "asset file unzip failed: " + file_);
            }
        }
    }

    /**
     * 解压 + mistaZone
     *
     * @param file h5文件名 eg. mista.test.1.zip
     * @return 是否成功
     */
    private static boolean unzipBundle(String file) {
        String nv;
        String key;
        String zipName;
        String zipPath;
        String zipPath_;
        String version;
        String unzipDir;
        String unzipDir_;
        String keyDir;
        String mistaDir;
        String jsonPath;
        H5ZipConfig config;
        String jsonString;

        // The asset is copied into downloadDir under a .tmp name and every later step renames, so
        // a crash leaves recognizable leftovers for recoverFiles. For mista.test.1.zip: zipPath is
        // download/mista.test.1.zip, unzipDir is download/test.1.unzip, and the final directory is
        // h5/test/1 holding mista.json.
        String assetFileName = h5BundleDirName + File.separator + file;
        zipName = file;
        zipPath = downloadDir + File.separator + zipName;
        zipPath_ = downloadDir + File.separator + zipName + tmpSuffix;

        nv = file.substring("mista.".length(), file.length() - zipSuffix.length());
        unzipDir = downloadDir + File.separator + nv + unzipSuffix;
        unzipDir_ = unzipDir + tmpSuffix;
        String[] split = nv.split("\\.");
        // Names without a version part fail before any file is touched, and no waiting callback is
        // notified for them.
        if (split.length < 2) {
            return false;
        }
        key = split[0];
        version = nv.substring(key.length() + dot.length());
        keyDir = h5Dir + File.separator + key;
        mistaDir = h5Dir + File.separator + key + File.separator + version;
        jsonPath = mistaDir + File.separator + "mista.json";

        String nameString = key;
        boolean result = false;

        // The && chain short-circuits, so the first failing step stops it with result false;
        // backupFile(zipPath) runs only after the extracted directory is in place.
        if (// 拷贝到临时zip文件
                FileHelper.copyAssetToFile(assetFileName, zipPath_)
                        // zip文件去掉.tmp后缀
                        && FileHelper.moveWithBackup(zipPath_, zipPath)
                        // 解压临时unzip文件
                        && FileHelper.unzipFile(zipPath, unzipDir_)
                        // unzip文件去掉.tmp后缀
                        && FileHelper.moveWithBackup(unzipDir_, unzipDir)
                        && FileHelper.backupFile(zipPath)
                        // 创建mistaZone文件夹
                        && FileHelper.makeDirectories(new String[]{keyDir})
                        // unzip文件改名为mistaZone
                        && FileHelper.moveWithBackup(unzipDir, mistaDir)) {
            // The index entry is keyed by the name and version read from mista.json, not from the
            // file name; pathname records the final directory and url comes from the config.
            jsonString = FileHelper.readText(jsonPath);
            config = new Gson().fromJson(jsonString, H5ZipConfig.class);
            nameString = config.name;

            MistaIdx idx = IndexHelper.loadIndex();
            MistaIdx.NameInfo nameInfo = idx.h5.get(config.name);
            if (nameInfo == null) {
                nameInfo = new MistaIdx.NameInfo();
                nameInfo.curVersion = "";
                nameInfo.version = new HashMap<>();
            }
            MistaIdx.VersionInfo versionInfo = new MistaIdx.VersionInfo();
            versionInfo.env = config.env;
            versionInfo.pathname = mistaDir;
            versionInfo.url = config.url;
            nameInfo.version.put(config.version, versionInfo);
            idx.h5.put(config.name, nameInfo);
            // result is true only if the index was saved and refreshCurVersions succeeded; an
            // existing name keeps its other versions.
            if (IndexHelper.saveIndex(idx)) {
                result = IndexHelper.refreshCurVersions();
            }
        }

        final boolean success = result;
        final String name = nameString;
        // Notification is queued on the executor rather than run here, so waiting callers are
        // released after the current executor task ends; success uses the name from mista.json,
        // failure the file-name key.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    RequireCallbackManager.notifySuccess(name);
                } else {
                    RequireCallbackManager.notifyFailure(name);
                }
            }
        });

        return result;
    }


    /**
     * 同步远端资源包
     */
    private static void syncRemoteBundles() {
        String[] dir = {baseDir, h5Dir, rnDir, downloadDir};
        String[] file = {indexFile};

        // 文件夹是否存在判断
        if (!FileHelper.checkPathsType(2, dir) || !FileHelper.checkPathsType(1, file)) {
            return;
        }

        MistaIdx idx = IndexHelper.loadIndex();

        // Reports, for each indexed name with a resolvable current version, that version and its
        // env; the whole map is sent as one JSON string.
        Map<String, H5BundleArg> bundles = new HashMap<>();
        for (String key : idx.h5.keySet()) {
            MistaIdx.NameInfo nameInfo = idx.h5.get(key);
            if (nameInfo == null || nameInfo.version == null) {
                continue;
            }

            MistaIdx.VersionInfo versionInfo = nameInfo.version.get(nameInfo.curVersion);
            if (versionInfo == null) {
                continue;
            }

            H5BundleArg arg = new H5BundleArg();
            arg.version = nameInfo.curVersion;
            arg.env = versionInfo.env;
            bundles.put(key, arg);
        }

        String bundlesGson = new Gson().toJson(bundles);
        NetworkSdk.getService(Service.class)
                .getH5Bundle(bundlesGson)
                .enqueue(new Callback<StdResponse<H5Bundle.Items>>() {
                    @Override
                    public void onResponse(Call<StdResponse<H5Bundle.Items>> call, final Response<StdResponse<H5Bundle.Items>> response) {

                        // The response is handled on the executor so downloads and index updates
                        // stay serialized with other bundle work.
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (response.body() != null) {
                                    H5Bundle.Items items = response.body().getData();
                                    if (items != null && items.value != null) {
                                        // Every returned bundle is downloaded; a failure only logs
                                        // its repository zip, and the others continue.
                                        for (final H5Bundle bundle : items.value) {
                                            downloadBundle(bundle, new LambdaCallback<Boolean>() {
                                                @Override
                                                public void onCallback(Boolean aBoolean) {
                                                    if (aBoolean == null || !aBoolean) {
                                                        Log.w(logTag, "network download failed: " + bundle.repositoryZip);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<StdResponse<H5Bundle.Items>> call, Throwable t) {
                        // A failed sync request is only printed; nothing is retried here.
                        t.printStackTrace();
                    }
                });
    }


    /**
     * 下载 + 解压 + markActive
     *
     * @param bundle   下载的远端包
     * @param callback 下载结果回调
     */
    private static void downloadBundle(final H5Bundle bundle, final LambdaCallback<Boolean> callback) {
        String nv;
        String key;
        String zipName;
        String zipPath;
        String zipPath_;
        String version;
        String unzipDir;
        String unzipDir_;
        String keyDir;
        String mistaDir;
        String jsonPath;

        // File names are rebuilt from the server's name and version, so name test and version 2
        // give mista.test.2.zip and final directory h5/test/2; unlike unzipBundle, the .unzip
        // directory is placed in h5Dir.
        zipName = "mista." + bundle.name + "." + bundle.version + ".zip";
        zipPath = downloadDir + File.separator + zipName;
        zipPath_ = downloadDir + File.separator + zipName + tmpSuffix;
        nv = zipName.substring("mista.".length(), zipName.length() - zipSuffix.length());
        unzipDir = h5Dir + File.separator + nv + unzipSuffix;
        unzipDir_ = unzipDir + tmpSuffix;
        String[] split = nv.split("\\.");
        // Reached when name and version combine into fewer than two dot parts; the callback gets
        // false and no request is made.
        if (split.length < 2) {
            if (callback != null) {
                callback.onCallback(false);
            }
            return;
        }
        key = split[0];
        version = nv.substring(key.length() + dot.length());
        keyDir = h5Dir + File.separator + key;
        mistaDir = h5Dir + File.separator + key + File.separator + version;
        jsonPath = mistaDir + File.separator + "mista.json";

        // 下载 -> 临时
        NetworkSdk.getService(Service.class)
                .download(bundle.repositoryZip)
                .enqueue(new Callback<File>() {
                    @Override
                    public void onResponse(Call<File> call, final Response<File> response) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                File file = response.body();
                                if (file != null) {
                                    String fp = file.getAbsolutePath();

                                    // The MD5 is checked on the .tmp copy before renaming, so a
                                    // mismatched download never gets a .zip name; any failed step
                                    // falls through to the false callback below.
                                    if (FileHelper.checkPathsType(1, new String[]{fp})
                                            // 移动到临时zip文件
                                            && FileHelper.moveWithBackup(fp, zipPath_)
                                            // 判断md5
                                            && FileHelper.fileMd5(zipPath_).equals(bundle.md5)
                                            // zip文件去掉.tmp后缀
                                            && FileHelper.moveWithBackup(zipPath_, zipPath)
                                            // 解压临时unzip文件
                                            && FileHelper.unzipFile(zipPath, unzipDir_)
                                            // unzip文件去掉.tmp后缀
                                            && FileHelper.moveWithBackup(unzipDir_, unzipDir)
                                            && FileHelper.backupFile(zipPath)
                                            // 创建mistaZone文件夹
                                            && FileHelper.makeDirectories(new String[]{keyDir})
                                            // unzip文件改名为mistaZone
                                            && FileHelper.moveWithBackup(unzipDir, mistaDir)) {
                                        // h5Zone放入mista.idx
                                        String jsonString = FileHelper.readText(jsonPath);
                                        H5ZipConfig config = new Gson().fromJson(jsonString, H5ZipConfig.class);
                                        MistaIdx idx = IndexHelper.loadIndex();
                                        MistaIdx.NameInfo nameInfo = idx.h5.get(config.name);
                                        if (nameInfo == null) {
                                            nameInfo = new MistaIdx.NameInfo();
                                            nameInfo.curVersion = "";
                                            nameInfo.version = new HashMap<>();
                                        }
                                        MistaIdx.VersionInfo versionInfo = new MistaIdx.VersionInfo();
                                        versionInfo.env = config.env;
                                        versionInfo.pathname = mistaDir;
                                        // The stored url comes from the server response, not from
                                        // mista.json as in unzipBundle.
                                        versionInfo.url = bundle.url;
                                        nameInfo.version.put(config.version, versionInfo);
                                        idx.h5.put(config.name, nameInfo);
                                        // Success is reported only after both index writes; the
                                        // early return keeps the false callback below from also
                                        // running. The callback runs on the executor thread, not
                                        // the main thread.
                                        if (IndexHelper.saveIndex(idx) && IndexHelper.refreshCurVersions()) {
                                            if (callback != null) {
                                                callback.onCallback(true);
                                            }
                                            return;
                                        }
                                    }
                                }

                                if (callback != null) {
                                    callback.onCallback(false);
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure(Call<File> call, Throwable t) {
                        t.printStackTrace();
                        // Transport failures report false without touching any files.
                        if (callback != null) {
                            callback.onCallback(false);
                        }
                    }
                });
    }


    /**
     * 清理失效文件
     */
    private static void cleanTrash() {
        // Search roots are the entries listFilesFiltered returns for h5Dir with no filter, plus
        // baseDir, rnDir and downloadDir.
        List<String> roots = FileHelper.listFilesFiltered(null, new String[]{h5Dir});
        roots.add(baseDir);
        roots.add(rnDir);
        roots.add(downloadDir);

        // find .del
        List<String> trashFiles = FileHelper.listFilesFiltered(new FileHelper.Filter<String>() {
            @Override
            public boolean accept(String file) {
                return file.endsWith(delSuffix);
            }
        }, roots.toArray(new String[0]));

        // clean trash
        for (String trashFile : trashFiles) {
            // Each .del entry is deleted with its contents; a failure is logged and the entry is
            // left for the next init to try again.
            if (!FileHelper.deleteRecursively(trashFile)) {
                Log.w(logTag, "clean trash failed: " + trashFile);
            }
        }
    }

}
