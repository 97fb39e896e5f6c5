/*
 * Checks the power inspection screen against a mock server that serves one question, "发动机启动", with
 * a normal answer N_1 first and an abnormal answer E_1 second, both unchecked. The test opens the
 * screen through startIntentdetect, waits for the question data and its fragment, presses the "all
 * normal" title button, then presses back and reads the draft saved in shared preferences under
 * the report code.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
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
 * The power check, opened by its route "/socialdetection/power" (PowerActivity.startIntentdetect):
 * it shows the questions the server gives for the report, "all normal" checks each question's
 * normal answer, and back keeps the answers as the report's draft.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class PowerActivityTest {
    /**
     * Started per test; its URL is placed in the API system property that the screen reads.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the power data path is answered; any other request gets a 404.
                if (request.getRequestUrl().encodedPath().equals("/api/check/get_power_data")) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"questionCode\":\"Q1\","
                            + "\"question\":\"发动机启动\",\"answers\":[{\"answerCode\":\"N_1\",\"answerDesc\":\"正常\",\"checked\":0},"
                            + "{\"answerCode\":\"E_1\",\"answerDesc\":\"异常\",\"checked\":0}]}]}");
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
    public void theServersQuestionsAreShownAllNormalChecksThemAndBackKeepsTheDraft() throws Exception {
        // A bare host activity, so the intent from startIntentdetect is recorded rather than
        // opened.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // RC100 is the report code; it must come back as the reportCode query parameter and as the
        // suffix of the draft key.
        PowerActivity.startIntentdetect(host, "RC100", "2", "");
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(PowerActivity.class.getName(), opened.getComponent().getClassName());
        final PowerActivity screen = Robolectric.buildActivity(PowerActivity.class, opened).setup().get();

        // bean is set once the response has been parsed on the main looper, so the test idles
        // until then.
        assertTrue(MainLooper.idleUntil(() -> screen.bean != null));
        // takeRequest returns the first request received, which here is the power data request.
        assertEquals("RC100", server.takeRequest().getRequestUrl().queryParameter("reportCode"));
        AccidentDefecterBean.DataBean.QuestionsBean question = screen.bean.data.get(0);
        assertEquals("发动机启动", question.getQuestion());
        // The question list is shown by a fragment placed in fl_fire_defect, which is added only
        // after the data has loaded.
        assertTrue(MainLooper.idleUntil(() -> screen.getFragmentManager().findFragmentById(R.id.fl_fire_defect) != null));

        TextView allNormal = screen.findViewById(R.id.toolbar_title_right_tv);
        assertEquals("全部正常", allNormal.getText().toString());
        // For every question, the answer at index 0 (the normal one in this data) is checked and
        // every other answer is left at 0.
        allNormal.performClick();
        assertEquals(1, question.getAnswers().get(0).getChecked());
        assertEquals(0, question.getAnswers().get(1).getChecked());

        // Only the key-down back event is sent; it is enough to trigger saving the draft.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The default "" makes the contains check below fail if no draft was saved under
        // power_accident_ plus the report code.
        String draft = SharedPrefersUtils.getValue(screen, "power_accident_RC100", "");
        // The draft is passed as the failure message, so a mismatch shows the JSON that was
        // actually saved.
        assertTrue(draft, draft.contains("\"answerCode\":\"N_1\",\"answerDesc\":\"正常\",\"checked\":1"));
    }
}
