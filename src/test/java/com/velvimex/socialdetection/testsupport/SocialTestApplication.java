package com.velvimex.socialdetection.testsupport;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Test host of the inspection module: the module's Application base (its screens cast to it), with
 * ARouter's tables registered the way a device finds them (ARouterTables) and ARouter started.
 */
public class SocialTestApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            ARouterTables.seed(this);
            ARouter.init(this);
            // ARouter starts once per sandbox: when an earlier test's application started it without
            // these tables, load them now from the seeded cache and look the interceptor service up again.
            LogisticsCenter.init(this, DefaultPoolExecutor.getInstance());
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
            // The screens keep the first application they meet in a static field (a device has one);
            // each test has its own, so the screens' activity stack is this one's again.
            Field screensApplication = BaseActivity.class.getDeclaredField("mApplication");
            screensApplication.setAccessible(true);
            screensApplication.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void initAppCode() {
        CypAppUtils.setAppCode("1");
    }

    @Override
    public void initAccount() {
    }

    @Override
    public void initLoation() {
    }
}
