/*
 * Drives the garage detail page through its route against a MockWebServer. The dispatcher answers
 * the car detail request, with a default body or one the test sets, and a config request that a
 * latch can hold back; every other path gets 404. openDetail starts the route from a plain host
 * activity, builds the detail activity from the recorded intent and waits until the car name
 * shows. The tests then read the report list, open the big-picture screen from a banner photo,
 * load a car without report info, and leave the page while the config answer is still held back.
 */
package com.velvimex.socialdetection.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.activity.ArchivesCarBigpicActivity;
import com.velvimex.socialdetection.archives.activity.ArchivesCarDetailActivity;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The car archive: the garage detail page, reached by its route, loads the car, its reports and deals
 * from the inspection server (a local one here), and a banner photo opens the big-picture screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class ArchivesCarDetailActivityTest {
    private MockWebServer server;
    /**
     * Written on the server's dispatcher thread and read on the test thread, hence volatile.
     */
    private volatile String detailRequest;
    /**
     * When null, the dispatcher answers with detailJson().
     */
    private volatile String detailAnswer;
    /**
     * A zero count lets await return at once, so config answers without delay unless a test puts a
     * closed latch here.
     */
    private volatile CountDownLatch configGate = new CountDownLatch(0);

    @Before
    public void setUp() throws Exception {
        CypAppUtils.init(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getPath();
                // Detail requests are matched by a path fragment, and their body is stored so a
                // test can check the route's extras reached it.
                if (path.contains("check_get_car_detail_api")) {
                    detailRequest = request.getBody().readUtf8();
                    return new MockResponse().setBody(detailAnswer != null ? detailAnswer : detailJson());
                }
                if (path.contains("config")) {
                    // await gives up after 10 s even if never released, then the answer is sent
                    // anyway.
                    configGate.await(10, TimeUnit.SECONDS);
                    // The config answer turns on both IsShowCarDetail and ViewReportDetail.
                    return new MockResponse().setBody("{\"code\":\"1\",\"message\":\"ok\",\"data\":{\"fieldConfig\":["
                            + "{\"configName\":\"IsShowCarDetail\",\"configValue\":true},"
                            + "{\"configName\":\"ViewReportDetail\",\"configValue\":true}]}}");
                }
                // Anything else, including the photo URLs inside detailJson, gets 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    /**
     * Built on each call because the photo and report URLs include the server's port. It holds two
     * photos, two reports where only the second carries one exception item, and one order entry.
     */
    private String detailJson() {
        return "{\"code\":200,\"msg\":\"ok\",\"data\":{"
                + "\"basicInfo\":{\"productName\":\"大众 朗逸 2019款 1.5L\",\"carVin\":\"LSVAB4180K2012345\",\"license\":\"京A12345\","
                + "\"location\":\"北京\",\"photoList\":["
                + "{\"picPath\":\"" + server.url("/p1s.jpg") + "\",\"originalPicPath\":\"" + server.url("/p1.jpg") + "\",\"description\":\"左前45度\"},"
                + "{\"picPath\":\"" + server.url("/p2s.jpg") + "\",\"originalPicPath\":\"" + server.url("/p2.jpg") + "\",\"description\":\"正后方\"}]},"
                + "\"evaluation\":{\"evaluationStatus\":\"2\",\"appraiser\":\"王工\"},"
                + "\"reportInfo\":{\"reportUrl\":\"" + server.url("/report") + "\",\"repairStatus\":1,\"reportList\":["
                + "{\"reportName\":\"车况检测\",\"reportStatus\":1},"
                + "{\"reportName\":\"事故排查\",\"reportStatus\":0,\"exceptionItem\":[{\"key\":\"左前门\",\"value\":\"钣金修复\"}]}]},"
                + "\"orderList\":[{\"key\":\"成交价\",\"value\":\"9.8万\"}],\"goodList\":[]}}";
    }

    private static Intent nextStarted(final Activity from) throws InterruptedException {
        // An anonymous class cannot assign a local variable, so the intent is passed out through a
        // one-element array; it stays null if no start was ever seen.
        final Intent[] started = new Intent[1];
        MainLooper.idleUntil(new MainLooper.Condition() {
            @Override
            public boolean holds() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Opens the garage detail route for a report, and waits until the car's name shows. */
    private ArchivesCarDetailActivity openDetail(String reportCode, String evaluationNo) throws Exception {
        // Robolectric only records the intent the route starts, so a bare host activity is used to
        // navigate, and the detail activity is built from that intent below.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/archive/garagedetail").withString("ReportCode", reportCode)
                .withString("EvaluationNo", evaluationNo).navigation(host);
        Intent intent = nextStarted(host);
        assertNotNull(intent);
        assertEquals(ArchivesCarDetailActivity.class.getName(), intent.getComponent().getClassName());

        final ArchivesCarDetailActivity detail = Robolectric.buildActivity(ArchivesCarDetailActivity.class, intent).setup().get();
        final TextView carName = detail.findViewById(R.id.car_details_top_carname_tv);
        // The car name comes from the server's answer, so this waits until it appears.
        assertTrue(MainLooper.idleUntil(new MainLooper.Condition() {
            @Override
            public boolean holds() {
                return "大众 朗逸 2019款 1.5L".contentEquals(carName.getText());
            }
        }));
        return detail;
    }

    @Test
    public void theGarageDetailLoadsTheCarAndItsReportsAndABannerPhotoOpensBig() throws Exception {
        final ArchivesCarDetailActivity detail = openDetail("R2026001", "E77");
        // Both route extras must have reached the detail request's body.
        assertTrue(detailRequest.contains("R2026001") && detailRequest.contains("E77"));
        assertEquals("LSVAB4180K2012345", ((TextView) detail.findViewById(R.id.car_details_vin_tv)).getText().toString());
        assertEquals("京A12345", ((TextView) detail.findViewById(R.id.car_details_base_license_tv)).getText().toString());

        ListView reports = detail.findViewById(R.id.car_details_report_ls);
        assertEquals(2, reports.getAdapter().getCount());
        // Builds the row for the second report, the only one with an exception item, so its nested
        // list must be visible and hold one row.
        View accident = reports.getAdapter().getView(1, null, reports);
        assertEquals("事故排查", ((TextView) accident.findViewById(R.id.car_detail_deal_left_tv)).getText().toString());
        ListView exceptions = accident.findViewById(R.id.car_details_report_detail_ls);
        assertEquals(View.VISIBLE, exceptions.getVisibility());
        assertEquals(1, exceptions.getAdapter().getCount());

        ViewPager banner = detail.findViewById(R.id.car_detail_base_banner_viewpager);
        // Runs pending layout work so the banner has page views to click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Intent big = nextStarted(detail);
        assertNotNull(big);
        assertEquals(ArchivesCarBigpicActivity.class.getName(), big.getComponent().getClassName());
        // The extra carries the whole photo list, both photos, not just the clicked one.
        List<?> photos = (List<?>) big.getSerializableExtra("ArchivesPhotoListBean");
        assertEquals(2, photos.size());

        ArchivesCarBigpicActivity bigPicture = Robolectric.buildActivity(ArchivesCarBigpicActivity.class, big).setup().get();
        assertEquals("左前45度", ((TextView) bigPicture.findViewById(R.id.car_bigpic_desc_tv)).getText().toString());
        // With two photos, the total label reads "2)".
        assertEquals("2)", ((TextView) bigPicture.findViewById(R.id.car_bigpic_total_tv)).getText().toString());
    }

    @Test
    public void aCarWithoutReportInfoStillShowsItsDetail() throws Exception {
        // Omits reportInfo and leaves photoList empty; the page must still show the VIN.
        detailAnswer = "{\"code\":200,\"msg\":\"ok\",\"data\":{"
                + "\"basicInfo\":{\"productName\":\"大众 朗逸 2019款 1.5L\",\"carVin\":\"LSVAB4180K2012345\",\"photoList\":[]},"
                + "\"evaluation\":{\"evaluationStatus\":\"2\",\"appraiser\":\"王工\"},"
                + "\"orderList\":[],\"goodList\":[]}}";
        final ArchivesCarDetailActivity detail = openDetail("R2026002", "E78");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("LSVAB4180K2012345", ((TextView) detail.findViewById(R.id.car_details_vin_tv)).getText().toString());
    }

    @Test
    public void leavingThePageBeforeItsConfigAnswersDoesNotCrash() throws Exception {
        // A closed latch keeps the config answer back until the page is gone.
        configGate = new CountDownLatch(1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/archive/garagedetail").withString("ReportCode", "R2026003").navigation(host);
        ActivityController<ArchivesCarDetailActivity> page = Robolectric.buildActivity(ArchivesCarDetailActivity.class, nextStarted(host)).setup();
        // Waits until two requests have reached the server; the config one among them stays
        // blocked in the latch.
        assertTrue(MainLooper.idleUntil(() -> server.getRequestCount() == 2));
        // The page goes through pause, stop and destroy while the config answer is still pending;
        // only then is the latch released, so the answer arrives after the page is destroyed.
        page.pause().stop().destroy();
        configGate.countDown();
        // The latest dialog must end up not showing once the late answer has been handled.
        assertTrue(MainLooper.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }
}
