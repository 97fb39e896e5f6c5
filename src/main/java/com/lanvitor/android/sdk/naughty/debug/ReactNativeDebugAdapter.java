/*
 * Bridges the debug tool's adapter interface to the React Native SDK. Each call is forwarded to
 * RNManager, its bundle manager, RNUtils or the event dispatcher. Every model that crosses the
 * boundary is copied between the SDK's classes and the tool's matching classes by a Gson
 * round-trip. Asynchronous bundle calls wrap the tool callback in an SDK callback that converts
 * the result before passing it on. Props-history changes reach the tool through the
 * "TOPIC_PROPS_HISTORY" topic.
 */
package com.lanvitor.android.sdk.naughty.debug;

import android.app.Activity;
import android.content.Context;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.ReactNativeAdapter;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.ToolsLambdaCallback;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsBundleDetailModel;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsBundleModel;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsHistoryBundleResponse;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsPropsHistory;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.activity.SCRNBaseActivity;
import com.lanvitor.android.sdk.naughty.core.LambdaCallback;
import com.lanvitor.android.sdk.naughty.core.RNBundleManager;
import com.lanvitor.android.sdk.naughty.model.BundleDetailModel;
import com.lanvitor.android.sdk.naughty.model.BundleModel;
import com.lanvitor.android.sdk.naughty.model.PropsHistory;
import com.lanvitor.android.sdk.naughty.util.RNUtils;
import com.lanvitor.android.sdk.naughty.util.event.EventDispatcher;
import com.lanvitor.android.sdk.naughty.util.event.ISubscriber;
import com.lanvitor.android.sdk.naughty.util.history.PropsHistoryUtil;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class ReactNativeDebugAdapter implements ReactNativeAdapter {
    /**
     * One Gson instance is reused by every conversion in this class.
     */
    private Gson gson = new Gson();

    /**
     * 通过 JSON 序列化把一个模型转换为结构相同的另一个模型
     */
    private <T> T cloneSameModel (Object model, Type type) {
        // A null model returns null before Gson is used, so tool callbacks may receive null.
        if (model == null) {
            return null;
        }
        Object t = null;
        try {
            // The model is serialized and then parsed as the target type, so classes whose field
            // names match map onto each other. Any exception leaves t null after the message is
            // logged, and the unchecked cast means a wrong Type only fails where the result is
            // used.
            t = gson.fromJson(gson.toJson(model), type);
        } catch (Exception e) {
            RNUtils.log(e.getMessage());
        }
        return (T) t;
    }

    /**
     * True only for SCRNBaseActivity or its subclasses; any other activity, or null, gives false.
     */
    @Override
    public boolean isReactNativeActivity(Activity activity) {
        boolean isReactNativeActivity = false;
        if (activity instanceof SCRNBaseActivity) {
            isReactNativeActivity = true;
        }
        return isReactNativeActivity;
    }

    /**
     * The bundle manager's completion is relayed to the tool callback unchanged.
     */
    @Override
    public void resetAllAssetBundle(final ToolsLambdaCallback<Void> callback) {
        RNManager.getBundleManager().resetAllAssetBundle(new LambdaCallback<Void>() {
            @Override
            public void onCallback(Void model) {
                callback.onCallback(model);
            }
        });
    }

    @Override
    public void requireBundleList(final ToolsLambdaCallback<List<ToolsBundleModel>> callback) {
        RNManager.getBundleManager().requireBundleList(new LambdaCallback<List<BundleModel>>() {
            @Override
            public void onCallback(List<BundleModel> bundleModel) {
                // A type token is needed because a class literal cannot carry the element type, so
                // Gson would not otherwise build ToolsBundleModel elements; a null list or a
                // failed conversion reaches the tool as null.
                Type listType = new TypeToken<List<ToolsBundleModel>>() {
                }.getType();
                List<ToolsBundleModel> rlt = cloneSameModel(bundleModel, listType);
                callback.onCallback(rlt);
            }
        });
    }

    @Override
    public void requireBundleHistory(String s, final ToolsLambdaCallback<List<ToolsBundleDetailModel>> callback) {
        // This is the same list conversion as requireBundleList, applied to the history of bundle
        // s.
        RNManager.getBundleManager().requireBundleHistory(s, new LambdaCallback<List<BundleDetailModel>>() {
            @Override
            public void onCallback(List<BundleDetailModel> bundleDetailModels) {
                Type listType = new TypeToken<List<ToolsBundleDetailModel>>() {
                }.getType();
                List<ToolsBundleDetailModel> rlt = cloneSameModel(bundleDetailModels, listType);
                callback.onCallback(rlt);
            }
        });
    }

    @Override
    public void saveServer(Context ctx, String s) {
        RNUtils.saveServer(ctx, s);
    }

    @Override
    public void startActivity(String s, Map<String, Object> map, Context context) {
        // The component name and props are set on the shared RNManager instance before the launch
        // call, and startRemoteActivity below uses the same chain.
        RNManager.getInstance()
            .setComponentName(s)
            .setProps(map)
            .startActivity(context);
    }

    @Override
    public void startRemoteActivity(String s, Map<String, Object> map, Context context) {
        RNManager.getInstance()
            .setComponentName(s)
            .setProps(map)
            .startRemoteActivity(context);
    }

    @Override
    public void changeBundleVersion(ToolsBundleDetailModel toolsBundleDetailModel, final ToolsLambdaCallback<ToolsHistoryBundleResponse> callback) {
        // Conversion runs both ways: the tool model becomes a BundleDetailModel for the bundle
        // manager, and its HistoryBundleResponse comes back as a ToolsHistoryBundleResponse. A
        // failed conversion either way passes null onward.
        BundleDetailModel bundleDetailModel = cloneSameModel(toolsBundleDetailModel, BundleDetailModel.class);
        RNManager.getBundleManager().changeBundleVersion(bundleDetailModel, new LambdaCallback<RNBundleManager.HistoryBundleResponse>() {
            @Override
            public void onCallback(RNBundleManager.HistoryBundleResponse historyBundleResponse) {
                ToolsHistoryBundleResponse rlt = cloneSameModel(historyBundleResponse, ToolsHistoryBundleResponse.class);
                callback.onCallback(rlt);
            }
        });
    }

    @Override
    public String getReactNativeVersion() {
        return "1.1.4";
    }


    @Override
    public Map<String, Object> getReactNativeConstants() {
        return RNManager.getConstants();
    }

    @Override
    public ToolsPropsHistory getCurrentPropsHistory(Activity ctx) {
        ToolsPropsHistory history = null;
        // ctx is not used; the history is built from the current props with MODULE_ENTER and then
        // converted for the tool.
        PropsHistory propsHistory = PropsHistoryUtil.parseCurrentPropsHistory(PropsHistory.OperateType.MODULE_ENTER);
        history = cloneSameModel(propsHistory, ToolsPropsHistory.class);
        return history;
    }

    @Override
    public void subscribeHistoryEvent(final ToolsLambdaCallback<ToolsPropsHistory> callback) {
        // Each call registers a new subscriber. Payloads that are not a PropsHistory are ignored,
        // and the rest are converted before reaching the tool.
        EventDispatcher.getInstance().subscribe("TOPIC_PROPS_HISTORY", new ISubscriber() {
            @Override
            public void subscribe(String s, Object o) {
                if (o instanceof PropsHistory) {
                    ToolsPropsHistory history = cloneSameModel(o, ToolsPropsHistory.class);
                    callback.onCallback(history);
                }
            }
        });
    }
}
