/*
 * Drives the appearance check screen against a local mock server. setUp routes each request by
 * path and report code to canned point data, an upload answer or a submit recorder. Each test
 * opens the screen through its static starter from a bare host activity, then runs the main looper
 * until the fragment appears. The first test checks which point is shown and what "all normal"
 * changes. The second checks that a refused "next" sends nothing and that the accepted one uploads
 * the photo and submits the path the upload returned.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionInitializer;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The appearance check, opened by its route "/socialdetection/appearance" at one body point: it
 * loads the report's points from the server, shows the chosen point's page (with "next point"
 * while more follow), and "all normal" checks the normal answer of that point's questions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class AppearanceActivityTest {
    private MockWebServer server;
    /**
     * Both lists are filled on the mock server's dispatch thread and read on the test thread,
     * hence the synchronized wrappers; uploaded keeps one entry per upload request, submitted the
     * raw body of each submit.
     */
    private final List<String> uploaded = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> submitted = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The dispatcher reads this when the RC301 data is requested and embeds it as the defect
     * answer's local photo path, so the second test sets it before starting the screen.
     */
    private String photoPath;

    /**
     * Builds one point with a single question whose two answers are both unchecked: point("P2",
     * "左前门") gives pointCode P2, questionCode QP2 and answers N_P2 then E_P2. The first answer is
     * the one the first test expects "all normal" to tick.
     */
    private static String point(String code, String question) {
        return "{\"pointCode\":\"" + code + "\",\"questions\":[{\"questionCode\":\"Q" + code + "\",\"question\":\"" + question
                + "\",\"answers\":[{\"answerCode\":\"N_" + code + "\",\"checked\":0},{\"answerCode\":\"E_" + code + "\",\"checked\":0}]}]}";
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Answers by path and by the reportCode query parameter; anything unmatched gets a 404, so
        // a call to an unexpected path never receives canned data.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getRequestUrl().encodedPath().equals("/api/check/get_appearance_data")
                        && "RC300".equals(request.getRequestUrl().queryParameter("reportCode"))) {
                    // Three points in the order P1, P2, P3, so opening at P2 puts the screen at
                    // zero-based position 1 of 3, with one point still to follow.
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":["
                            + point("P1", "前保险杠") + "," + point("P2", "左前门") + "," + point("P3", "后备箱") + "]}");
                }
                if (request.getRequestUrl().encodedPath().equals("/api/check/get_appearance_data")
                        && "RC301".equals(request.getRequestUrl().queryParameter("reportCode"))) {
                    // the first question has a defect with a photo taken, the second has no answer yet
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"pointCode\":\"P1\",\"questions\":["
                            + "{\"questionCode\":\"Q1\",\"question\":\"前保险杠\",\"answers\":[{\"answerCode\":\"N_1\",\"checked\":0},"
                            + "{\"answerCode\":\"E_1\",\"checked\":1,\"photoList\":[{\"photoLocalPath\":\"" + photoPath + "\"}]}]},"
                            + "{\"questionCode\":\"Q2\",\"question\":\"左前门\",\"answers\":[{\"answerCode\":\"N_2\",\"checked\":0,\"needPhoto\":1,\"photoList\":[]},"
                            + "{\"answerCode\":\"E_2\",\"checked\":0}]}]}," + point("P2", "后备箱") + "]}");
                }
                if (request.getRequestUrl().encodedPath().equals("/uploadApi/uploadImage")) {
                    uploaded.add(request.getRequestUrl().encodedPath());
                    // The second test expects the submit to carry relativePath, not absolutePath,
                    // as the photo's URL.
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"relativePath\":\"img/a1.jpg\",\"absolutePath\":\"http://files/img/a1.jpg\"}}");
                }
                if (request.getRequestUrl().encodedPath().equals("/api/check/appearance_go_submit")) {
                    submitted.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":1}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Both base URLs point at the mock server's root and are set before any screen is built,
        // because every assertion on recorded requests relies on the screen's calls reaching this
        // server.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        System.setProperty("socialdetection.upload.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so that a later test class never sees the URL of a server that is shut down on
        // the next line.
        System.clearProperty("socialdetection.api.url");
        System.clearProperty("socialdetection.upload.url");
        server.shutdown();
    }

    @Test
    public void theChosenPointsPageIsShownAndAllNormalChecksItsNormalAnswers() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Arguments are report RC300, a type of "2", the chosen point P2 and an empty last value;
        // the starter only leaves an intent on the host, which is then used to build the real
        // screen.
        AppearanceActivity.startIntentdetect(host, "RC300", "2", "P2", "");
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AppearanceActivity.class.getName(), opened.getComponent().getClassName());
        final AppearanceActivity screen = Robolectric.buildActivity(AppearanceActivity.class, opened).setup().get();

        // The point data arrives asynchronously from the mock server, so the looper runs until
        // both the fragment and its done button exist.
        assertTrue(MainLooper.idleUntil(() -> screen.fragment != null && screen.fragment.doneBtn != null));
        assertEquals(1, screen.fragment.position);
        assertEquals(3, screen.fragment.total);
        AccidentDefecterBean.DataBean shown = screen.fragment.item;
        assertEquals("左前门", shown.getQuestions().get(0).getQuestion());
        // P3 follows P2, so the button offers the next point.
        assertEquals("下一部位", screen.fragment.doneBtn.getText().toString());
        assertEquals(View.VISIBLE, screen.fragment.cancelrl.getVisibility());

        TextView allNormal = screen.findViewById(R.id.toolbar_title_right_tv);
        assertEquals("全部正常", allNormal.getText().toString());
        allNormal.performClick();
        // Only the shown point's first answer, N_P2, is ticked; screen.bean's first point, P1,
        // keeps its first answer unchecked, so "all normal" does not spill into other points.
        assertEquals(1, shown.getQuestions().get(0).getAnswers().get(0).getChecked());
        assertEquals(0, screen.bean.getData().get(0).getQuestions().get(0).getAnswers().get(0).getChecked());
    }

    @Test
    public void aPhotoOfAPointRefusedOnceIsUploadedWhenThePointGoesThrough() throws Exception {
        new SocialDetectionInitializer().create(RuntimeEnvironment.getApplication());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "appearance_a1.jpg");
        // A real 64 by 48 JPEG is written so that the local path in the RC301 data names an
        // existing image file to upload.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        photoPath = photo.getPath();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppearanceActivity.startIntentdetect(host, "RC301", "2", "P1", "");
        final AppearanceActivity screen = Robolectric.buildActivity(AppearanceActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(MainLooper.idleUntil(() -> screen.fragment != null && screen.fragment.doneBtn != null));
        AccidentDefecterBean.DataBean shown = screen.fragment.item;

        Thread.sleep(600); // past the double-tap guard
        screen.fragment.doneBtn.performClick(); // refused: the second question has no answer
        // The refusal names the unanswered question by its text, 左前门 being Q2's question.
        assertEquals("左前门为必选项，请勾选答案", ShadowToast.getTextOfLatestToast());

        // Ticking Q2's first answer, N_2, lets the point go through, even though that answer has
        // needPhoto set and an empty photo list.
        shown.getQuestions().get(1).getAnswers().get(0).setChecked(1);
        Thread.sleep(600);
        screen.fragment.doneBtn.performClick();
        // The submit happens asynchronously; the looper is driven until the dispatcher has
        // recorded a body.
        assertTrue(MainLooper.idleUntil(() -> !submitted.isEmpty()));
        // Exactly one upload is expected: the refused click sent nothing, and the single photo
        // went up once, when the point was accepted.
        assertEquals(1, uploaded.size());
        JSONObject sent = new JSONObject(submitted.get(0));
        // The first sent answer's photo carries the upload answer's relativePath under photoURL.
        assertEquals("img/a1.jpg", sent.getJSONArray("answers").getJSONObject(0).getJSONArray("photoList").getJSONObject(0).getString("photoURL"));
    }
}
