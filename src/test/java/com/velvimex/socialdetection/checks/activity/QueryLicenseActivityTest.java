/*
 * Drives QueryLicenseActivity through its ARouter route with a plate extra; each test queues one
 * MockWebServer response for the record request the screen makes when opened. The main test checks
 * the request's path and plate, the count text, the title and one rendered row. It then checks
 * that tapping the row starts CommonCloudBridgeActivity with that record's report URL. The two
 * failure tests check that a refusal code or a non-JSON body leaves the count empty and the list
 * without an adapter, while a toast explains why.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.baseactivitys.CommonCloudBridgeActivity;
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
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The auction-record lookup, opened by its route "/cloudcheck/query_license" with the plate: it asks
 * the server for the plate's records, lists them with their count, and a record opens its report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class QueryLicenseActivityTest {
    /**
     * There is no dispatcher, so responses are served in the order they were queued and each test
     * queues its answer before opening the screen.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the application before any activity is built, so every screen in these tests
        // finds BaseActivity.PERMISSIONS already held.
        shadowOf(app).grantPermissions(BaseActivity.PERMISSIONS);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    @Test
    public void thePlatesRecordsAreListedAndARecordOpensItsReport() throws Exception {
        // Two records for the same plate. The second one, at index 1, carries the values later
        // checked on its row and its report URL.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":["
                + "{\"license\":\"浙A12345\",\"creator\":\"王五\",\"rankLevel\":\"A\",\"rankDesc\":\"优\",\"importClientCN\":\"某拍卖\","
                + "\"auctionDateTime\":\"2020-05-01\",\"reportUrl\":\"http://localhost/report/1\"},"
                + "{\"license\":\"浙A12345\",\"creator\":\"赵六\",\"rankLevel\":\"B\",\"rankDesc\":\"良\",\"importClientCN\":\"某拍卖\","
                + "\"auctionDateTime\":\"2021-06-01\",\"reportUrl\":\"http://localhost/report/2\"}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // navigation(host) resolves the route and starts the activity from host. Under Robolectric
        // that start is only recorded, so the intent is read back and built by hand.
        ARouter.getInstance().build("/cloudcheck/query_license").withString("license", "浙A12345").navigation(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(QueryLicenseActivity.class.getName(), opened.getComponent().getClassName());
        final QueryLicenseActivity screen = Robolectric.buildActivity(QueryLicenseActivity.class, opened).setup().get();

        // takeRequest waits for the request to arrive, which also proves the screen asked the
        // server while it was being set up.
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/check/get_query_license", request.getRequestUrl().encodedPath());
        assertEquals("浙A12345", request.getRequestUrl().queryParameter("license"));
        final ListView list = screen.findViewById(R.id.query_license_plate_list);
        // A non-null adapter signals that the answer was handled. The failure tests assert it
        // stays null.
        assertTrue(MainLooper.idleUntil(() -> list.getAdapter() != null));
        TextView num = screen.findViewById(R.id.query_license_num);
        assertEquals(View.VISIBLE, num.getVisibility());
        // The count text embeds the number of records, 2 here.
        assertEquals("共找到2条上拍查询记录", num.getText().toString());
        assertEquals("上拍查询", ((TextView) screen.findViewById(R.id.back_layout_title)).getText().toString());
        // getView(1, ...) renders the second record straight from the adapter rather than from the
        // list's laid-out children.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("赵六", ((TextView) row.findViewById(R.id.query_license_person)).getText().toString());
        // The grade cell joins rankLevel and rankDesc with nothing between them, so B and 良 give
        // B良.
        assertEquals("B良", ((TextView) row.findViewById(R.id.query_license_car_grade)).getText().toString());

        // Position 1 and id 1 select the second record, whose reportUrl must reach the started
        // intent.
        list.performItemClick(row, 1, 1);
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonCloudBridgeActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("http://localhost/report/2", report.getStringExtra("webUrl"));
        // The bridge gets the record's URL and a fixed title through the webUrl and webTitle
        // extras.
        assertEquals("检测报告", report.getStringExtra("webTitle"));
    }

    @Test
    public void aRefusalShowsTheServersMessageAndNoRecords() throws Exception {
        // A well-formed reply whose code is not 200. Its msg must reach the user as a toast.
        server.enqueue(new MockResponse().setBody("{\"code\":\"500\",\"msg\":\"车牌号格式错误\"}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/cloudcheck/query_license").withString("license", "浙A").navigation(host);
        QueryLicenseActivity screen = Robolectric.buildActivity(QueryLicenseActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        assertTrue(MainLooper.idleUntil(() -> "车牌号格式错误".equals(ShadowToast.getTextOfLatestToast())));
        // The count text stays empty rather than reporting zero records.
        assertEquals("", ((TextView) screen.findViewById(R.id.query_license_num)).getText().toString());
        assertNull(((ListView) screen.findViewById(R.id.query_license_plate_list)).getAdapter());
    }

    @Test
    public void anErrorPageInsteadOfRecordsShowsTheExceptionToastAndNoRecords() throws Exception {
        // A 200 status with an HTML body, so the failure comes from reading the body, not from the
        // HTTP status.
        server.enqueue(new MockResponse().setBody("<html><body>502 Bad Gateway</body></html>"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/cloudcheck/query_license").withString("license", "浙A12345").navigation(host);
        QueryLicenseActivity screen = Robolectric.buildActivity(QueryLicenseActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        // The expected text is read from the app's resources, so the check follows the app's own
        // string.
        final String exceptionToast = screen.getString(R.string.toast_exception);
        assertTrue(MainLooper.idleUntil(() -> exceptionToast.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", ((TextView) screen.findViewById(R.id.query_license_num)).getText().toString());
        assertNull(((ListView) screen.findViewById(R.id.query_license_plate_list)).getAdapter());
    }
}
