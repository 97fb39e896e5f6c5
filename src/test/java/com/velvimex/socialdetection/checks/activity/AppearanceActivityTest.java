package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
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
 * The appearance check, opened by its route "/socialdetection/appearance" at one body point: it
 * loads the report's points from the server, shows the chosen point's page (with "next point"
 * while more follow), and "all normal" checks the normal answer of that point's questions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class AppearanceActivityTest {
    private MockWebServer server;

    /**
     * One point with one question whose answers are "N_" then "E_", both unchecked.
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
                if (request.getRequestUrl().encodedPath().equals("/api/check/get_appearance_data")
                        && "RC300".equals(request.getRequestUrl().queryParameter("reportCode"))) {
                    // Three points, P1 to P3, so P2 is in the middle with a point after it.
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":["
                            + point("P1", "前保险杠") + "," + point("P2", "左前门") + "," + point("P3", "后备箱") + "]}");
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

    @Test
    public void theChosenPointsPageIsShownAndAllNormalChecksItsNormalAnswers() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // RC300 matches the dispatcher, and "P2" picks the point to show.
        AppearanceActivity.startIntentdetect(host, "RC300", "2", "P2", "");
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AppearanceActivity.class.getName(), opened.getComponent().getClassName());
        final AppearanceActivity screen = Robolectric.buildActivity(AppearanceActivity.class, opened).setup().get();

        // The page exists only once the data has loaded and the fragment's views are inflated.
        assertTrue(MainLooper.idleUntil(() -> screen.fragment != null && screen.fragment.doneBtn != null));
        // P2 is index 1 of 3.
        assertEquals(1, screen.fragment.position);
        assertEquals(3, screen.fragment.total);
        AccidentDefecterBean.DataBean shown = screen.fragment.item;
        assertEquals("左前门", shown.getQuestions().get(0).getQuestion());
        // "下一部位" shows because P3 still follows.
        assertEquals("下一部位", screen.fragment.doneBtn.getText().toString());
        assertEquals(View.VISIBLE, screen.fragment.cancelrl.getVisibility());

        TextView allNormal = screen.findViewById(R.id.toolbar_title_right_tv);
        assertEquals("全部正常", allNormal.getText().toString());
        allNormal.performClick();
        // "All normal" checked the first answer, N_P2, of the point shown.
        assertEquals(1, shown.getQuestions().get(0).getAnswers().get(0).getChecked());
        // P1's answers stay unchecked: only the point shown is touched.
        assertEquals(0, screen.bean.getData().get(0).getQuestions().get(0).getAnswers().get(0).getChecked());
    }
}
