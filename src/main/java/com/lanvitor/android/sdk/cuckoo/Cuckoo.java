/*
 * Static entry point that wires the feedback and log-collection SDK into an Application. init
 * stores the app, builds app info and the upload base URLs, starts crash and ANR collection,
 * registers plugins, lifecycle callbacks and the screenshot menu item, then restores the persisted
 * shake and screenshot switches. All state lives in static fields, so init must run on the main
 * thread before the other methods: getApplication throws until then, and pluginManager stays null.
 * Lifecycle callbacks track the current activity, feed the page-track plugin, and start or stop
 * shake detection as the app enters or leaves the foreground. notifyLogUpload chains track-id
 * creation, an optional screenshot upload and the log zip upload, reporting each step through a
 * callback wrapper.
 */
package com.lanvitor.android.sdk.cuckoo;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;

import com.lanvitor.android.maze.Maze;
import com.lanvitor.android.maze.MazeItem;
import com.lanvitor.android.sdk.cuckoo.collect.StaticInfoCollect;
import com.lanvitor.android.sdk.cuckoo.collect.plugin.CommonUploadCallBackWrapper;
import com.lanvitor.android.sdk.cuckoo.collect.plugin.CuckooAnrHandler;
import com.lanvitor.android.sdk.cuckoo.collect.plugin.CuckooExceptionHandler;
import com.lanvitor.android.sdk.cuckoo.collect.plugin.LogPlugin;
import com.lanvitor.android.sdk.cuckoo.collect.plugin.NetworkPlugin;
import com.lanvitor.android.sdk.cuckoo.collect.plugin.StackPlugin;
import com.lanvitor.android.sdk.cuckoo.collect.plugin.UserLogPlugin;
import com.lanvitor.android.sdk.cuckoo.entity.AppInfoBean;
import com.lanvitor.android.sdk.cuckoo.entity.UploadFileBean;
import com.lanvitor.android.sdk.cuckoo.entity.UserInfoBean;
import com.lanvitor.android.sdk.cuckoo.interfaces.CommonUploadCallBack;
import com.lanvitor.android.sdk.cuckoo.net.CuckooService;
import com.lanvitor.android.sdk.cuckoo.trigger.capture.CaptureListener;
import com.lanvitor.android.sdk.cuckoo.trigger.capture.CaptureManager;
import com.lanvitor.android.sdk.cuckoo.trigger.shack.OnShakeListener;
import com.lanvitor.android.sdk.cuckoo.trigger.shack.ShakeDetector;
import com.lanvitor.android.sdk.cuckoo.ui.AnrShareDialog;
import com.lanvitor.android.sdk.cuckoo.ui.ExceptionShareDialog;
import com.lanvitor.android.sdk.cuckoo.ui.edit.EditActivity;
import com.lanvitor.android.sdk.cuckoo.utils.CommonUtils;
import com.lanvitor.android.sdk.cuckoo.utils.CuckooShakeListener;
import com.lanvitor.android.sdk.cuckoo.utils.PushLogUtil;
import com.lanvitor.android.sdk.cuckoo.utils.SpManager;
import com.lanvitor.android.sdk.hototogisu.HototogisuSdk;
import com.lanvitor.android.sdk.hototogisu.interfaces.IPluginManager;
import com.lanvitor.android.sdk.network.NetworkSdk;
import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;

import java.lang.ref.WeakReference;

import okhttp3.Interceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

public final class Cuckoo {

    /**
     * Global switches read across the SDK; isDebug is taken from the InfoProvider during init and,
     * when true, forces shake off in setShakeEnable.
     */
    public static Boolean isDebug = false;
    public static Boolean isShakeEnable = true;
    public static Boolean isScreenShotEnable = true;
    public static Boolean isDebugExceptionDialog = true;
    /**
     * Temporary overrides set by tempChangeTriggerEnable and never written to SpManager;
     * isTempScreenShotEnable being true hides the feedback menu item built in initMaze.
     */
    public static Boolean isTempShakeEnable = false;
    public static Boolean isTempScreenShotEnable = false;

    /**
     * Created in init; changeShakeStatus dereferences it, so toggling shake before init has run
     * fails.
     */
    private static ShakeDetector shakeDetector;
    private static IPluginManager pluginManager;
    private static InfoProvider infoProvider;

    /**
     * Starts as an empty reference so getCurrentActivity returns null before any activity resumes;
     * being weak, it does not keep a finished activity alive.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private static String currentActivityName;
    /**
     * A single listener instance, registered each time detection starts and also invoked directly
     * by callShakeMotion.
     */
    private static OnShakeListener onShakeListener = new CuckooShakeListener();
    public static StaticInfoCollect staticInfoCollect;

    private static Application mApplication;
    public static ExtraInfo extraInfo;

    /**
     * Same as the three-argument init with a default ExtraInfo.
     */
    public static void init(Application application, InfoProvider infoProvider) {
        init(application, infoProvider, null);
    }

    public static void init(Application app, InfoProvider provider, ExtraInfo ext) {
        // Off the main thread or with a null app, init silently returns and leaves every static
        // unset.
        if (!CommonUtils.isInMainThread()) {
            return;
        }
        if (app == null) {
            return;
        }
        // A null ext is replaced by a default-built ExtraInfo, so the ext getters below never see
        // null.
        if (ext == null) {
            ext = new ExtraInfo.Builder().build();
        }
        extraInfo = ext;
        mApplication = app;
        shakeDetector = new ShakeDetector();
        infoProvider = provider;
        staticInfoCollect = new StaticInfoCollect(app);
        // App info and isDebug are only taken from a provider; with a null provider, no
        // AppInfoBean is set here and isDebug keeps its previous value.
        if (infoProvider != null) {
            AppInfoBean bean = new AppInfoBean();
            bean.setBundleId(infoProvider.provideBundleId());
            bean.setAppVersion(infoProvider.provideAppVersion());
            bean.setAppName(infoProvider.provideAppName());
            bean.setAppChannel(ext.getAppChannel());
            bean.setAppUUID(infoProvider.providePackageUuid());
            staticInfoCollect.setAppInfoBean(bean);

            isDebug = infoProvider.isDebug();
        }
        // Counts launches once per init; for example, a stored 4 becomes 5.
        int appLauncherCount = SpManager.getInstance().getAppLauncherCount();
        SpManager.getInstance().setAppLauncherCount(appLauncherCount + 1);
        // The selector chooses among fixed environment hosts or the caller's custom host; it has
        // to be assigned before it is handed to NetworkSdk on the next statement.
        UploadManager.BASE_URL_SELECTOR = new BaseUrlSelector.Builder()
                .setProdUrl("https://cuckoo.prod.example")
                .setPreUrl("http://cuckoo-pre.internal.example")
                .setTestUrl("http://cuckoo-test.internal.example ")
                .setDevUrl("http://cuckoo-dev.internal.example")
                .setCustomUrl(ext.getCustomHost())
                .build();

        NetworkSdk.putServiceFactory(CuckooService.class, UploadManager.BASE_URL_SELECTOR);

        UploadManager.init();
        // Set before the crash and ANR callbacks below, which read it when the upload completes,
        // not when they are registered.
        isDebugExceptionDialog = ext.isDebugExceptionDialogEnable();
        if (ext.isCrashCollectEnable()) {
            //异常崩溃收集
            final CuckooExceptionHandler exception = CuckooExceptionHandler.getInstance(app);
            exception.initCollect();
            // Uploads a crash log left by an earlier run; in debug mode with the dialog enabled, a
            // share dialog for the track id and URL appears 10 seconds later on the main thread,
            // whether or not isSucceed is true.
            exception.uploadLogIfCrash(new CommonUploadCallBack() {
                @Override
                public void onUploadComplete(final String trackId, boolean isSucceed, final String url) {
                    if (Cuckoo.isDebug && Cuckoo.isDebugExceptionDialog) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ExceptionShareDialog.shareExceptionDialog(trackId, url);
                            }
                        }, 10000);
                    }
                }
            });
        }
        if (ext.isANRCollectEnable()) {
            //ANR崩溃收集
            final CuckooAnrHandler exception = CuckooAnrHandler.getInstance(app);
            exception.initCollect();
            exception.uploadLogIfAnr(new CommonUploadCallBack() {
                @Override
                public void onUploadComplete(final String trackId, boolean isSucceed, final String url) {
                    if (Cuckoo.isDebug && Cuckoo.isDebugExceptionDialog) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AnrShareDialog.shareAnrDialog(trackId, url);
                            }
                        }, 10000);
                    }
                }
            });
        }

        // A stored session id means logs from an earlier session have not been pushed yet.
        if (!TextUtils.isEmpty(SpManager.getInstance().getSessionId())) {
            //说明有未发送的日志，进行发送
            PushLogUtil.push();
        }

        // Plugins must be registered before the lifecycle callbacks and addIgnorePage, which look
        // up the "pageTrack" plugin by code.
        initPluginManager(app); //首先注册插件

        initLifecycleCallback(app);

        initMaze(app);

        // Persisted switches are applied last; setShakeEnable(true) starts the detector
        // immediately, even before any activity has started.
        SpManager instance = SpManager.getInstance();
        setShakeEnable(instance.getShakeEnable());
        setScreenShotEnable(instance.getCaptureEnable());

        //处理打点问题，编辑页面不加入打点数据中
        addIgnorePage(StackPlugin.PageType.nativePage, EditActivity.class.getName());
    }

    /**
     * Counts started activities to tell foreground from background: the count going from 0 to 1
     * means the app came to the front, and dropping back to 0 means the last visible activity
     * stopped, which toggles the shake detector.
     */
    private static void initLifecycleCallback(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            //计数activity
            private int mFinalCount;

            @Override
            public void onActivityStarted(Activity activity) {
                mFinalCount++;
                // Shake detection restarts on foreground only if the switch is on; the stop at
                // count 0 always runs.
                if (mFinalCount == 1 && isShakeEnable) {
                    changeShakeStatus(true);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed activity becomes the target for screenshots and for opening the
                // feedback editor; the page-track plugin may be absent, hence the null check.
                currentActivityName = activity.getClass().getName();
                currentActivity = new WeakReference<>(activity);
                StackPlugin pluginByCode = (StackPlugin) pluginManager.getPluginByCode("pageTrack");
                if (pluginByCode != null) {
                    pluginByCode.onPageStart(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                StackPlugin pluginByCode = (StackPlugin) pluginManager.getPluginByCode("pageTrack");
                if (pluginByCode != null) {
                    pluginByCode.onPageStop(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                //如果mFinalCount ==0，说明是前台到后台
                mFinalCount--;
                if (mFinalCount == 0) {
                    changeShakeStatus(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
        });
    }

    /**
     * Adds a menu item to the screenshot listener. getFunction returns null to hide the item when
     * the temporary screenshot override is on or CommonUtils.isIgnore() is true; otherwise it
     * returns an item whose click opens the editor with the captured image path.
     */
    private static void initMaze(Application app) {
        Maze maze = Maze.getInstance();
        maze.init(app);
        maze.registerItem(new MazeItem() {
            @Override
            public Function getFunction(@Nullable Activity activity) {
                if (isTempScreenShotEnable) {
                    return null;
                }
                if (CommonUtils.isIgnore()) {
                    return null;
                }
                Function function = new Function();
                function.setItem("反馈问题");
                function.setItemCallBack(new ItemCallBack() {
                    @Override
                    public void onItemClick(String image) {
                        clickScreenShotFeedBack(image);
                    }
                });
                return function;
            }
        });
    }


    /**
     * Opens the editor from the last resumed activity, which is null if none has resumed or it has
     * been collected.
     */
    private static void clickScreenShotFeedBack(String screenShotImageFilePath) {
        CommonUtils.onEvent("FEEDBACK_SCREEN_FEEDBACK");
        CommonUtils.log("开始反馈");
        EditActivity.goEditActivity(currentActivity.get(), screenShotImageFilePath);
    }

    /**
     * Registers six plugins; the casts elsewhere in this class assume that code "pageTrack" is a
     * StackPlugin and code "network" implements Interceptor.
     */
    private static void initPluginManager(Application app) {
        pluginManager = HototogisuSdk.getPluginManager();
        pluginManager.registerPlugin(new StackPlugin(app));
        pluginManager.registerPlugin(new UserLogPlugin(app));
        pluginManager.registerPlugin(NetworkPlugin.getInstance(app));
        pluginManager.registerPlugin(new LogPlugin(app));
        pluginManager.registerPlugin(CuckooExceptionHandler.getInstance(app));
        pluginManager.registerPlugin(CuckooAnrHandler.getInstance(app));
    }

    public static IPluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * 添加忽略打点页面
     */
    public static void addIgnorePage(StackPlugin.PageType pageType, String pageName) {
        // There is no null check here, unlike the lifecycle callbacks, so this throws if the
        // page-track plugin is not registered or init has not run.
        StackPlugin pageTrackPlugin = (StackPlugin) getPluginManager().getPluginByCode("pageTrack");
        pageTrackPlugin.addIgnorePage(pageType, pageName);
    }

    /**
     * Manual page tracking for pages that are not activities, such as those identified only by
     * name and type.
     */
    public static void onPageStart(String pageName, StackPlugin.PageType pageType) {
        StackPlugin pageTrackPlugin = (StackPlugin) pluginManager.getPluginByCode("pageTrack");
        pageTrackPlugin.onPageStart(pageName, pageType);
    }

    /**
     * Only the page name is forwarded to the plugin; pageType is not passed on.
     */
    public static void onPageStop(String pageName, StackPlugin.PageType pageType) {
        StackPlugin pageTrackPlugin = (StackPlugin) pluginManager.getPluginByCode("pageTrack");
        pageTrackPlugin.onPageStop(pageName);
    }

    /**
     * Each start call registers the same listener again after starting the detector.
     */
    private static void changeShakeStatus(boolean start) {
        if (!start) {
            shakeDetector.stop();
        } else {
            shakeDetector.start(getApplication());
            shakeDetector.registerShakeListener(onShakeListener);
        }
    }

    /**
     * A value of 1 enables the trigger and any other value disables it, with the result persisted
     * through the setters; an unknown type throws IllegalArgumentException.
     */
    public static void changeTriggerEnable(String type, int value) {
        switch (type) {
            case "shake":
                setShakeEnable(value == 1);
                break;
            case "screenshot":
                setScreenShotEnable(value == 1);
                break;
            default:
                throw new IllegalArgumentException(" type is error ");
        }
    }

    /**
     * The mapping is inverted from changeTriggerEnable: a value of 0 sets the temporary override
     * to true and any other value clears it. For example, ("screenshot", 0) hides the feedback
     * item. An unknown type throws.
     */
    public static void tempChangeTriggerEnable(String type, int value) {
        switch (type) {
            case "shake":
                isTempShakeEnable = value == 0;
                break;
            case "screenshot":
                isTempScreenShotEnable = value == 0;
                break;
            default:
                throw new IllegalArgumentException(" type is error ");
        }
    }

    public static boolean isTriggerEnable(String type) {
        switch (type) {
            case "shake":
                return isShakeEnable;
            case "screenshot":
                return isScreenShotEnable;
            default:
                throw new IllegalArgumentException(" type is error ");
        }
    }

    /**
     * Fires the shake listener's stop callback directly, as if a shake had just ended.
     */
    public static void callShakeMotion() {
        onShakeListener.onShakeStop();
    }

    /**
     * In debug mode the requested value is replaced by false, and false is persisted, so a debug
     * run overwrites the stored preference. For example, isDebug true and a request of true stores
     * false and stops the detector.
     */
    private static void setShakeEnable(boolean shakeEnable) {
        if (isDebug) {
            shakeEnable = false;
        }
        isShakeEnable = shakeEnable;
        SpManager.getInstance().setShakeEnable(shakeEnable);
        changeShakeStatus(shakeEnable);
    }

    /**
     * Maze screenshot listening follows this flag; unlike shake, debug mode does not override it.
     */
    private static void setScreenShotEnable(boolean screenShotEnable) {
        isScreenShotEnable = screenShotEnable;
        SpManager.getInstance().setCaptureEnable(screenShotEnable);
        if (screenShotEnable) {
            Maze.getInstance().startListen();
        } else {
            Maze.getInstance().stopListen();
        }
    }

    public static InfoProvider getInfoProvider() {
        return infoProvider;
    }

    /**
     * With the page-track plugin, returns whatever page it reports for the current time; otherwise
     * falls back to the last resumed activity's class name.
     */
    public static String getTopPageId() {
        StackPlugin pageTrackPlugin = (StackPlugin) pluginManager.getPluginByCode("pageTrack");
        if (pageTrackPlugin != null)
            return pageTrackPlugin.checkTimeIsInPage(System.currentTimeMillis());
        else
            return currentActivityName;
    }

    /**
     * The cast assumes the plugin registered under "network" implements the OkHttp Interceptor.
     */
    public static Interceptor getOkHttpInterceptor() {
        return (Interceptor) pluginManager.getPluginByCode("network");
    }

    /**
     * Throws a RuntimeException until init has stored the application.
     */
    public static Application getApplication() {
        if (mApplication == null) {
            throw new RuntimeException("Cuckoo is not init right");
        }
        return mApplication;
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }


    /**
     * Changes the builder inside extraInfo, which is null until init has run.
     */
    @Deprecated
    public static void enableSettingIsNative(Boolean isNative) {
        extraInfo.getBuilder().enableSettingIsNative(isNative);
    }

    /**
     * The class lock only covers setting up the request, because the callbacks run later. The
     * method returns without calling back if init has not run. The channel is written into the
     * shared staticInfoCollect, so it persists for later uploads. After a track id arrives, the
     * screenshot and log uploads run in parallel; a failed track-id request reports only an empty
     * id.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public synchronized static void notifyLogUpload(int channel, final boolean needScreenshot, final boolean forceUpload, final CommonUploadCallBack callBack) {
        final UploadManager uploadManager = UploadManager.getInstance();
        if (staticInfoCollect == null) {
            return;
        }
        staticInfoCollect.setChannel(channel);

        final CommonUploadCallBackWrapper callBackWrapper = new CommonUploadCallBackWrapper(callBack);
        uploadManager.getId(staticInfoCollect.getStaticInfo(""), new UploadManager.TrackIdCallBack() {
            @Override
            public void onSuccess(final String trackId) {
                //生成一个唯一的TrackId
                callBackWrapper.sendTrackId(trackId);
                //如果需要截图，则上传截图
                if (needScreenshot) {
                    // A capture failure, a failed request or a response without a file URL all
                    // report an empty string, so the wrapper always receives a screenshot result.
                    new CaptureManager().lowVersionCapture(Cuckoo.getCurrentActivity(), new CaptureListener() {
                        @Override
                        public void onFinish(Bitmap bitmap) {
                            uploadManager.uploadScreenshot(trackId, bitmap).enqueue(new Callback<StdResponse<UploadFileBean>>() {
                                @Override
                                public void onResponse(@NonNull Call<StdResponse<UploadFileBean>> call, @NonNull Response<StdResponse<UploadFileBean>> response) {
                                    if (response.body() != null && response.body().getData() != null && !TextUtils.isEmpty(response.body().getData().getFileUrl())) {
                                        callBackWrapper.sendScreenshot(response.body().getData().getFileUrl());
                                    } else {
                                        callBackWrapper.sendScreenshot("");
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<StdResponse<UploadFileBean>> call, @NonNull Throwable t) {
                                    callBackWrapper.sendScreenshot("");
                                }
                            });
                        }

                        @Override
                        public void onFail() {
                            callBackWrapper.sendScreenshot("");
                        }
                    });
                }
                // The log zip upload starts without waiting for the screenshot; forceUpload is
                // passed through unchanged.
                uploadManager.notifyUploadLog(forceUpload, trackId, new UploadManager.UploadZipCallBack() {
                    @Override
                    public void onSuccess() {
                        callBackWrapper.sendUploadFile(true);
                    }

                    @Override
                    public void onFailed() {
                        callBackWrapper.sendUploadFile(false);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                callBackWrapper.sendTrackId("");
            }
        });
    }

    /**
     * Supplied by the host app; init reads the bundle id, version, name, package uuid and debug
     * flag from it.
     */
    public interface InfoProvider {
        UserInfoBean provideUserInfo();

        String provideBundleId();

        String provideAppVersion();

        String provideRegisterId();

        String providePackageUuid();

        String provideAppName();

        boolean isDebug();
    }
}
