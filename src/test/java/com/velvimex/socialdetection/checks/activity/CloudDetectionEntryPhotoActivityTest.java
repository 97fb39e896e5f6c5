/*
 * Opens the photo step through its ARouter route from a bare entry activity and builds the screen
 * from the started intent, while a mock server records every request URL. setUp stores a login
 * whose shop code is SHOP01. Each test sets the global evaluation number before opening the
 * screen, and tearDown clears it. The tests then check which requests went out, which controls are
 * hidden or disabled, and what the evaluation number has become.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvitor.android.sdk.panoramiccamera.ShadowGray;
import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The photo step of the detection entry, opened by its route "/cloudcheck/detection_second" (the
 * one class merged from its eleven pieces): a report opened to be looked at (vType "3") asks the
 * server for the report and the valuation status, and shows them read-only. (The panoramic
 * manager it starts loads the native "gray" library: shadowed, as in the panoramic camera's tests.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class, shadows = ShadowGray.class)
public class CloudDetectionEntryPhotoActivityTest {
    private MockWebServer server;
    /**
     * Filled on the dispatcher's thread and searched by hasRequest on the test thread.
     */
    private final List<HttpUrl> requests = Collections.synchronizedList(new ArrayList<HttpUrl>());

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getRequestUrl());
                // Only the valuation status gets data, serviceType "2" under code "1"; every other
                // path gets code "0" and null data.
                if (request.getRequestUrl().encodedPath().equals("/api/check/get_car_valuation_status_api")) {
                    return new MockResponse().setBody("{\"code\":\"1\",\"message\":\"ok\",\"data\":{\"serviceType\":\"2\"}}");
                }
                return new MockResponse().setBody("{\"code\":\"0\",\"message\":\"none\",\"data\":null}");
            }
        });
        server.start();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        // The login's shop code, SHOP01, is what the valuation status request is expected to send
        // as orderId.
        LoginUserBean.DataBean user = new LoginUserBean.DataBean();
        user.setSpMbCode("SHOP01");
        CypGlobalBaseInfo.saveLoginInfo(RuntimeEnvironment.getApplication(), user);
    }

    @After
    public void tearDown() throws Exception {
        // The evaluation number is global state that each test sets, so it is reset to null to
        // keep it from reaching later tests.
        DataUtil.setGlobalEvaluationNo(null);
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    @Test
    public void aReportOpenedToLookAtAsksForItAndStaysReadOnly() throws Exception {
        // the cloud garage's row keeps the order's evaluation number before opening it
        DataUtil.setGlobalEvaluationNo("EV01");
        Activity entry = Robolectric.buildActivity(Activity.class).setup().get();
        // vType "3" opens the report to be looked at; EvaNo repeats the number already set
        // globally.
        ARouter.getInstance().build("/cloudcheck/detection_second")
                .withString("mReportCode", "RC20261214001")
                .withString("vType", "3")
                .withString("EvaNo", "EV01")
                .navigation(entry);
        Intent opened = shadowOf(entry).getNextStartedActivity();
        assertEquals(CloudDetectionEntryPhotoActivity.class.getName(), opened.getComponent().getClassName());

        final CloudDetectionEntryPhotoActivity screen = Robolectric.buildActivity(CloudDetectionEntryPhotoActivity.class, opened).setup().get();

        // The screen sends these requests asynchronously. The looper runs until three have been
        // seen: the report asked for by report code, and the valuation status asked for with the
        // shop code as orderId and the evaluation number as vin.
        assertTrue(MainLooper.idleUntil(() -> hasRequest("/api/check/get_cloud_detection_report_info_api", "orderId", "RC20261214001")
                && hasRequest("/api/check/get_car_valuation_status_api", "orderId", "SHOP01")
                && hasRequest("/api/check/get_car_valuation_status_api", "vin", "EV01")));
        // Read-only means the upload button and the photo-taking area are gone and the remarks
        // cannot be edited.
        assertEquals(View.GONE, screen.cloud_detection_photo_upload_btn.getVisibility());
        assertEquals(View.GONE, screen.cloud_detection_take_photo_ll.getVisibility());
        assertFalse(screen.car_remarks_edt.isEnabled());
        // Valuation service type "2" (the server's answer) checks the valuation box.
        assertTrue(MainLooper.idleUntil(() -> screen.cloud_detection_service_valuation_cb.isChecked()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aRouteWithoutTypeOpensTheDraft() throws Exception {
        DataUtil.setGlobalEvaluationNo("EV01");
        Activity entry = Robolectric.buildActivity(Activity.class).setup().get();
        // With no vType the screen takes its draft branch.
        ARouter.getInstance().build("/cloudcheck/detection_second")
                .withString("mReportCode", "RC20261214001")
                .navigation(entry);
        Intent opened = shadowOf(entry).getNextStartedActivity();

        // Building the screen is enough: the EV01 set before opening reads as empty afterwards.
        CloudDetectionEntryPhotoActivity screen = Robolectric.buildActivity(CloudDetectionEntryPhotoActivity.class, opened).setup().get();

        // the draft branch starts with no evaluation number
        assertEquals("", DataUtil.getGlobalEvaluationNo());
        assertFalse(screen.isFinishing());
    }

    private boolean hasRequest(String path, String name, String value) {
        // Iterating a synchronized list requires holding its lock by hand; otherwise a request
        // recorded during the loop could raise a ConcurrentModificationException.
        synchronized (requests) {
            // Returns true when any recorded URL has this exact path and exactly this value for
            // the named query parameter.
            for (HttpUrl url : requests) {
                if (url.encodedPath().equals(path) && value.equals(url.queryParameter(name))) {
                    return true;
                }
            }
        }
        return false;
    }
}
