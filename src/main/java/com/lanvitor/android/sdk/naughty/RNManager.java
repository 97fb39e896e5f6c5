/*
 * Holds the process-wide React Native setup and starts React Native screens for the host app. A
 * single static init call stores the Application and the host-supplied Interface, initialises the
 * bundle manager and registers lifecycle callbacks. Most static getters and handle* methods
 * forward to that Interface or fall back to defaults when it is absent. The lazily created
 * singleton carries the component name, props, orientation and callback id used to build launch
 * intents. It also keeps the ReactNativeHost list that receives posted events. The lifecycle
 * callbacks keep a newest-first stack of started activities and a foreground counter, and they
 * emit foreground/background events to every registered host.
 */
package com.lanvitor.android.sdk.naughty;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.rn.bundle.manager.RNCallbackManager;
import com.lanvitor.android.jarvis.rn.bundle.manager.callback.NativeRouterCallback;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNEnv;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNModuleInfo;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.naughty.activity.SCRNActivity;
import com.lanvitor.android.sdk.naughty.activity.SCRNBaseActivity;
import com.lanvitor.android.sdk.naughty.activity.SCRNDebugActivity;
import com.lanvitor.android.sdk.naughty.activity.SCRNStandardFragment;
import com.lanvitor.android.sdk.naughty.core.RNBundleManager;
import com.lanvitor.android.sdk.naughty.core.SCCBridgePackage;
import com.lanvitor.android.sdk.naughty.model.PropsHistory;
import com.lanvitor.android.sdk.naughty.util.MapUtil;
import com.lanvitor.android.sdk.naughty.util.QueryString;
import com.lanvitor.android.sdk.naughty.util.RNUtils;
import com.lanvitor.android.sdk.naughty.util.VisibilityTracker;
import com.lanvitor.android.sdk.naughty.util.event.EventDispatcher;
import com.lanvitor.android.sdk.naughty.util.event.ISubscriber;
import com.lanvitor.android.sdk.naughty.util.history.PropsHistoryUtil;
import com.lanvitor.android.sdk.naughty.widget.menu.FloatBuilder;
import com.lanvitor.android.sdk.naughty.widget.menu.FloatWindow;
import com.lanvitor.android.sdk.naughty.widget.qrcode.QrCodeActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/*
 *    RN 管理类
 */
@Instrumented
public class RNManager {

    /**
     * Topic on which the lifecycle callbacks publish PropsHistory records; the subscriber that
     * saves them is only registered by init in dev mode.
     */
    public static final String TOPIC_PROPS_HISTORY = "TOPIC_PROPS_HISTORY";

    // 回调id
    public static final String KEY_CALLBACK_ID = "KEY_CALLBACK_ID";
    // 屏幕方向
    public static final String KEY_ORIENTATION = "KEY_ORIENTATION";

    /**
     * Set once by init and read by later static calls, such as props loading and the history
     * subscriber, so those calls need init to have run first.
     */
    private static Application sApplication;
    /**
     * Guard that makes repeated init calls no-ops; it is only set after every step of init has
     * succeeded.
     */
    private static boolean sHasInit;
    private static RNBundleManager sBundleManager;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile RNManager sInstance;
    private static boolean sIsDev;

    // 自定义的 host
    private static String sHost;
    // Activity 堆栈
    private static LinkedList<WeakReference<Activity>> sActivityRecords = new LinkedList<>();
    /**
     * Number of activities currently between onActivityStarted and onActivityStopped; moving from
     * 0 to 1 and back to 0 marks the app entering and leaving the foreground.
     */
    private static int sCount = 0;

    /**
     * Maps the host-provided "env" constant to a bundle environment name: "0" gives "dev", "2"
     * gives "prepub" and any other value, for example "1", gives "prod".
     */
    public static String getEnv() {
        // Throws if the constant is missing, which also happens before init because getConstants
        // then returns an empty map.
        if (!getConstants().containsKey("env")) {
            throw new IllegalArgumentException("缺少运行环境参数");
        }
        String env = getConstants().get("env").toString();
        switch (env) {
            case "0":
                return "dev";
            case "2":
                return "prepub";
            default:
                return "prod";
        }

    }

    /**
     * Host callbacks set by init; every forwarding method checks it for null and uses a default
     * instead.
     */
    private static Interface sInterface;
    /**
     * Hash of the activity whose fragment hosts fill mReactNativeHosts; -1 marks a list that was
     * set through setReactNativeHost rather than per activity.
     */
    private int contextHash;

    private String mComponentName;

    private Map<String, Object> mProps = null;
    private String mOrientation;
    private int mCallBackId;

    private boolean mIsShowLoadingHeader = true;

    /**
     * Targets of postEvent and postNativeEvent; every host in the list receives each event.
     */
    private final List<ReactNativeHost> mReactNativeHosts = new ArrayList<>();

    private RNManager() {}

    /**
     * Convenience overload that initialises in non-dev mode without a custom host.
     */
    public static void init(@NonNull Application application, @NonNull Interface inf) {
        init(application, false, inf);
    }

    public static void init(@NonNull Application application, boolean isDev,
            @NonNull Interface inf) {
        init(application, isDev, null, inf);
    }

    /**
     * 初始化RN
     *
     * @param isDev       是否是开发环境
     * @param application application
     */
    public static synchronized void init(@NonNull Application application, boolean isDev,
            String host, @NonNull Interface inf) {
        // Runs under the class lock, so concurrent callers cannot both pass this check.
        if (sHasInit) {
            return;
        }
        // The native loader is initialised before anything that may touch React Native classes.
        SoLoader.init(application, false);
        sApplication = application;
        // The interface must be stored before the getAppName, getAppVersion, getAppChannel and
        // getEnv calls below, because they read it.
        sInterface = inf;

        sIsDev = isDev;
        sHost = host;
        if (!TextUtils.isEmpty(host)) {
            BundleManager.setCustomHost(host);
        }

        // The props-history subscriber and the visibility tracker are registered only in dev mode.
        if (sIsDev) {
            EventDispatcher.getInstance().subscribe(TOPIC_PROPS_HISTORY, new ISubscriber() {
                @Override
                public void subscribe(String topic, Object data) {
                    PropsHistoryUtil.savePropsHistory(sApplication.getApplicationContext(),
                            (PropsHistory) data);
                }
            });
            sApplication.registerActivityLifecycleCallbacks(new VisibilityTracker());
        }

        sApplication.registerActivityLifecycleCallbacks(new RNLifecycleCallbacks());
        // If getEnv throws here, sHasInit stays false, so a later call runs the whole setup again.
        BundleManager.initWithCopyBundle(application, getAppName(), getAppVersion(),
                getAppChannel(), RNEnv.parseRNEnv(getEnv()), "0.61.2", sIsDev);
        sHasInit = true;
        // Created after sHasInit is set, so getBundleManager returns null until init has finished.
        sBundleManager = new RNBundleManager(application);
    }

    /**
     * 设置路由监听事件
     *
     * @param callback 事件监听回调
     */
    public static void setRouterInterface(final RouterInterface callback) {
        // Wraps the caller's listener so a null callback just makes both router notifications
        // no-ops.
        BundleManager.setRouterInterface(new NativeRouterCallback() {
            @Override
            public void handleData(String key, String data) {
                if (callback != null) {
                    callback.handleData(key, data);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * 一个模块的路由数据，交给 setRouterInterface 设置的监听
     */
    public static void handleRouterData(String name, String router) {
        // Passes one module's route data to the callback manager; the listener set through
        // setRouterInterface is notified from there.
        RNCallbackManager.getInstance().setRouterUrlMap(name, router);
    }

    /**
     * 所有模块的路由数据采集完成
     */
    public static void completeRouterData() {
        // Signals that route data from every module has been delivered, which leads to the router
        // listener's onComplete.
        RNCallbackManager.getInstance().onUnzipFinished();
    }

    /**
     * 设置React Native Host
     */
    public void setReactNativeHost(ReactNativeHost reactNativeHost) {
        // Replaces all hosts with this one; resetting the hash makes the next
        // setReactNativeFragmentHost call from an activity clear this list first.
        this.contextHash = -1;
        this.mReactNativeHosts.clear();
        this.mReactNativeHosts.add(reactNativeHost);
    }

    /**
     * 设置 ReactNativeHost
     *
     * @param context 上下文
     */
    public void setReactNativeFragmentHost(ReactNativeHost host, Activity context) {
        if (context != null && host != null) {
            // A different activity, compared by hashCode, discards the previous activity's hosts;
            // hosts added for the same activity accumulate.
            if (this.contextHash != context.hashCode()) {
                mReactNativeHosts.clear();
                this.contextHash = context.hashCode();
            }
            // Keeps a host from being added twice, which would deliver each event to it twice.
            if (!this.mReactNativeHosts.contains(host)) {
                this.mReactNativeHosts.add(host);
            }
        }
    }

    public void clearReactNativeHost(ReactNativeHost reactNativeHost) {
        mReactNativeHosts.remove(reactNativeHost);
    }

    @NonNull
    private Intent getRNIntent(Context context) {
        // Intent for the production RN activity, carrying the current component name and props.
        Intent intent = new Intent(context, SCRNActivity.class);
        setModuleAndProps(intent);
        return intent;
    }

    @NonNull
    private Intent getRNDebugIntent(Context context) {
        Intent intent = new Intent(context, SCRNDebugActivity.class);
        setModuleAndProps(intent);
        intent.putExtra(KEY_CALLBACK_ID, mCallBackId);
        // setFlags replaces any earlier flags; NEW_TASK allows a non-Activity context, and
        // CLEAR_TOP reuses an existing debug screen in the task.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    private void setModuleAndProps(Intent intent) {
        intent.putExtra(ReactActivity.STATE_MODULE, getComponentName());
        // Props cross the intent as a JSON string; getProps may load them from stored config
        // first.
        String props = FastJsonInstrumentation.toJSONString(getProps());
        intent.putExtra(ReactActivity.STATE_PROPS, props);
    }


    @NonNull
    public static List<ReactPackage> getReactPackages() {
        // The built-in packages always come first, followed by any custom packages from the host
        // interface.
        List<ReactPackage> list = new ArrayList<>(8);

        list.add(new MainReactPackage());
        list.add(new SCCBridgePackage());

        if (sInterface != null && sInterface.getCustomPackages() != null
                && !sInterface.getCustomPackages().isEmpty()) {
            list.addAll(sInterface.getCustomPackages());
        }

        return list;
    }

    /**
     * Builds a fragment for a module; null props fall back to stored config props and then to an
     * empty map, so the fragment always receives a JSON object.
     */
    public static SCRNStandardFragment getRNFragment(String module,
            Map<String, Object> props) {
        if (props == null) {
            String data = RNUtils.getConfigProps(sApplication);
            if (!TextUtils.isEmpty(data)) {
                props = FastJsonInstrumentation.parseObject(data, Map.class);
            }
        }
        if (props == null) {
            props = Collections.emptyMap();
        }
        return new SCRNStandardFragment.Builder().setModuleName(module)
                .setProps(FastJsonInstrumentation.toJSONString(props)).build();
    }

    /**
     * 跳转到本地 Bundle
     */
    public static void loadLocalBundle(final Context context) {
        // The prompt needs a live activity to attach the dialog to; without one recorded in the
        // stack nothing happens.
        final Activity activity = getInstance().currentActivity();
        if (activity == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout inflates with a null parent, so the dialog's setView supplies the container.
        View view = !(inflater instanceof LayoutInflater)
                ? inflater.inflate(R.layout.naughty_view_module_prompts, null)
                : XMLParseInstrumentation.inflate(inflater, R.layout.naughty_view_module_prompts, null);
        final EditText inputName = view.findViewById(R.id.naughty_prompts_key);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                R.style.NaughtyDialog);
        builder.setTitle("设置模块名").setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // The typed name becomes the singleton's component name before the local debug
                // screen launches with it.
                RNManager.getInstance().setComponentName(inputName.getText().toString())
                        .startLocalActivity(context);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.show();
    }

    /**
     * 跳转到本地 Bundle
     */
    public void startLocalActivity(Context context) {
        // Points the bundle server setting at the local development server before the debug
        // activity opens.
        RNUtils.saveServer(context, "localhost:8081");
        context.startActivity(getRNDebugIntent(context));
    }

    /**
     * 获取二维码
     */
    public static void loadScanBundle(Context context) {
        // NEW_TASK is set because the context passed in may not be an Activity.
        Intent intent = new Intent(context, QrCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转到远程 Bundle
     */
    public static void loadRemoteBundle(Context context, String componentName) {
        // Sets the component name on the shared singleton, so it also affects later launches that
        // do not set it again.
        RNManager.getInstance().setComponentName(componentName)
                .startActivity(context);
    }

    /**
     * 跳转到远程 Bundle
     */
    public void startRemoteActivity(Context context) {
        // Unlike startLocalActivity, this leaves the saved server setting unchanged.
        context.startActivity(getRNDebugIntent(context));
    }

    /**
     * 跳转到 Activity
     */
    public void startActivity(Context context) {
        startActivity(context, getRNIntent(context));
    }

    /**
     * 跳转到 Activity
     */
    public void startActivity(Context context, Intent intent) {
        // Marks that no dev server is used, so the screen loads a downloaded bundle.
        RNUtils.saveServer(context, "no_http_server");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_CALLBACK_ID, mCallBackId);
        intent.putExtra(KEY_ORIENTATION, mOrientation);
        // Callback id and orientation are read at this moment, so they must be set on the
        // singleton before the call.
        goTargetActivity(context, intent);
    }

    /**
     * Launches only if a bundle file is registered for the current component; otherwise it only
     * logs and the user sees nothing.
     */
    private void goTargetActivity(Context context, Intent intent) {
        String componentName = getComponentName();
        String filePath = getJSBundleFile(componentName);
        if (TextUtils.isEmpty(filePath)) {
            RNUtils.log("本地bundle不存在");
        } else {
            RNUtils.log("bundle存放路径：" + filePath);
            RNUtils.log(
                    "加载bundle信息:" + componentName + "_" + RNUtils.getVersion(componentName));
            context.startActivity(intent);
        }
    }

    public static void mergeProtocolData(Activity activity, String url, ReadableMap map,
            Callback callback) {
        // Appends the map as a query string to the URL and lets the host interface handle the
        // resulting protocol URL.
        String protocolUrl = url + transData(map);
        parseProtocol(activity, protocolUrl, callback);
    }

    /**
     * Returns an empty string for an empty map, leaving the URL unchanged; otherwise prefixes "?",
     * so an encoding of "id=3" becomes "?id=3".
     */
    public static String transData(ReadableMap map) {
        String transString = QueryString.toFormString(MapUtil.toMap(map), null);
        if (transString.length() > 0) {
            transString = "?" + transString;
        }
        return transString;
    }

    /**
     * The head of the list is the most recently started activity still on record; the result can
     * still be null if that activity has been garbage-collected.
     */
    public Activity currentActivity() {
        if (sActivityRecords == null || sActivityRecords.isEmpty()) {
            return null;
        }
        return sActivityRecords.getFirst().get();
    }

    /**
     * 发送 event 给 某个 react native
     */
    public void postEvent(String eventName, @Nullable WritableMap params) {
        // postEvent(host, …) does not check for a null host, so every entry in the list must be
        // non-null.
        for (ReactNativeHost host : mReactNativeHosts) {
            postEvent(host, eventName, params);
        }
    }

    /**
     * 发送 native event 给 某个 react native
     */
    public void postNativeEvent(String eventName) {
        // A host without an instance manager or a current React context ends the whole loop, so
        // any later hosts in the list receive nothing.
        for (ReactNativeHost host : mReactNativeHosts) {
            if (host == null || host.getReactInstanceManager() == null) {
                return;
            }
            ReactContext context = host.getReactInstanceManager()
                    .getCurrentReactContext();
            if (context == null) {
                return;
            }

            // Emits through the native app event emitter with no payload, unlike postEvent, which
            // uses the device event emitter and can carry params.
            context.getJSModule(
                    RCTNativeAppEventEmitter.class).emit(eventName, null);
        }
    }

    public void postEvent(ReactNativeHost host, String eventName, @Nullable WritableMap params) {
        ReactContext context = host.getReactInstanceManager().getCurrentReactContext();
        // Events posted before the React context exists are dropped, not queued.
        if (context == null) {
            return;
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    public String getComponentName() {
        return mComponentName;
    }

    /**
     * Setters return this so launches can be chained, as loadRemoteBundle does.
     */
    public RNManager setComponentName(String componentName) {
        mComponentName = componentName;
        return this;
    }

    public RNManager setProps(Map<String, Object> props) {
        mProps = props;
        return this;
    }
    public RNManager setIsShowLoadingHeader(boolean isShowLoadingHeader) {
        mIsShowLoadingHeader = isShowLoadingHeader;
        return this;
    }
    public boolean isShowLoadingHeader() {
        return mIsShowLoadingHeader;
    }

    public RNManager setOrientation(String orientation) {
        mOrientation = orientation;
        return this;
    }

    public RNManager setCallBackId(int id) {
        mCallBackId = id;
        return this;
    }

    /**
     * Double-checked locking: the unsynchronised first check skips the lock once the instance
     * exists.
     */
    public static RNManager getInstance() {
        if (sInstance == null) {
            synchronized (RNManager.class) {
                if (sInstance == null) {
                    sInstance = new RNManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Before init, callers get an empty map, which makes getEnv throw.
     */
    public static Map<String, Object> getConstants() {
        if (sInterface == null) {
            return Collections.emptyMap();
        }
        return sInterface.getConstants();
    }

    /**
     * Loads props from stored config only while none are set; a successful parse is cached in
     * mProps, but an empty config is read again on the next call.
     */
    public Map<String, Object> getProps() {
        if (mProps == null) {
            String data = RNUtils.getConfigProps(sApplication);
            if (!TextUtils.isEmpty(data)) {
                mProps = FastJsonInstrumentation.parseObject(data, Map.class);
            }
        }
        if (mProps == null) {
            return Collections.emptyMap();
        }
        return mProps;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static RNBundleManager getBundleManager() {
        return sBundleManager;
    }

    /**
     * Returns null both for an empty name and for a module the bundle manager does not know;
     * goTargetActivity treats either as "no bundle".
     */
    public String getJSBundleFile(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return null;
        }

        RNModuleInfo info = BundleManager.requireBundleInfo(bundleName);
        String bundlePath = null;
        if (info != null) {
            bundlePath = info.filePath;
        }
        return bundlePath;
    }

    public static boolean isDev() {
        return sIsDev;
    }

    public static String getCustomHost() {
        return sHost;
    }

    /**
     * Shares the class lock with init, so a hotfix cannot overlap initialisation.
     */
    public static synchronized void hotfix() {
        BundleManager.hotfix();
    }

    /**
     * Without an interface, loading is shown by default.
     */
    public boolean isShowLoading() {
        if (sInterface != null) {
            return sInterface.isShowLoading();
        }
        return true;
    }

    /**
     * These defaults apply only when no interface is set; when one is set, its return value is
     * used even if it is null.
     */
    public static String getAppName() {
        if (sInterface != null) {
            return sInterface.getAppName();
        }
        return "naughty";
    }

    public static String getAppVersion() {
        if (sInterface != null) {
            return sInterface.getAppVersion();
        }
        return "1.1.4";
    }

    public static String getAppChannel() {
        if (sInterface != null) {
            return sInterface.getAppChannel();
        }
        return "";
    }

    /**
     * Activity 栈的处理
     *
     * @param activity 当前 Activity
     */
    private static void pushActivity(Activity activity) {
        // Newest activities go to the front, which is what currentActivity reads.
        if (activity == null) {
            return;
        }
        if (sActivityRecords != null) {
            sActivityRecords.offerFirst(new WeakReference<>(activity));
        }
    }

    /**
     * 获取需要处理的 LifecycleRecords
     */
    @Nullable
    private static WeakReference<Activity> findTargetActivityInfo(@Nullable Activity activity,
            @Nullable LinkedList<WeakReference<Activity>> records) {
        // For missing input this returns an empty reference, which popActivity's remove() cannot
        // match, so nothing is removed.
        if (activity == null || records == null) {
            return new WeakReference<>(null);
        }
        Iterator<WeakReference<Activity>> iterator = records.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> activityRef = iterator.next();

            // Matches by the activity's equals, so the same activity pushed twice is found at its
            // newest entry.
            if (activityRef.get() != null && activityRef.get().equals(activity)) {
                return activityRef;
            }

            // Entries whose activity was collected are pruned as the walk passes them; those after
            // a match stay in the list.
            if (activityRef.get() == null) {
                iterator.remove();
            }
        }
        return new WeakReference<>(null);
    }

    private static void popActivity(Activity activity) {
        if (sActivityRecords != null) {
            // Removes the matching record by identity; the fresh empty reference returned for no
            // match leaves the list unchanged.
            sActivityRecords.remove(findTargetActivityInfo(activity, sActivityRecords));
        }
    }

    public static void handleData(int callbackId, Map<String, Object> data) {
        if (sInterface != null) {
            sInterface.handleData(callbackId, data);
        }
    }

    public static void toShare(Activity context, String title, String content,
            String url, String img, Callback callback) {
        if (sInterface != null) {
            sInterface.toShare(context, title, content, url, img, callback);
        }
    }

    private static void parseProtocol(Activity activity, String url, Callback callback) {
        if (sInterface != null) {
            sInterface.parseProtocol(activity, url, callback);
        }
    }

    public static void handleLifeCycle(Activity activity, String evement,
            Map<String, Object> data) {
        if (sInterface != null) {
            sInterface.handleLifeCycle(activity, evement, data);
        }
    }

    /**
     * Host mapping comes from the interface, or an empty map without one.
     */
    public Map<String, String> handleHost() {
        if (sInterface != null) {
            return sInterface.handleHost();
        }
        return Collections.emptyMap();
    }

    public void syncHost() {
        // Tells the JS side that the host list changed; the receiving scripts are expected to call
        // back into handleHost.
        postNativeEvent("kEventEmitterHostsListChange");
    }

    public void handleException(Exception exception, String data) {
        if (sInterface != null) {
            sInterface.handleException(exception, data);
        }
    }

    public void handleModulesData(String data) {
        if (sInterface != null) {
            sInterface.handleModulesData(data);
        }
    }

    /**
     * React Native 接口
     *
     * 框架内不关注具体实现, 由框架外实现，如果实现路由，需自己解析具体路由
     */
    public abstract static class Interface {

        /**
         * App Name
         */
        public String getAppName() {
            // A null name here is passed on to bundle setup in init, because the fallback only
            // applies when no interface exists.
            return null;
        }

        /**
         * App Version
         */
        public String getAppVersion() {
            return null;
        }

        /**
         * App channel
         */
        public String getAppChannel() {
            return null;
        }

        public boolean isShowLoading() {
            return true;
        }

        public Map<String, Object> getConstants() {
            return Collections.emptyMap();
        }

        public List<ReactPackage> getCustomPackages() {
            return Collections.emptyList();
        }

        /**
         * Receives results that a screen returns for the callback id set before it was launched.
         */
        public void handleData(int callbackId, Map<String, Object> data) {

        }

        public void handleLifeCycle(Activity activity, String evement, Map<String, Object> data) {

        }

        public void parseProtocol(Activity activity, String url
                , final Callback callback) {

        }

        public void handleModulesData(String data) {

        }

        public void toShare(final Activity context, final String title, final String content,
                final String url,
                final String img, final Callback callback) {

        }

        public void handleException(Exception exception, String happenModule) {

        }

        public Map<String, String> handleHost() {
            return Collections.emptyMap();
        }
    }

    /**
     * Listener for route data that bundle modules report and for the end of that reporting.
     */
    public interface RouterInterface {

        void onComplete();

        void handleData(String key, String data);
    }

    /**
     * Activity 生命周期监听
     *
     * 记录当前 Activity 栈
     */
    public static class RNLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        /**
         * Private constructor: instances are only created by init, so exactly one set of callbacks
         * is registered.
         */
        private RNLifecycleCallbacks() {}

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // In dev mode every created activity makes sure the floating debug menu is showing,
            // unless the menu runs as a plugin.
            if (sIsDev) {
                // Dev 环境下添加悬浮窗
                FloatBuilder floatBuilder = FloatBuilder.getInstance();
                FloatWindow floatWindow = floatBuilder.getFloatWindow(
                        activity.getApplicationContext());
                if (!floatBuilder.isPlugin() && floatWindow != null && !floatWindow.isShowing()) {
                    floatWindow.show();
                }
            }

            // Entering an RN screen publishes a history record, which is saved only if the dev
            // subscriber was registered.
            if (activity instanceof SCRNBaseActivity) {
                PropsHistory history = PropsHistoryUtil
                        .parseCurrentPropsHistory(PropsHistory.OperateType.MODULE_ENTER);
                EventDispatcher.getInstance().publish(TOPIC_PROPS_HISTORY, history);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The first started activity after none were started means the app came to the
            // foreground.
            if (sCount == 0) {
                getInstance().postNativeEvent("ToForegroundAction");
            }
            sCount++;
            // Pushed after counting, so the stack and the counter change together per start and
            // stop.
            pushActivity(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Reaching zero means no activity is started any more, so the app went to the
            // background.
            sCount--;
            if (sCount == 0) {
                getInstance().postNativeEvent("ToBackgroundAction");
            }
            // Removes this activity's newest record from the stack.
            popActivity(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }


}
