/*
 * Checks that the defect-tag screen turns the server's defect catalogue into tabs and opens the
 * tab it was asked for. A mock server answers only the catalogue request for report RC900,
 * reporting appearance and interior sections but no skeleton section. The app is pointed at that
 * server through the socialdetection.api.url system property. The test routes to the screen
 * through ARouter with the photo viewer's extras, builds it from the recorded intent, and waits
 * for two tabs, the second one selected, and DefectInterTrimFragment placed in home_container.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.fragment.DefectInterTrimFragment;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Adding a defect to a photo, opened by its route "/cloudcheck/add_defect_tag" with the extras
 * the photo viewer gives (tab, report, the photo's defects): the server's defect catalogue gives
 * one tab per section it has, and the tab asked for is selected with its section shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class AddDefectTagActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only this exact path with reportCode RC900 is answered; any other request gets
                // 404, so a wrong reportCode extra would leave the screen with no catalogue and no
                // tabs.
                if (request.getRequestUrl().encodedPath().equals("/api/check/get_defect_data_base_api")
                        && "RC900".equals(request.getRequestUrl().queryParameter("reportCode"))) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"hasAppearance\":true,"
                            + "\"hasInterior\":true,\"hasSkeleton\":false,\"appearance\":[],\"interior\":[],\"skeleton\":[]}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // This is set after start() because the URL carries the port the server picked. tearDown
        // clears it so no later test inherits it.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    @Test
    public void theCataloguesSectionsBecomeTabsAndTheAskedTabIsShown() throws Exception {
        Bundle extras = new Bundle();
        // Index 1 is the second tab, which is asserted as selected further down.
        extras.putInt("tabIndex", 1);
        extras.putString("reportCode", "RC900");
        // An empty DataBean is enough; only its presence as the defectInfo extra is needed here.
        extras.putSerializable("defectInfo", new CloudAddDefectDataBean.DataBean());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/cloudcheck/add_defect_tag").with(extras).navigation(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AddDefectTagActivity.class.getName(), opened.getComponent().getClassName());
        final AddDefectTagActivity screen = Robolectric.buildActivity(AddDefectTagActivity.class, opened).setup().get();

        // hasAppearance and hasInterior are true and hasSkeleton is false, which gives the
        // expected count of 2.
        assertTrue(MainLooper.idleUntil(() -> screen.cloud_defect_tab_layout.getTabCount() == 2));
        assertEquals(1, screen.cloud_defect_tab_layout.getSelectedTabPosition());
        // This reads the framework fragment manager from getFragmentManager, which is where the
        // screen is expected to have put the interior fragment.
        assertTrue(MainLooper.idleUntil(() -> screen.getFragmentManager().findFragmentById(R.id.home_container) instanceof DefectInterTrimFragment));
        // The screen must also publish itself through its static instance field.
        assertEquals(screen, AddDefectTagActivity.instance);
    }
}
