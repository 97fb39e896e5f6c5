/*
 * Runs the personal centre against a MockWebServer that answers only the personal-centre API. The
 * server queues each request body in bodies and replies with whatever JSON the profile field holds
 * at that moment. setUp also saves a signed-in user (MbCode MB007, uid U42), whom the request body
 * is expected to name as memberCode and systemUserId. Each test sets profile before open and waits
 * on the main looper until a fetched value shows. The second test then changes profile and calls
 * requestPersonalCenterApi again, to get the server's refusal as a toast.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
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

import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The personal centre (PersonalCenterActivity.startIntentCloudDetectionActivity, as the valuation
 * list's person icon opens it): it asks the server for the signed-in user's profile and shows it;
 * while the user is not verified, the real-name entry opens the verification route.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class PersonalCenterActivityTest {
    private MockWebServer server;
    /**
     * Written by the test thread, and changed mid-test in the second test, while the dispatcher
     * reads it on the server thread; hence volatile.
     */
    private volatile String profile;
    /**
     * A blocking queue, so take waits until the dispatcher has recorded a body instead of racing
     * it.
     */
    private final LinkedBlockingQueue<String> bodies = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath includes the query, so startsWith matches the API path whatever query
                // follows.
                if (request.getPath().startsWith("/api/check/check_get_personal_center_api")) {
                    bodies.add(request.getBody().readUtf8());
                    return new MockResponse().setBody(profile);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        LoginUserBean.DataBean user = new LoginUserBean.DataBean();
        user.setMbCode("MB007");
        user.setUid("U42");
        // Saved before any screen opens, so the fetch started during the screen's setup already
        // finds this user.
        CypGlobalBaseInfo.saveLoginInfo(RuntimeEnvironment.getApplication(), user);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    private PersonalCenterActivity open() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalCenterActivity.startIntentCloudDetectionActivity(list);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(PersonalCenterActivity.class, opened).setup().get();
    }

    @Test
    public void theUsersProfileIsShownAndTheUnverifiedEntryOpensVerification() throws Exception {
        profile = "{\"code\":\"1\",\"message\":\"ok\",\"data\":{\"realName\":\"张三\",\"headImgUrl\":\"\","
                + "\"carDealNum\":\"12\",\"carDetecNum\":\"34\",\"disputeRate\":\"1.5%\",\"isRealNameAuth\":false,"
                + "\"isPass\":\"1\",\"userLevel\":3,\"userLevelDesc\":\"LV3\"}}";
        final PersonalCenterActivity screen = open();

        // The name is set from the response, so once it shows, the request body is already queued
        // and take returns at once.
        assertTrue(MainLooper.idleUntil(() -> "张三".contentEquals(screen.personal_center_name_tv.getText())));
        JSONObject asked = new JSONObject(bodies.take());
        assertEquals("MB007", asked.getString("memberCode"));
        assertEquals("U42", asked.getString("systemUserId"));
        // The detection amount shows carDetecNum (34) and the volume shows carDealNum (12).
        assertEquals("34", screen.personal_center_detection_amount_tv.getText().toString());
        assertEquals("12", screen.personal_center_volume_tv.getText().toString());
        assertEquals("1.5%", screen.personal_center_contentious_rate_tv.getText().toString());
        assertEquals("LV3", screen.levelText.getText().toString());
        // isPass "1" shows headPass; the second test's isPass "0" shows headWaittocheck.
        assertEquals(View.VISIBLE, screen.headPass.getVisibility());
        assertEquals("未认证", screen.personal_center_is_or_no_authen_tv.getText().toString());

        // isRealNameAuth false leaves the entry enabled, so the click starts the verification
        // screen.
        screen.personal_center_name_authen_view.performClick();
        Intent verification = shadowOf(screen).getNextStartedActivity();
        assertEquals(RealNameAuthenticActivity.class.getName(), verification.getComponent().getClassName());
    }

    @Test
    public void aVerifiedUserCannotOpenVerificationAgainAndARefusalIsToasted() throws Exception {
        profile = "{\"code\":\"1\",\"message\":\"ok\",\"data\":{\"realName\":\"李四\",\"headImgUrl\":\"\","
                + "\"isRealNameAuth\":true,\"isPass\":\"0\",\"userLevel\":0}}";
        final PersonalCenterActivity screen = open();

        assertTrue(MainLooper.idleUntil(() -> "已认证".contentEquals(screen.personal_center_is_or_no_authen_tv.getText())));
        // A verified user gets the entry disabled, and userLevel 0 hides the level image.
        assertFalse(screen.personal_center_name_authen_view.isEnabled());
        assertEquals(View.GONE, screen.levelImg.getVisibility());
        assertEquals(View.VISIBLE, screen.headWaittocheck.getVisibility());

        // A code of "0" is a refusal, and its message is what the screen is expected to toast.
        profile = "{\"code\":\"0\",\"message\":\"用户不存在\",\"data\":null}";
        // The fetch is called directly on the open screen, so the new profile is served without
        // reopening it.
        screen.requestPersonalCenterApi();
        assertTrue(MainLooper.idleUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
    }
}
