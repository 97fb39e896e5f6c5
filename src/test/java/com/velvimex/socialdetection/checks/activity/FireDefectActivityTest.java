/*
 * Runs FireDefectActivity under Robolectric against a MockWebServer whose dispatcher answers only
 * the question request for report RC200, counting each such call in loads. open() launches the
 * screen through startIntentdetect and rebuilds the intent that call starts, so every test goes
 * through the real launch path. Tests seed a saved draft in SharedPrefersUtils under the report's
 * key, or flip serverFails to choose between a 500 and the QUESTIONS body. They then read the
 * screen's bean, its empty-page views and the upload singleton's status.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionInitializer;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.fragment.FireFragment;
import com.velvimex.socialdetection.checks.utils.FireUploadUtils;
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

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The fire-damage check, opened by its route "/socialdetection/fire_check": a report being
 * inspected (vtype "1") resumes its saved draft without asking the server; otherwise it loads the
 * questions from the server, and a failed load shows the empty page whose reload asks again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class FireDefectActivityTest {
    /**
     * A minimal successful answer with one question F1 and one checked answer. The draft test
     * reuses it with only the question text swapped, so the two sources can be told apart.
     */
    private static final String QUESTIONS = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"questionCode\":\"F1\","
            + "\"question\":\"火烧痕迹\",\"answers\":[{\"answerCode\":\"N_1\",\"answerDesc\":\"无\",\"checked\":1}]}]}";
    private MockWebServer server;
    /**
     * Counts only requests that match both the path and reportCode RC200, so a count of 0 proves
     * the draft path made no question request.
     */
    private final AtomicInteger loads = new AtomicInteger();
    /**
     * volatile because the dispatcher reads it on MockWebServer's thread while the tests set it on
     * the test thread.
     */
    private volatile boolean serverFails;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getRequestUrl().encodedPath().equals("/api/check/check_social_detect_photo_fire_defect_getinfo")
                        && "RC200".equals(request.getRequestUrl().queryParameter("reportCode"))) {
                    loads.incrementAndGet();
                    return serverFails ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(QUESTIONS);
                }
                // Any other path, or the same path for another report, gets a 404 and is not
                // counted, so a wrong parameter shows up as an unchanged count.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Set after start() because url() needs the bound port, and before any test builds an
        // activity.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared before shutdown, so nothing read later points at a stopped server.
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    private FireDefectActivity open(String vtype) {
        // A plain host is enough: the intent that startIntentdetect starts is only recorded on the
        // host's shadow and read back below.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FireDefectActivity.startIntentdetect(host, "RC200", vtype, "");
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(FireDefectActivity.class.getName(), opened.getComponent().getClassName());
        // setup() runs create, start and resume, so any loading the screen starts on creation has
        // begun when open returns.
        return Robolectric.buildActivity(FireDefectActivity.class, opened).setup().get();
    }

    @Test
    public void aReportBeingInspectedResumesItsDraftWithoutAskingTheServer() throws Exception {
        // The key ends in the report code RC200 that open() passes. The stored text differs from
        // the server's question, so the source can be identified.
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), "defect_fire_accident_RC200",
                QUESTIONS.replace("火烧痕迹", "草稿问题"));
        FireDefectActivity screen = open("1");

        // bean is a field the test can reach. The swapped question text proves the draft, not the
        // server, filled it.
        assertEquals("草稿问题", screen.bean.data.get(0).getQuestion());
        assertEquals(0, loads.get());
    }

    @Test
    public void aFailedLoadShowsTheEmptyPageAndReloadAsksAgain() throws Exception {
        serverFails = true;
        final FireDefectActivity screen = open("3");
        // Waits for both the single failed load and a clickable reload view, since the click below
        // needs the failure to have been handled.
        assertTrue(MainLooper.idleUntil(() -> loads.get() == 1 && screen.checkEmptyReload.isClickable()));
        assertEquals(View.VISIBLE, screen.checkEmptyViewLayout.getVisibility());

        // Cleared before the click, so the second request gets the QUESTIONS body.
        serverFails = false;
        screen.checkEmptyReload.performClick();
        // bean stays null after the failed load, so its becoming non-null marks the successful
        // reload.
        assertTrue(MainLooper.idleUntil(() -> screen.bean != null));
        // Exactly two counted loads: the failed one at open and the one the reload click made.
        assertEquals(2, loads.get());
        assertEquals("火烧痕迹", screen.bean.data.get(0).getQuestion());
        assertEquals(View.GONE, screen.checkEmptyViewLayout.getVisibility());
    }

    @Test
    public void aPhotoWhoseFileIsGoneEndsTheUploadAsFailed() throws Exception {
        // Only this test creates SocialDetectionInitializer on the application before going on
        // through the done button to FireUploadUtils.
        new SocialDetectionInitializer().create(RuntimeEnvironment.getApplication());
        // Deleting makes sure the path named in the draft does not exist, whatever an earlier run
        // left behind.
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fire_gone.jpg");
        gone.delete();
        // The draft's only answer needs a photo, and its one photo points at the missing file.
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), "defect_fire_accident_RC200",
                "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"questionCode\":\"F1\",\"question\":\"火烧痕迹\","
                        + "\"answers\":[{\"answerCode\":\"E_1\",\"answerDesc\":\"有\",\"checked\":1,\"needPhoto\":1,"
                        + "\"photoList\":[{\"photoLocalPath\":\"" + gone.getPath() + "\"}]}]}]}");
        FireDefectActivity screen = open("1");
        // Runs the work posted during setup before the fragment is looked up in fl_fire_defect.
        shadowOf(Looper.getMainLooper()).idle();
        FireFragment page = (FireFragment) screen.getFragmentManager().findFragmentById(R.id.fl_fire_defect);

        page.doneBtn.performClick();

        // Both outcomes are checked right after the click with no idling, so the missing file must
        // end the upload without a server round trip.
        assertTrue(screen.isFinishing());
        assertEquals(UploadStatus.FAIL, FireUploadUtils.getInstance().getBigStatus()); // not left UPLOADING
    }
}
