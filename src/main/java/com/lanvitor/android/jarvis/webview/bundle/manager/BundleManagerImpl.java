/*
 * Keeps offline H5 bundles for WebView pages and maps page requests to local or online URLs. It
 * unpacks zips shipped in assets, and zips downloaded from a server, into
 * bundleDir/<name>/<version> and records each version in the index that IndexHelper reads and
 * saves. init must run first: it sets the static paths, builds the directories and the Retrofit
 * service, and tidies leftover files. It then queues asset loading, the network update and trash
 * cleaning on the single-thread executor. A page request whose bundle is not ready yet is parked
 * in RequireCallbackManager under its bundle name, and retryCallbacks replays it once unpacking or
 * downloading ends. In loadMode 2, isStartNetwork, isEndNetwork and the two name sets, guarded by
 * lock, decide whether a request waits or is answered at once; getWebResourceResponse then serves
 * files of the current version for virtual-host URLs.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.H5Bundle;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.H5BundleArg;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.H5BundleHistory;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.H5BundleResult;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.H5Response;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.H5ZipConfig;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.HistoryBundleResponse;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.JarvisWebviewBundleIdx;
import com.lanvitor.android.jarvis.webview.bundle.manager.network.FileResponseBodyConverters;
import com.lanvitor.android.jarvis.webview.bundle.manager.network.Service;
import com.lanvitor.android.jarvis.webview.bundle.manager.network.StdResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
 * All state and behaviour are static, so every caller shares the same paths, flags, name sets,
 * executor and network service that init sets up.
 */
@Instrumented
@NBSInstrumented
public final class BundleManagerImpl {

    /**
     * true when the environment is not RROD
     */
    public static boolean isRemoteEnv = false;

    /**
     * request bundle updates even when isRemoteEnv is set
     */
    public static boolean forceUpdate = false;

    /**
     * Assigned in init, where its files directory becomes the root of every path below.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext = null;

    /**
     * When false, init's background task skips the network update and trash cleaning and calls
     * notifyUpdateFinished right away, so any requests parked in loadMode 2 are replayed against
     * the index as it stands.
     */
    public static boolean autoUpdateEnabled = true;

    /**
     * loadH5Url reads this to choose a waiting policy: 1 waits on asset zips that are not unpacked
     * yet, 2 waits on the network update; operateAssetBundle and networkBundle trigger replays
     * only in their matching mode.
     */
    public static int loadMode = 1;

    /**
     * APP_NAME and APP_VERSION only go into the User-Agent header built by getUserAgent.
     */
    private static String APP_NAME;
    private static String APP_VERSION;
    /**
     * Its value is sent with every update request and becomes the env of an asset bundle whose
     * config file can't be parsed.
     */
    private static H5BundleEnv ENV;
    /**
     * Created by buildNetworkService during init, and left unset when the directory checks there
     * fail.
     */
    private static Service sNetworkService;
    /**
     * Bundle names requested in loadMode 2 before the network update started; updateFinished
     * replays each, and networkBundle replays those missing from the server's download list.
     */
    private static Set<String> tempSimpleNames = new HashSet<>();
    /**
     * Names from the current update response still downloading; each completion removes its name,
     * and the set becoming empty ends the network phase.
     */
    private static Set<String> loadingBundleSimpleNames = new HashSet<>();

    /**
     * The two flags split the update into three phases: not started, started and still
     * downloading, and ended; loadH5Url checks them under lock.
     */
    private static volatile boolean isStartNetwork = false;
    private static volatile boolean isEndNetwork = false;

    public static String logTag = "jarvis_webview_bundle_manager";

    /**
     * These four paths are filled in by init from the app files directory, and most methods return
     * early when they don't pass the FileHelper layout checks.
     */
    public static String baseDir = null;
    public static String bundleDir = null;
    public static String downloadDir = null;
    public static String indexFilePath = null;
    /**
     * Subfolder of the app assets scanned for bundle zips.
     */
    public static String assetDirName = "h5bundle";

    public static String dotSeparator = ".";
    /**
     * Working suffixes: .tmp marks a copy or unzip in progress, .zip and .unzip are staging names,
     * .del marks trash for cleanTrash, and .bak holds backups that organizeFiles restores.
     */
    public static String tmpSuffix = dotSeparator + "tmp";
    public static String deleteSuffix = dotSeparator + "del";
    public static String zipSuffix = dotSeparator + "zip";
    public static String unzipSuffix = dotSeparator + "unzip";
    public static String bakSuffix = dotSeparator + "bak";

    /**
     * Bundle zips are named prefix + name + "." + version + ".zip"; for example
     * "mista.home.1.2.0.zip" parses to name "home" and version "1.2.0", since the name ends at the
     * first dot.
     */
    public static String bundlePrefix = "mista.";
    /**
     * Config file read from the root of each unpacked bundle to learn its name, version, env,
     * branch and url.
     */
    public static String configFileName = "mista.json";

    private static String SCHEME_SEPARATOR = "://";
    private static String VIRTUAL_HOST = ".bundle.jarvis.example";

    /**
     * Guards the phase flags, both name sets and callbacksMap, so a request can't slip between
     * checking a phase and parking its callback.
     */
    public static final Object lock = new Object();

    /**
     * A single worker thread runs unpacking, index writes, response handling and replays one at a
     * time, in the order they were submitted.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();


    /**
     * Unpacks every well-formed asset zip whatever the index holds, unlike assetBundle, which
     * filters first; it works only when isRemoteEnv is true. The callback gets false for a bad
     * layout, or once all zips are tried if any of them failed.
     */
    public static void unzipAllAssetBundles(final LambdaCallback<Boolean> callback) {
        if (!isRemoteEnv) {
            if (callback != null) callback.onCallback(false);
            return;
        }
        String[] dirs = {baseDir, bundleDir, downloadDir};
        String[] files = {indexFilePath};
        // checkPathsType decides whether the directories and the index file are in place; without
        // them nothing can be unpacked or indexed.
        if (!FileHelper.checkPathsType(2, dirs)) {
            if (callback != null) callback.onCallback(false);
            return;
        }
        if (!FileHelper.checkPathsType(1, files)) {
            if (callback != null) callback.onCallback(false);
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The part between prefix and suffix must split into at least two dot-separated
                // pieces, a name and a version; "mista.home.zip" leaves "home", a single piece,
                // and is skipped.
                final FileHelper.Filter<String> assetFilter = new FileHelper.Filter<String>() {
                    @Override
                    public boolean doFilter(String file) {
                        if (file != null && file.startsWith(bundlePrefix) && file.endsWith(zipSuffix)) {
                            String bundleAndVersion = file.substring(bundlePrefix.length(), file.length() - zipSuffix.length());
                            String[] splits = bundleAndVersion.split("\\.");
                            if (splits.length < 2) return false;
                            return true;
                        }
                        return false;
                    }
                };
                boolean result = true;
                List<String> inputList = FileHelper.listAssetsFiltered(assetDirName, assetFilter);
                // Every zip is tried even after a failure, and one failure is enough to make the
                // final result false.
                for (final String input : inputList) {
                    if (!unzipAssetBundle(input)) {
                        Log.w(logTag, "asset file unzip failed: " + input);
                        result = false;
                    }
                }
                if (callback != null) callback.onCallback(result);
            }
        });
    }

    /**
     * Makes a version from the history list the current one for its bundle. This works only in a
     * remote env after the network phase has ended; otherwise the answer is FAILED at once.
     */
    public static void changeBundleVersion(final H5BundleHistory history, final LambdaCallback<HistoryBundleResponse> callback) {
        if (!isRemoteEnv) {
            if (callback != null) {
                HistoryBundleResponse response = new HistoryBundleResponse(HistoryBundleResponse.Code.FAILED);
                callback.onCallback(response);
            }
            return;
        }
        // The request is refused while the startup update can still rewrite the index.
        if (!isEndNetwork) {
            if (callback != null) {
                HistoryBundleResponse response = new HistoryBundleResponse(HistoryBundleResponse.Code.FAILED);
                callback.onCallback(response);
            }
            return;

        }
        JarvisWebviewBundleIdx h5Idx = IndexHelper.getIndex();
        // The chain of checks confirms that both the bundle name and the requested version already
        // have a non-null index entry, so no download is needed.
        if (h5Idx.h5 != null && h5Idx.h5.containsKey(history.name)
                && h5Idx.h5.get(history.name) != null
                && h5Idx.h5.get(history.name).version != null
                && h5Idx.h5.get(history.name).version.containsKey(history.version)
                && h5Idx.h5.get(history.name).version.get(history.version) != null) {

            JarvisWebviewBundleIdx.NameInfo nameInfo = h5Idx.h5.get(history.name);
            // Only the current-version pointer moves; the files of all versions stay on disk.
            nameInfo.curVersion = history.version;
            if (IndexHelper.saveIndex(h5Idx)) {
                if (callback != null) {
                    HistoryBundleResponse response = new HistoryBundleResponse(HistoryBundleResponse.Code.SUCCESS);
                    callback.onCallback(response);
                }

            } else {
                if (callback != null) {
                    HistoryBundleResponse response = new HistoryBundleResponse(HistoryBundleResponse.Code.FAILED);
                    callback.onCallback(response);
                }

            }
        } else {
            // Downloading takes the executor path, so the callback first gets DOWNLOAD and then
            // SUCCESS or FAILED.
            BundleManagerImpl.executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        HistoryBundleResponse response = new HistoryBundleResponse(HistoryBundleResponse.Code.DOWNLOAD);
                        callback.onCallback(response);
                    }
                    // The history entry becomes an H5Bundle, and downloadNetworkBundle switches
                    // the index to that version when it succeeds.
                    H5Bundle h5Bundle = history.transform2H5Bundle();
                    BundleManagerImpl.downloadNetworkBundle(h5Bundle, new LambdaCallback<Boolean>() {
                        @Override
                        public void onCallback(Boolean aBoolean) {
                            if (aBoolean != null && aBoolean) {
                                if (callback != null) {
                                    HistoryBundleResponse response = new HistoryBundleResponse(HistoryBundleResponse.Code.SUCCESS);
                                    callback.onCallback(response);
                                }

                            } else {
                                Log.w(logTag, "network download failed: " + history.repositoryZip);
                                if (callback != null) {
                                    HistoryBundleResponse response = new HistoryBundleResponse(HistoryBundleResponse.Code.FAILED);
                                    callback.onCallback(response);
                                }

                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Asks the server for the version history of one bundle. Every outcome reaches the callback as
     * a non-null list: an empty one for a null body, null data, null items or a failed call.
     */
    public static void fetchBundleHistory(String appName, String bundleName, final LambdaCallback<List<H5BundleHistory>> callback) {


        final Call<StdResponse<H5BundleHistory.Items>> apiHistoryResult = sNetworkService.getH5BundleHistory(bundleName, appName);
        final Callback<StdResponse<H5BundleHistory.Items>> h5HistoryCallback = new Callback<StdResponse<H5BundleHistory.Items>>() {
            @Override
            public void onResponse(Call<StdResponse<H5BundleHistory.Items>> call, retrofit2.Response<StdResponse<H5BundleHistory.Items>> response) {
                if (response.body() != null) {
                    H5BundleHistory.Items items = response.body().getData();
                    if (items == null || items.value == null) {
                        if (callback != null) {
                            callback.onCallback(new ArrayList<H5BundleHistory>());
                        }
                    } else {
                        if (callback != null) {
                            callback.onCallback(items.value);
                        }
                    }

                } else {
                    if (callback != null) {
                        callback.onCallback(new ArrayList<H5BundleHistory>());
                    }
                }

            }

            @Override
            public void onFailure(Call<StdResponse<H5BundleHistory.Items>> call, Throwable t) {
                t.printStackTrace();
                if (callback != null) {
                    callback.onCallback(new ArrayList<H5BundleHistory>());
                }
            }
        };

        // A non-null Call passes this instanceof test, so the request is enqueued through the
        // instrumentation wrapper's enqueue.
        if (!(apiHistoryResult instanceof Call)) {
            apiHistoryResult.enqueue(h5HistoryCallback);
        } else {
            com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation.enqueue(apiHistoryResult, h5HistoryCallback);
        }

    }

    /**
     * Reports each indexed bundle's current version and env to the server, stores the enable flags
     * it returns, then downloads every bundle it lists. The class-level monitor covers only the
     * checks and the enqueue; the response is handled later on the executor.
     */
    private static void networkBundle(final LambdaCallback<Boolean> callback) {
        synchronized (BundleManagerImpl.class) {


            String[] dirs = {baseDir, bundleDir, downloadDir};
            String[] files = {indexFilePath};
            if (!FileHelper.checkPathsType(2, dirs)) {
                if (callback != null) {
                    callback.onCallback(false);
                }
                return;
            }
            if (!FileHelper.checkPathsType(1, files)) {
                if (callback != null) {
                    callback.onCallback(false);
                }
                return;
            }


            // In a remote env without forceUpdate, marking the network phase ended lets loadMode 2
            // requests be answered from the index at once.
            if (isRemoteEnv && !forceUpdate) {
                isEndNetwork = true;
                if (callback != null) {
                    callback.onCallback(false);
                }
                return;
            }

            final JarvisWebviewBundleIdx h5Idx = IndexHelper.getIndex();

            Map<String, H5BundleArg> argMap = new HashMap<>();

            for (String key : h5Idx.h5.keySet()) {

                JarvisWebviewBundleIdx.NameInfo nameInfo = h5Idx.h5.get(key);
                // A bundle with no entry for its current version, such as a placeholder added by
                // writeEnableInfo, is left out of the report.
                if (nameInfo == null || nameInfo.version == null) continue;

                JarvisWebviewBundleIdx.VersionInfo versionInfo = nameInfo.version.get(nameInfo.curVersion);
                if (versionInfo == null) continue;

                H5BundleArg arg = new H5BundleArg();
                arg.version = nameInfo.curVersion;
                arg.env = versionInfo.env;
                argMap.put(key, arg);
            }

            if (argMap.size() == 0) {
                Log.w(logTag, "update bundle info is null.");
                return;
            }

            // Gson turns the map into JSON keyed by bundle name, with the version and env fields
            // of H5BundleArg under each name.
            String contentText = NBSGsonInstrumentation.toJson(new Gson(), argMap);
            Call<StdResponse<H5BundleResult>> apiResult = sNetworkService.getH5Bundle(contentText, ENV.getValue());


            //callback
            final Callback<StdResponse<H5BundleResult>> h5Callback = new Callback<StdResponse<H5BundleResult>>() {
                // A transport failure ends the update: notifyUpdateFinished marks both phase flags
                // and replays the names parked before the start.
                @Override
                public void onFailure(Call<StdResponse<H5BundleResult>> call, Throwable t) {
                    t.printStackTrace();
                    //派发失败的消息
                    if (callback != null) {
                        callback.onCallback(false);
                    }
                    //更新结束
                    BundleManagerImpl.notifyUpdateFinished();
                }

                @Override
                public void onResponse(Call<StdResponse<H5BundleResult>> call, final retrofit2.Response<StdResponse<H5BundleResult>> response) {
                    // The response is handled on the executor so that its index writes run in turn
                    // with asset unpacking.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() == null || response.body().getData() == null) {
                                if (callback != null) {
                                    callback.onCallback(false);
                                }
                                //更新结束
                                BundleManagerImpl.notifyUpdateFinished();
                                return;
                            }

                            H5BundleResult result = response.body().getData();

                            // Enable flags are saved before the item list is checked, so they
                            // apply even when nothing has to be downloaded.
                            BundleManagerImpl.saveEnableInfo(result.extra);

                            List<H5Bundle> list = result.items;
                            // An empty download list ends the update the same way a failure does.
                            if (list == null || list.size() <= 0) {
                                if (callback != null) {
                                    callback.onCallback(false);
                                }
                                //更新结束
                                BundleManagerImpl.notifyUpdateFinished();
                                return;
                            }


                            // The start flag and the loading names are set together under lock, so
                            // loadH5Url can't see the start without the names.
                            synchronized (lock) {
                                setStartNetwork(true);
                                // For example, with {home, cart} parked and a response listing
                                // only home, cart is replayed now from the current index while
                                // home keeps waiting for its download.
                                if (loadMode == 2) {
                                    //重发
                                    final List<String> toDownloadNames = new ArrayList<>();
                                    for (H5Bundle item : list) {
                                        getLoadingBundleSimpleNames().add(item.name);
                                    }
                                    for (final String name : (Set<String>) getTempSimpleNames()) {
                                        if (!BundleManagerImpl.getLoadingBundleSimpleNames().contains(name)) {
                                            //发现失败请求需要重试，由于本次没有离线包，所以直接重试
                                            toDownloadNames.add(name);
                                        }
                                    }
                                    //进行重新分发请求
                                    for (final String name : toDownloadNames) {
                                        Runnable retryTask = new Runnable() {
                                            @Override
                                            public void run() {
                                                //派发重试的消息
                                                RequireCallbackManager.retryCallbacks(name);

                                            }
                                        };
                                        executor.execute(retryTask);
                                    }
                                }
                            }


                            // All downloads start together; each completion logs a failure,
                            // replays its name in loadMode 2 and removes it from the loading set.
                            for (final H5Bundle bundle : list) {
                                BundleManagerImpl.downloadNetworkBundle(bundle, new LambdaCallback<Boolean>() {
                                    @Override
                                    public void onCallback(Boolean aBoolean) {
                                        if (aBoolean == null || !aBoolean) {
                                            Log.w(logTag, "network download failed: " + bundle.repositoryZip);
                                        }
                                        if (loadMode == 2) {
                                            Runnable retryTask = new Runnable() {
                                                @Override
                                                public void run() {
                                                    //派发重试的消息
                                                    RequireCallbackManager.retryCallbacks(bundle.name);
                                                }
                                            };
                                            executor.execute(retryTask);
                                        }

                                        getLoadingBundleSimpleNames().remove(bundle.name);
                                        // Only the last completion finds the set empty, so the
                                        // callback gets true once, even if some downloads failed,
                                        // and the end flag is set then.
                                        if (getLoadingBundleSimpleNames().isEmpty()) {
                                            if (callback != null) {
                                                callback.onCallback(true);
                                            }
                                            BundleManagerImpl.setEndNetwork(true);

                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            };

            if (!(apiResult instanceof Call)) {
                apiResult.enqueue(h5Callback);
            } else {
                com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation.enqueue(apiResult, h5Callback);
            }
        }

    }

    /**
     * Ends the network phase and queues a replay of every name parked in tempSimpleNames; the
     * replays answer from the index through requireH5Url.
     */
    private static void updateFinished() {
        synchronized (lock) {
            isStartNetwork = true;
            isEndNetwork = true;
            for (final String name : tempSimpleNames) {
                //派发重试的消息
                Runnable retryTask = new Runnable() {
                    @Override
                    public void run() {
                        RequireCallbackManager.retryCallbacks(name);
                    }
                };
                executor.execute(retryTask);
            }
        }

    }

    /**
     * Public entry to operateNetworkBundle; the callback receives true only after the index has
     * been saved and switched to the new version.
     */
    public static void downloadNetworkBundle(H5Bundle h5Bundle, LambdaCallback callback) {
        operateNetworkBundle(h5Bundle, callback);
    }

    // restores backups, drops index entries whose asset version changed and removes leftover temp files
    private static void organizeFiles() {
        // Runs on the caller's thread inside init, before any executor task starts, so the queued
        // unpacking sees a restored and tidied file tree.
        String[] dirs = {baseDir, bundleDir, downloadDir};
        String[] files = {indexFilePath};
        if (!FileHelper.checkPathsType(2, dirs)) {
            return;
        }
        if (!FileHelper.checkPathsType(1, files)) {
            return;
        }
        //restore *.bak
        if (!FileHelper.recoverBackupFiles(dirs)) {
            Log.w(logTag, "revert .bak failed");
        }

        //refactor jarvis-h5.idx
        if (!isRemoteEnv) {
            if (!IndexHelper.trimOldVersions()) {
                Log.w(logTag, "refactor jarvis-h5.idx failed");
            }
        }

        /**
         * init jarvis idx
         */
        JarvisWebviewBundleIdx h5Idx = IndexHelper.getIndex();
        FileHelper.Filter<String> assetFilter = new FileHelper.Filter<String>() {
            @Override
            public boolean doFilter(String file) {
                if (file != null && file.startsWith(bundlePrefix) && file.endsWith(zipSuffix)) {
                    String bundleAndVersion = file.substring(bundlePrefix.length(), file.length() - zipSuffix.length());
                    String[] splits = bundleAndVersion.split("\\.");
                    if (splits.length < 2) return false;
                    return true;
                }
                return false;
            }
        };
        // Each bundle whose asset zip has a different IndexHelper.mainVersion from its indexed
        // current version is deleted from disk and index, so assetBundle will unpack the asset
        // afresh.
        List<String> inputList = FileHelper.listAssetsFiltered(assetDirName, assetFilter);
        for (String input : inputList) {
            // "mista.home.1.2.0.zip" gives bundleAndVersion "home.1.2.0", bundleName "home" and
            // version "1.2.0".
            String bundleAndVersion = input.substring(bundlePrefix.length(), input.length() - zipSuffix.length());
            String bundleName = bundleAndVersion.split("\\.")[0];
            String version = bundleAndVersion.substring(bundleName.length() + dotSeparator.length());
            // Bundles that are not indexed, or have no current version, are left to assetBundle.
            if (h5Idx.h5 == null || h5Idx.h5.get(bundleName) == null || TextUtils.isEmpty(h5Idx.h5.get(bundleName).curVersion)
                    || TextUtils.isEmpty(version)) {
                continue;
            }
            if (TextUtils.equals(IndexHelper.mainVersion(h5Idx.h5.get(bundleName).curVersion), IndexHelper.mainVersion(version))) {
                continue;
            }
            //needs delete now
            if (h5Idx.h5.get(bundleName).version != null) {
                //delete file
                for (Map.Entry<String, JarvisWebviewBundleIdx.VersionInfo> entry : h5Idx.h5.get(bundleName).version.entrySet()) {
                    // Every stored version of the bundle goes, including versions that came from
                    // the network.
                    FileHelper.deleteRecursively(entry.getValue().pathname);
                }

            }
            h5Idx.h5.remove(bundleName);
        }
        // The index is saved once, after all removals.
        IndexHelper.saveIndex(h5Idx);
        //clean dirs
        FileHelper.Filter<String> trashFilter = new FileHelper.Filter<String>() {
            @Override
            public boolean doFilter(String file) {
                if (file.endsWith(tmpSuffix)
                        || file.endsWith(zipSuffix)
                        || file.endsWith(unzipSuffix)) {
                    //需要删除掉
                    return true;
                }
                return false;
            }
        };
        List<String> cleanList = FileHelper.listFilteredChildren(trashFilter, dirs);
        for (String file : cleanList) {
            if (!FileHelper.deleteRecursively(file)) {
                Log.w(logTag, "delete failed: " + file);
            }
        }
    }

    /**
     * If any directory or the index file fails its check, all directories are made and the index
     * file created, so the steps after it find the layout.
     */
    private static void buildDirStruct() {
        String[] dirs = {baseDir, bundleDir, downloadDir};
        String[] files = {indexFilePath};
        if (!FileHelper.checkPathsType(2, dirs) || !FileHelper.checkPathsType(1, files)) {
            FileHelper.makeDirs(dirs);
            FileHelper.createFiles(files);
        }
    }

    /**
     * Downloads one bundle zip, checks its MD5, unpacks it into bundleDir/<name>/<version>,
     * records it in the index and makes it current. For example, name "home" and version "1.2.0"
     * give fileZipName "home.1.2.0" and the target bundleDir/home/1.2.0.
     */
    private static void operateNetworkBundle(final H5Bundle h5Bundle, final LambdaCallback<Boolean> callback) {
        String fileZip = bundlePrefix + h5Bundle.name + dotSeparator + h5Bundle.version + zipSuffix;

        String fileZipName = fileZip.substring(bundlePrefix.length(), fileZip.length() - zipSuffix.length());

        String[] splits = fileZipName.split("\\.");
        // An empty version leaves a trailing dot that split drops, so "home." gives one piece and
        // is rejected.
        if (splits.length < 2) {
            if (callback != null) {
                callback.onCallback(false);
            }
            return;
        }

        String bundleName = splits[0];
        String bundleVersion = fileZipName.substring(bundleName.length() + dotSeparator.length());
        final String fileFinal = bundleDir + File.separator + bundleName + File.separator + bundleVersion;
        final String fileJarvis = fileFinal + File.separator + configFileName;

        /**
         * 开始网络请求
         */
        Call<File> apiResult = sNetworkService.download(h5Bundle.repositoryZip);

        Callback<File> h5Callback = new Callback<File>() {
            @Override
            public void onFailure(Call<File> call, Throwable t) {
                t.printStackTrace();
                if (callback != null) {
                    callback.onCallback(false);
                }
                return;
            }

            @Override
            public void onResponse(Call<File> call, final retrofit2.Response<File> response) {
                // Checking, unzipping and index writes run on the executor, in turn with the other
                // index writers.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        File pathname = response.body();
                        if (pathname != null) {
                            // The file must exist and its MD5 must equal the value the server
                            // sent; on a mismatch the callback gets false.
                            if (FileHelper.checkPathsType(1, pathname.getAbsolutePath())
                                    //md5校验
                                    && FileHelper.getFileMd5(pathname.getAbsolutePath())
                                    .equals(h5Bundle.md5)
                                    ) {
                                //解压文件
                                if (FileHelper.unzipFile(pathname.getAbsolutePath(), fileFinal)) {
                                    String jarvisJsonStr = FileHelper.readFileToString(fileJarvis);
                                    H5ZipConfig h5ZipConfig = NBSGsonInstrumentation.fromJson(new Gson(), jarvisJsonStr, H5ZipConfig.class);
                                    /**
                                     * 更新index
                                     */
                                    JarvisWebviewBundleIdx h5Idx = IndexHelper.getIndex();
                                    // The index entry is keyed by the name and version inside
                                    // mista.json, while the directory comes from the server's name
                                    // and version.
                                    JarvisWebviewBundleIdx.NameInfo nameInfo = h5Idx.h5.get(h5ZipConfig.name);
                                    // A bundle first seen on the network starts out enabled.
                                    if (nameInfo == null) {
                                        nameInfo = new JarvisWebviewBundleIdx.NameInfo();
                                        nameInfo.curVersion = "";
                                        nameInfo.enable = true;
                                        nameInfo.version = new HashMap<>();
                                    }

                                    JarvisWebviewBundleIdx.VersionInfo versionInfo = new JarvisWebviewBundleIdx.VersionInfo();
                                    versionInfo.env = h5ZipConfig.env;
                                    versionInfo.branch = h5ZipConfig.branch;
                                    versionInfo.pathname = fileFinal;
                                    // The online URL comes from the server's bundle data, not from
                                    // the config file.
                                    versionInfo.url = h5Bundle.url;
                                    nameInfo.version.put(h5ZipConfig.version, versionInfo);

                                    h5Idx.h5.put(h5ZipConfig.name, nameInfo);
                                    // The version becomes current only after the save succeeds;
                                    // any failed step falls through to the false callback below.
                                    if (IndexHelper.saveIndex(h5Idx)
                                            && IndexHelper.switchVersion(h5ZipConfig.name, h5ZipConfig.version)) {
                                        if (callback != null) {
                                            callback.onCallback(true);
                                        }
                                        return;
                                    }
                                }

                            }
                        }
                        if (callback != null) {
                            callback.onCallback(false);
                        }
                        return;
                    }
                });
            }
        };
        if (!(apiResult instanceof Call)) {
            apiResult.enqueue(h5Callback);
        } else {
            com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation.enqueue(apiResult, h5Callback);
        }
    }


    /**
     * Deletes entries ending in .del from each per-bundle folder under bundleDir and from baseDir
     * and downloadDir, logging each one it can't remove.
     */
    private static void cleanTrash() {
        List<String> directories = FileHelper.listFilteredChildren(null, bundleDir);
        directories.add(baseDir);
        directories.add(downloadDir);
        FileHelper.Filter<String> trashFilter = new FileHelper.Filter<String>() {
            @Override
            public boolean doFilter(String input) {
                return input.endsWith(deleteSuffix);
            }
        };
        List<String> inputList = FileHelper.listFilteredChildren(trashFilter, directories.toArray(new String[0]));
        for (final String input : inputList) {
            if (!FileHelper.deleteRecursively(input)) {
                Log.w(logTag, "clean trash failed: " + input);
            }
        }
    }

    /**
     * Builds the Retrofit service used for update, history and download calls. The base URL can be
     * overridden by the jarvis.h5bundle.url system property.
     */
    private static void buildNetworkService() {
        String[] dirs = {baseDir, bundleDir, downloadDir};
        String[] files = {indexFilePath};
        if (!FileHelper.checkPathsType(2, dirs)) {
            return;
        }
        if (!FileHelper.checkPathsType(1, files)) {
            return;
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(System.getProperty("jarvis.h5bundle.url", "https://bundle-hub.example/"));

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        //add interceptor
        okHttpBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                //将user-agent置换;
                request = request.newBuilder()
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", getUserAgentHeader())
                        .build();
                return chain.proceed(request);
            }
        });

        // A non-null builder passes the instanceof test, so the client comes from the
        // instrumentation builderInit.
        OkHttpClient okHttpClient = (okHttpBuilder instanceof OkHttpClient.Builder)
                ? NBSOkHttp3Instrumentation.builderInit(okHttpBuilder)
                : ((okHttpBuilder instanceof OkHttpClient.Builder)
                        ? OkHttp3Instrumentation.builderInit(okHttpBuilder)
                        : okHttpBuilder.build());

        // Retrofit asks converter factories in the order they were added, so
        // FileResponseBodyConverters is tried first for each response type and Gson handles the
        // others.
        Retrofit.Builder builderx = ((builder instanceof Retrofit.Builder)
                ? Retrofit2Instrumentation.client(builder, okHttpClient)
                : builder.client(okHttpClient))
                .addConverterFactory(new FileResponseBodyConverters(new File(downloadDir)))
                .addConverterFactory(GsonConverterFactory.create(new Gson()));

        Retrofit retrofit = (builderx instanceof Retrofit.Builder)
                ? Retrofit2Instrumentation.build(builderx)
                : builderx.build();
        //service
        sNetworkService = retrofit.create(Service.class);
    }

    /**
     * Unpacks the asset zips that the filter selects and logs the failures. Failures don't stop
     * the loop; assets it skips remain on disk, untouched.
     */
    private static void assetBundle() {
        String[] dirs = {baseDir, bundleDir, downloadDir};
        String[] files = {indexFilePath};
        if (!FileHelper.checkPathsType(2, dirs)) {
            return;
        }
        if (!FileHelper.checkPathsType(1, files)) {
            return;
        }

        /**
         * 离线包过滤
         */
        //将assets中的离线包遍历，循环判断&&更新jarvis-h5.idx
        final JarvisWebviewBundleIdx h5Idx = IndexHelper.getIndex();
        FileHelper.Filter<String> assetFilter = new FileHelper.Filter<String>() {
            @Override
            public boolean doFilter(String file) {
                boolean isAsset = false;
                if (file != null && file.startsWith(bundlePrefix) && file.endsWith(zipSuffix)) {
                    isAsset = true;
                }
                // In a remote env an asset is loaded only when its bundle is missing from the
                // index, so downloaded or switched versions are never replaced.
                if (isRemoteEnv) {
                    if (!isAsset) return false;
                    String bundleAndVersionAll = file.substring(bundlePrefix.length(), file.length() - zipSuffix.length());
                    //将bundleName 和 version 信息解析出来
                    String[] splits = bundleAndVersionAll.split("\\.");
                    if (splits.length < 2) return false;
                    //取出bundleName
                    String bundleName = splits[0];
                    //检查本地索引文件，如果缓存了某个bundle则不再进行加载
                    if (h5Idx.h5 == null || h5Idx.h5.get(bundleName) == null) {
                        return true;
                    }
                    return false;
                } else {
                    if (!isAsset) return false;
                    String bundleAndVersion = file.substring(bundlePrefix.length(), file.length() - zipSuffix.length());
                    //将bundleName 和 version 信息解析出来
                    String[] splits = bundleAndVersion.split("\\.");
                    if (splits.length < 2) return false;
                    //取出bundleName
                    String bundleName = splits[0];
                    String version = bundleAndVersion.substring(bundleName.length() + dotSeparator.length());

                    // Otherwise an asset is loaded when its bundle is not indexed, has no current
                    // version, or IndexHelper.compareVersion(current, asset) is positive.
                    if (h5Idx.h5 == null || h5Idx.h5.get(bundleName) == null || h5Idx.h5.get(bundleName).curVersion == null
                            || IndexHelper.compareVersion(h5Idx.h5.get(bundleName).curVersion, version) > 0) {
                        return true;
                    }
                    return false;
                }
            }
        };
        List<String> inputList = FileHelper.listAssetsFiltered(assetDirName, assetFilter);
        for (final String input : inputList) {
            if (!operateAssetBundle(input)) {
                //asset file load failed
                Log.w(logTag, "asset file unzip failed: " + input);
            }
        }
    }

    public static void notifyUpdateFinished() {
        updateFinished();
    }

    /**
     * Setter that also returns the value it stored.
     */
    public static boolean setStartNetwork(boolean startNetwork) {
        isStartNetwork = startNetwork;
        return startNetwork;
    }

    public static boolean setEndNetwork(boolean endNetwork) {
        isEndNetwork = endNetwork;
        return endNetwork;
    }

    /**
     * Both getters return the live sets, not copies.
     */
    public static Set getTempSimpleNames() {
        return tempSimpleNames;
    }

    public static Set getLoadingBundleSimpleNames() {
        return loadingBundleSimpleNames;
    }


    /**
     * Runs on the caller's thread up to the enqueue; results arrive through the callback later.
     */
    public static void updateNetworkBundles(LambdaCallback callback) {
        networkBundle(callback);
    }

    /**
     * Queues the update behind any work already on the executor, such as asset unpacking.
     */
    public static void updateNetworkBundlesAsync(final LambdaCallback<Boolean> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BundleManagerImpl.updateNetworkBundles(callback);
            }
        });
    }

    public static void cleanTrashFiles() {
        cleanTrash();
    }

    public static void saveEnableInfo(List list) {
        writeEnableInfo(list);
    }

    /**
     * Public entry used for replays: it answers from the index at once and never parks the
     * callback.
     */
    public static void requireH5Url(LambdaCallback callback, String originalUrl, BundleManager.LoadStrategy strategy) {
        requireFinalH5Url(callback, originalUrl, strategy);
    }

    public static boolean unzipAssetBundle(String fileName) {
        return operateAssetBundle(fileName);
    }


    public static String getUserAgentHeader() {
        return getUserAgent();
    }

    /**
     * Must run before the other methods: the paths, env, network service and index all depend on
     * it. The parameter v becomes loadMode.
     */
    public static void init(Context context, final H5BundleEnv envValue, int v,
                            String appName, String appVersion,
                            boolean forceUpdateParam, boolean autoUpdate) {

        appContext = context;
        APP_NAME = appName;
        APP_VERSION = appVersion;
        ENV = envValue;
        // Every env other than RROD counts as remote.
        isRemoteEnv = (envValue != H5BundleEnv.RROD);
        forceUpdate = forceUpdateParam;
        autoUpdateEnabled = autoUpdate;
        loadMode = v;

        // With files dir F, the layout is F/jarvis, F/jarvis/bundle/h5, F/jarvis/download and the
        // index F/jarvis/jarvis-h5.idx.
        baseDir = appContext.getFilesDir().getAbsolutePath() + File.separator + "jarvis";
        bundleDir = baseDir + File.separator + "bundle" + File.separator + "h5";
        downloadDir = baseDir + File.separator + "download";
        indexFilePath = baseDir + File.separator + "jarvis-h5.idx";

        //1.检查目录&&文件结构
        BundleManagerImpl.buildDirStruct();
        //2.初始化网络服务
        BundleManagerImpl.buildNetworkService();
        //3.检查文件夹中文件结构
        BundleManagerImpl.organizeFiles();

        //定义一个异步任务
        Runnable initTask = new Runnable() {
            @Override
            public void run() {
                //3.asset离线包更新
                BundleManagerImpl.loadAssetBundles();
                // Assets load before the update, so the server gets their versions in the report.
                if (BundleManagerImpl.autoUpdateEnabled) {
                    //4.下载离线包更新
                    BundleManagerImpl.updateNetworkBundles(null);
                    //5.清理垃圾文件
                    BundleManagerImpl.cleanTrashFiles();
                } else {
                    BundleManagerImpl.notifyUpdateFinished();
                }
            }
        };
        executor.execute(initTask);
    }


    public static void loadH5Url(LambdaCallback<H5Response> callback, String originalUrl, BundleManager.LoadStrategy strategy) {
        //jarvis-h5.idx
        JarvisWebviewBundleIdx h5Idx = IndexHelper.getIndex();
        //解析bundle阶段闭环
        String bundleName = parseSimpleModuleName(originalUrl);

        //定义最终的url地址
        String resultUrl = "";
        if (h5Idx.h5 != null
                && h5Idx.h5.get(bundleName) != null
                && h5Idx.h5.get(bundleName).version != null) {
            //找到这个h5
            JarvisWebviewBundleIdx.NameInfo nameInfo = h5Idx.h5.get(bundleName);
            // ONLINE uses the stored online URL, OFFLINE uses the local virtual-host URL when a
            // path is stored, and AUTO picks local when the bundle is enabled and online
            // otherwise.
            switch (strategy) {
                case ONLINE_PRESENT: {
                    //线上视图，总是加载线上预览地址的url
                    JarvisWebviewBundleIdx.VersionInfo versionInfo = nameInfo.version.get(nameInfo.curVersion);
                    if (versionInfo != null && versionInfo.url != null) {
                        //url准备阶段
                        resultUrl = versionInfo.url;
                    }
                    break;
                }
                case OFFLINE_PRESENT: {
                    //离线视图，总是加载离线包的地址
                    JarvisWebviewBundleIdx.VersionInfo versionInfo = nameInfo.version.get(nameInfo.curVersion);
                    if (versionInfo != null) {
                        String filePath = versionInfo.pathname;
                        String remoteHost = versionInfo.url;
                        if (filePath != null) {
                            //url准备阶段
                            resultUrl = assembleLocalH5Url(originalUrl, remoteHost);
                        }
                    }
                    break;
                }
                case AUTO_PRESENT: {
                    //智能视图，线上视图和离线视图在无缝间转换的视图
                    JarvisWebviewBundleIdx.VersionInfo versionInfo = nameInfo.version.get(nameInfo.curVersion);
                    if (versionInfo != null) {
                        if (nameInfo.enable) {
                            //本地分支有效，获取本地离线包
                            String filePath = versionInfo.pathname;
                            String remoteHost = versionInfo.url;
                            if (filePath != null) {
                                //url准备阶段
                                resultUrl = assembleLocalH5Url(originalUrl, remoteHost);
                            }
                        } else {
                            //本地分支无效，获取线上预览地址
                            if (versionInfo.url != null) {
                                //url准备阶段
                                resultUrl = versionInfo.url;
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

        // In loadMode 2, a missing URL before the update starts marks the network phase ended; the
        // not-started block and the ended block below then both run, giving DOING and then FAILED.
        if (TextUtils.isEmpty(resultUrl) && loadMode == 2 && !isStartNetwork && !isEndNetwork) {
            //更新下载事业没有开始
            isEndNetwork = true;
        }

        // In loadMode 1, a request with no URL waits only if an asset zip for this bundle has no
        // unpacked version directory yet.
        if (loadMode == 1) {
            if (TextUtils.isEmpty(resultUrl)) {
                //解析bundle阶段闭环
                final String bundleSimpleName = parseSimpleModuleName(originalUrl);
                List<String> inputList = FileHelper.listAssetsFiltered(assetDirName, new FileHelper.Filter<String>() {
                    @Override
                    public boolean doFilter(String file) {
                        if (file != null && file.startsWith(bundlePrefix) && file.endsWith(zipSuffix)) {
                            String bundleAndVersionAll = file.substring(bundlePrefix.length(), file.length() - zipSuffix.length());
                            //将bundleName 和 version 信息解析出来
                            String[] bvSplit = bundleAndVersionAll.split("\\.");
                            if (bvSplit.length < 2) return false;

                            //取出bundleName
                            String bundleName = bvSplit[0];
                            String version = bundleAndVersionAll.substring(bundleName.length() + dotSeparator.length());
                            if (!FileHelper.checkPathsType(2, BundleManagerImpl.bundleDir + File.separator + bundleName + File.separator + version)) {
                                return true;
                            }
                        }

                        return false;
                    }
                });
                // asset bundles that are not unzipped yet and belong to this h5
                boolean assetUseFul = false;
                for (String assetFile : inputList) {
                    // Matching on prefix, name and dot keeps "mista.home2.1.0.zip" from matching
                    // bundle "home".
                    String assetPreString = BundleManagerImpl.bundlePrefix + bundleSimpleName + BundleManagerImpl.dotSeparator;
                    if (!TextUtils.isEmpty(assetFile) && assetFile.startsWith(assetPreString)) {
                        // Each matching asset dispatches DOING and parks the callback, to be
                        // replayed when operateAssetBundle finishes that bundle.
                        RequireCallbackManager.dispatchResponse(callback, new H5Response(H5Response.Code.DOING, ""));
                        //加回调
                        RequireCallbackManager.addPendingCallback(bundleSimpleName, callback, strategy, originalUrl);
                        assetUseFul = true;
                    }
                }
                if (!assetUseFul) {
                    //派发失败的消息,没有zip附带这个h5
                    RequireCallbackManager.dispatchResponse(callback, new H5Response(H5Response.Code.FAILED, ""));
                }

            } else {
                //派发结果,可以加载
                RequireCallbackManager.dispatchResponse(callback, new H5Response(H5Response.Code.SUCCESS, resultUrl));
            }
        } else if (loadMode == 2) {
            // The three phase checks below are independent, so one request can pass more than one
            // of them.
            synchronized (lock) {

                // Before the update starts the request is parked, and its name kept in
                // tempSimpleNames for replay once the server answers or the update ends.
                if (!isStartNetwork) {
                    // 下载尚未开始，先记录这个请求
                    tempSimpleNames.add(bundleName);
                    //有新的请求到达，派发正在请求的
                    RequireCallbackManager.dispatchResponse(callback, new H5Response(H5Response.Code.DOING, ""));
                    //加入等待回调的map中
                    RequireCallbackManager.addPendingCallback(bundleName, callback, strategy, originalUrl);
                }

                // During downloads, only names the server listed wait; the rest are answered from
                // the current index.
                if (isStartNetwork && !isEndNetwork) {
                    //下载业务中
                    if (loadingBundleSimpleNames.contains(bundleName)) {
                        //此H5需要下载,加回调
                        RequireCallbackManager.dispatchResponse(callback, new H5Response(H5Response.Code.DOING, ""));
                        //加回调
                        RequireCallbackManager.addPendingCallback(bundleName, callback, strategy, originalUrl);
                    } else {
                        //直接派发当前结果
                        if (TextUtils.isEmpty(resultUrl)) {
                            RequireCallbackManager.dispatchResponse(callback, new H5Response(H5Response.Code.FAILED, resultUrl));
                        } else {
                            RequireCallbackManager.dispatchResponse(callback, new H5Response(H5Response.Code.SUCCESS, resultUrl));
                        }
                    }
                }

                // Once the phase has ended, the request gets SUCCESS with the URL, or FAILED.
                if (isEndNetwork) {
                    if (TextUtils.isEmpty(resultUrl)) {
                        RequireCallbackManager.dispatchResponse(callback, new H5Response(H5Response.Code.FAILED, resultUrl));
                    } else {
                        RequireCallbackManager.dispatchResponse(callback, new H5Response(H5Response.Code.SUCCESS, resultUrl));
                    }
                }
            }
        }
    }

    /**
     * Same strategy mapping as loadH5Url, but the answer is always immediate, SUCCESS with the URL
     * or FAILED; no callback is parked.
     */
    private static void requireFinalH5Url(LambdaCallback<H5Response> callback, String originalUrl, BundleManager.LoadStrategy strategy) {
        JarvisWebviewBundleIdx h5Idx = IndexHelper.getIndex();
        String bundleName = parseSimpleModuleName(originalUrl);

        String resultUrl = "";
        if (h5Idx.h5 != null
                && h5Idx.h5.get(bundleName) != null
                && h5Idx.h5.get(bundleName).version != null) {
            JarvisWebviewBundleIdx.NameInfo nameInfo = h5Idx.h5.get(bundleName);
            switch (strategy) {
                case OFFLINE_PRESENT: {
                    JarvisWebviewBundleIdx.VersionInfo versionInfo = nameInfo.version.get(nameInfo.curVersion);
                    if (versionInfo != null && versionInfo.pathname != null) {
                        resultUrl = assembleLocalH5Url(originalUrl, versionInfo.url);
                    }
                    break;
                }
                case ONLINE_PRESENT: {
                    JarvisWebviewBundleIdx.VersionInfo versionInfo = nameInfo.version.get(nameInfo.curVersion);
                    if (versionInfo != null && versionInfo.url != null) {
                        resultUrl = versionInfo.url;
                    }
                    break;
                }
                case AUTO_PRESENT: {
                    JarvisWebviewBundleIdx.VersionInfo versionInfo = nameInfo.version.get(nameInfo.curVersion);
                    if (versionInfo != null) {
                        if (nameInfo.enable) {
                            if (versionInfo.pathname != null) {
                                resultUrl = assembleLocalH5Url(originalUrl, versionInfo.url);
                            }
                        } else {
                            if (versionInfo.url != null) {
                                resultUrl = versionInfo.url;
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

        if (TextUtils.isEmpty(resultUrl)) {
            RequireCallbackManager.dispatchResponse(callback, new H5Response(H5Response.Code.FAILED, ""));
        } else {
            RequireCallbackManager.dispatchResponse(callback, new H5Response(H5Response.Code.SUCCESS, resultUrl));
        }
    }

    public static BundleManager.H5BundleInfo getH5BundleInfo(String originalUrl) {

        if (!TextUtils.isEmpty(originalUrl) && originalUrl.contains(VIRTUAL_HOST)) {

            int startIndex = originalUrl.indexOf(SCHEME_SEPARATOR) + SCHEME_SEPARATOR.length();
            String rightPath = originalUrl.substring(startIndex);
            String[] splitsLeft = rightPath.split("\\.");

            String bundleName = splitsLeft[0];
            JarvisWebviewBundleIdx h5Idx = IndexHelper.getIndex();
            JarvisWebviewBundleIdx.NameInfo nameInfo = h5Idx.h5.get(bundleName);
            if (nameInfo == null || nameInfo.version == null) {
                return null;
            }
            JarvisWebviewBundleIdx.VersionInfo versionInfoAlias = nameInfo.version.get(nameInfo.curVersion);
            if (versionInfoAlias == null) {
                return null;
            }
            BundleManager.H5BundleInfo h5BundleInfo = new BundleManager.H5BundleInfo();
            h5BundleInfo.name = bundleName;
            h5BundleInfo.version = nameInfo.curVersion;
            h5BundleInfo.env = versionInfoAlias.env;
            h5BundleInfo.pathname = versionInfoAlias.pathname;
            h5BundleInfo.onlineUrl = versionInfoAlias.url;
            h5BundleInfo.branch = versionInfoAlias.branch;
            return h5BundleInfo;
        }
        return null;
    }

    /**
     * Returns the local file behind a virtual-host URL as a WebView response, or null when no path
     * resolves or the file can't be opened.
     */
    public static WebResourceResponse getWebResourceResponse(String url) {

        String filePath = locationFile(url);
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        InputStream inputStream = FileHelper.openFileStream(filePath);
        if (inputStream != null) {

            String type = null;
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);

            if (extension != null) {
                // Files ending in .js get "application/x-javascript"; other extensions use the
                // platform MimeTypeMap, and the charset is always utf-8.
                if (extension.equals("js")) {
                    type = "application/x-javascript";
                } else {
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
            }
            WebResourceResponse response = new WebResourceResponse(
                    type, "utf-8", inputStream);
            return response;
        }
        return null;
    }

    /**
     * Lists every indexed bundle with a version map, each with its current version and one
     * H5BundleInfo per stored version; those entries carry version data but no name.
     */
    public static List<BundleManager.LocalH5BundleInfo> getLocalBundleInfos() {
        List<BundleManager.LocalH5BundleInfo> localBundleList = new ArrayList<>();
        JarvisWebviewBundleIdx h5Idx = IndexHelper.getIndex();
        for (Map.Entry<String, JarvisWebviewBundleIdx.NameInfo> bundleEntry : h5Idx.h5.entrySet()) {
            JarvisWebviewBundleIdx.NameInfo nameInfo = bundleEntry.getValue();
            if (nameInfo == null) {
                continue;
            }
            if (nameInfo.version == null) {
                continue;
            }
            BundleManager.LocalH5BundleInfo localH5BundleInfo = new BundleManager.LocalH5BundleInfo();
            localH5BundleInfo.name = bundleEntry.getKey();
            localH5BundleInfo.currentVersion = nameInfo.curVersion;

            List<BundleManager.H5BundleInfo> h5BundleInfoList = new ArrayList<>();
            for (Map.Entry<String, JarvisWebviewBundleIdx.VersionInfo> versionEntry : nameInfo.version.entrySet()) {
                BundleManager.H5BundleInfo h5BundleInfo = new BundleManager.H5BundleInfo();
                JarvisWebviewBundleIdx.VersionInfo versionInfo = versionEntry.getValue();
                h5BundleInfo.version = versionEntry.getKey();
                h5BundleInfo.env = versionInfo.env;
                h5BundleInfo.pathname = versionInfo.pathname;
                h5BundleInfo.onlineUrl = versionInfo.url;
                h5BundleInfo.branch = versionInfo.branch;

                h5BundleInfoList.add(h5BundleInfo);
            }
            localH5BundleInfo.versionList = h5BundleInfoList;
            localBundleList.add(localH5BundleInfo);
        }
        return localBundleList;
    }

    /**************************************Tools*********************************************/

    private static void writeEnableInfo(List<H5BundleResult.BundleEnableInfo> resources) {
        // Enable flags from the server go into the index. An unknown name gets a placeholder with
        // an empty current version and no versions, keeping its flag until a download fills it in.
        if (resources != null && resources.size() > 0) {
            JarvisWebviewBundleIdx jarvisIdx = IndexHelper.getIndex();
            for (H5BundleResult.BundleEnableInfo item : resources) {
                String resourceName = item.name;
                if (TextUtils.isEmpty(resourceName)) {
                    continue;
                }
                JarvisWebviewBundleIdx.NameInfo nameInfo = jarvisIdx.h5.get(resourceName);
                if(nameInfo != null){
                    nameInfo.enable = item.enable;
                }else {
                    nameInfo = new JarvisWebviewBundleIdx.NameInfo();
                    nameInfo.curVersion = "";
                    nameInfo.enable = item.enable;
                    nameInfo.version = new HashMap<>();
                }
                jarvisIdx.h5.put(resourceName,nameInfo);

            }
            IndexHelper.saveIndex(jarvisIdx);
        }
    }

    private static String assembleLocalH5Url(String originalUrl, String remoteHost) {
        String resultUrl = originalUrl;
        String extra = "";
        if (originalUrl.contains("#")) {
            //包含锚点
            String[] splits = originalUrl.split("#");
            resultUrl = splits[0];
            // split drops trailing empty strings, so "home#" has one piece and no fragment is
            // added.
            if (splits.length > 1) {
                extra = splits[1];
                if (!TextUtils.isEmpty(extra)) {
                    if (extra.startsWith(File.separator)) {
                        extra = "#" + extra;
                    } else {
                        extra = "#" + File.separator + extra;
                    }
                }
            }
        } else if (originalUrl.contains("?")) {
            //不包含锚点，而只是问号，对query进行切割
            String[] splitsQ = originalUrl.split("\\?");
            resultUrl = splitsQ[0];
            if (splitsQ.length > 1) {
                extra = splitsQ[1];
                if (!TextUtils.isEmpty(extra)) {
                    extra = "?" + extra;
                }
            }
        }
        String scheme = "https";

        // Local URLs use https unless the online URL uses plain http, so page and online copy
        // share a scheme.
        if (!TextUtils.isEmpty(remoteHost) && remoteHost.startsWith("http://")) {

            scheme = "http";
        }

        return scheme + SCHEME_SEPARATOR + resultUrl + VIRTUAL_HOST + File.separator + "index.html" + extra;
    }

    private static String locationFile(final String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        JarvisWebviewBundleIdx h5Idx = null;
        if (url.contains(VIRTUAL_HOST)) {

            int startIndex = url.indexOf(SCHEME_SEPARATOR) + SCHEME_SEPARATOR.length();
            String rightPath = url.substring(startIndex);
            String[] splitsLeft = rightPath.split("\\.");

            String bundleName = splitsLeft[0];
            // Skipping the name and the virtual host leaves the path and query, and
            // parseSimpleModuleName removes the query or fragment.
            String filePathAssemble = parseSimpleModuleName(url.substring(startIndex + bundleName.length() + VIRTUAL_HOST.length()));

            h5Idx = IndexHelper.getIndex();
            JarvisWebviewBundleIdx.NameInfo nameInfo = h5Idx.h5.get(bundleName);

            if (nameInfo != null && nameInfo.version != null) {
                JarvisWebviewBundleIdx.VersionInfo versionInfo = nameInfo.version.get(nameInfo.curVersion);
                if (versionInfo != null && versionInfo.pathname != null) {
                    return resolveBundleFile(versionInfo.pathname, filePathAssemble);
                }
            }
        }
        return "";
    }

    /**
     * Both paths are made canonical, so "." and ".." segments are resolved; a file outside the
     * bundle directory gives "". The relative path is joined by plain concatenation, so it needs
     * its leading separator.
     */
    private static String resolveBundleFile(String bundlePath, String relativePath) {
        try {
            String basePath = new File(bundlePath).getCanonicalPath();
            String filePath = new File(bundlePath + relativePath).getCanonicalPath();
            if (filePath.equals(basePath) || filePath.startsWith(basePath + File.separator)) {
                return filePath;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A fragment is checked before a query, so "a?b#c" gives "a?b" and only "a?b" without "#"
     * gives "a".
     */
    private static String parseSimpleModuleName(String originalUrl) {
        if (originalUrl.contains("#")) {
            //包含锚点
            String[] splitsPre = originalUrl.split("#");
            originalUrl = splitsPre[0];
        } else if (originalUrl.contains("?")) {
            //不包含锚点，而只是问号，对query进行切割
            String[] splitsQ = originalUrl.split("\\?");
            originalUrl = splitsQ[0];
        }
        return originalUrl;
    }

    /**
     * Unpacks one asset zip in stages, so that an interruption leaves only staging names for
     * organizeFiles to clear. For "mista.home.1.2.0.zip" the stages are
     * download/mista.home.1.2.0.zip.tmp, then .zip, then download/home.1.2.0.unzip.tmp, then
     * .unzip, and finally bundleDir/home/1.2.0.
     */
    private static boolean operateAssetBundle(String fileName) {
        String fileAsset = assetDirName + File.separator + fileName;
        String fileZip = downloadDir + File.separator + fileName;
        String fileTempZip = downloadDir + File.separator + fileName + tmpSuffix;

        String fileZipName = fileName.substring(bundlePrefix.length(), fileName.length() - zipSuffix.length());
        String fileUnzip = downloadDir + File.separator + fileZipName + unzipSuffix;
        String fileUnzipTemp = fileUnzip + tmpSuffix;

        String[] splits = fileZipName.split("\\.");
        if (splits.length < 2) {
            return false;
        }

        String bundleName = splits[0];
        String bundleVersion = fileZipName.substring(bundleName.length() + dotSeparator.length());
        String dirFinal = bundleDir + File.separator + bundleName;
        String fileFinal = bundleDir + File.separator + bundleName + File.separator + bundleVersion;
        String fileJarvis = fileFinal + File.separator + configFileName;

        boolean configOperable = false;
        String readyName = "";
        //将asset压缩包copy到下载目录
        if (FileHelper.copyAssetToFile(fileAsset, fileTempZip)
                //更名为zip压缩包
                && FileHelper.moveFileWithBackup(fileTempZip, fileZip)
                //解压到临时文件夹
                && FileHelper.unzipFile(fileZip, fileUnzipTemp)
                //临时文件变更为非临时文件
                && FileHelper.moveFileWithBackup(fileUnzipTemp, fileUnzip)
                //删除压缩包
                && FileHelper.deleteRecursively(fileZip)
                && FileHelper.makeDirs(dirFinal)
                //解压到指定文件夹
                && FileHelper.moveFileWithBackup(fileUnzip, fileFinal)) {

            /**
             * 开始读取mista.json文件;
             */
            String jarvisJsonStr;
            jarvisJsonStr = FileHelper.readFileToString(fileJarvis);

            H5ZipConfig h5ZipConfig = NBSGsonInstrumentation.fromJson(new Gson(), jarvisJsonStr, H5ZipConfig.class);
            // A missing or unreadable mista.json gets a default config built from the file name
            // and the current env, with an empty branch and url.
            if (h5ZipConfig == null) {
                Log.w(logTag, "config info is null.build default config info now.");
                h5ZipConfig = new H5ZipConfig();
                h5ZipConfig.name = bundleName;
                h5ZipConfig.version = bundleVersion;
                h5ZipConfig.env = ENV.getValue();
                h5ZipConfig.branch = "";
                h5ZipConfig.url = "";
            }
            // The replay below uses the config name, and stays "" when any stage failed.
            readyName = h5ZipConfig.name;

            /**
             * 更新index
             */
            JarvisWebviewBundleIdx h5Idx = IndexHelper.getIndex();
            // Asset entries keep whatever enable flag they had; setEnable turns them on after a
            // successful switch.
            JarvisWebviewBundleIdx.NameInfo nameInfo = h5Idx.h5.get(h5ZipConfig.name);
            if(nameInfo == null){
                nameInfo = new JarvisWebviewBundleIdx.NameInfo();
                nameInfo.curVersion = "";
                nameInfo.version = new HashMap<>();
            }

            JarvisWebviewBundleIdx.VersionInfo versionInfo = new JarvisWebviewBundleIdx.VersionInfo();
            versionInfo.env = h5ZipConfig.env;
            versionInfo.pathname = fileFinal;
            versionInfo.url = h5ZipConfig.url;
            versionInfo.branch = h5ZipConfig.branch;
            nameInfo.version.put(h5ZipConfig.version,versionInfo);
            h5Idx.h5.put(h5ZipConfig.name,nameInfo);

            // The version becomes current only when the index saved; the result reports whether
            // the switch succeeded.
            if (IndexHelper.saveIndex(h5Idx)) {
                configOperable = IndexHelper.switchVersion(h5ZipConfig.name, h5ZipConfig.version);
                if (configOperable) IndexHelper.setEnable(h5ZipConfig.name, true);
            }
        }

        //model重试返回
        if (loadMode == 1) {
            // In loadMode 1 the requests parked for this bundle are replayed whether unpacking
            // succeeded or not, so they get a final answer from the index.
            final String retryName = readyName;
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    //有需要自加载的那些callback来进行通知
                    RequireCallbackManager.retryCallbacks(retryName);
                }
            };
            executor.execute(task);
        }
        return configOperable;
    }


    /**
     * Produces, for example, "OSVersion/13 Device/Pixel AppName/demo AppVersion/2.0
     * Platform/Android".
     */
    private static String getUserAgent() {
        return String.format("OSVersion/%s Device/%s AppName/%s AppVersion/%s Platform/Android",
                Build.VERSION.RELEASE,
                Build.MODEL,
                APP_NAME,
                APP_VERSION);
    }

    /**
     * Public entry to assetBundle; runs on the caller's thread.
     */
    public static void loadAssetBundles() {
        assetBundle();
    }

    /**
     * 消息结果派发中心
     */
    public static class RequireCallbackManager {
        // pending callbacks by bundle name
        public static Map<String, List<CallbackStatus>> callbacksMap = new HashMap<>();

        /**
         * All members are static; the private constructor blocks instances.
         */
        private RequireCallbackManager() {

        }

        /**
         * Public wrappers over the private senders below; addPendingCallback parks a request and
         * retryCallbacks replays the ones parked under a name.
         */
        public static void dispatchResponse(LambdaCallback callback, H5Response h5Response) {
            doCallback(callback, h5Response);
        }

        public static void addPendingCallback(String name, LambdaCallback callback, BundleManager.LoadStrategy strategy, String url) {
            notifyDoing(name, callback, strategy, url);
        }

        public static void retryCallbacks(String name) {
            notifyRetry(name);
        }

        /**
         * Exceptions from the listener, including the one a null callback causes, are caught and
         * printed so they don't break the calling loop or executor task.
         */
        private static void doCallback(LambdaCallback<H5Response> callback, H5Response h5Response) {
            try {
                callback.onCallback(h5Response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A request is stored only with a non-null callback and strategy and a non-empty name and
         * URL; the list under the name is put back even when nothing was added.
         */
        private static void notifyDoing(String name, LambdaCallback<H5Response> callback, BundleManager.LoadStrategy strategy, String url) {
            synchronized (lock) {
                List<CallbackStatus> callbacks = callbacksMap.get(name);
                if (callbacks == null) {
                    callbacks = new ArrayList<>();
                }
                if (callback != null && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(url) && strategy != null) {
                    CallbackStatus callbackStatus = new CallbackStatus();
                    callbackStatus.callback = callback;
                    callbackStatus.originalUrl = url;
                    callbackStatus.strategy = strategy;
                    callbacks.add(callbackStatus);
                }
                callbacksMap.put(name, callbacks);
            }
        }

        /**
         * The whole list is removed before replaying, so each parked request is replayed once.
         * Replays go through requireH5Url and answer at once, and because Java monitors are
         * reentrant a listener may park again on the same thread.
         */
        private static void notifyRetry(String name) {
            synchronized (lock) {
                List<CallbackStatus> callbacks = callbacksMap.remove(name);
                if (callbacks != null) {
                    for (CallbackStatus callbackStatus : callbacks) {
                        requireH5Url(callbackStatus.callback, callbackStatus.originalUrl, callbackStatus.strategy);
                    }
                }

            }
        }

        /**
         * One parked request: the listener plus the URL and strategy needed to resolve it again.
         */
        public static class CallbackStatus {
            public LambdaCallback<H5Response> callback;
            public String originalUrl;
            public BundleManager.LoadStrategy strategy;

            private CallbackStatus() {
            }
        }

    }

}
