/*
 * Covers the module's shared state. CypAppUtils holds the context, app code and location; HttpData
 * builds request headers from them; CypGlobalBaseInfo saves, reads back and clears the logged-in
 * user. setUp repeats the set-up calls before each test, so both tests start from the same values.
 */
package com.velvimex.core.base.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.velvimex.core.base.api.HttpData;
import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.common.CypGlobalBaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CypAppUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        // The SDK's set-up call (CloudDetectionSdk.init) runs exactly these three.
        app = RuntimeEnvironment.getApplication();
        CypAppUtils.init(app);
        CypAppUtils.setAppCode("200");
        CypAppUtils.setLocation("116.38,39.90");
    }

    @Test
    public void setUpLeavesContextAppCodeAndLocationForRequests() {
        assertEquals(app, CypAppUtils.getContext());
        assertEquals("116.38,39.90", CypAppUtils.getLocation());
        // The header's "app" entry comes from the app code set in setUp, and "os" must be
        // "android".
        Map<String, String> header = HttpData.getHeader();
        assertEquals("200", header.get("app"));
        assertEquals("android", header.get("os"));
    }

    @Test
    public void savedLoginIsReadBackThroughTheModuleContextAndClearKeepsBusinessFields() {
        LoginUserBean.DataBean user = new LoginUserBean.DataBean();
        user.setUid("u1");
        user.setSsionId("s1");
        user.setShopId(42);
        user.setBusId("b1");
        // The save is given the application context, while the read below takes no context and
        // still returns the saved user.
        CypGlobalBaseInfo.saveLoginInfo(app, user);

        LoginUserBean.DataBean read = CypGlobalBaseInfo.getLoginUserDataBean();
        assertEquals("u1", read.getUid());
        assertEquals("s1", read.getSsionId());
        assertEquals(42, read.getShopId());

        // Clearing resets uid to "" and shopId to 0 but must keep busId as "b1".
        CypGlobalBaseInfo.clearLoginInfo(app);
        read = CypGlobalBaseInfo.getLoginUserDataBean();
        assertEquals("", read.getUid());
        assertEquals(0, read.getShopId());
        assertEquals("b1", read.getBusId());
    }
}
