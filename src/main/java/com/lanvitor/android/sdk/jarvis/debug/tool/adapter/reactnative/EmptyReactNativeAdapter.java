/*
 * Supplies a do-nothing ReactNativeAdapter in which every method calls the private logError, whose
 * body is empty, and then returns a fixed neutral value. Queries report no React Native screen, a
 * placeholder version string, a new empty constants map, or null history. Navigation, server
 * saving and bundle operations return with no side effects and never invoke the callback passed
 * in.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative;

import android.app.Activity;
import android.content.Context;

import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsBundleDetailModel;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsBundleModel;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsHistoryBundleResponse;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsPropsHistory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 默认rn工具
 */
public class EmptyReactNativeAdapter implements ReactNativeAdapter {

    @Override
    public boolean isReactNativeActivity(Activity activity) {
        // Returning false means no activity is ever treated as a React Native screen, so callers
        // that branch on this check always take their non-RN path.
        logError();
        return false;
    }

    @Override
    public void saveServer(Context context,String server) {
        logError();
    }

    @Override
    public String getReactNativeVersion() {
        logError();
        return "emoty";
    }

    @Override
    public Map<String, Object> getReactNativeConstants() {
        logError();
        // A fresh HashMap is built on each call, so entries a caller adds to it do not carry over
        // to later results.
        return new HashMap<String, Object>();
    }

    @Override
    public void startActivity(String targetRouter,
                              Map<String, Object> props,
                              Context context) {
        logError();
    }

    @Override
    public void startRemoteActivity(String router,
                                    Map<String, Object> props,
                                    Context context) {
        logError();
    }

    @Override
    public void subscribeHistoryEvent(ToolsLambdaCallback<ToolsPropsHistory> historyCallback) {
        logError();
    }

    @Override
    public ToolsPropsHistory getCurrentPropsHistory(Activity activity) {
        logError();
        // Callers must handle null here, since this adapter never produces a history record.
        return null;
    }

    @Override
    public void requireBundleList(ToolsLambdaCallback<List<ToolsBundleModel>> callback) {
        // The callback is dropped without being called, here and in the other bundle methods
        // below, so a caller that waits for a reply never gets one.
        logError();
    }

    @Override
    public void requireBundleHistory(String bundleName,
                                     ToolsLambdaCallback<List<ToolsBundleDetailModel>> callback) {
        logError();
    }

    @Override
    public void resetAllAssetBundle(ToolsLambdaCallback<Void> callback) {
        logError();
    }

    @Override
    public void changeBundleVersion(ToolsBundleDetailModel bundleModel,
                                    ToolsLambdaCallback<ToolsHistoryBundleResponse> callback) {
        logError();
    }

    // 空实现，不做任何处理
    private void logError() {
    }
}
