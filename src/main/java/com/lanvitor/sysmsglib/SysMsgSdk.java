/*
 * A static facade through which a host app drives the system message SDK: it stores the host's
 * MsgSDKListener, opens the list, recent-list and subscription-setting screens, and issues
 * Retrofit requests for messages, types, read marks, device registration and settings. init must
 * run first, because msgSDKListener stays null until then and every network method reads the user
 * id from it, so an earlier call throws NullPointerException. Each request takes the user id from
 * that listener and the app name from Sdk host info, then hands the call and an anonymous Callback
 * to Retrofit2Instrumentation.enqueue. Results come back only through the callback interfaces
 * declared at the end. Static state set here is process-wide: display flags, received-message
 * listeners and click interceptors, all held in plain unsynchronized fields and lists.
 */
package com.lanvitor.sysmsglib;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.msgcenter.MsgCenter;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.sysmsglib.entity.BusinessType;
import com.lanvitor.sysmsglib.entity.CardClickEntity;
import com.lanvitor.sysmsglib.entity.MessageExtra;
import com.lanvitor.sysmsglib.entity.MsgEntity;
import com.lanvitor.sysmsglib.entity.MsgMapperEntity;
import com.lanvitor.sysmsglib.entity.MsgWrapperEntity;
import com.lanvitor.sysmsglib.entity.SettingsEntity;
import com.lanvitor.sysmsglib.entity.TypeEntity;
import com.lanvitor.sysmsglib.entity.TypeWrapperEntity;
import com.lanvitor.sysmsglib.network.ServiceAccessor;
import com.lanvitor.sysmsglib.util.MsgClickEventHandler;
import com.lanvitor.sysmsglib.util.MsgClickEventHandlerImpl;
import com.lanvitor.sysmsglib.util.MsgMapper;
import com.lanvitor.sysmsglib.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.BizFailureException;
import retrofit2.ext.bean.StdResponse;

/**
 * 消息列表管理器，对外的所有接口实现都放在这里
 */
@NBSInstrumented
@Instrumented
public class SysMsgSdk {

    private static final String TAG = "SysMsgManager";
    /**
     * Assigned only in init and never cleared. Every network method dereferences it through
     * getMsgSDKListener, so it must be set before any request is made.
     */
    private static MsgSDKListener msgSDKListener;

    /**
     * Page size for the openMsgList overloads that take none; the String/Integer overload
     * substitutes 10 instead.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    // 链接兼容
    private static boolean linkCompatibility = false;

    // 类型筛选
    private static boolean needShowFilter = true;

    // 权限提醒
    private static boolean needShowPermissionTips = true;

    /**
     * These three flags are plain static fields with no synchronization; a setter changes the
     * value for every later read in the process, not just for the next screen.
     */
    public static boolean isNeedShowFilter() {
        return needShowFilter;
    }

    public static void setNeedShowFilter(boolean needShowFilter) {
        SysMsgSdk.needShowFilter = needShowFilter;
    }

    public static boolean isNeedShowPermissionTips() {
        return needShowPermissionTips;
    }

    public static void setNeedShowPermissionTips(boolean needShowPermissionTips) {
        SysMsgSdk.needShowPermissionTips = needShowPermissionTips;
    }

    public static void setLinkCompatibility(boolean linkCompatibility) {
        SysMsgSdk.linkCompatibility = linkCompatibility;
    }

    public static boolean getLinkCompatibility() {
        return linkCompatibility;
    }

    /**
     * Builds a new MsgClickEventHandlerImpl on each call rather than returning a shared instance,
     * so any state inside it is not kept between callers.
     */
    public static MsgClickEventHandler provideMsgCLickEventHandler() {
        return new MsgClickEventHandlerImpl();
    }

    /**
     * 系统消息SDK事件监听接口
     */
    public abstract static class MsgSDKListener {

        /**
         * 获取当前用户ID
         *
         * @return 当前用户ID
         */
        public abstract String getUserId();

        /**
         * 获取当前APP版本
         *
         * @return 当前APP版本
         */
        public abstract String getAppVersion();

        /**
         * 跳转到升级页面
         *
         * @param context
         */
        public abstract void onJumpToUpgrade(Context context);

        public abstract void onHandleProtocol(Context context, String protocol);

        public abstract void onUpdateBadge();

        /**
         * 业务层自定义的type list
         *
         * @return 业务层自定义的type
         */
        public abstract List<AbstractType> getCustomTypeList();

        public abstract void onLog(Context context, String event, Map<String, String> value);

        /**
         * Empty default, so hosts that do not care about card clicks need not override it.
         */
        public void onClickCard(Context context, CardClickEntity cardEntity) {
        }

        /**
         * Returns a UiConfig built with every builder default; a host overrides this to customize
         * the UI.
         */
        public UiConfig getUiConfig() {
            return new UiConfig.Builder().build();
        }
    }

    /* --------------------------- API --------------------------- */

    private static List<SysMsgReceivedListener> mReceivedListeners = new ArrayList<>();

    /**
     * Duplicates are allowed: the same listener added twice is notified twice per update, and
     * removeReceivedListener drops only its first occurrence.
     */
    public static void addSysMsgReceivedListener(SysMsgReceivedListener listener) {
        mReceivedListeners.add(listener);
    }

    public static void removeReceivedListener(SysMsgReceivedListener listener) {
        mReceivedListeners.remove(listener);
    }

    /**
     * Notifies synchronously on the caller's thread, in registration order, skipping null entries.
     * A listener that adds or removes listeners from inside onMessageReceived modifies the list
     * during iteration, which the ArrayList iterator rejects with ConcurrentModificationException.
     */
    public static void updateSysMsgList() {
        for (SysMsgReceivedListener listener : mReceivedListeners) {
            if (listener != null) {
                listener.onMessageReceived();
            }
        }
    }

    /**
     * Interceptors for recent-message item clicks. getInterceptors returns this live list itself,
     * so anything a caller does to the returned list changes what later readers see.
     */
    private static List<Interceptor> mInterceptors = new ArrayList<>();

    public static List<Interceptor> getInterceptors() {
        return mInterceptors;
    }

    public static void addRecentMessageItemClickInterceptor(Interceptor interceptor) {
        mInterceptors.add(interceptor);
    }

    /**
     * Parses extraJson into MessageExtra and opens the list for its second-level business type. It
     * uses that type's code and name, page size 10 and unread shown. It returns false for empty
     * input, a null parse result, a missing business type or a missing level 2, and returns true
     * only after the screen is launched.
     */
    public static boolean openMsgList(Context context, String extraJson) {
        if (TextUtils.isEmpty(extraJson)) {
            return false;
        }

        MessageExtra messageExtra = NBSGsonInstrumentation.fromJson(new Gson(), extraJson, MessageExtra.class);
        if (messageExtra != null) {
            BusinessType businessType = messageExtra.getBusinessType();
            if (businessType != null) {
                BusinessType.TypeLevel typeLevel2 = businessType.getTypeLevel2();
                if (typeLevel2 != null) {
                    // Goes through the int/boolean overload, so a level-2 entry with a blank code
                    // throws IllegalArgumentException instead of producing a false return.
                    openMsgList(context, typeLevel2.getCode(), 10, typeLevel2.getName(), true);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 打开消息列表页面
     *
     * @param context     上下文
     * @param accessTypes 入口type参数
     * @param title       指定list页面的title
     */
    public static void openMsgList(Context context, String accessTypes, String title, Integer pageSize, Boolean isShowUnRead) {
        // Null or 0 becomes 10 here, not DEFAULT_PAGE_SIZE. A negative value such as -5 is not
        // replaced, so it reaches the overload below and is rejected there.
        if (pageSize == null || pageSize == 0) {
            pageSize = 10;
        }

        // A null flag means show unread, the same default used by the JSON overload.
        if (isShowUnRead == null) {
            isShowUnRead = true;
        }

        openMsgList(context, accessTypes, pageSize, title, isShowUnRead);
    }

    /**
     * 打开消息列表页面
     *
     * @param context     上下文
     * @param accessTypes 入口type参数
     * @param pageSize    指定limit，用于控制list的数量
     * @param title       指定list页面的title
     */
    public static void openMsgList(Context context, String accessTypes, int pageSize, String title, boolean isShowUnRead) {
        // The type is checked before the page size, so a call with both a blank type and pageSize
        // 0 reports the type error.
        if (StringUtils.isBlank(accessTypes)) {
            throw new IllegalArgumentException("\"type\" is not allowed to be empty");
        }

        if (pageSize <= 0) {
            throw new IllegalArgumentException("page size must be positive");
        }

        MsgListActivity.launch(context, accessTypes, pageSize, title, isShowUnRead);
    }

    /**
     * 打开消息列表页面
     *
     * @param context     上下文
     * @param accessTypes 入口type参数
     * @param title       指定list页面的title
     */
    public static void openMsgList(Context context, String accessTypes, String title, boolean isShowUnRead) {
        // Only the type is checked; the page size is fixed at DEFAULT_PAGE_SIZE, 20.
        if (StringUtils.isBlank(accessTypes)) {
            throw new IllegalArgumentException("\"type\" is not allowed to be empty");
        }

        MsgListActivity.launch(context, accessTypes, DEFAULT_PAGE_SIZE, title, isShowUnRead);
    }

    /**
     * 打开消息列表页面
     *
     * @param context     上下文
     * @param accessTypes 入口type参数
     * @param title       指定list页面的title
     */
    public static void openMsgList(Context context, String accessTypes, String originTypes, int pageSize, String title, boolean isShowUnRead) {
        // Only accessTypes is checked. originTypes and pageSize go to launchWithOriginType exactly
        // as given.
        if (StringUtils.isBlank(accessTypes)) {
            throw new IllegalArgumentException("\"type\" is not allowed to be empty");
        }
        MsgListActivity.launchWithOriginType(context, accessTypes, originTypes, pageSize, title, isShowUnRead);
    }

    /**
     * 打开消息列表页面
     *
     * @param context     上下文
     * @param accessTypes 入口type参数
     * @param title       指定list页面的title
     */
    public static void openMsgList(Context context, String accessTypes, String originTypes, String title, boolean isShowUnRead) {
        // Same as the overload above, but with the page size fixed at DEFAULT_PAGE_SIZE.
        if (StringUtils.isBlank(accessTypes)) {
            throw new IllegalArgumentException("\"type\" is not allowed to be empty");
        }
        MsgListActivity.launchWithOriginType(context, accessTypes, originTypes, DEFAULT_PAGE_SIZE, title, isShowUnRead);
    }

    /**
     * 打开一个RecentMessageActivity
     *
     * @param context           上下文
     * @param groupMessageTypes 入口type参数
     */
    public static void recentMsgList(Context context, String groupMessageTypes) {
        // groupMessageTypes is forwarded without any blank check, unlike the openMsgList
        // overloads.
        RecentMsgListActivity.open(context, groupMessageTypes);
    }

    /**
     * 打开消息订阅设置页面
     *
     * @param context 上下文
     * @param param   参数
     */
    public static void setting(Context context, String param) {
        // param is passed through untouched; MessageSubscribeSettingActivityRouter.start reaches
        // the same screen with null.
        MessageSubscribeSettingActivity.open(context, param);
    }


    /**
     * 查询子消息列表方法
     */
    @Deprecated
    public static void getMsgList(String accessTypes, long lastId, int limit, boolean isShowUnRead, final MsgListCallback msgListCallback) {
        // The user id comes from the listener set in init, and utype is the host app name. lastId
        // and limit select the page of messages, and the last service argument is always null
        // here.
        String userId = getMsgSDKListener().getUserId();
        String utype = Sdk.getHostInfo().getAppName();
        Call<StdResponse<MsgWrapperEntity>> call = ServiceAccessor.getSysMsgService().msgList(userId, utype, accessTypes, lastId, limit, null);
        Callback<StdResponse<MsgWrapperEntity>> callback = new Callback<StdResponse<MsgWrapperEntity>>() {
            @Override
            public void onResponse(Call<StdResponse<MsgWrapperEntity>> call, Response<StdResponse<MsgWrapperEntity>> response) {
                // A missing body or missing data reports failure with the HTTP status message,
                // which can be empty.
                if (response.body() == null || response.body().getData() == null) {
                    msgListCallback.onGetTypesDataFail(response.message());
                    return;
                }
                MsgWrapperEntity wrapperEntity = response.body().getData();
                // A null list returns without calling either callback method, so the caller
                // receives no reply in that case.
                if (wrapperEntity.list == null) {
                    return;
                }
                List<MsgMapperEntity> msgMapperEntityList = new ArrayList<>();
                // Each server entity is converted by MsgMapper.mapMsg, and the server's order is
                // kept.
                for (MsgEntity entity : wrapperEntity.list) {
                    msgMapperEntityList.add(MsgMapper.mapMsg(entity));
                }
                msgListCallback.onGetTypesDataSuccess(msgMapperEntityList);
            }

            @Override
            public void onFailure(Call<StdResponse<MsgWrapperEntity>> call, Throwable t) {
                // Transport errors report the throwable's message, which may be null.
                msgListCallback.onGetTypesDataFail(t.getMessage());
            }
        };

        // Both branches enqueue the same call with the same callback; the method returns before
        // either callback method runs.
        if (call instanceof Call) {
            Retrofit2Instrumentation.enqueue(call, callback);
        } else {
            call.enqueue(callback);
        }
    }

    /**
     * 查询子消息列表方法
     */
    public static void getMsgList(String accessTypes, long lastId, int limit, final MsgListCallback callback) {
        // Delegates to the deprecated overload with isShowUnRead set to false.
        getMsgList(accessTypes, lastId, limit, false, callback);
    }
    /* --------------------------- DECOUPLE --------------------------- */

    public static Class<RecentMsgListFragment> getFragment() {
        // Returns the fragment class rather than an instance, so the host creates and attaches it
        // itself.
        return RecentMsgListFragment.class;
    }


    /**
     * 查询消息类型接口
     *
     * @param accessTypes   对应的type, 必填
     */
    public static void getTypesData(final String groupMsgTypes, String accessTypes, final MsgTypesCallback msgTypesCallback) {
        // Sends both the group types and the access types; the four trailing service arguments are
        // fixed to false, false, null and null.
        String userId = getMsgSDKListener().getUserId();
        String utype = Sdk.getHostInfo().getAppName();
        Call<StdResponse<TypeWrapperEntity>> call = ServiceAccessor.getSysMsgService().typeList(userId, utype, groupMsgTypes, accessTypes, false, false, null,null);

        Callback<StdResponse<TypeWrapperEntity>> callback = new Callback<StdResponse<TypeWrapperEntity>>() {
            @Override
            public void onResponse(Call<StdResponse<TypeWrapperEntity>> call, Response<StdResponse<TypeWrapperEntity>> response) {
                // A missing body or data is routed to onFailure with a null throwable. That skips
                // both branches there and reports an empty message.
                if (response.body() == null || response.body().getData() == null) {
                    onFailure(call, null);
                    return;
                }

                TypeWrapperEntity wrapperEntity = response.body().getData();

                // The array may be null and is passed to the callback unchanged.
                TypeEntity[] resultTypeList = wrapperEntity.list;

                if (msgTypesCallback != null) {
                    msgTypesCallback.onGetTypesDataSuccess(resultTypeList);
                }
            }

            @Override
            public void onFailure(Call<StdResponse<TypeWrapperEntity>> call, Throwable t) {
                // A business failure takes the msg from the server's StdResponse, which may itself
                // be null. Any other non-null throwable is printed, and the message stays empty.
                String errorMsg = "";
                if (t instanceof BizFailureException) {
                    @SuppressWarnings("unchecked")
                    StdResponse<TypeWrapperEntity> stdResponse = (StdResponse<TypeWrapperEntity>) ((BizFailureException) t).getBizDataCast();
                    if (stdResponse != null) {
                        errorMsg = stdResponse.getMsg();
                    }
                } else if (t != null) {
                    t.printStackTrace();
                }

                if (msgTypesCallback != null) {
                    msgTypesCallback.onGetTypesDataFail(errorMsg);
                }
            }
        };

        if (call instanceof Call) {
            Retrofit2Instrumentation.enqueue(call, callback);
        } else {
            call.enqueue(callback);
        }
    }

    /**
     * 初始化
     *
     * @param msgSDKListener SDK事件监听
     */
    public static void init(@NonNull MsgSDKListener msgSDKListener) {
        // Stores the listener first, then sets up the ImageLoader singleton only if nothing has
        // initialized it yet. A configuration already set up by the host is kept, and a repeated
        // init only replaces the listener.
        SysMsgSdk.msgSDKListener = msgSDKListener;

        if (!ImageLoader.getInstance().isInited()) {
            // Built on the host Application context, with threads two below normal priority and a
            // single cached size per image in memory. Disk cache file names are MD5 hashes of the
            // key, and the LIFO queue loads the most recently requested images first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(Sdk.getHostInfo().getApplication())
                    .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }

    /**
     * 获取init中设置的SDK事件监听
     *
     * @return 返回MsgSDKListener
     */
    public static MsgSDKListener getMsgSDKListener() {
        return msgSDKListener;
    }

    /**
     * 将某个type的全部消息标为已读
     *
     * @param accessType type
     */
    public static void markAllMessageRead(final String accessType) {
        // Alias that forwards straight to markTypeMessagesRead.
        markTypeMessagesRead(accessType);
    }

    /**
     * 传递某个type和当前用户，将其包含的全部消息标为已读
     *
     * @param accessTypes type
     */
    public static void markTypeMessagesRead(final String accessTypes) {
        String userId = getMsgSDKListener().getUserId();
        String utype = Sdk.getHostInfo().getAppName();
        // Marks by type: the message id argument is null and accessTypes is set. markMessageRead
        // below does the reverse, passing an id with null types.
        Call<StdResponse<Void>> call = ServiceAccessor.getSysMsgService().markMessage(userId, null, utype, accessTypes, true, null);

        Callback<StdResponse<Void>> callback = new Callback<StdResponse<Void>>() {
            // The caller gets no result either way; success does nothing, and failures are only
            // handled locally.
            @Override
            public void onResponse(Call<StdResponse<Void>> call, Response<StdResponse<Void>> response) {
            }

            @Override
            public void onFailure(Call<StdResponse<Void>> call, Throwable t) {
                if (t instanceof BizFailureException) {
                    StdResponse stdResponse = (StdResponse) ((BizFailureException) t).getBizDataCast();
                    String errorMsg = stdResponse != null ? stdResponse.getMsg() : null;
                } else {
                    t.printStackTrace();
                }
            }
        };
        if (call instanceof Call) {
            Retrofit2Instrumentation.enqueue(call, callback);
        } else {
            call.enqueue(callback);
        }
    }

    /**
     * 将单条消息标为已读
     *
     * @param messageId messageId
     */
    public static void markMessageRead(long messageId) {
        String userId = getMsgSDKListener().getUserId();
        String utype = Sdk.getHostInfo().getAppName();
        // Same request as markTypeMessagesRead, but it targets a single message id and leaves the
        // type argument null.
        Call<StdResponse<Void>> call = ServiceAccessor.getSysMsgService().markMessage(userId, messageId, utype, null, true, null);
        Callback<StdResponse<Void>> callback = new Callback<StdResponse<Void>>() {
            @Override
            public void onResponse(Call<StdResponse<Void>> call, Response<StdResponse<Void>> response) {
            }

            @Override
            public void onFailure(Call<StdResponse<Void>> call, Throwable t) {
                if (t instanceof BizFailureException) {
                    StdResponse stdResponse = (StdResponse) ((BizFailureException) t).getBizDataCast();
                    String errorMsg = stdResponse != null ? stdResponse.getMsg() : null;
                } else {
                    t.printStackTrace();
                }
            }
        };
        if (call instanceof Call) {
            Retrofit2Instrumentation.enqueue(call, callback);
        } else {
            call.enqueue(callback);
        }
    }

    /**
     * 注册 regId
     *
     * @param regId       regId
     * @param appKeyAlias appKey别名
     */
    public static void register(final String regId, final String appKeyAlias) {
        // Registers with a null callback, so the caller learns nothing about the outcome.
        registerWithCallback(regId, appKeyAlias, null);
    }

    /**
     * 注册 regId
     *
     * @param regId           regId
     * @param appKeyAlias     appKey别名
     * @param registerCallback 返回RegisterCallback
     */
    public static void registerWithCallback(final String regId, final String appKeyAlias, final RegisterCallback registerCallback) {
        // Collects identity, app, version, environment and notification permission into a map. It
        // sorts the map by key, serializes it to JSON and POSTs it as the request body.
        String userId = getMsgSDKListener().getUserId();
        String app = Sdk.getHostInfo().getAppName();
        String version = getMsgSDKListener().getAppVersion();
        String env = "";
        // Maps the host build type to the env string the server expects. A build type other than
        // these three leaves env empty.
        switch (Sdk.getHostInfo().getBuildType()) {
            case DEV:
                env = "dev";
                break;
            case PRE:
                env = "prepub";
                break;
            case PROD:
                env = "prod";
                break;
        }
        Context context = Sdk.getHostInfo().getApplication();
        // Read at call time, so auth is 1 if the user currently allows notifications for the app
        // and 0 otherwise. Registering again after the user changes the permission sends the new
        // value.
        boolean canPushMsg = NotificationManagerCompat.from(context).areNotificationsEnabled();
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("regId", regId);
        params.put("app", app);
        params.put("appKeyAlias", appKeyAlias);
        params.put("version", version);
        params.put("env", env);
        params.put("platform", "android");
        params.put("auth", String.valueOf(canPushMsg ? 1 : 0));
        // The TreeMap orders keys alphabetically, so the JSON fields always come in the same
        // order: app, appKeyAlias, auth, env, platform, regId, userId, version.
        Map<String, String> sortedParams = new TreeMap<>();
        sortedParams.putAll(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), NBSGsonInstrumentation.toJson(new Gson(), sortedParams));

        Call<StdResponse<Void>> call = ServiceAccessor.getRegInfoService().postRegInfo(body);
        Callback<StdResponse<Void>> callback = new Callback<StdResponse<Void>>() {
            @Override
            public void onResponse(Call<StdResponse<Void>> call, Response<StdResponse<Void>> response) {
                if (registerCallback != null) {
                    registerCallback.onSuccess();
                }
            }

            @Override
            public void onFailure(Call<StdResponse<Void>> call, Throwable t) {
                // The error message depends on the failure. A null throwable keeps "[unknown
                // reason]". A business failure gives the server msg, or "" when it is missing or
                // empty. Any other throwable gives its own message, which may be null.
                String errorMsg = "[unknown reason]";
                if (t != null) {
                    if (t instanceof BizFailureException) {
                        @SuppressWarnings("unchecked")
                        StdResponse<Void> stdResponse = (StdResponse<Void>) ((BizFailureException) t).getBizDataCast();
                        errorMsg = stdResponse != null ? stdResponse.getMsg() : "";
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = "";
                        }
                    } else {
                        t.printStackTrace();
                        errorMsg = t.getMessage();
                    }
                }
                if (registerCallback != null) {
                    registerCallback.onFail(errorMsg);
                }
            }
        };
        if (call instanceof Call) {
            Retrofit2Instrumentation.enqueue(call, callback);
        } else {
            call.enqueue(callback);
        }
    }

    /**
     * Unregisters with a null callback, so the caller learns nothing about the outcome.
     */
    public static void unregister(final String regId, final String appKeyAlias) {
        unregisterWithCallback(regId, appKeyAlias, null);
    }

    public static void unregisterWithCallback(final String regId, final String appKeyAlias, @Nullable final RegisterCallback unregisterCallback) {
        // Uses the same user id, app and env derivation as registration, but without version or
        // the notification flag.
        final String userId = getMsgSDKListener().getUserId();
        final String app = Sdk.getHostInfo().getAppName();
        String env = "";
        switch (Sdk.getHostInfo().getBuildType()) {
            case DEV:
                env = "dev";
                break;
            case PRE:
                env = "prepub";
                break;
            case PROD:
                env = "prod";
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("regId", regId);
        params.put("app", app);
        params.put("appKeyAlias", appKeyAlias);
        params.put("env", env);
        params.put("platform", "android");

        // The values go to deleteRegInfo as six separate arguments in this order, with platform
        // fixed to "android".
        Call<StdResponse<Void>> call = ServiceAccessor.getRegInfoService().deleteRegInfo(
                userId, regId, app, appKeyAlias, env, "android");
        Callback<StdResponse<Void>> callback = new Callback<StdResponse<Void>>() {
            @Override
            public void onResponse(Call<StdResponse<Void>> call, Response<StdResponse<Void>> response) {
                if (unregisterCallback != null) {
                    unregisterCallback.onSuccess();
                }
            }

            @Override
            public void onFailure(Call<StdResponse<Void>> call, Throwable t) {
                // A business failure with no body gives "unregister device failed", and one with a
                // body gives its msg. Any other throwable gives its own message.
                String errorMsg;

                if (t instanceof BizFailureException) {
                    @SuppressWarnings("unchecked")
                    StdResponse<Void> stdResponse = (StdResponse<Void>) ((BizFailureException) t).getBizDataCast();
                    errorMsg = stdResponse == null ? "unregister device failed" : stdResponse.getMsg();
                } else {
                    t.printStackTrace();
                    errorMsg = t.getMessage();
                }
                if (unregisterCallback != null) {
                    unregisterCallback.onFail(errorMsg);
                }
            }
        };
        if (call instanceof Call) {
            Retrofit2Instrumentation.enqueue(call, callback);
        } else {
            call.enqueue(callback);
        }
    }

    @Deprecated
    public static void setBaseUrlSelector(@NonNull BaseUrlSelector baseUrlSelector) {
        // Delegates to MsgCenter; this class keeps no copy of the selector.
        MsgCenter.setBaseUrlSelector(baseUrlSelector);
    }


    @Deprecated
    public static BaseUrlSelector getBaseUrlSelector() {
        // Returns whatever selector MsgCenter currently holds.
        return MsgCenter.getBaseUrlSelector();
    }


    /**
     * Fetches the current user's message settings for this app and reports them through callback.
     */
    public static void getSettings(final GetSettingsCallback callback) {
        String userId = getMsgSDKListener().getUserId();
        String app = Sdk.getHostInfo().getAppName();

        Call<StdResponse<SettingsEntity>> call = ServiceAccessor.getSettingsService().getSettings(userId, app);
        Callback<StdResponse<SettingsEntity>> retrofitCallBack = new Callback<StdResponse<SettingsEntity>>() {
            @Override
            public void onResponse(Call<StdResponse<SettingsEntity>> call, Response<StdResponse<SettingsEntity>> response) {
                StdResponse<SettingsEntity> stdResponse = response.body();
                // Only a null body counts as failure. A body whose data is null still reaches
                // onSuccess, with a null entity.
                if (stdResponse == null) {
                    onFailure(call, null);
                    return;
                }
                SettingsEntity settingsEntity = stdResponse.getData();
                // callback is called here without a null check, so it must be non-null whenever a
                // body arrives.
                callback.onSuccess(settingsEntity);
            }

            @Override
            public void onFailure(Call<StdResponse<SettingsEntity>> call, Throwable t) {
                // A business failure supplies the server msg. A null throwable from the empty-body
                // path leaves the message empty, and other errors are printed and also leave it
                // empty.
                String errorMsg = "";
                if (t instanceof BizFailureException) {
                    @SuppressWarnings("unchecked")
                    StdResponse<SettingsEntity> stdResponse = (StdResponse<SettingsEntity>) ((BizFailureException) t).getBizDataCast();
                    if (stdResponse != null) {
                        errorMsg = stdResponse.getMsg();
                    }
                } else if (t != null) {
                    t.printStackTrace();
                }
                if (callback != null) {
                    callback.onFail(errorMsg);
                }
            }
        };
        if (call instanceof Call) {
            Retrofit2Instrumentation.enqueue(call, retrofitCallBack);
        } else {
            call.enqueue(retrofitCallBack);
        }
    }

    /**
     * Sends one setting type with its status. callback must be non-null, since both outcomes call
     * it directly, and a failure carries no reason.
     */
    public static void putSettings(String type, Boolean status, final SimpleCallback callback) {
        String userId = getMsgSDKListener().getUserId();
        String app = Sdk.getHostInfo().getAppName();

        Call<StdResponse<Void>> call = ServiceAccessor.getSettingsService().putSettings(userId, app, type, status);
        Callback<StdResponse<Void>> retrofitCallback = new Callback<StdResponse<Void>>() {
            @Override
            public void onResponse(Call<StdResponse<Void>> call, Response<StdResponse<Void>> response) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(Call<StdResponse<Void>> call, Throwable t) {
                callback.onFail();
            }
        };

        if (call instanceof Call) {
            Retrofit2Instrumentation.enqueue(call, retrofitCallback);
        } else {
            call.enqueue(retrofitCallback);
        }
    }

    /* ---------------------------  CALLBACK --------------------------- */

    public interface SimpleCallback {
        void onFail();

        void onSuccess();
    }

    /**
     * 获取type的回调接口
     */
    public interface MsgTypesCallback {
        void onGetTypesDataSuccess(TypeEntity[] resultTypeList);

        void onGetTypesDataFail(String msg);
    }

    public interface MsgListCallback {
        void onGetTypesDataSuccess(List<MsgMapperEntity> resultMsgList);

        void onGetTypesDataFail(String msg);
    }

    /**
     * 链接拦截
     */
    public interface Interceptor {
        TypeEntity intercept(String parentCode, TypeEntity typeEntity);
    }

    public interface SysMsgReceivedListener {
        void onMessageReceived();
    }

    /**
     * 注册信息监听接口
     */
    public interface RegisterCallback {
        void onSuccess();

        /**
         * fullErr can be empty or null depending on the failure path in registerWithCallback or
         * unregisterWithCallback.
         */
        void onFail(String fullErr);
    }

    public interface GetSettingsCallback {
        /**
         * entity is null when the server returns a body without data.
         */
        void onSuccess(SettingsEntity entity);

        void onFail(String msg);
    }


    public static class MessageSubscribeSettingActivityRouter {
        public static void start(Context context) {
            // Opens the subscription setting screen with a null param, the same as calling
            // setting(context, null).
            MessageSubscribeSettingActivity.open(context, null);
        }

    }
}
