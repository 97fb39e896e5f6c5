/*
 * Drives the login screen under Robolectric against a FengcheAppHost and the shared SERVER of
 * accounts, then checks what the host records afterwards: the routes it was asked to open, its
 * login state and its flags. setUp builds a new host for each test and tearDown closes it. fill
 * types the phone and password, can tap the agreement image, taps sign-in and runs the main
 * looper. Server answers arrive later, so the tests wait for them with await. The cases are field
 * checks, wrong and right passwords, the agreement gate, the request shape, the saved-login list
 * and the goMain route.
 */
package com.lanvitor.fengche.ui.activity.login;

import static com.lanvitor.fengche.testsupport.FengcheAppHost.SERVER;
import static com.lanvitor.fengche.testsupport.FengcheAppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitor.fengche.api.dashboard.LoginApi;
import com.lanvitor.fengche.testsupport.FengcheAppHost;
import com.lanvitor.fengche.ui.activity.WelcomeActivity;
import com.lanvitor.fengche.util.io.CacheDataUtil;
import com.lanvitor.swp.login.LoginSdk;
import com.lanvitor.swp.login.R;
import com.lanvitor.swp.login.retrofit.RetrofitFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private FengcheAppHost host;

    @Before
    public void setUp() {
        // The five module names are the ones later read back through host.routes(module, action).
        host = new FengcheAppHost(new HashSet<>(Arrays.asList("webv", "message", "SWPMainPage", "bugtags", "errorHandler")));
    }

    @After
    public void tearDown() {
        // Each test gets its own host from setUp, and closing it here keeps a host from outliving
        // its test.
        host.close();
    }

    private LoginActivity open() {
        // setup() takes the activity through create, start and resume, so its views are bound and
        // clickable when it is returned.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * agree taps the agreement image once. A later call on the same activity passes false to keep
     * the state the first call left, as the wrong-then-right password test does.
     */
    private void fill(LoginActivity activity, String phone, String password, boolean agree) {
        ((TextView) activity.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        if (agree) {
            activity.findViewById(R.id.agreement_img).performClick();
            // ButterKnife lets the next click through once the main looper has run.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        activity.findViewById(R.id.login_sign_in).performClick();
        // Running the looper here carries out the work the click posted. A server reply comes
        // later and still needs await.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void setUpAsTheAppDoesLeavesTheSdkUsableAndALoggedOutStartOpensLogin() {
        // With nobody logged in, WelcomeActivity's next started activity must be LoginActivity.
        assertFalse(LoginSdk.getConfig().getAccountManager().isLogin());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Initialising with only the application and no account manager makes getAccountManager
        // throw UnsupportedOperationException, which the test expects.
        LoginSdk.init(host.app);
        try {
            LoginSdk.getConfig().getAccountManager();
            fail("a set-up without an account manager is refused");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnythingIsSent() {
        LoginActivity activity = open();
        fill(activity, "", "secret1", true);
        TextView phone = activity.findViewById(R.id.login_phone);
        assertEquals(activity.getString(R.string.error_field_required), phone.getError().toString());

        fill(activity, "13800000001", "", true);
        // Once the phone is filled, its error is cleared and the password error shows. Neither
        // attempt records a route, so validation stops before any request is made.
        assertNull(phone.getError());
        TextView password = activity.findViewById(R.id.login_password);
        assertEquals(activity.getString(R.string.error_invalid_password), password.getError().toString());
        assertTrue(host.routes.isEmpty());
    }

    @Test
    public void aWrongPasswordShowsTheServersAnswerAndTheRightOneOpensTheSwipeLogin() {
        SERVER.addAccount("13800000002", "right-pw", "Li");
        LoginActivity activity = open();
        TextView password = activity.findViewById(R.id.login_password);

        fill(activity, "13800000002", "wrong-pw", true);
        // The wrong-password answer comes back off the main thread, so the test polls until the
        // error text is set.
        await(() -> password.getError() != null);
        assertEquals("用户名或密码错误", password.getError().toString());
        // The failed attempt also opens exactly one errorHandler route.
        assertEquals(1, host.routes("errorHandler", "open").size());

        // agree is false because the first fill already tapped the agreement on this activity.
        fill(activity, "13800000002", "right-pw", false);
        await(() -> !host.routes("webv", "open").isEmpty());
        FengcheAppHost.Route swipe = host.routes("webv", "open").get(0);
        String token = ((String) swipe.params.get("url")).substring(SERVER.url().length());
        assertFalse(token.isEmpty());

        // Answering the route's callback, even with an empty map, makes the login activity finish.
        swipe.callback.onResult(Collections.<String, Object>emptyMap());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePasswordCheckCarriesThePasswordInTheBodyNotTheUrl() {
        // request() builds the OkHttp request without sending it. Both check calls must be POST
        // and carry no password query parameter.
        LoginApi api = RetrofitFactory.getLoginCheckInstance().create(LoginApi.class);
        for (okhttp3.Request sent : Arrays.asList(api.checkLoginInputInfoYizhihuan("13800000004", "pw-4").request(),
                api.checkLoginInputInfo("13800000004", "pw-4").request())) {
            assertEquals("POST", sent.method());
            assertNull(sent.url().queryParameter("password"));
        }
    }

    @Test
    public void withoutAgreementNothingIsSent() {
        SERVER.addAccount("13800000003", "pw1234", "Wang");
        LoginActivity activity = open();
        fill(activity, "13800000003", "pw1234", false);
        // An extra idle lets any posted work run before the test checks that nothing was recorded.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(host.routes.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savedLoginsKeepTheLatestFirstOnceAndFillThePhoneField() throws Exception {
        // The saved list starts as "...10" then "...11", so the test can see "...11" move to the
        // front.
        CacheDataUtil.putPrefData("loginList", "[\"13800000010\",\"13800000011\"]");
        LoginActivity first = open();
        fill(first, "13800000011", "pw", false);
        LoginActivity.saveUserInfo(SERVER_USER("13800000011"));
        // The history of users is written last, after the login list and the account store.
        await(() -> CacheDataUtil.getPrefData("historyUsersInfo", "").contains("13800000011"));
        // The list goes from ["10","11"] to ["11","10"] in its last two digits: the latest login
        // comes first and appears only once.
        assertEquals("[\"13800000011\",\"13800000010\"]", CacheDataUtil.getPrefData("loginList", ""));
        assertEquals("13800000011", host.loggedIn.getLoginName());

        LoginActivity again = open();
        // The new screen fills the phone field asynchronously from the saved logins, so the test
        // waits for any text.
        await(() -> ((TextView) again.findViewById(R.id.login_phone)).getText().length() > 0);
        assertEquals("13800000011", ((TextView) again.findViewById(R.id.login_phone)).getText().toString());
    }

    private com.lanvitor.fengche.model.login.User SERVER_USER(String loginName) throws Exception {
        SERVER.addAccount(loginName, "pw", "Zhao");
        // The account is added with password "pw" and signed in through the host, which returns
        // the User that saveUserInfo and goMain take.
        return host.signIn(loginName, "pw");
    }

    @Test
    public void theLoginRouteGoesToTheMainPageAndFlagsAPasswordMadeOfThePhonesEnd() throws Exception {
        // The password 123456 is the last six digits of the phone 13800123456, which is the case
        // the route flags.
        SERVER.addAccount("13800123456", "123456", "Sun");
        com.lanvitor.fengche.model.login.User user = host.signIn("13800123456", "123456");
        // IntellijCall invokes the LoginActivity module's goMain action with the user, the way the
        // app's router would call it.
        com.lanvitor.android.router.core.IntellijCall.create("LoginActivity", "goMain").put("user", user).call(host.app);
        assertTrue(host.needChangePwd);
        assertEquals(1, host.routes("message", "register").size());
        assertEquals(1, host.routes("SWPMainPage", "open").size());
        List<FengcheAppHost.Route> crash = host.routes("bugtags", "save");
        // Index 1 means the route must have been saved at least twice. Only the second save is
        // checked, and it carries the login name.
        assertEquals("13800123456", crash.get(1).params.get("value"));

        // With a null user, goMain leaves the account manager logged out.
        com.lanvitor.android.router.core.IntellijCall.create("LoginActivity", "goMain").put("user", null).call(host.app);
        assertFalse(LoginSdk.getConfig().getAccountManager().isLogin());
    }
}
