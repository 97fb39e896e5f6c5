package com.velvimex.socialdetection.testsupport;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.utils.CypAppUtils;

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
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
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
