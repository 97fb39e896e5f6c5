/*
 * Runs the real-name screen opened through ARouter against a MockWebServer. The first test sends
 * three invalid inputs and expects one toast for each, with no request made. The second queues a
 * refusal and checks the JSON body sent and the custom result toast. submit fills both fields,
 * clicks the button and runs the main looper, so each result is ready when submit returns.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Real-name authentication ("/mycyp/real_name_authentication"): the name and the 18-digit ID
 * number are checked on the screen, in order, before anything goes to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class RealNameAuthenticActivityTest {
    private MockWebServer server;
    /**
     * Created fresh in setUp, so the two tests do not share field text or toasts.
     */
    private RealNameAuthenticActivity screen;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // No dispatcher and nothing queued in setUp; the refusal test queues its one response
        // itself.
        server.start();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        Activity centre = Robolectric.buildActivity(Activity.class).setup().get();
        // navigation starts the route's activity from centre, so the intent shows up as centre's
        // next started activity.
        ARouter.getInstance().build("/mycyp/real_name_authentication").navigation(centre);
        Intent opened = shadowOf(centre).getNextStartedActivity();
        assertEquals(RealNameAuthenticActivity.class.getName(), opened.getComponent().getClassName());
        screen = Robolectric.buildActivity(RealNameAuthenticActivity.class, opened).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    /**
     * Sets both fields every time, so each call checks only the pair it is given.
     */
    private void submit(String name, String idCard) {
        ((EditText) screen.findViewById(R.id.real_name_et)).setText(name);
        ((EditText) screen.findViewById(R.id.id_card_et)).setText(idCard);
        screen.findViewById(R.id.authentic_btn).performClick();
        // Idling the main looper runs whatever the click posted, so the toast text can be read
        // right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the full-screen result toast (custom_toast_dialog), or null. */
    private static String resultToastText() {
        // Null when no toast has been shown, or when the latest toast has no custom view.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView text = toast.getView().findViewById(R.id.toast_tv);
        // Null when the custom view has no toast_tv.
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void eachInputRuleIsCheckedInOrderBeforeAnyRequest() {
        // A valid ID with an empty name: only the name message may appear, so the name is checked
        // first.
        submit("", "11010519491231002X");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        // A valid name with an empty ID gives the missing-ID message.
        submit("张三", "");
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        // This ID differs from the accepted one only in its last character, and it must be
        // rejected as badly formed.
        submit("张三", "110105194912310021");
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        // None of the three invalid inputs may reach the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aValidNameAndIdGoToTheServerAndARefusalShowsItsMessage() throws Exception {
        // A numeric code 0 with a message: a refusal, whose message must be shown to the user.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"姓名与身份证号不一致\"}"));
        submit("张三", "11010519491231002X");

        RecordedRequest request = server.takeRequest();
        // startsWith allows query parameters after the path.
        assertTrue(request.getPath().startsWith("/api/check/user_set_real_name"));
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("张三", body.getString("realName"));
        assertEquals("11010519491231002X", body.getString("CardNum"));
        // CardType is sent as the fixed value "10", since the screen has no field for it.
        assertEquals("10", body.getString("CardType"));
        // The refusal appears in the custom toast view, not as plain toast text, so
        // resultToastText is polled until it matches.
        assertTrue(MainLooper.idleUntil(() -> "姓名与身份证号不一致".equals(resultToastText())));
        // A refusal leaves the screen open so the user can correct the input.
        assertFalse(screen.isFinishing());
    }
}
