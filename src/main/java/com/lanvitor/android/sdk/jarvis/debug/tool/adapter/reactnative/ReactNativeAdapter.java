package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative;

import android.app.Activity;
import android.content.Context;

import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsBundleDetailModel;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsBundleModel;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsHistoryBundleResponse;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsPropsHistory;

import java.util.List;
import java.util.Map;

/**
 * @description rn工具适配接口
 * @see {@link EmptyReactNativeAdapter}
 */
public interface ReactNativeAdapter {

    /**
     * @param activity {@link Activity}
     * @return true，为rn界面；false，不是rn界面
     */
    boolean isReactNativeActivity(Activity activity);

    /**
     * 保存环境
     * @param server
     */

    void saveServer(Context context,String server);


    /**
     * @return rn版本
     */
    String getReactNativeVersion();

    /**
     * @return rn自定义常量
     */
    Map<String, Object> getReactNativeConstants();

    /**
     * 跳转rn
     *
     * @param props  innerModel  key、router、hasToken 持有的key，value
     * @param context    {@link Context} 用于跳转，不要传null
     */
    void startActivity(String router,
                       Map<String, Object> props,
                       Context context);

    /**
     * 远端跳转
     *
     * @param router     远端跳转的router
     * @param props      props
     * @param context 必须为activity
     */
    void startRemoteActivity(String router,
                             Map<String, Object> props,
                             Context context);

    /**
     * 订阅历史记录，订阅的callback始终执行在ui线程
     * 订阅该时间后会有持续有事件，包括模块的enter、exit，其中exit的时候提供{@link ToolsPropsHistory} 为null值
     */
    void subscribeHistoryEvent(ToolsLambdaCallback<ToolsPropsHistory> callback);

    /**
     * @param activity {@link Activity}
     * @return 指定activity的{@link ToolsPropsHistory}，即props以及router(ContentView)，即使防止React代码写的过于瞎，以及没有统一ContentView规范，因此提供的路由可能不合规范
     */
    ToolsPropsHistory getCurrentPropsHistory(Activity activity);


    /**
     * 获取本地rn bundle包list
     *
     * @param callback list bundle列表{@link ToolsBundleModel}、失败null
     */
    void requireBundleList(ToolsLambdaCallback<List<ToolsBundleModel>> callback);

    /**
     * 获取bundle的版本历史
     *
     * @param bundleName         bundle名
     * @param callback 历史versions {@link ToolsBundleDetailModel}、失败null
     */
    void requireBundleHistory(String bundleName,
                              ToolsLambdaCallback<List<ToolsBundleDetailModel>> callback);

    /**
     * 恢复所有的asset包
     */
    void resetAllAssetBundle(ToolsLambdaCallback<Void> callback);

    /**
     * 更改bundle版本
     *
     * @param bundleModel bundle
     * @param callback    {@link ToolsHistoryBundleResponse}
     */
    void changeBundleVersion(ToolsBundleDetailModel bundleModel,
                             ToolsLambdaCallback<ToolsHistoryBundleResponse> callback);
}
