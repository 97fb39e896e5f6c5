/*
 * Bootstraps the application process: onCreate stores the static context, then sets up the base
 * SDK, shared config and host lookup, and after that the web view, statistics, push, system
 * messages, sharing and networking, OCR and camera, login, theming, the RN container and app
 * updates, in that order. Most steps hand a library an anonymous callback, so the library later
 * pulls hosts, tokens, account data or cached values from HostUtils, SCConfig, AccountInfoManager
 * or CacheDataUtil on demand instead of receiving fixed values. The static context and
 * readMetaValue let code without a Context reach the application and its manifest metadata. Both
 * lifecycle methods are bracketed by monitoring begin and end hooks.
 */
package com.belmera.project;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.Welvilio;
import com.welvilio.sdk.agent.engine.external.AppStateInfo;
import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.belmera.base.libs.utils.CYPAppUpdateUtil;
import com.belmera.base.libs.utils.ManifestUtil;
import com.belmera.project.activity.WelcomeActivity;
import com.belmera.project.host.Host;
import com.belmera.project.host.HostUtils;
import com.belmera.project.jarvisbridge.AccountUtil;
import com.belmera.project.jarvisbridge.NavigateBridge;
import com.belmera.project.jpush.PushSdk;
import com.belmera.project.login.AccountInfoManager;
import com.belmera.project.message.MessageUtil;
import com.belmera.project.network.FCNetworkHeaderExtraImp;
import com.belmera.project.network.MFCNetworkHeaderExtraImp;
import com.belmera.project.rn.RNHelper;
import com.belmera.project.utils.PrefsWrapper;
import com.belmera.project.utils.TangramUtils;
import com.belmera.project.utils.VideoShareOption;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.FileDownloader;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.alltrack.lib.SccAllTrackDataAPI;
import com.lanvitor.android.sdk.alltrack.lib.SccConfigOptions;
import com.lanvitor.android.sdk.camera.plugin.DefaultCameraSdk;
import com.lanvitor.android.sdk.camera.plugin.numplate.NumplateSdk;
import com.lanvitor.android.sdk.camera.plugin.vin.VINCameraSdk;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.dataupload.collect.entity.ExtraMetaInfo;
import com.lanvitor.android.sdk.dataupload.upload.UploadManager;
import com.lanvitor.android.sdk.guidewindow.network.RetrofitFactory;
import com.lanvitor.android.sdk.guidewindow.widget.GuideWindow;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.AudioTransformer;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.pureshare.PureShareSDK;
import com.lanvitor.android.sdk.pureshare.ShareSocial;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.stheme.STheme;
import com.lanvitor.android.utils.GlobalPool;
import com.lanvitor.android.utils.ToastUtil;
import com.lanvitor.android.utils.TypeFactory;
import com.lanvitor.app.yizhihuan.cloud_detection.CloudDetectionApplication;
import com.lanvitor.basic.platform.marketing.SCCMarkingShare;
import com.lanvitor.fengche.fcmnetwork.MITraceServiceAction;
import com.lanvitor.fengche.fcmnetwork.MarketingFCNetwork;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.lib.base.BaseLibAppParamsProxy;
import com.lanvitor.fengche.lib.base.common.BaseLibConstant;
import com.lanvitor.fengche.lib.base.interfaces.base.BaseLibInit;
import com.lanvitor.fengche.lib.base.model.ExtraAppInfo;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.fengche.lib.multipic.MultiPicSDK;
import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.model.setting.UserInfo;
import com.lanvitor.fengche.util.io.CacheDataUtil;
import com.lanvitor.swp.login.LoginSdk;
import com.lanvitor.swp.login.LoginSdkConfig;
import com.lanvitor.sysmsglib.SysMsgSdk;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Instrumented
@NBSInstrumented
public class BaseApplication extends CloudDetectionApplication {

    /**
     * Set in onCreate right after super.onCreate; until then it is null, so getContext returns
     * null and readMetaValue returns an empty string.
     */
    private static Context sContext;

    @Override
    public void attachBaseContext(Context base) {
        // The begin hooks open before the super call and the end hooks close in reverse order
        // after it, so AppStateInfo brackets NBSAppInstrumentation, which in turn brackets the
        // framework work.
        AppStateInfo.attachBaseContextBegin(this, base);
        NBSAppInstrumentation.attachBaseContextBeginIns(base);
        super.attachBaseContext(base);
        NBSAppInstrumentation.attachBaseContextEndIns();
        AppStateInfo.attachBaseContextEnd(this);
    }

    @Override
    public void onCreate() {
        // Same nesting as attachBaseContext: the end hooks come after the last init step, so the
        // measured span covers all initialization below.
        AppStateInfo.onCreateAppBegin(getClass().getName());
        NBSAppInstrumentation.applicationCreateBeginIns();
        super.onCreate();
        // Assigned before any init step because readMetaValue, used by the SCConfig build-type
        // adapter, and getContext, used for the NavigateBridge, both read this field.
        sContext = this;
        Welvilio.withAppID("YOUR_WELVILIO_APP_ID").start(getApplicationContext());
        // Runs first because it sets up Sdk, SCConfig and HostUtils, which initMobstat,
        // initPushSdk, initLoginSdk, initOCR and initAppUpdate all query; the BuildType comes from
        // the BUILD_TYPE manifest entry through getBuildType.
        initSdkBase(getBuildType());
        //初始化 JarvisWebview
        initJarvisWebview();
        //初始化统计SDK
        initMobstat();
        initPushSdk();
        initSysMsgSdk();
        initSCCMarkingShare();
        initOCR();
        initLoginSdk();
        STheme.init(this);
        // 初始化rn容器
        RNHelper rnHelper = new RNHelper();
        rnHelper.initRN(this);
        //应用更新，在初始化rn容器之后
        initAppUpdate();
        NBSAppInstrumentation.applicationCreateEndIns();
        AppStateInfo.onCreateAppEnd(getClass().getName());
    }

    //版本更新
    private void initAppUpdate() {
        // The update utility receives a list holding one WelcomeActivity object, created directly
        // here rather than launched.
        List<Activity> activities = new ArrayList<>();
        activities.add(new WelcomeActivity());
        // Both string arguments are literals equal to BuildConfig.VERSION_UPDATE_APPCODE, and the
        // update endpoint comes from the current HostUtils host, so HostUtils.init must already
        // have run.
        CYPAppUpdateUtil.initAppUpdate(this, BuildConfig.DEBUG, false, false, "cypchaoerapp", "cypchaoerapp", true
                , HostUtils.getInstance().getHost().getVersionUpdate(), activities);
    }

    private void initLoginSdk() {
        // Host strings are evaluated once here, unlike the share, guide-window and OCR providers
        // below, which look up their host on every call. The base host comes from the host map key
        // baseUrl; the login, agreement and server hosts come from the Host object.
        LoginSdk.init(this)
                .setIsYizhihuanMode(true)
                .setBuildStamp(BuildConfig.VERSION_NAME)
                .setYizhihuanBaseHost(HostUtils.getInstance().getHostMap().get("baseUrl"))
                .setLoginHost(HostUtils.getInstance().getHost().getLoginHost())
                .setAgreementHost(HostUtils.getInstance().getHost().getF2e())
                .setBasicServerHost(HostUtils.getInstance().getHost().getServerHost())
                .setAccountManager(new LoginSdkConfig.IAccountManager() {
                    // Every account operation is forwarded unchanged to the static
                    // AccountInfoManager, so the login SDK and the rest of the app work on one
                    // account state.
                    @Override
                    public void clearAccountInfo() {
                        AccountInfoManager.clearAccountInfo();
                    }

                    @Override
                    public void exitAccount(Context context) {
                        AccountInfoManager.exitAccount(context);
                    }

                    @Override
                    public User getLoginInfo() {
                        return AccountInfoManager.getLoginInfo();
                    }

                    @Override
                    public boolean isLogin() {
                        return AccountInfoManager.isLogin();
                    }

                    @Override
                    public void setIsNeedChangePwd(boolean isNeedChangePwd) {
                        AccountInfoManager.setIsNeedChangePwd(isNeedChangePwd);
                    }

                    @Override
                    public void setLoginInfo(User user) {
                        AccountInfoManager.setLoginInfo(user);
                    }
                })
                .setSPManager(new LoginSdkConfig.ISPManager() {
                    // The long and String overloads both go straight to CacheDataUtil preferences
                    // under the caller's key.
                    @Override
                    public long getCacheData(String key, long defaultValue) {
                        return CacheDataUtil.getPrefData(key, defaultValue);
                    }

                    @Override
                    public void putCacheData(String key, long data) {
                        CacheDataUtil.putPrefData(key, data);
                    }

                    @Override
                    public void putUserIntoUserInfo(User user) {
                        // Keeps a login history as a JSON list under historyUsersInfo; the default
                        // "[]" makes a missing history parse to an empty list. The ternary picks
                        // NBSGsonInstrumentation whenever the instance is a Gson object.
                        Gson gson = SingleInstanceUtils.getGsonInstance();
                        String cacheData = LoginSdk.getConfig().getSPManager().getCacheData("historyUsersInfo", "[]");
                        Type listType = new TypeToken<List<UserInfo>>() {
                        }.getType();
                        boolean isGson = gson instanceof Gson;
                        List<UserInfo> userInfoList = (List<UserInfo>) (!isGson
                                ? !isGson ? gson.fromJson(cacheData, listType)
                                : GsonInstrumentation.fromJson(gson, cacheData, listType)
                                : NBSGsonInstrumentation.fromJson(gson, cacheData, listType));
                        // contains and remove rely on UserInfo equality, so an equal entry is
                        // dropped before the new one is appended; for example a history [A, B]
                        // becomes [B, A] after A logs in again, with the latest login last and no
                        // duplicate.
                        UserInfo userInfo = new UserInfo().addUserInfo(user);
                        //当存在同名历史用户时，将原历史用户删除，将新用户添加到末尾
                        if (userInfoList.contains(userInfo)) {
                            userInfoList.remove(userInfo);
                        }
                        userInfoList.add(userInfo);
                        LoginSdkConfig.ISPManager spManager = LoginSdk.getConfig().getSPManager();
                        Gson outGson = SingleInstanceUtils.getGsonInstance();
                        boolean isOutGson = outGson instanceof Gson;
                        // The whole list is serialized again and overwrites the previous value
                        // through the same SP manager that supplied it, which writes to
                        // CacheDataUtil.
                        spManager.putCacheData("historyUsersInfo",
                                !isOutGson ? !isOutGson ? outGson.toJson(userInfoList) : GsonInstrumentation.toJson(outGson, userInfoList)
                                : NBSGsonInstrumentation.toJson(outGson, userInfoList));
                    }

                    @Override
                    public String getCacheData(String key, String defaultValue) {
                        return CacheDataUtil.getPrefData(key, defaultValue);
                    }

                    @Override
                    public void putCacheData(String key, String value) {
                        CacheDataUtil.putPrefData(key, value);
                    }
                });
    }

    /**
     * Static bridge to the private getToken, used by the BaseLibInit callback in setupBaseLib.
     */
    public static String getTokenOf(BaseApplication baseApp) {
        return baseApp.getToken();
    }

    /**
     * Returns null when no one is logged in or the login user bean is null; otherwise the stored
     * user's token, read fresh on each call.
     */
    private String getToken() {
        String token = null;
        if (AccountInfoManager.isLogin()) {
            User user = AccountInfoManager.getLoginUserBean();
            if (user != null)
                token = user.getToken();
        }
        return token;
    }

    /**
     * 初始化 JarvisWebview
     */
    private void initJarvisWebview() {

        // The nav bar settings come from getNavConfigMap, and the bridge receives the static
        // context, so this must run after sContext is assigned in onCreate.
        JarvisWebviewConfig.builder(this)
                .bundleImmediateUpdate(true)
                .setAppName("yizhihuan")
                .debug(BuildConfig.DEBUG)
                .setNav(getNavConfigMap())
                .setScheme("yizhihuan")
                .setCookie(new JarvisWebviewConfig.LazyCookieCallback() {
                    @Override
                    public Map<String, String> getCookies() {
                        return null;
                    }

                    @Override
                    public List<String> getHostWhiteList() {
                        return null;
                    }
                })
                .installDefault()
                .subscribeBridge(new NavigateBridge(getContext()));
    }

    /**
     * Builds a new map on each call, so a caller can change it without affecting others. Each mode
     * entry is a nested raw map of settings such as enable, color and size, with colors given as
     * hex strings.
     */
    public static HashMap<String, Object> getNavConfigMap() {
        Map progressMode = new HashMap();
        Map primaryColorMode = new HashMap();
        Map bottomDividerMode = new HashMap();
        Map invertMode = new HashMap();
        Map tailMode = new HashMap();
        Map leadMode = new HashMap();
        HashMap<String, Object> navConfigMap = new HashMap<>();

        invertMode.put("enable", false);
        invertMode.put("color", "#FFFFFF");
        tailMode.put("enable", true);
        leadMode.put("enable", true);
        leadMode.put("size", "16");
        leadMode.put("color", "#000000");
        primaryColorMode.put("enable", true);
        primaryColorMode.put("color", "#000000");
        primaryColorMode.put("size", 18);
        primaryColorMode.put("type", "title");
        primaryColorMode.put("text", "");

        bottomDividerMode.put("enable", true);
        bottomDividerMode.put("color", "#D5D5D5");

        progressMode.put("enable", true);
        progressMode.put("color", "#F03F17");

        navConfigMap.put("bgColor", "#FFFFFF");
        navConfigMap.put("primaryColor", "#FFFFFF");
        navConfigMap.put("enable", true);
        navConfigMap.put("translucentMode", true);
        navConfigMap.put("bottomDividerMode", bottomDividerMode);
        navConfigMap.put("progressMode", progressMode);
        // The map named primaryColorMode holds the title style and is stored under centerMode; the
        // top-level primaryColor key is a separate color string.
        navConfigMap.put("centerMode", primaryColorMode);
        navConfigMap.put("invertMode", invertMode);
        navConfigMap.put("tailMode", tailMode);
        navConfigMap.put("leadMode", leadMode);
        navConfigMap.put("disableTranslucentMode", true);
        return navConfigMap;
    }

    /**
     * 初始化统计与数据上报
     */
    private void initMobstat() {
        // User id and tag are set only if someone is logged in at startup, taken from Sdk's lazy
        // account info, so initSdkBase must have run first.
        MobStat.init(this, BuildConfig.MOBSTAT_PLATFORM);
        if (AccountInfoManager.isLogin()) {
            AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
            MobStat.setUserId(String.valueOf(accountInfo.getUserId()));
            MobStat.setUserTag(accountInfo.getUserPhone());
        }
        // The upload and track SDKs start after MobStat with the same platform string; track debug
        // mode is set to false regardless of BuildConfig.DEBUG.
        UploadManager.init(this, new ExtraMetaInfo.Builder().build(), "chaoer", BuildConfig.MOBSTAT_PLATFORM);
        SccConfigOptions options = new SccConfigOptions();
        options.setDebug(false);
        SccAllTrackDataAPI.startWithConfigOptions(this, options);
    }

    private void initPushSdk() {
        // The flag is true for every build type except PROD, read from the host info that Sdk.init
        // set up in initSdkBase.
        PushSdk.init(this, Sdk.getHostInfo().getBuildType() != BuildType.PROD);
    }

    private void initSysMsgSdk() {
        MessageUtil.init(this);
        SysMsgSdk.setNeedShowFilter(false);
    }

    /**
     * 初始化基础SDK、配置与host
     */
    private void initSdkBase(BuildType buildType) {
        PrefsWrapper.init(this);

        // Sdk asks for account info through this callback when it needs it; the callback returns
        // AccountUtil's current account and is declared NonNull.
        Sdk.init(this, buildType, new Sdk.LazyInitial() {
            @Override
            @NonNull
            public AccountInfo getAccountInfo() {
                return AccountUtil.getCurrentAccountInfo();
            }
        });

        SCConfig.setup(this, new SCConfig.ConfigAdapter() {
            @Override
            public SCConfig.AppType getAppType() {
                return new SCConfig.AppType("", "");
            }

            @Override
            public SCConfig.BuildType getBuildType() {
                // Maps the BUILD_TYPE manifest value: dev and test give DEBUG, pre gives PREVIEW,
                // and prod or any other value gives RELEASE; for example a missing entry makes
                // readMetaValue return "" and so yields RELEASE.
                String string = com.belmera.project.BaseApplication.readMetaValue("BUILD_TYPE");

                SCConfig.BuildType type = null;

                if (TextUtils.equals(string, "dev")

                        || TextUtils.equals(string, "test")) {
                    type = SCConfig.BuildType.DEBUG;
                } else if (TextUtils.equals(string, "pre")) {
                    type = SCConfig.BuildType.PREVIEW;
                } else if (TextUtils.equals(string, "prod")) {
                    type = SCConfig.BuildType.RELEASE;
                } else {
                    type = SCConfig.BuildType.RELEASE;
                }

                return type;
            }
        });

        // HostUtils.init comes after Sdk and SCConfig and before setupBaseLib, whose ExtraAppInfo
        // factory reads the HostUtils host.
        HostUtils.init();
        setupBaseLib();
    }

    //获取BuildType类型
    private BuildType getBuildType() {
        // Reads the same BUILD_TYPE key as the SCConfig adapter, but through ManifestUtil and
        // BuildType.getOrThrow, with no RELEASE fallback in this method.
        String buildTypeString = ManifestUtil.getMeta(this, "BUILD_TYPE");
        return BuildType.getOrThrow(buildTypeString);
    }


    private void initSCCMarkingShare() {

        //分享sdk
        ShareSocial.initShareSocial(((context, imageView, imageUrl) -> {
            // An image is loaded only when both a view and a non-empty URL are given; otherwise
            // the call does nothing.
            if (imageView != null && !TextUtils.isEmpty(imageUrl))
                Glide.with(context).load(imageUrl).into(imageView);

        }));

        //多图选择库
        initMultiPicSDK();
        //初始化 GuideWindow 与分享sdk 相关的host
        GuideWindow.setHostProvider(new RetrofitFactory.HostProvider() {
            // The host is looked up in SCConfig's host map on every call, so it follows whatever
            // SCConfig holds at that moment, and a missing loki key gives null from the map.
            @Override
            public String getSiteHost() {
                //获取网络地址
                return SCConfig.with().getHostMap().get("loki");
            }

        });
        ShareSocial.setHostProvider(new com.lanvitor.android.sdk.pureshare.open.tool.RetrofitFactory.HostProvider() {

            @Override
            public String getH5PageHost() {
                // H5 pages use the f2einc host, while site calls use the same loki host as
                // GuideWindow.
                return SCConfig.with().getHostMap().get("f2einc");
            }

            @Override
            public String getSiteHost() {
                return SCConfig.with().getHostMap().get("loki");
            }
        });

        // Binds named extra share actions to the action constants defined in TangramUtils and
        // VideoShareOption.
        PureShareSDK.getInstance().registerExtraAction("DFCVehiclesPuzzleVC", TangramUtils.TANGRAM_ACTION);
        PureShareSDK.getInstance().registerExtraAction("SCCVideoShareVC", VideoShareOption.VIDEO_SHARE_ACTION);

        // Fresco and both network stacks are set up before SCCMarkingShare.init, which comes last
        // in this method.
        Fresco.initialize(this);
        setupFCNetWork();
        setupMFCNetWork();
        SCCMarkingShare.getInstance().init(this);
    }


    private void initMultiPicSDK() {
        MultiPicSDK.getInstance().init(this);
    }

    /**
     * 初始化听云
     */
    private void initTingYun() {
        final String key;
        // Picks the debug license key in debug builds and the release key otherwise; location
        // services are enabled when the agent starts.
        if (BuildConfig.DEBUG) {
            key = BuildConfig.TINGYUN_APPKEY_DEBUG;
        } else {
            key = BuildConfig.TINGYUN_APPKEY;
        }
        NBSAppAgent.setLicenseKey(key)
                .withLocationServiceEnabled(true)
                .start(getApplicationContext());
    }

    /**
     * 读取manifest文件中自定义meta值，读取失败时返回空串
     */
    public static String readMetaValue(String metaKey) {
        // Any exception, such as a null sContext before onCreate or absent metadata, is caught
        // with metaValue still null, so the method returns an empty string; non-string metadata is
        // returned through toString.
        String metaValue = null;
        try {
            PackageManager packageManager = sContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    sContext.getPackageName(), PackageManager.GET_META_DATA);
            Object object = applicationInfo.metaData.get(metaKey);
            if (object != null) {
                metaValue = object.toString();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return metaValue == null ? "" : metaValue;
    }

    /**
     * Returns the application stored in onCreate, or null before that.
     */
    public static Context getContext() {
        return sContext;
    }


    private void setupFCNetWork() {
        List<Interceptor> list = new ArrayList<>();
        list.add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // A request whose encoded path equals this share-record path gets a locally built
                // 200 HTTP/1.1 response with an empty body and no media type, without calling
                // chain.proceed; every other request passes through. The null checks guard each
                // step of the path lookup.
                if (chain.request() != null && chain.request().url() != null && chain.request().url().encodedPath() != null && TextUtils.equals("/api/dfc/shareRecordApi/getFristMiniappShare.json", chain.request().url().encodedPath())) {
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("").body(ResponseBody.create(null, "")).build();
                }

                return chain.proceed(chain.request());
            }
        });
        // The header provider singleton and the interceptor list are handed to FCNetwork together;
        // FileDownloader is initialized afterwards.
        FCNetworkHeaderExtraImp fcNetWorkHeaderExtraImp = FCNetworkHeaderExtraImp.getInstance();

        FCNetwork.getFCNetworkConfig().fcNetworkConfig(fcNetWorkHeaderExtraImp, list);

        FileDownloader.init(this.getApplicationContext());
    }


    private void setupMFCNetWork() {

        // Server trace info is shown through the router: content becomes the QR code text and
        // traceId the text, with a duration of 2000 passed to the toast.
        MarketingFCNetwork.getFCNetworkConfig().configServerTracePlugin(new MITraceServiceAction() {
            @Override
            public boolean needMsgConverter() {
                return true;
            }

            @Override
            public void parseServerTraceInfo(String content, @Nullable String traceId) {
                IntellijCall.create("wirelessToast", "open")
                        .put("qrcodeText", content)
                        .put("text", traceId)
                        .put("icon", "qrcode")
                        .put("duration", 2000)
                        .call(BaseApplication.this.getApplicationContext());
            }
        });

        List<Interceptor> list = new ArrayList<>();
        list.add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Same short-circuit as in setupFCNetWork, so the marketing network also answers
                // this path locally with an empty 200.
                if (chain.request() != null && chain.request().url() != null && chain.request().url().encodedPath() != null && TextUtils.equals("/api/dfc/shareRecordApi/getFristMiniappShare.json", chain.request().url().encodedPath())) {
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("").body(ResponseBody.create(null, "")).build();
                }

                return chain.proceed(chain.request());
            }
        });
        MFCNetworkHeaderExtraImp mFCNetworkHeaderExtraImp = MFCNetworkHeaderExtraImp.getInstance();
        MarketingFCNetwork.getFCNetworkConfig().fcNetworkConfig(mFCNetworkHeaderExtraImp, list);
    }

    public void setupBaseLib() {
        try {
            // The factory builds ExtraAppInfo on demand from the current host's server address and
            // the version name, reading HostUtils at creation time rather than now.
            GlobalPool.group(BaseLibConstant.EXTRA_APP_INFO).put(new TypeFactory<ExtraAppInfo>() {
                @Override
                public ExtraAppInfo newInstance() {
                    Host host = HostUtils.getInstance().getHost();
                    return new ExtraAppInfo.Builder().setBaseUrl(host.getServerHost()).setVersion(BuildConfig.VERSION_NAME).build();
                }
            });
            GlobalPool.group(BaseLibConstant.EXTRA_APP_INFO).removeCreatedInstances();
            // BaseLib receives a fixed non-debug flag and a token supplier that goes through
            // getTokenOf, so it sees null while no one is logged in.
            BaseLibAppParamsProxy.init(new BaseLibInit() {
                @Override
                public boolean isDebug() {
                    return false;
                }

                @Override
                public String getToken() {
                    return BaseApplication.getTokenOf(BaseApplication.this);
                }
            });
            ToastUtil.init(this);

        } catch (Exception e) {
            // Any exception from this setup is printed and not rethrown, so onCreate carries on
            // with the remaining init steps.
            e.printStackTrace();
        }


    }

    private void initOCR() {
        // Both recognizers receive the file server host and each gets its own OkHttp builder
        // prepared by NBSOkHttp3Instrumentation.builderInit.
        DefaultCameraSdk.initRecognizeBaseUrl(HostUtils.getInstance().getHost().getFileServerHost(),
                NBSOkHttp3Instrumentation.builderInit(new OkHttpClient.Builder()));
        com.lanvitor.android.sdk.yzhocr.OCRManager.init(NBSOkHttp3Instrumentation.builderInit(new OkHttpClient.Builder()),
                HostUtils.getInstance().getHost().getFileServerHost());
        DefaultCameraSdk.initCameraTools();
        SCPicker.with().imageLoader(new ImageLoader() {
            @Override
            public void loadImage(Context context, ImageView view, String path, int errorResId, String token) {
                if (view != null && !TextUtils.isEmpty(path)) {
                    // Only paths starting with http, which includes https, and with a non-empty
                    // token get the security token header; local paths and tokenless URLs load
                    // plainly. For example an https path with token abc loads with the header,
                    // while a file path ignores the token.
                    if (path.startsWith("http") && !TextUtils.isEmpty(token)) {
                        GlideUrl glideUrl = new GlideUrl(path, new LazyHeaders.Builder()
                                .addHeader("Lanvitor-Security-Token", token)
                                .build());
                        Glide.with(context).load(glideUrl).into(view);
                    } else {
                        Glide.with(context).load(path).into(view);
                    }
                }
            }
        }).audioTransformer(new AudioTransformer() {
            @Override
            public String getHost() {
                // The host is looked up on every call, so it reflects the current HostUtils host.
                return HostUtils.getInstance().getHost().getFileServerHost();
            }

            @Override
            public String getUserToken() {
                return AccountInfoManager.getLoginInfo().getToken();
            }
        });
        VINCameraSdk.init();
        NumplateSdk.init();
    }
}
