/*
 * Tests the shop-switch flow of the login module against the in-process fake server held by
 * FengcheAppHost. Each test registers two shops, signs an account in, and switches shop either
 * from the list screen or through the switchShop router calls. Assertions check the store recorded
 * on the server-side account and which router calls were made, read back with host.routes. await
 * polls until a condition holds, because loading and switching finish asynchronously. The last
 * test covers the forget-password page and the way back to login.
 */
package com.lanvitor.fengche.ui.activity.login;

import static com.lanvitor.fengche.testsupport.FengcheAppHost.SERVER;
import static com.lanvitor.fengche.testsupport.FengcheAppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.fengche.testsupport.FengcheAppHost;
import com.lanvitor.swp.login.LoginSdk;
import com.lanvitor.swp.login.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SwitchShopTest {

    private FengcheAppHost host;

    @Before
    public void setUp() throws Exception {
        // Every module whose calls the tests later read through host.routes appears in this set.
        host = new FengcheAppHost(new HashSet<>(Arrays.asList("SWPMainPage", "account", "DataEmbedding", "errorHandler", "webv")));
        // Two shops exist for all tests; S01 also gets a task count of three.
        SERVER.addShop("S01", "North Shop").taskCount = 3;
        SERVER.addShop("S02", "South Shop");
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void theShopListComesFromTheServerAndATapSwitchesTheAccountsShop() throws Exception {
        // The account may use both shops, which is why the list shows two rows.
        SERVER.addAccount("13700000001", "pw", "Chen", "S01", "S02");
        host.signIn("13700000001", "pw");
        // buryId is handed on to tracking: it comes back as typeId on the DataEmbedding open call.
        Intent intent = new Intent(host.app, SwitchShopActivity.class).putExtra("buryId", "SWITCH_SHOP");
        SwitchShopActivity activity = Robolectric.buildActivity(SwitchShopActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_shops);
        // The shop list loads asynchronously, so the test waits for both rows before laying the
        // list out.
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View second = list.getChildAt(1);
        assertEquals("South Shop", ((TextView) second.findViewById(R.id.tv_shop_name)).getText().toString());
        // The divider is hidden on the second row, which is the last one.
        assertEquals(View.GONE, second.findViewById(R.id.divide).getVisibility());

        // Tapping a row switches the shop on the server, passes the new shopCode to the account
        // route, opens the main page once and finishes the screen.
        second.performClick();
        await(activity::isFinishing);
        assertEquals("S02", SERVER.account("13700000001").store);
        assertEquals("S02", host.routes("account", "switchShop").get(0).params.get("shopCode"));
        assertEquals(1, host.routes("SWPMainPage", "open").size());
        assertEquals("SWITCH_SHOP", host.routes("DataEmbedding", "open").get(0).params.get("typeId"));
    }

    @Test
    public void theSwitchShopRouteSwitchesOnTheServerThenOpensThePage() throws Exception {
        SERVER.addAccount("13700000002", "pw", "Lin", "S01", "S02");
        host.signIn("13700000002", "pw");
        // A one-element array lets the lambda store the route's result map.
        final Map<String, Object>[] answer = new Map[1];
        // protocol is URL-encoded; after a successful switch it is decoded and opened, here as the
        // webv route with url=page.
        IntellijCall.create("switchShop", "do").put("shopCode", "S02").put("shopName", "South Shop")
                .put("protocol", "router%3A%2F%2Fopen%2Fwebv%3Furl%3Dpage")
                .call(host.app, result -> answer[0] = result);
        await(() -> answer[0] != null);
        assertEquals(Boolean.TRUE, answer[0].get("success"));
        assertEquals("S02", SERVER.account("13700000002").store);
        await(() -> !host.routes("webv", "open").isEmpty());
        assertEquals("page", host.routes("webv", "open").get(0).params.get("url"));

        // The open route with a buryId leads to exactly one SWPMainPage open.
        IntellijCall.create("switchShop", "open").put("buryId", "x").call(host.app);
        assertEquals(1, host.routes("SWPMainPage", "open").size());
    }

    @Test
    public void aSwitchTheServerRefusesIsNotReportedAsDone() throws Exception {
        // This account belongs to S01 only, so the server refuses a switch to S02.
        SERVER.addAccount("13700000003", "pw", "Zhao", "S01");
        host.signIn("13700000003", "pw");
        IntellijCall.create("switchShop", "do").put("shopCode", "S02").put("shopName", "South Shop")
                .put("protocol", "router%3A%2F%2Fopen%2Fwebv%3Furl%3Dpage")
                .call(host.app, result -> { });
        // The failure appears as a toast with a custom view, so its text is read from the widget's
        // own TextView.
        await(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.lanvitor.android.sdk.widget.R.id.widget_toast_text);
        assertEquals("门店切换失败", toast.getText().toString());
        // After a refused switch, neither the account route nor the protocol's target route is
        // called.
        assertTrue(host.routes("account", "switchShop").isEmpty());
        assertTrue(host.routes("webv", "open").isEmpty());
    }

    @Test
    public void forgetPasswordShowsTheAccountServersPageAndBackReturnsToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forget).performClick();
        Intent forget = shadowOf(login).getNextStartedActivity();
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, forget).setup().get();
        WebView page = activity.findViewById(R.id.h5_webview);
        // The page URL is the login host from LoginSdk's config plus the forget-password path.
        assertEquals(LoginSdk.getConfig().getLoginHost() + "/h5/forgetPwd.htm", shadowOf(page).getLastLoadedUrl());

        // Pressing back on this page starts LoginActivity explicitly and finishes the page.
        activity.onBackPressed();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
