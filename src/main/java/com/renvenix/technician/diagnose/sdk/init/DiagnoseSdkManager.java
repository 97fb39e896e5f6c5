/*
 * Holds one shared instance, created through a nested holder class, and runs the diagnose SDK's
 * startup in a fixed order. The order is: store the context and app details, set up the DAO layer,
 * load config, then set up the car icons.
 */
package com.renvenix.technician.diagnose.sdk.init;

import android.content.Context;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.logic.ConfigLogic;
import com.renvenix.technician.diagnose.sdk.ui.icon.CarIconUtils;

/**
 * des: 诊断模块SDK入口
 */
public class DiagnoseSdkManager {

    /**
     * The JVM initialises SingleInstanceHolder once, on its first use here, so the instance is
     * created lazily and exactly once without explicit locking.
     */
    public static DiagnoseSdkManager getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    private DiagnoseSdkManager() {

    }

    public static class SingleInstanceHolder {
        private static final DiagnoseSdkManager INSTANCE = new DiagnoseSdkManager();

        private SingleInstanceHolder() {}
    }

    /**
     * 提供初始化方法
     *
     * @param context 上下文
     */
    public void init(Context context) {
        // Runs first and throws NullPointerException on a null context, so in that case none of
        // the later setup steps run.
        ApplicationConfig.setAppInfo(context);
        GreenDaoManager.getInstance().init(context);//dao初始化
        ConfigLogic configLogic = new ConfigLogic(context);
        configLogic.initConfigInfo();
        CarIconUtils.getInstance(context).initCarIcon();
    }

}
