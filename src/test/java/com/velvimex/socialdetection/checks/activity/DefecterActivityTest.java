/*
 * Runs the accident-defect screen against an OkHttp MockWebServer. The server answers the getinfo
 * path only for report RC600, with the two points A1 and A2, and counts each such load in loads;
 * every other request gets 404. The API base address reaches the app through the
 * socialdetection.api.url system property, which is set after the server starts and cleared in
 * tearDown. Tests open the screen through DefecterActivity.startIntentdetect at point A2, wait for
 * its fragment, and read the fragment and bean fields directly.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The accident check, opened by its route "/socialdetection/defect_check" at one point: the
 * server's points are shown from that point, "all normal" checks the point's normal answers, and
 * back keeps them as the report's draft, which the next visit of a report being inspected resumes
 * without asking the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class DefecterActivityTest {
    private MockWebServer server;
    /**
     * Atomic because the dispatcher counts on the server's thread while the test reads on its own;
     * it tells whether a visit went to the server.
     */
    private final AtomicInteger loads = new AtomicInteger();

    /**
     * point("A1", "左前纵梁") gives point code A1 with question QA1 and the answers N_A1 and E_A1,
     * both unchecked.
     */
    private static String point(String code, String question) {
        return "{\"pointCode\":\"" + code + "\",\"questions\":[{\"questionCode\":\"Q" + code + "\",\"question\":\"" + question
                + "\",\"answers\":[{\"answerCode\":\"N_" + code + "\",\"checked\":0},{\"answerCode\":\"E_" + code + "\",\"checked\":0}]}]}";
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Both the path and reportCode=RC600 must match; a request for any other report
                // falls through to 404.
                if (request.getRequestUrl().encodedPath().equals("/api/check/check_social_detect_photo_accident_defect_getinfo")
                        && "RC600".equals(request.getRequestUrl().queryParameter("reportCode"))) {
                    loads.incrementAndGet();
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":["
                            + point("A1", "左前纵梁") + "," + point("A2", "右前纵梁") + "]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // server.url("/") ends with a slash, so the app's relative API paths resolve under it.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    private DefecterActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is opened for report RC600 at point A2.
        DefecterActivity.startIntentdetect(host, "RC600", "1", "A2", "");
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(DefecterActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(DefecterActivity.class, opened).setup().get();
    }

    @Test
    public void allNormalAnswersAreKeptOnBackAndTheNextVisitResumesThem() throws Exception {
        final DefecterActivity first = open();
        // Both the fragment and its done button must exist, which means the points have loaded and
        // the fragment's view is bound.
        assertTrue(MainLooper.idleUntil(() -> first.fragment != null && first.fragment.doneBtn != null));
        assertEquals(1, loads.get());
        // Position 1 is A2, the second point the server returned, so the screen opened at the
        // requested point.
        assertEquals(1, first.fragment.position);
        assertEquals("右前纵梁", first.fragment.item.getQuestions().get(0).getQuestion());

        // The right toolbar text is the "all normal" action; it checks the point's first answer,
        // N_A2.
        first.findViewById(R.id.toolbar_title_right_tv).performClick();
        assertEquals(1, first.fragment.item.getQuestions().get(0).getAnswers().get(0).getChecked());
        // Only a key-down back event is sent, and it is enough to keep the answers as the report's
        // draft.
        first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        final DefecterActivity again = open();
        assertTrue(MainLooper.idleUntil(() -> again.fragment != null && again.fragment.doneBtn != null));
        // loads is still 1, so the second visit resumed the draft without asking the server.
        assertEquals(1, loads.get());
        assertEquals(1, again.fragment.position);
        assertEquals(1, again.fragment.item.getQuestions().get(0).getAnswers().get(0).getChecked());
        // Entry 0 of the bean is A1, whose answer stays 0: "all normal" marked only the point that
        // was open.
        assertEquals(0, again.bean.getData().get(0).getQuestions().get(0).getAnswers().get(0).getChecked());
    }

    @Test
    public void aClosedScreenTakesNoMoreCameraPhotos() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DefecterActivity.startIntentdetect(host, "RC600", "1", "A2", "");
        ActivityController<DefecterActivity> controller =
                Robolectric.buildActivity(DefecterActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        final DefecterActivity screen = controller.get();
        assertTrue(MainLooper.idleUntil(() -> screen.fragment != null && screen.fragment.doneBtn != null));
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answer = screen.fragment.item.getQuestions().get(0).getAnswers().get(0);
        // The screen is fully destroyed before the photo event is posted.
        controller.pause().stop().destroy();

        CameraBean photo = new CameraBean();
        photo.pointposition = "A2";
        photo.setPhotoLocalPath("/sdcard/a.jpg");
        // A camera event 31004 for point A2 arrives after destruction; the answer the screen
        // showed must not gain a photo list.
        RxBus2.get().post(new RxBusCameraEvent(31004, Collections.singletonList(photo), false));
        assertNull(answer.getPhotoList());
    }
}
