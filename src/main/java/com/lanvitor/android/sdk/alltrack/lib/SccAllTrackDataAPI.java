/*
 * Collects app events and turns them into upload records. startWithConfigOptions stores the
 * options in a static field and creates one instance per application context. sharedInstance hands
 * back a stored instance, or a do-nothing subclass before start. track and trackViewScreen only
 * queue work on mTrackTaskManager. The queued task calls trackEvent, which builds a JSON record
 * with time, uid, package name, orientation and chained event ids. Gson then maps it into an
 * action, page or start/end entry by event name, and the entry is submitted to UploadManager.
 */
package com.lanvitor.android.sdk.alltrack.lib;

import android.app.Application;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.data.DbAdapter;
import com.lanvitor.android.sdk.alltrack.lib.data.PersistentLoader;
import com.lanvitor.android.sdk.alltrack.lib.entry.ActionEntry;
import com.lanvitor.android.sdk.alltrack.lib.entry.PageEntry;
import com.lanvitor.android.sdk.alltrack.lib.entry.StartAndEndEntry;
import com.lanvitor.android.sdk.alltrack.lib.plugin.ActionPlugin;
import com.lanvitor.android.sdk.alltrack.lib.plugin.AllTrackPagePlugin;
import com.lanvitor.android.sdk.alltrack.lib.plugin.StartAndEndPlugin;
import com.lanvitor.android.sdk.alltrack.lib.util.DateFormatUtils;
import com.lanvitor.android.sdk.alltrack.lib.util.GsonUtil;
import com.lanvitor.android.sdk.alltrack.lib.util.JSONUtils;
import com.lanvitor.android.sdk.alltrack.lib.util.SensorsDataUtils;
import com.lanvitor.android.sdk.clocksync.SyncedClock;
import com.lanvitor.android.sdk.dataupload.collect.InformationCollector;
import com.lanvitor.android.sdk.dataupload.upload.UploadManager;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能类
 */
@Instrumented
@NBSInstrumented
public class SccAllTrackDataAPI implements ISensorsDataAPI {

    private static final String TAG = "SA.SensorsDataAPI";

    /* 单例相关 */
    private final static Map<Context, SccAllTrackDataAPI> sInstanceMap = new HashMap<>();

    /**
     * Context received from getInstance; used for the package name, the orientation detector,
     * persistence and lifecycle registration.
     */
    private Context mContext;

    /**
     * Null while orientation tracking is off; getScreenOrientation then returns null and
     * trackEvent adds no deviceOrientation.
     */
    private SensorsDataScreenOrientationDetector mOrientationDetector;

    /**
     * Runnable that the constructor starts on its own thread named SA.TaskQueueThread.
     */
    private TrackTaskManagerThread mTrackTaskManagerThread;

    /**
     * Queue that track and trackViewScreen hand their Runnables to. It is set in the constructor,
     * so it stays null in the empty subclass, which overrides both methods.
     */
    private TrackTaskManager mTrackTaskManager;


    /**
     * Static, so a later startWithConfigOptions call replaces it for every instance;
     * isMultiProcess reads it.
     */
    private static SccConfigOptions sMSCConfigOptions;

    /**
     * Set on the caller's thread by trackViewScreen to the pageId property, and reset by
     * clearLastScreenUrl. It is empty when the key is absent and null when properties are null.
     */
    public static String mLastScreenUrl = null;


    // 无参构造函数，供空实现使用
    public SccAllTrackDataAPI() {
    }

    /**
     * 私有方法，获取单例
     */
    private static SccAllTrackDataAPI getInstance(Context context, boolean debugMode) {
        // Locking the map keeps two concurrent first calls from each building an instance.
        synchronized (sInstanceMap) {
            // Keying by the application context maps every Activity or Service context of the same
            // app to one instance.
            Context appContext = context.getApplicationContext();

            SccAllTrackDataAPI instance = sInstanceMap.get(appContext);

            // Only the first call constructs; the debugMode of later calls is never applied.
            if (null == instance) {
                instance = new SccAllTrackDataAPI(appContext, debugMode);
                sInstanceMap.put(appContext, instance);
            }

            return instance;
        }
    }

    /**
     * 获取单例；未初始化时返回空实现
     */

    public static SccAllTrackDataAPI sharedInstance() {
        synchronized (sInstanceMap) {
            // With one instance stored the loop returns it; with several, whichever one HashMap
            // iteration yields first.
            if (sInstanceMap.size() > 0) {
                //noinspection LoopStatementThatDoesntLoop
                for (SccAllTrackDataAPI instance : sInstanceMap.values()) {
                    return instance;
                }
            }

            // Before startWithConfigOptions, each call returns a new empty implementation that is
            // never stored, so calls on it are dropped.
            return new SccAllTrackDataAPIEmptyImplementation();
        }
    }

    /**
     * 配置初始化 AllTrack SDK；建议在应用的 {@link Application#onCreate} 中初始化
     */
    public static void startWithConfigOptions(Context context, SccConfigOptions configOptions) {
        // Both arguments are required; a null one throws before any state changes.
        if (context == null || configOptions == null) {
            throw new NullPointerException(
                    "Context、SAConfigOptions 不可以为 null");
        }
        // Replaced on every call, even when the instance already exists, whereas debug mode only
        // takes effect on first creation.
        sMSCConfigOptions = configOptions;

        getInstance(context, configOptions.isDebug());
    }

    /**
     * 触发事件
     *
     * @param eventType  EventType 事件类型
     * @param eventName  String 事件名称
     * @param properties JSONObject 事件属性
     */
    private void trackEvent(EventType eventType, String eventName, JSONObject properties) {
        try {
            // A name ending in _SATimer and longer than 45 characters loses its last 45
            // characters. For example, a 50-character name keeps only its first 5. Shorter timer
            // names pass unchanged.
            if (!TextUtils.isEmpty(eventName) && eventName.endsWith("_SATimer")) {
                if (eventName.length() > 45) {
                    eventName = eventName.substring(0, eventName.length() - 45);
                }
            }

            // Holds the SDK-added fields; it is combined with the caller's properties below and
            // finally merged into dataObj.
            JSONObject libProperties = new JSONObject();
            // Only track-type events get the orientation. A failure to read it is logged, and the
            // event still proceeds.
            if (eventType.isTrack()) {
                // 获取屏幕方向
                try {
                    String screenOrientation = getScreenOrientation();
                    if (!TextUtils.isEmpty(screenOrientation)) {
                        libProperties.put("deviceOrientation", screenOrientation);
                    }

                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }
            }


            // Defaults to the synced clock rather than the device clock.
            long eventTime = SyncedClock.getDefault().currentTimeMillis();
            if (properties != null) {
                try {
                    // For $AppEnd, a positive event_time replaces the clock time: event_time 1000
                    // gives timestamp 1000, while 0 or a negative value keeps the clock. The key
                    // is removed before the merge so it is not sent as a property. A missing key
                    // makes getLong throw; that is caught and logged.
                    if ("$AppEnd".equals(eventName)) {
                        long tempTimeStamp = properties.getLong("event_time");
                        if (tempTimeStamp > 0) {
                            eventTime = tempTimeStamp;
                        }
                        properties.remove("event_time");
                    }
                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }

                SensorsDataUtils.mergeJSONObject(properties, libProperties);
            }

            JSONObject dataObj = new JSONObject();
            dataObj.put("timestamp", eventTime);

            try {
                // A $time value becomes the record's time only when it is a Date that
                // DateFormatUtils accepts; any other type is dropped. The key is removed either
                // way, so it does not reach dataObj.
                if (libProperties.has("$time")) {
                    try {
                        Object objTime = libProperties.opt("$time");
                        if (objTime instanceof Date && DateFormatUtils.isDateValid((Date) objTime)) {
                            dataObj.put("time", ((Date) objTime).getTime());
                        }
                    } catch (Exception e) {
                        SALog.printStackTrace(e);
                    }
                    libProperties.remove("$time");
                }
            } catch (Exception e) {
                SALog.printStackTrace(e);
            }

            // The event name is written only for track-type events, which TRACK always is.
            if (eventType.isTrack()) {
                dataObj.put("event", eventName);
            }


            // Falls back to the device id when no user id is set.
            String uid = Sdk.getLazyPattern().getAccountInfo().getUserId();
            dataObj.put("uid", TextUtils.isEmpty(uid) ? InformationCollector.getInstance().getDeviceId(Sdk.getHostInfo().getApplication()) : uid);
            dataObj.put("domain", mContext.getApplicationContext().getPackageName());

            // Combines the property fields into dataObj before the id fields are added.
            SensorsDataUtils.mergeJSONObject(libProperties, dataObj);

            // Every event except $AppViewScreen gets a fresh eventId and takes the current
            // preEventId as its predecessor. It then becomes the predecessor for the next event.
            // Page views leave the chain untouched here.
            if (!eventName.equals("$AppViewScreen")) {
                String eventId = UUID.randomUUID().toString();
                dataObj.put("preEventId", UploadManager.getPreEventId());
                UploadManager.setPreEventId(eventId);
                dataObj.put("eventId", eventId);
            }

            // Every record carries the current session id, page views included.
            dataObj.put("sessionId", UploadManager.getSessionId());

            // The event name picks the entry class that Gson maps the record into; actiontype
            // CLICK is added only for clicks. Records with names other than these four are built
            // and logged but not submitted.
            if (eventName.equals("$AppClick")) {
                dataObj.put("actiontype", "CLICK");
                ActionEntry actionEntry = GsonUtil.GsonToBean(NBSJSONObjectInstrumentation.toString(dataObj), ActionEntry.class);

                if (actionEntry != null)
                    UploadManager.submit(actionEntry);

                SALog.i(TAG, actionEntry.toString());

            } else if (eventName.equals("$AppViewScreen")) {
                PageEntry pageEntry = GsonUtil.GsonToBean(NBSJSONObjectInstrumentation.toString(dataObj), PageEntry.class);

                if (pageEntry != null)
                    UploadManager.submit(pageEntry);

                SALog.i(TAG, pageEntry.toString());
            } else if (eventName.equals("$AppStart") || eventName.equals("$AppEnd")) {

                StartAndEndEntry startAndEndEntry = GsonUtil.GsonToBean(NBSJSONObjectInstrumentation.toString(dataObj), StartAndEndEntry.class);

                if (startAndEndEntry != null)
                    UploadManager.submit(startAndEndEntry);

                SALog.i(TAG, startAndEndEntry.toString());
            }

            // Formatting the whole record is skipped unless logging is on.
            if (SALog.isLogEnabled()) {
                SALog.i(TAG, "track event:\n" + JSONUtils.formatJson(NBSJSONObjectInstrumentation.toString(dataObj)));
            }
        } catch (JSONException e) {
        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
    }

    /**
     * 构造函数
     *
     * @param context   Context 调用 SDK 主线程的 context
     * @param debugMode boolean 为 true 时开启日志
     */
    public SccAllTrackDataAPI(Context context, boolean debugMode) {
        // getInstance always passes the application context here.
        mContext = context;
        // Set first, so log calls during the rest of setup follow debugMode.
        SALog.setEnableLog(debugMode);


        // 添加事件方式追踪屏幕方向
        enableTrackScreenOrientation(true);

        // Registers the action, page and start/end plugins with UploadManager before the task
        // queue exists, so before any event can be queued.
        UploadManager.register(ActionPlugin.get());
        UploadManager.register(AllTrackPagePlugin.get());
        UploadManager.register(StartAndEndPlugin.get());

        String packageName = mContext.getApplicationContext().getPackageName();

        PersistentLoader.initLoader(mContext);
        mTrackTaskManager = TrackTaskManager.getInstance();
        // The worker runnable runs on a dedicated thread; the queue it serves comes from
        // TrackTaskManager.getInstance just above.
        mTrackTaskManagerThread = new TrackTaskManagerThread();
        //创建和启动线程
        new Thread(mTrackTaskManagerThread, "SA.TaskQueueThread").start();
        DbAdapter.getInstance(mContext, packageName);

        // Lifecycle callbacks need API 14, so on older devices none are registered. The
        // Application cast relies on the context coming from getApplicationContext.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Application app = (Application) mContext.getApplicationContext();
            app.registerActivityLifecycleCallbacks(new SensorsDataActivityLifecycleCallbacks(this, mContext));
            app.registerActivityLifecycleCallbacks(AppStateManager.getInstance());
        }
    }

    /**
     * Enabling creates the detector once and re-enables it on repeat calls. Disabling stops it and
     * drops the reference, so a later enable builds a new one. Errors are logged, not thrown.
     */
    @Override
    public void enableTrackScreenOrientation(boolean enable) {
        try {
            if (enable) {
                if (mOrientationDetector == null) {
                    mOrientationDetector = new SensorsDataScreenOrientationDetector(mContext, SensorManager.SENSOR_DELAY_NORMAL);
                }
                mOrientationDetector.enable();
            } else {
                if (mOrientationDetector != null) {
                    mOrientationDetector.disable();
                    mOrientationDetector = null;
                }
            }
        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
    }

    /**
     * Returns null when orientation tracking is off or the detector throws.
     */
    @Override
    public String getScreenOrientation() {
        String orientation = null;
        try {
            if (mOrientationDetector != null) {
                orientation = mOrientationDetector.getOrientation();
            }

        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
        return orientation;
    }


    /**
     * 获取 SDK 当前 Session 的时间
     *
     * @return Session 时间
     */
    public int getSessionIntervalTime() {
        // Without a DbAdapter, the default of 30 * 1000 = 30000 ms is returned instead of a stored
        // value.
        if (DbAdapter.getInstance() == null) {
            SALog.i(TAG, "The static method sharedInstance(context, serverURL, debugMode) should be called before calling sharedInstance()");
            return 30 * 1000;//默认30s
        }
        return DbAdapter.getInstance().getSessionIntervalTime();
    }

    /**
     * 设置 SDK 当前 Session 的时间
     *
     * @param sessionIntervalTime Session 时间，时间不小于 10 * 1000 且不大于 5 * 60 * 1000，单位毫秒。
     */
    public void setSessionIntervalTime(int sessionIntervalTime) {
        if (DbAdapter.getInstance() == null) {
            SALog.i(TAG, "The static method sharedInstance(context, serverURL, debugMode) should be called before calling sharedInstance()");
            return;
        }
        // The accepted range is 10000 to 300000 ms inclusive: 5000 is logged and ignored, while
        // 60000 is committed.
        if (sessionIntervalTime < 10 * 1000 || sessionIntervalTime > 5 * 60 * 1000) {
            SALog.i(TAG, "SessionIntervalTime:" + sessionIntervalTime + " is invalid, session interval time is between 10s and 300s.");
        } else {
            DbAdapter.getInstance().commitSessionIntervalTime(sessionIntervalTime);
        }
    }

    /**
     * 触发事件
     *
     * @param eventName  String 事件名称
     * @param properties JSONObject 事件属性
     */
    public void track(final String eventName, final JSONObject properties) {
        // Only queues the work; trackEvent runs when the task manager runs the Runnable, and its
        // exceptions are logged there instead of reaching the caller.
        mTrackTaskManager.addTrackEventTask(new Runnable() {
            @Override
            public void run() {
                try {
                    SccAllTrackDataAPI.this.trackEvent(EventType.TRACK, eventName, properties);
                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }
            }
        });
    }

    public void clearLastScreenUrl() {
        mLastScreenUrl = null;
    }

    /**
     * 触发页面浏览事件
     *
     * @param url        页面 url
     * @param properties 页面浏览事件属性
     */
    @Deprecated
    public void trackViewScreen(final String url, final JSONObject properties, final boolean hasPutPage) {
        // Updated before queuing, so readers see the new page id even before the event is built.
        mLastScreenUrl = properties != null ? properties.optString("pageId") : null;
        mTrackTaskManager.addTrackEventTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Nothing is tracked only when url is empty and properties is null at the same
                    // time.
                    if (TextUtils.isEmpty(url) && properties == null) {
                        return;
                    }

                    // The properties are merged into a new object, and track then queues a second
                    // task. The page view is therefore built two queue hops after this call.
                    JSONObject jsonObject = new JSONObject();
                    if (properties != null) {
                        SensorsDataUtils.mergeJSONObject(properties, jsonObject);
                    }

                    SccAllTrackDataAPI.this.track("$AppViewScreen", jsonObject);

                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }
            }
        });
    }

    /**
     * 是否开启多进程
     */
    public boolean isMultiProcess() {
        // startWithConfigOptions must have run first, because the options live in the static field
        // it sets. The empty implementation does not override this method.
        return sMSCConfigOptions.mEnableMultiProcess;
    }
}
