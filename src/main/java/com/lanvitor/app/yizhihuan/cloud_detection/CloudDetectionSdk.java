/*
 * Initialises the core utilities with the application, the given app code and a fixed location
 * string, then initialises ARouter. init must run before any routing is used.
 */
package com.lanvitor.app.yizhihuan.cloud_detection;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.utils.CypAppUtils;

public final class CloudDetectionSdk {

    public static void init(Application application, String appCode) {
        CypAppUtils.init(application);
        CypAppUtils.setAppCode(appCode);
        CypAppUtils.setLocation("116.38,39.90");

        setupARouter(application);
    }

    private static void setupARouter(Application application) {
        ARouter.init(application);
    }
}
