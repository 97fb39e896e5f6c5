/*
 * Keeps React Native bundle files and a versioned index of them on the device, and updates them
 * from a server. init lays out the folders under the app's files directory, builds a Retrofit
 * client, recovers leftovers from earlier runs and installs bundles shipped in assets. After that,
 * callers check for updates, download them in rounds, in real time or as hotfixes, and read or
 * switch the current version of each module, with every change recorded through IndexHelper.
 * Results go out through the RNCallbackManager singleton rather than through return values.
 * Network callbacks hand their work to one single-thread executor, and the static paths are only
 * set inside init, so init must run first.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.JarvisRNBundleIdx;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNBundle;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNBundleArg;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNBundlesDetail;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNEnv;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNModuleInfo;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNNetworkResult;
import com.lanvitor.android.jarvis.rn.bundle.manager.network.FileResponseBodyConverters;
import com.lanvitor.android.jarvis.rn.bundle.manager.network.NetworkApi;
import com.lanvitor.android.jarvis.webview.bundle.manager.network.StdResponse;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide singleton: the constructor is private and getInstance returns the one eagerly built
 * instance, which holds the Application context and app settings once init has run.
 */
public final class BundleManagerImpl {

    private static String TAG = "jarvis_webview_bundle_manager";

    /**
     * Static and set only at the end of init, so every later init call returns at once, even one
     * made with different arguments.
     */
    private static boolean sHasInit = false;
    /**
     * Copied from init's isDebug. When true, organizeFiles skips IndexHelper.cleanupVersions, and
     * assetBundle installs only modules that have no index entry at all instead of comparing
     * versions.
     */
    private static boolean DEBUG = false;

    @SuppressLint("StaticFieldLeak")
    private static BundleManagerImpl INSTANCE = new BundleManagerImpl();

    // dir or file
    public static String jarvisDir = null;
    /**
     * These stay null until createDir runs inside init, and the static helpers such as cleanTrash
     * and checkDirStructError read them directly, so they are only meaningful after init.
     */
    public static String bundleDir = null;
    public static String downloadDir = null;
    public static String indexFile = null;
    public static String restartEffectIndexFile = null;
    /**
     * Assets folder whose subfolders each hold one module: a module_info.json plus the bundle file
     * that BundleHelper locates.
     */
    public static String rnBundleFolder = "rnbundle";


    // file suffix
    public static String suffixSeparator = ".";
    /**
     * organizeFiles sweeps paths ending in .tmp, .zip or .unzip, and cleanTrash deletes paths
     * ending in .del.
     */
    public static String tmpSuffix = suffixSeparator + "tmp";
    public static String delSuffix = suffixSeparator + "del";
    public static String zipSuffix = suffixSeparator + "zip";
    public static String unzipSuffix = suffixSeparator + "unzip";
    public static String bakSuffix = suffixSeparator + "bak";


    public static String moduleInfoFileName = "module_info.json";

    /**
     * mRNVersion is sent in the update query and passed to every bundle merge, so it must match
     * the runtime the bundles are built for.
     */
    private String mRNVersion;
    private String mAppName;
    private String mAppVersion;
    private String mChannel;
    /**
     * Holds env.getValue() rather than the enum, because it is sent as a plain query value.
     */
    private String mEnv;
    private Context mContext;
    /**
     * Stays null when buildNetworkService stops early on a broken folder layout.
     */
    private NetworkApi mNetworkService;

    private static String sHost = "https://bundles.example";
    /**
     * One worker thread, so the post-download steps and callbacks queued here run one at a time
     * and in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * A null or empty host falls back to the built-in default. It is read only in
     * buildNetworkService, so it must be called before init to affect the client.
     */
    public static void setHost(String host) {
        sHost = TextUtils.isEmpty(host) ? "https://bundles.example" : host;
    }

    /**
     * Public entry to cleanTrash. init also queues it on the executor once setup is done.
     */
    public static void clean() {
        cleanTrash();
    }

    private BundleManagerImpl() {

    }

    /**
     * Used by the interceptor on every request. The OS release and device model come from Build,
     * and the app name and version come from init.
     */
    private String getUserAgent() {
        return String.format("OSVersion/%s Device/%s AppName/%s AppVersion/%s Platform/Android",
                Build.VERSION.RELEASE, Build.MODEL, mAppName, mAppVersion);
    }

    /**
     * Only computes path strings and creates nothing on disk. For example, with the files
     * directory F, jarvisDir becomes F/jarvis, bundleDir becomes F/jarvis/bundle/rn and the index
     * becomes F/jarvis/jarvis-rn.idx.
     */
    private void createDir() {
        jarvisDir = mContext.getFilesDir().getAbsolutePath() + File.separator + "jarvis";
        bundleDir = jarvisDir + File.separator + "bundle" + File.separator + "rn";
        downloadDir = jarvisDir + File.separator + "rndownload";
        indexFile = jarvisDir + File.separator + "jarvis-rn.idx";
        restartEffectIndexFile = jarvisDir + File.separator + "restart-effect-jarvis-rn.idx";
    }


    /**
     * When any folder or the index file fails its check, it ensures all of them. The results are
     * not checked here; a layout that is still broken is caught later by checkDirStructError.
     */
    private void buildDirStruct() {
        String[] dirs = {jarvisDir, bundleDir, downloadDir};
        String[] files = {indexFile};
        if (!FileHelper.allPathsOfType(2, dirs)
                || !FileHelper.allPathsOfType(1, files)) {
            FileHelper.ensureDirectories(dirs);
            FileHelper.ensureFiles(files);
        }
    }

    /**
     * True when the layout is incomplete. Network and cleanup steps call it first and stop or
     * report localFail instead of touching missing paths.
     */
    private static boolean checkDirStructError() {

        String[] dirs = {jarvisDir, bundleDir, downloadDir};
        String[] files = {indexFile};
        if (!FileHelper.allPathsOfType(2, dirs)
                || !FileHelper.allPathsOfType(1, files)) {
            return true;
        }
        return false;
    }


    /**
     * The entries listed in bundleDir are added as extra roots next to the three base folders, so
     * .del paths inside module folders are found as well as those directly under the roots.
     */
    private static void cleanTrash() {
        List<String> paths = FileHelper.listFilteredPaths(null, bundleDir);
        paths.add(jarvisDir);
        paths.add(bundleDir);
        paths.add(downloadDir);
        List<String> delPaths = FileHelper.listFilteredPaths(new FileHelper.Filter<String>() {
            @Override
            public boolean doFilter(String path) {
                return path.endsWith(delSuffix);
            }
        }, paths.toArray(new String[0]));
        for (String delPath : delPaths) {
            // A failed delete is only logged; the path keeps its .del suffix and is tried again on
            // the next clean.
            if (!FileHelper.deleteRecursively(delPath)) {
                Log.w(TAG, "clean trash failed: " + delPath);
            }
        }

    }

    /**
     * The order matters. Backups are restored first, then a waiting restart-effect index replaces
     * the live index, then stale versions are pruned, and last the temp and archive leftovers are
     * swept. assetBundle runs right after and compares against the resulting index.
     */
    private static void organizeFiles() {
        String[] dirs = {jarvisDir, bundleDir, downloadDir};
        if (checkDirStructError()) {
            return;
        }
        // Skipped, like everything below, when checkDirStructError finds the layout broken.
        if (!FileHelper.recoverBackups(dirs)) {
            Log.w(TAG, "revert .bak failed");
        }
        //检查是否有残留的重启生效文件
        if (FileHelper.allPathsOfType(1, restartEffectIndexFile)) {
            // This is where a forced update takes effect: the index saved by saveIndexCopy in an
            // earlier run replaces jarvis-rn.idx at startup, so bundles fetched in that run become
            // current only now.
            if (!FileHelper.renameWithBackup(restartEffectIndexFile, indexFile)) {
                Log.w(TAG, "restart effect file idx failed");
            }
        }
        if (!DEBUG) {
            // Pruning is skipped in debug so that versions installed by hand stay in the index.
            if (!IndexHelper.cleanupVersions()) {
                Log.w(TAG, "refactor jarvis-rn.idx failed");
            }
        }
        // Collects leftovers of interrupted downloads and unpacking and hands each one to
        // FileHelper.backupFile; failures are only logged.
        List<String> delFiles = FileHelper.listFilteredPaths(new FileHelper.Filter<String>() {
            @Override
            public boolean doFilter(String path) {
                return path.endsWith(tmpSuffix)
                        || path.endsWith(zipSuffix)
                        || path.endsWith(unzipSuffix);
            }
        }, dirs);
        for (String delTmpFile : delFiles) {
            if (!FileHelper.backupFile(delTmpFile)) {
                Log.w(TAG, "delete failed: " + delTmpFile);
            }
        }

    }

    /**
     * env must be non-null, since getValue is called on it. DEBUG is static, so it is shared by
     * all users of the singleton.
     */
    private void saveLocalValue(Application application, String appName, String appVersion, String channel, RNEnv env, String rnVersion, boolean debuggable) {
        DEBUG = debuggable;
        this.mContext = application;
        this.mAppName = appName;
        this.mAppVersion = appVersion;
        this.mChannel = channel;
        this.mRNVersion = rnVersion;
        this.mEnv = env.getValue();
    }

    /**
     * Local failure: force flag cleared and zero items reported with the code localFail.
     */
    private void onCheckLocalFailed() {
        RNCallbackManager.getInstance().setIsUpdate(false);
        RNCallbackManager.getInstance().onCheckCallback(false, "localFail", 0, new ArrayList<RNBundle>());
    }

    private void onCheckNetworkFailed() {
        RNCallbackManager.getInstance().setIsUpdate(false);
        RNCallbackManager.getInstance().onCheckCallback(false, "requestFail", 0, new ArrayList<RNBundle>());
    }

    /**
     * Passes the server's force flag through setIsUpdate so that the caller knows whether to call
     * updateBundles with isForce.
     */
    private void onCheckSucceed(boolean isForce, List<RNBundle> items) {
        RNCallbackManager.getInstance().setIsUpdate(isForce);
        RNCallbackManager.getInstance().onCheckCallback(true, "success", items.size(), items);
    }

    /**
     * doUpdateBundles calls this once for every bundle that fails, so the failure callback and
     * finishDownload can fire more than once in one round.
     */
    private void onDownloadFailed() {
        RNCallbackManager.getInstance().onDownloadCallback("downloadFailed");
        RNCallbackManager.getInstance().finishDownload();
    }

    /**
     * The shared index of the round is written only when RNCallbackManager reports no failure, so
     * a partly failed round leaves the index file unchanged even though the bundles that succeeded
     * are already on disk.
     */
    private void onDownloadFinishedAll(JarvisRNBundleIdx newIdx, boolean isForce) {
        if (!RNCallbackManager.getInstance().isDownloadFailed()) {
            RNCallbackManager.getInstance().onDownloadCallback("success");
            if (newIdx != null) {
                changeJarvisIdx(newIdx, isForce);
            }
        }
        RNCallbackManager.getInstance().finishDownload();
    }

    private void onDownloadProgress(int current, int total) {
        RNCallbackManager.getInstance().onProgressCallback(current, total);
    }

    /**
     * A forced round writes the copy that organizeFiles promotes on the next start; a normal round
     * replaces the live index at once.
     */
    private void changeJarvisIdx(JarvisRNBundleIdx newIdx, boolean isForce) {

        // 如果是强更
        if (isForce) {
            // 则生成重启生效的idx文件
            IndexHelper.saveIndexCopy(newIdx);
        } else {
            // 否则直接生效
            IndexHelper.saveIndex(newIdx);
        }
    }

    /**
     * Installs one asset module. Example: name home, version 1.2.0 and fileType index.bundle
     * copies rnbundle/home/index.bundle to bundleDir/home/1.2.0/index.bundle, merges it with the
     * common bundle, records the version in the index and makes it current. Returns false at the
     * first failing step.
     */
    private boolean operateAssetBundle(RNModuleInfo moduleInfo) {
        boolean isSuccess = false;

        // copy bundle to specified directory
        String moduleName = moduleInfo.name;
        String assetFileName = rnBundleFolder + File.separator + moduleName;
        String bundleName = assetFileName + File.separator + moduleInfo.fileType;
        String version = moduleInfo.version;
        String bundleDirPath = bundleDir + File.separator + moduleName + File.separator + version;
        String jsbundlePath = bundleDirPath + File.separator + moduleInfo.fileType;

        if (!FileHelper.copyAssetToFile(bundleName, jsbundlePath)) {
            return false;
        }

        // merge bundle with common
        if (!BundleHelper.mergeCommonBundle(mContext, mRNVersion, jsbundlePath)) {
            return false;
        }

        // update idx
        JarvisRNBundleIdx idx = IndexHelper.loadIndex();

        // A new module starts with an empty curVersion and no versions, and gets its real current
        // version only through setCurrentVersion below.
        JarvisRNBundleIdx.NameInfo nameInfo = idx.rn.get(moduleInfo.name);
        if (nameInfo == null) {
            nameInfo = new JarvisRNBundleIdx.NameInfo();
            nameInfo.curVersion = "";
            nameInfo.version = new HashMap<>();
        }
        JarvisRNBundleIdx.VersionInfo versionInfo = BundleHelper.createVersionInfo(bundleDirPath, mRNVersion, moduleInfo.fileType, moduleInfo.hosts, moduleInfo.branch);

        // Installing a version that is already listed replaces its entry, so an asset reinstall
        // overwrites the earlier record.
        nameInfo.version.put(moduleInfo.version, versionInfo);
        idx.rn.put(moduleInfo.name, nameInfo);

        // The entry is saved before it is made current, because this setCurrentVersion takes only
        // names and works on the stored index.
        if (IndexHelper.saveIndex(idx)) {
            return IndexHelper.setCurrentVersion(moduleInfo.name, moduleInfo.version);
        }
        return isSuccess;

    }

    /**
     * Runs synchronously inside init on the caller's thread and installs asset modules that the
     * index lacks or holds in an older version.
     */
    private void assetBundle() {
        String[] dirs = {jarvisDir, bundleDir, downloadDir};
        String[] files = {indexFile};
        if (!FileHelper.allPathsOfType(2, dirs)
                || !FileHelper.allPathsOfType(1, files)) {
            return;
        }

        Gson gson = new Gson();
        JarvisRNBundleIdx idx = IndexHelper.loadIndex();

        // Accepts every non-empty subfolder name of rnbundle.
        List<String> projects = FileHelper.listFilteredAssets(rnBundleFolder, new FileHelper.Filter<String>() {
            @Override
            public boolean doFilter(String input) {
                return input != null && input.length() > 0;
            }
        });

        List<RNModuleInfo> moduleInfoList = new ArrayList<>();
        for (String project : projects) {
            String fullPath = rnBundleFolder + File.separator + project;
            String moduleInfoPath = fullPath + File.separator + moduleInfoFileName;

            if (!BundleHelper.hasAssetBundle(mContext, fullPath)) {
                continue;
            }

            String moduleInfoStr = FileHelper.readAssetsText(mContext, moduleInfoPath);
            if (moduleInfoStr == null) {
                continue;
            }

            // Line breaks and tabs are removed before parsing. The same stripped text is also
            // given to parseNativeRouter.
            moduleInfoStr = moduleInfoStr.replaceAll("\r|\n|\t", "");

            RNModuleInfo moduleInfo = gson.fromJson(moduleInfoStr, RNModuleInfo.class);
            if (moduleInfo == null || moduleInfo.name == null) {
                continue;
            }

            // fileType is replaced by the bundle file actually found in the asset folder, whatever
            // module_info.json says.
            moduleInfo.fileType = BundleHelper.findAssetBundleFileName(mContext, fullPath);
            String name = moduleInfo.name;
            // Routes are registered for every parsed module, including ones skipped below as
            // already installed.
            String router = BundleHelper.parseNativeRouter(moduleInfoStr);
            if (!TextUtils.isEmpty(router)) {
                RNCallbackManager.getInstance().setRouterUrlMap(name, router);
            }

            // In debug, an existing index entry always wins, so bundles installed by other means
            // are never replaced by the shipped assets.
            if (DEBUG) {
                if (idx.rn != null && idx.rn.get(name) != null) {
                    continue;
                }
                moduleInfoList.add(moduleInfo);
                continue;
            }

            // Outside debug, an asset version replaces the installed one only when it is newer.
            // Example: installed 1.2.0 and asset 1.3.0 compare below zero and install, while an
            // equal or older asset is skipped.
            if (idx.rn != null && idx.rn.get(name) != null && idx.rn.get(name).curVersion != null) {
                if (IndexHelper.compareVersions(idx.rn.get(name).curVersion, moduleInfo.version) < 0) {
                    moduleInfoList.add(moduleInfo);
                }

            } else {
                moduleInfoList.add(moduleInfo);
            }
        }

        for (RNModuleInfo moduleInfo : moduleInfoList) {
            if (!operateAssetBundle(moduleInfo)) {
                Log.w(TAG, "asset file unzip failed: " + moduleInfo.name);
            }
        }
        // Fired once after the loop even when nothing was installed. Only the early return on a
        // broken layout skips it.
        RNCallbackManager.getInstance().onUnzipFinished();
    }

    /**
     * When the layout is broken, mNetworkService stays null. checkSecondUpdate and hotfixUpdate
     * run the same check before they use it.
     */
    private void buildNetworkService() {
        if (checkDirStructError()) {
            return;
        }

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(sHost);

        Interceptor headInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Any User-Agent already on the request is removed before the custom one is added,
                // so exactly one is sent.
                return chain.proceed(request.newBuilder()
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", getUserAgent())
                        .build());
            }
        };

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder().addInterceptor(headInterceptor);

        // Retrofit asks the converter factories in the order they were added, so the file
        // converter, which writes into downloadDir, gets the first chance at each response type
        // and Gson handles the rest.
        Retrofit retrofit = builder
                .client(httpClientBuilder.build())
                .addConverterFactory(new FileResponseBodyConverters(new File(downloadDir)))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        mNetworkService = retrofit.create(NetworkApi.class);
    }

    /**
     * Only asks the server which bundles are newer than the current versions in the index; it
     * downloads nothing, and the caller acts on onCheckCallback by calling updateBundles.
     */
    private void checkSecondUpdate() {

        if (checkDirStructError()) {
            onCheckLocalFailed();
            return;
        }

        // Map from module name to its current version and branch, serialised to JSON as the
        // request argument.
        Map<String, RNBundleArg> map = getLocalBundleArg();

        String json = new Gson().toJson(map);

        final Call<StdResponse<RNNetworkResult>> call = mNetworkService.getRNBundle(mRNVersion, mChannel, mEnv, json);

        call.enqueue(new Callback<StdResponse<RNNetworkResult>>() {
            @Override
            public void onResponse(Call<StdResponse<RNNetworkResult>> call, final retrofit2.Response<StdResponse<RNNetworkResult>> response) {
                // The Retrofit callback is moved onto the executor so that result handling is
                // ordered with the other bundle work.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Retrofit gives a null body for a non-success HTTP status, so those
                        // responses are reported as requestFail as well.
                        if (response.body() == null || response.body().getData() == null) {
                            onCheckNetworkFailed();
                            return;
                        }
                        RNNetworkResult result = response.body().getData();
                        // A missing item list is treated as empty, so success with zero items is
                        // reported.
                        if (result.getItems() == null) {
                            result.setItems(new ArrayList<RNBundle>());
                        }
                        onCheckSucceed(result.isForceUpdate(), result.getItems());
                    }
                });
            }

            @Override
            public void onFailure(Call<StdResponse<RNNetworkResult>> call, Throwable t) {
                t.printStackTrace();
                onCheckNetworkFailed();
            }
        });
    }

    /**
     * Compares canonical paths so that a module name containing .. cannot leave bundleDir.
     * Example: name ../x resolves to a sibling of bundleDir and returns false. The added separator
     * stops a sibling such as rn2 from matching the prefix rn, and bundleDir itself also returns
     * false.
     */
    private static boolean isInsideBundleDir(String path) {
        try {
            String base = new File(bundleDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * One bundle of an update round. It prefers the mini repository URL, downloads into
     * downloadDir, moves the file into bundleDir/name/version, merges it, and records it in the
     * idx object that all bundles of the round share. That object is written to disk only later,
     * in onDownloadFinishedAll.
     */
    private void operateNetworkBundle(final JarvisRNBundleIdx idx, final RNBundle bundle, final LambdaCallback<Boolean> callback) {
        String bundleUrl = bundle.repository;
        boolean isMini = false;

        if (!TextUtils.isEmpty(bundle.miniRepository)) {
            bundleUrl = bundle.miniRepository;
            isMini = true;
        }

        // A missing URL fails at once, before any download is made.
        if (TextUtils.isEmpty(bundleUrl)) {
            callback.onCallback(false);
            return;
        }

        // The byte-code check looks at the URL that was chosen, so a mini URL decides the file
        // name on its own.
        boolean isJsc = BundleHelper.isByteCodePath(bundleUrl);
        final String bundleDirPath = bundleDir + File.separator + bundle.name + File.separator + bundle.version;
        if (!isInsideBundleDir(bundleDirPath)) {
            callback.onCallback(false);
            return;
        }
        final String fileName = BundleHelper.getBundleFileName(isMini, isJsc);
        final String jsbundlePath = bundleDirPath + File.separator + fileName;


        Call<File> call = mNetworkService.download(bundleUrl);

        call.enqueue(new Callback<File>() {
            @Override
            public void onResponse(Call<File> call, final retrofit2.Response<File> response) {

                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Once RNCallbackManager reports the download as failed, later files are
                        // not installed and count only as failures.
                        if (RNCallbackManager.getInstance().isDownloadFailed()) {
                            if (callback != null) {
                                callback.onCallback(false);
                            }
                            return;
                        }

                        File zipFile = response.body();

                        if (zipFile == null) {
                            if (callback != null) {
                                callback.onCallback(false);
                            }
                            return;
                        }
                        String zipPath = zipFile.getAbsolutePath();
                        // check downloaded file
                        if (!FileHelper.allPathsOfType(1, zipPath)) {
                            if (callback != null) {
                                callback.onCallback(false);
                            }
                            return;
                        }

                        // create dir
                        if (!FileHelper.ensureDirectories(bundleDirPath)) {
                            if (callback != null) {
                                callback.onCallback(false);
                            }
                            return;
                        }

                        // Moves the downloaded file into place as the bundle. It comes after the
                        // folder is ensured because the target sits inside that folder.
                        if (!FileHelper.renameWithBackup(zipPath, jsbundlePath)) {
                            if (callback != null) {
                                callback.onCallback(false);
                            }
                            return;
                        }
                        // merge bundle
                        if (!BundleHelper.mergeCommonBundle(mContext, mRNVersion, jsbundlePath)) {
                            if (callback != null) {
                                callback.onCallback(false);
                            }
                            return;
                        }
                        // update idx
                        JarvisRNBundleIdx.NameInfo nameInfo = idx.rn.get(bundle.name);
                        if (nameInfo == null) {
                            nameInfo = new JarvisRNBundleIdx.NameInfo();
                            nameInfo.curVersion = "";
                            nameInfo.version = new HashMap<>();
                        }
                        JarvisRNBundleIdx.VersionInfo versionInfo = BundleHelper.createVersionInfo(bundleDirPath, mRNVersion, fileName, bundle.hosts, bundle.branch);

                        nameInfo.version.put(bundle.version, versionInfo);

                        idx.rn.put(bundle.name, nameInfo);

                        // Marks the new version current inside the in-memory idx only.
                        // onDownloadFinishedAll decides whether it is persisted and how.
                        if (!IndexHelper.setCurrentVersion(idx, bundle.name, bundle.version)) {
                            if (callback != null) {
                                callback.onCallback(false);
                            }
                            return;
                        }
                        if (callback != null) {
                            callback.onCallback(true);
                        }

                    }
                });

            }

            @Override
            public void onFailure(Call<File> call, Throwable t) {
                t.printStackTrace();
                if (callback != null) {
                    callback.onCallback(false);
                }
            }
        });

    }

    /**
     * Same download steps as operateNetworkBundle, but it reloads the index after the merge and
     * saves it immediately. Used by switchBundleVersion and the hotfix path, so it changes the
     * live index without waiting for a round to finish.
     */
    private void operateNetworkBundleRealTime(final RNBundle bundle, final LambdaCallback<Boolean> callback) {
        String bundleUrl = bundle.repository;
        boolean isMini = false;

        if (!TextUtils.isEmpty(bundle.miniRepository)) {
            bundleUrl = bundle.miniRepository;
            isMini = true;
        }

        if (TextUtils.isEmpty(bundleUrl)) {
            callback.onCallback(false);
            return;
        }

        boolean isJsc = BundleHelper.isByteCodePath(bundleUrl);
        final String bundleDirPath = bundleDir + File.separator + bundle.name + File.separator + bundle.version;
        if (!isInsideBundleDir(bundleDirPath)) {
            callback.onCallback(false);
            return;
        }
        final String fileName = BundleHelper.getBundleFileName(isMini, isJsc);
        final String jsbundlePath = bundleDirPath + File.separator + fileName;


        Call<File> call = mNetworkService.download(bundleUrl);

        call.enqueue(new Callback<File>() {
            @Override
            public void onResponse(Call<File> call, final retrofit2.Response<File> response) {

                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // This reads the same RNCallbackManager download state that
                        // doUpdateBundles rounds set.
                        if (RNCallbackManager.getInstance().isDownloadFailed()) {
                            if (callback != null) {
                                callback.onCallback(false);
                            }
                            return;
                        }

                        File zipFile = response.body();

                        if (zipFile == null) {
                            if (callback != null) {
                                callback.onCallback(false);
                            }
                            return;
                        }
                        String zipPath = zipFile.getAbsolutePath();
                        // check downloaded file
                        if (!FileHelper.allPathsOfType(1, zipPath)) {
                            if (callback != null) {
                                callback.onCallback(false);
                            }
                            return;
                        }

                        // create dir
                        if (!FileHelper.ensureDirectories(bundleDirPath)) {
                            if (callback != null) {
                                callback.onCallback(false);
                            }
                            return;
                        }

                        if (!FileHelper.renameWithBackup(zipPath, jsbundlePath)) {
                            if (callback != null) {
                                callback.onCallback(false);
                            }
                            return;
                        }
                        // merge bundle
                        if (!BundleHelper.mergeCommonBundle(mContext, mRNVersion, jsbundlePath)) {
                            if (callback != null) {
                                callback.onCallback(false);
                            }
                            return;
                        }
                        // update idx
                        JarvisRNBundleIdx idx = IndexHelper.loadIndex();


                        // An index with no module map yet gets an empty one, so the first module
                        // can be added.
                        if (idx.rn == null) {
                            idx.rn = new HashMap<>();
                        }

                        JarvisRNBundleIdx.NameInfo nameInfo = idx.rn.get(bundle.name);
                        if (nameInfo == null) {
                            nameInfo = new JarvisRNBundleIdx.NameInfo();
                            nameInfo.curVersion = "";
                            nameInfo.version = new HashMap<>();
                        }
                        JarvisRNBundleIdx.VersionInfo versionInfo = BundleHelper.createVersionInfo(bundleDirPath, mRNVersion, fileName, bundle.hosts, bundle.branch);

                        nameInfo.version.put(bundle.version, versionInfo);

                        idx.rn.put(bundle.name, nameInfo);

                        // Saved before setCurrentVersion, which takes only names and so must find
                        // the new version in the stored index.
                        if (!IndexHelper.saveIndex(idx)) {
                            if (callback != null) {
                                callback.onCallback(false);
                            }
                            return;
                        }

                        if (!IndexHelper.setCurrentVersion(bundle.name, bundle.version)) {
                            if (callback != null) {
                                callback.onCallback(false);
                            }
                            return;
                        }
                        if (callback != null) {
                            callback.onCallback(true);
                        }

                    }
                });

            }

            @Override
            public void onFailure(Call<File> call, Throwable t) {
                t.printStackTrace();
                if (callback != null) {
                    callback.onCallback(false);
                }
            }
        });

    }

    public boolean isBundleValid(String jsBundleFile) {

        // Returns BundleHelper.needsUnpack's verdict on the file for the configured RN version.
        return BundleHelper.needsUnpack(mRNVersion, jsBundleFile);
    }

    /**
     * Reinstalls every asset module that matches the filter, whatever version is installed, unlike
     * assetBundle. The layout check runs on the caller's thread and the work runs on the executor.
     */
    private void resetAssetBundles(final FileHelper.Filter<String> filter, final LambdaCallback<Boolean> callback) {

        String[] dirs = {jarvisDir, bundleDir, downloadDir};
        String[] files = {indexFile};
        if (!FileHelper.allPathsOfType(2, dirs)
                || !FileHelper.allPathsOfType(1, files)) {
            if (callback != null) {
                callback.onCallback(false);
            }
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                List<String> projects = FileHelper.listFilteredAssets(rnBundleFolder, filter);
                List<RNModuleInfo> moduleInfoList = new ArrayList<>();

                for (String project : projects) {
                    String fullPath = rnBundleFolder + File.separator + project;
                    String moduleInfoPath = fullPath + File.separator + moduleInfoFileName;

                    if (!BundleHelper.hasAssetBundle(mContext, fullPath)) {
                        continue;
                    }

                    String moduleInfoStr = FileHelper.readAssetsText(mContext, moduleInfoPath);
                    if (moduleInfoStr == null) {
                        continue;
                    }

                    moduleInfoStr = moduleInfoStr.replaceAll("\r|\n|\t", "");

                    RNModuleInfo moduleInfo = gson.fromJson(moduleInfoStr, RNModuleInfo.class);
                    // Unlike assetBundle, a module whose name is null is not skipped here.
                    if (moduleInfo == null) {
                        continue;
                    }

                    String router = BundleHelper.parseNativeRouter(moduleInfoStr);
                    if (!TextUtils.isEmpty(router)) {
                        RNCallbackManager.getInstance().setRouterUrlMap(moduleInfo.name, router);
                    }

                    moduleInfo.fileType = BundleHelper.findAssetBundleFileName(mContext, fullPath);

                    moduleInfoList.add(moduleInfo);
                }

                for (RNModuleInfo moduleInfo : moduleInfoList) {
                    // With a callback, the first failure stops the loop and reports false. Without
                    // one, failures are only logged and onUnzipFinished is never fired.
                    if (!operateAssetBundle(moduleInfo)) {
                        if (callback != null) {
                            RNCallbackManager.getInstance().onUnzipFinished();
                            callback.onCallback(false);
                            return;
                        }
                        Log.w(TAG, "asset file unzip failed: " + moduleInfo.name);
                    }
                }

                if (callback != null) {
                    RNCallbackManager.getInstance().onUnzipFinished();
                    callback.onCallback(true);
                }

            }
        });
    }

    public void resetAllAssetBundles(final LambdaCallback<Boolean> callback) {
        resetAssetBundles(new FileHelper.Filter<String>() {
            @Override
            public boolean doFilter(String input) {
                // Matches every non-empty asset folder name.
                return input != null && input.length() > 0;
            }
        }, callback);
    }

    public void resetAssetBundle(final String bundleName, final LambdaCallback<Boolean> callback) {
        resetAssetBundles(new FileHelper.Filter<String>() {
            @Override
            public boolean doFilter(String input) {
                // Matches only the folder named bundleName exactly; for example, home does not
                // match home2.
                return input != null && input.length() > 0 && input.equals(bundleName);
            }
        }, callback);
    }

    /**
     * If the index already lists the requested version, it only points curVersion at it and saves
     * on the caller's thread. Otherwise it downloads the version through the real-time path and
     * reports the result on a background thread.
     */
    public void switchBundleVersion(final RNBundle bundle, final LambdaCallback<Boolean> callback) {

        JarvisRNBundleIdx idx = IndexHelper.loadIndex();
        if (idx.rn != null && idx.rn.containsKey(bundle.name)) {
            JarvisRNBundleIdx.NameInfo nameInfo = idx.rn.get(bundle.name);
            if (nameInfo != null && nameInfo.version != null && nameInfo.version.containsKey(bundle.version) && nameInfo.version.get(bundle.version) != null) {

                nameInfo.curVersion = bundle.version;

                if (IndexHelper.saveIndex(idx)) {
                    if (callback != null) {
                        callback.onCallback(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onCallback(false);
                    }
                }
                return;
            }
        }


        executor.execute(new Runnable() {
            @Override
            public void run() {
                operateNetworkBundleRealTime(bundle, new LambdaCallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean input) {
                        // A null result counts as failure.
                        if (input != null && input) {
                            if (callback != null) {
                                callback.onCallback(true);
                            }
                        } else {
                            if (callback != null) {
                                callback.onCallback(false);
                            }
                        }
                    }
                });
            }
        });


    }

    /**
     * Switches only to a version the index already lists, and never downloads. The callback
     * receives false for a missing module, version or entry, and otherwise the result of saving.
     */
    public void setCurrentVersion(final String moduleName, final String version, final LambdaCallback<Boolean> callback) {
        JarvisRNBundleIdx idx = IndexHelper.loadIndex();
        if (idx.rn == null || !idx.rn.containsKey(moduleName)) {
            if (callback != null) {
                callback.onCallback(false);
            }
            return;
        }
        JarvisRNBundleIdx.NameInfo nameInfo = idx.rn.get(moduleName);
        if (nameInfo == null || nameInfo.version == null || !nameInfo.version.containsKey(version)) {
            if (callback != null) {
                callback.onCallback(false);
            }
            return;
        }
        JarvisRNBundleIdx.VersionInfo versionInfo = nameInfo.version.get(version);
        if (versionInfo == null) {
            if (callback != null) {
                callback.onCallback(false);
            }
            return;
        }
        nameInfo.curVersion = version;
        boolean saved = IndexHelper.saveIndex(idx);
        if (callback != null) {
            callback.onCallback(saved);
        }
    }

    /**
     * Returns at once; the result comes through RNCallbackManager.onCheckCallback.
     */
    public void checkUpdate() {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                checkSecondUpdate();
            }
        });
    }

    /**
     * Runs one download round. Every bundle starts together, and each finishes on the executor or,
     * if its request fails, on a network thread; that mix is why the pending set is a concurrent
     * one.
     */
    private void doUpdateBundles(final boolean isForce, final List<RNBundle> bundles) {
        if (bundles != null && bundles.size() > 0) {
            // 初始化下载：a new round starts with no status, so a failed earlier round doesn't fail it
            RNCallbackManager.getInstance().onDownloadCallback("");
            final JarvisRNBundleIdx idx = IndexHelper.loadIndex();
            // Pending bundles are tracked by name. Progress is the list size minus the names still
            // pending: with bundles a, b and c, finishing b leaves {a, c} and reports 1 of 3.
            final Set<String> pendingNames = new CopyOnWriteArraySet<>();
            final int bundlesTotal = bundles.size();
            onDownloadProgress(0, bundlesTotal);

            for (RNBundle bundle : bundles) {
                pendingNames.add(bundle.name);
            }

            for (final RNBundle bundle : bundles) {

                operateNetworkBundle(idx, bundle, new LambdaCallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean input) {
                        // A failing bundle does not stop the others; it still counts toward
                        // completion.
                        if (input == null || !input) {
                            onDownloadFailed();
                            Log.w(TAG, "network download failed: " + bundle.repositoryZip);
                        }
                        pendingNames.remove(bundle.name);
                        onDownloadProgress(bundlesTotal - pendingNames.size(), bundlesTotal);
                        // The last completion ends the round, and onDownloadFinishedAll then
                        // decides from the recorded failure state whether the index is written.
                        if (pendingNames.isEmpty()) {
                            onDownloadFinishedAll(idx, isForce);
                        }
                    }
                });
            }

        } else {
            // A null or empty list is reported as an immediate success, with no progress calls.
            RNCallbackManager.getInstance().onDownloadCallback("success");
            RNCallbackManager.getInstance().finishDownload();
        }
    }

    /**
     * isForce should be the value from onCheckSucceed. With true, the downloads take effect only
     * after the next start.
     */
    public void updateBundles(final boolean isForce, final List<RNBundle> bundles) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                doUpdateBundles(isForce, bundles);
            }
        });
    }

    /**
     * Only modules whose curVersion has a version entry are included. A module that still has the
     * empty curVersion given to new entries is left out. Example: versions 1.0 and 1.1 with
     * curVersion 1.1 give one entry, version 1.1, carrying the branch of 1.1.
     */
    private Map<String, RNBundleArg> getLocalBundleArg() {
        JarvisRNBundleIdx idx = IndexHelper.loadIndex();

        Map<String, RNBundleArg> map = new HashMap<>();
        Set<String> nameSet = idx.rn.keySet();
        for (String key : nameSet) {
            JarvisRNBundleIdx.NameInfo nameInfo = idx.rn.get(key);

            if (nameInfo != null && nameInfo.version != null) {
                JarvisRNBundleIdx.VersionInfo versionInfo = nameInfo.version.get(nameInfo.curVersion);

                if (null != versionInfo) {
                    RNBundleArg arg = new RNBundleArg();
                    arg.version = nameInfo.curVersion;
                    arg.branch = versionInfo.branch;
                    map.put(key, arg);
                }
            }
        }

        return map;
    }


    /**
     * Returns null unless the module has a current version with a stored entry. The result is
     * built from the index, not from the files.
     */
    public RNModuleInfo getBundleInfo(String moduleName) {
        JarvisRNBundleIdx idx = IndexHelper.loadIndex();
        if (idx != null && idx.rn != null && idx.rn.get(moduleName) != null && idx.rn.get(moduleName).curVersion != null) {
            JarvisRNBundleIdx.NameInfo nameInfo = idx.rn.get(moduleName);
            if (nameInfo != null && nameInfo.curVersion != null && nameInfo.version != null) {
                JarvisRNBundleIdx.VersionInfo versionInfo = nameInfo.version.get(nameInfo.curVersion);
                if (versionInfo != null) {
                    return BundleHelper.createModuleInfo(moduleName, nameInfo.curVersion, versionInfo);
                }
            }
        }

        return null;
    }

    /**
     * Returns an empty list, never null, when there is no index or module map. Modules without a
     * valid current version are left out.
     */
    public List<RNModuleInfo> getCurrentModules() {
        JarvisRNBundleIdx idx = IndexHelper.loadIndex();
        List<RNModuleInfo> moduleInfoList = new ArrayList<>();
        if (idx == null || idx.rn == null) {
            return moduleInfoList;
        }
        Set<String> keys = idx.rn.keySet();
        for (String moduleName : keys) {
            JarvisRNBundleIdx.NameInfo nameInfo = idx.rn.get(moduleName);
            if (nameInfo != null && nameInfo.curVersion != null && nameInfo.version != null) {
                JarvisRNBundleIdx.VersionInfo versionInfo = nameInfo.version.get(nameInfo.curVersion);
                if (versionInfo != null) {
                    RNModuleInfo moduleInfo = BundleHelper.createModuleInfo(moduleName, nameInfo.curVersion, versionInfo);
                    moduleInfoList.add(moduleInfo);
                }
            }
        }
        return moduleInfoList;
    }

    public static BundleManagerImpl getInstance() {
        return INSTANCE;
    }


    /**
     * Null until init has run.
     */
    public Context getContext() {
        return mContext;
    }


    public void runHotfix() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                hotfixUpdate();
            }
        });

    }

    /**
     * Fetches hotfix bundles for the current versions and installs each one at once through the
     * real-time path. There is no round, no progress and no check callback, and failures,
     * including a failed request, are only logged.
     */
    private void hotfixUpdate() {
        if (checkDirStructError()) {
            return;
        }
        Map<String, RNBundleArg> map = getLocalBundleArg();

        String json = new Gson().toJson(map);
        Call<StdResponse<RNBundlesDetail>> call = mNetworkService.getHotfixBundle(mEnv, json);
        call.enqueue(new Callback<StdResponse<RNBundlesDetail>>() {
            @Override
            public void onResponse(Call<StdResponse<RNBundlesDetail>> call, final retrofit2.Response<StdResponse<RNBundlesDetail>> response) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A missing body, data or item list ends the hotfix silently.
                        if (response.body() == null || response.body().getData() == null || response.body().getData().getItems() == null) {
                            return;
                        }
                        List<RNBundle> bundles = response.body().getData().getItems();
                        if (bundles.size() > 0) {
                            for (final RNBundle bundle : bundles) {
                                operateNetworkBundleRealTime(bundle, new LambdaCallback<Boolean>() {
                                    @Override
                                    public void onCallback(Boolean input) {
                                        if (input == null || !input) {
                                            Log.w(TAG, "network download failed: " + bundle.repositoryZip);
                                        }

                                    }
                                });
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<StdResponse<RNBundlesDetail>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * synchronized together with sHasInit makes setup happen once. The order is required:
     * saveLocalValue provides mContext for createDir, the paths must exist before the layout and
     * the client are built, and organizeFiles must promote and recover files before assetBundle
     * compares versions. sHasInit is set whatever each step returned, so calling init again does
     * not retry a failed layout.
     */
    public synchronized void init(Application context, String appId, String version, String channel, RNEnv env, String rnVersion, boolean isDebug) {
        if (sHasInit) {
            return;
        }
        saveLocalValue(context, appId, version, channel, env, rnVersion, isDebug);

        createDir();

        buildDirStruct();

        buildNetworkService();

        organizeFiles();

        assetBundle();

        sHasInit = true;

        // Runs after init returns, ahead of any work queued on the executor later.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BundleManagerImpl.clean();
            }
        });
    }
}
