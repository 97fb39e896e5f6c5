/*
 * Drives the authorization screen through its router route with fixed member keys and a chosen
 * page type, against a MockWebServer whose queue holds one answer per test. A tap on the done
 * button must post the keys as JSON to out_authrozation_repower. Code "0" stores the returned user
 * in the core preferences and starts the page chosen by pagetype; any other code only toasts the
 * server's message. setUp empties those preferences, so every stored value read later comes from
 * that single answer.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import android.graphics.Rect;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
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

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The outside app's authorization, opened by its route "/cloudcheck/authorization" with the shop
 * member's keys: "done" sends them to the server; an accepted member is kept as the user and the
 * requested page (1: the draft of the given order, 2: on-sale car valuation, 3: the detection entry) opens; a refusal shows the
 * server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class OutAuthorizationActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Answers are taken from the queue in order; each test enqueues exactly the one its tap
        // should receive.
        server.start();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        // Emptying cyp_core_prefs removes any user kept by an earlier test, so the refusal test's
        // empty uid means nothing was stored there.
        RuntimeEnvironment.getApplication().getSharedPreferences("cyp_core_prefs", 0).edit().clear().commit();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    private OutAuthorizationActivity open(int pagetype) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The keys and ordernumber are the same in every test; only pagetype changes which page
        // follows acceptance.
        ARouter.getInstance().build("/cloudcheck/authorization")
                .withString("ShopMemberCode", "SM01").withString("Appkey", "AK").withString("SecretKey", "SK")
                .withString("Mobile", "13800000000").withInt("pagetype", pagetype).withString("ordernumber", "D100").navigation(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(OutAuthorizationActivity.class.getName(), opened.getComponent().getClassName());
        // setup runs create, start and resume, so the done button is live when the test taps it.
        return Robolectric.buildActivity(OutAuthorizationActivity.class, opened).setup().get();
    }

    @Test
    public void anAcceptedMemberIsKeptAndTheValuationListOpens() throws Exception {
        // The answer is enqueued before the screen opens, so it is waiting whenever the request
        // goes out.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"msg\":\"授权成功\",\"data\":{\"UName\":\"李四\","
                + "\"UMobile\":\"13800000000\",\"MemberCode\":\"M9\",\"ShopMemberCode\":\"SM01\",\"ShopName\":\"城东店\","
                + "\"ShopId\":7,\"UID\":42,\"RoleId\":3}}"));
        final OutAuthorizationActivity screen = open(2);
        assertEquals("有保障的二手测检测服务", ((TextView) screen.findViewById(R.id.authorization_title_tv)).getText().toString());

        // both buttons are on the screen with their words
        TextView cancel = screen.findViewById(R.id.cancelBtn);
        TextView done = screen.findViewById(R.id.doneBtn);
        // getGlobalVisibleRect returns true only when part of the view lies inside the visible
        // window, so both buttons must really be on screen, not merely inflated.
        assertTrue(cancel.getGlobalVisibleRect(new Rect()) && done.getGlobalVisibleRect(new Rect()));
        assertEquals("取消", cancel.getText().toString());
        assertEquals("授权", done.getText().toString());
        screen.findViewById(R.id.doneBtn).performClick();
        // takeRequest blocks until the tap's request reaches the server.
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/check/out_authrozation_repower", request.getRequestUrl().encodedPath());
        JSONObject sent = new JSONObject(request.getBody().readUtf8());
        assertEquals("SM01", sent.getString("ShopMemberCode"));
        assertEquals("AK", sent.getString("Appkey"));
        assertEquals("SK", sent.getString("SecretKey"));
        assertEquals("13800000000", sent.getString("Mobile"));

        final Intent[] next = new Intent[1];
        // The next screen starts only after the answer is handled on the main looper, so the test
        // idles until a start is recorded.
        assertTrue(MainLooper.idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        assertEquals(CloudGarageCarsVauleActivity.class.getName(), next[0].getComponent().getClassName());
        // Page 2 opens the valuation list with type 1.
        assertEquals(1, next[0].getIntExtra("type", 0));
        // The numeric UID 42 from the answer is kept as the string "42".
        assertEquals("42", SharedPrefersUtils.getValue(screen, "uid", ""));
        assertEquals("M9", SharedPrefersUtils.getValue(screen, "mbCode", ""));
        assertEquals("城东店", SharedPrefersUtils.getValue(screen, "StoreName", ""));
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusalShowsTheServersMessageAndKeepsNoUser() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"1001\",\"msg\":\"密钥错误\"}"));
        final OutAuthorizationActivity screen = open(2);

        screen.findViewById(R.id.doneBtn).performClick();
        assertTrue(MainLooper.idleUntil(() -> "密钥错误".equals(ShadowToast.getTextOfLatestToast())));
        // null means no screen was started after the refusal.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // "" is also the default, so this holds only while nothing was stored under uid.
        assertEquals("", SharedPrefersUtils.getValue(screen, "uid", ""));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void pageThreeOpensTheDetectionEntry() throws Exception {
        // An answer with only UID and MemberCode is enough for acceptance and for the next page to
        // open.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"msg\":\"授权成功\",\"data\":{\"UID\":42,\"MemberCode\":\"M9\"}}"));
        final OutAuthorizationActivity screen = open(3);

        screen.findViewById(R.id.doneBtn).performClick();
        final Intent[] next = new Intent[1];
        assertTrue(MainLooper.idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        assertEquals(CloudDetectionEntryActivity.class.getName(), next[0].getComponent().getClassName());
        // Page 3 opens the detection entry with modelCode 102 and vType "1".
        assertEquals(102, next[0].getIntExtra("modelCode", 0));
        assertEquals("1", next[0].getStringExtra("vType"));
        assertEquals("M9", SharedPrefersUtils.getValue(screen, "mbCode", ""));
    }

    @Test
    public void pageOneOpensTheDraftOfTheGivenOrder() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"msg\":\"授权成功\",\"data\":{\"UID\":42,\"MemberCode\":\"M9\"}}"));
        final OutAuthorizationActivity screen = open(1);

        screen.findViewById(R.id.doneBtn).performClick();
        final Intent[] next = new Intent[1];
        assertTrue(MainLooper.idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        assertEquals(CloudDetectionEntryActivity.class.getName(), next[0].getComponent().getClassName());
        // Page 1 passes the route's ordernumber D100 on as reservationsCode.
        assertEquals("D100", next[0].getStringExtra("reservationsCode"));
    }
}
