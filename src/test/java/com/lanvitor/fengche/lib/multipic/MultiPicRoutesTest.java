/*
 * Checks MultiPicSDK set-up and one router call. After Sdk.init with the DEV build type, init(app)
 * without a config gives marketing and loki hosts for that build type. It also takes the app type
 * from Sdk's host info and leaves online template checks off. The dfcCarDetailFeature route's
 * showShareGuideView action, called with an Activity, shows a NewFeatureDialog that a tap on its
 * root closes. Called with the Application, it shows nothing.
 */
package com.lanvitor.fengche.lib.multipic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.lib.multipic.widget.NewFeatureDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MultiPicRoutesTest {

    @Test
    public void initLeavesTheSdkWithHostsForItsBuildType() {
        Application app = RuntimeEnvironment.getApplication();
        Sdk.init(app, BuildType.DEV, () -> new AccountInfo("u1", "token", "shop", "phone"));
        MultiPicSDK sdk = MultiPicSDK.getInstance().init(app);
        assertEquals("http://marketing.test.vendor-dev.example", sdk.getHostProvider().getMarketingHost());
        assertEquals("http://loki.test.vendor-dev.example", sdk.getHostProvider().getLokiHost());
        assertEquals(Sdk.getHostInfo().getAppName(), sdk.getBaseInfoProvider().getAppType());
        assertFalse(sdk.getConfig().enableOnlineTemplateCheck());
    }

    @Test
    public void featureRouteShowsTheGuideOnAScreenAndATapClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IntellijCall.create("dfcCarDetailFeature", "showShareGuideView").put("__RouterId__", 1).call(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NewFeatureDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.piclib_new_feature_dialog_root).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void featureRouteShowsNothingWithoutAScreen() {
        IntellijCall.create("dfcCarDetailFeature", "showShareGuideView").call(RuntimeEnvironment.getApplication());
        // No dialog has been shown in this test, so getLatestDialog stays null.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
