/*
 * Robolectric tests for the interior check that count the interior data requests the screen sends
 * to a MockWebServer and inspect the fragment it shows. The dispatcher answers only report RC400
 * and counts each answer in loads, so a count of zero shows the draft path never called the
 * server. open goes through InteriorActivity.startIntentdetect from a plain host and replays the
 * recorded intent into the screen. The tests idle the looper until the fragment and its reject
 * layout exist before reading them.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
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

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The interior check, opened by its route "/socialdetection/interior" at one point: a report
 * being inspected again (vtype "4") resumes its saved draft at that point without asking the
 * server; a report rejected as a whole (vtype "2") loads its points from the server and shows the
 * rejection with its remark.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class InteriorActivityTest {
    /**
     * Two points, I1 at index 0 and I2 at index 1, each with one question; the draft test renames
     * 仪表台 so the shown text reveals which source was used.
     */
    private static final String POINTS = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":["
            + "{\"pointCode\":\"I1\",\"questions\":[{\"question\":\"座椅\",\"answers\":[]}]},"
            + "{\"pointCode\":\"I2\",\"questions\":[{\"question\":\"仪表台\",\"answers\":[]}]}]}";
    private MockWebServer server;
    /**
     * Atomic because the dispatcher runs on the server's threads while the test reads the count on
     * the main thread.
     */
    private final AtomicInteger loads = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getRequestUrl().encodedPath().equals("/api/check/get_interior_data")
                        && "RC400".equals(request.getRequestUrl().queryParameter("reportCode"))) {
                    loads.incrementAndGet();
                    return new MockResponse().setBody(POINTS);
                }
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

    private InteriorActivity open(String vtype, String point, String remark) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InteriorActivity.startIntentdetect(host, "RC400", vtype, point, remark);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(InteriorActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(InteriorActivity.class, opened).setup().get();
    }

    @Test
    public void aReportInspectedAgainResumesItsDraftAtThePoint() throws Exception {
        // The draft is stored under interior_accident_RC400 as the same JSON with I2's question
        // renamed, so 草稿仪表台 can only come from the draft.
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), "interior_accident_RC400", POINTS.replace("仪表台", "草稿仪表台"));
        final InteriorActivity screen = open("4", "I2", "");

        assertTrue(MainLooper.idleUntil(() -> screen.fragment != null && screen.fragment.defect_reject_message_layout != null));
        // Index 1 is I2's place in the draft's list of points.
        assertEquals(1, screen.fragment.position);
        assertEquals("草稿仪表台", screen.fragment.item.getQuestions().get(0).getQuestion());
        assertEquals(View.GONE, screen.fragment.defect_reject_message_layout.getVisibility());
        assertEquals(0, loads.get());
    }

    @Test
    public void aRejectedReportLoadsFromTheServerAndShowsTheRejection() throws Exception {
        // No draft is stored in this test, so the points must come from the server; the remark is
        // the text the rejection shows.
        final InteriorActivity screen = open("2", "I1", "座椅照片不清");

        assertTrue(MainLooper.idleUntil(() -> screen.fragment != null && screen.fragment.defect_reject_message_layout != null));
        assertEquals(1, loads.get());
        // I1 is at index 0 of the server's list, so the fragment opens on the seat question.
        assertEquals(0, screen.fragment.position);
        assertEquals("座椅", screen.fragment.item.getQuestions().get(0).getQuestion());
        assertEquals(View.VISIBLE, screen.fragment.defect_reject_message_layout.getVisibility());
        assertEquals("座椅照片不清", screen.fragment.defect_reject_remark.getText().toString());
    }
}
