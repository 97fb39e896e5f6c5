/*
 * Robolectric tests for the change-password, add-account, profile edit and about screens. They
 * drive the views and check both the on-screen errors and the shared SERVER's state. Routes into
 * webv, message, SWPMainPage, bugtags, errorHandler, account, DataEmbedding and browser are
 * recorded, so a test can read what a screen asked the host app to open. For webv/open the test
 * answers through the recorded callback. click idles the main looper after each tap for work done
 * right away, and await covers answers that come back over the network.
 */
package com.lanvitor.fengche.ui.activity.setting;

import static com.lanvitor.fengche.testsupport.FengcheAppHost.SERVER;
import static com.lanvitor.fengche.testsupport.FengcheAppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.fengche.event.NativeCheckLoginEvent;
import com.lanvitor.fengche.event.setting.UserInfoEvent;
import com.lanvitor.fengche.model.login.Saler;
import com.lanvitor.fengche.model.setting.UserInfo;
import com.lanvitor.fengche.testsupport.FengcheAppHost;
import com.lanvitor.fengche.ui.activity.setting.userinfo.UserInfoEditActivity;
import com.lanvitor.fengche.util.io.CacheDataUtil;
import com.lanvitor.swp.setting.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    private FengcheAppHost host;

    @Before
    public void setUp() {
        host = new FengcheAppHost(new HashSet<>(Arrays.asList("webv", "message", "SWPMainPage", "bugtags",
                "errorHandler", "account", "DataEmbedding", "browser")));
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Idles the looper so that validation errors set by the tap are visible to the next assertion.
     */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the text and doesn't idle the looper; nothing is sent until a button is clicked.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Walks the checks in order: a new password that is too short, a confirmation that doesn't
     * match, an old password the server rejects, and finally success.
     */
    @Test
    public void changingThePasswordChecksTheFieldsThenTheServerAndSignsOut() throws Exception {
        SERVER.addAccount("13900000001", "old-pw1", "Qian");
        host.signIn("13900000001", "old-pw1");
        ChangePWActivity activity = Robolectric.buildActivity(ChangePWActivity.class).setup().get();
        EditText confirm = activity.findViewById(R.id.setting_change_pw_confirmPassword);
        EditText newPw = activity.findViewById(R.id.setting_change_pw_newPassword);
        EditText old = activity.findViewById(R.id.setting_change_pw_oldPassword);

        type(activity, R.id.setting_change_pw_oldPassword, "old-pw1");
        // Five characters trip the screen's minimum-length check before any request is made.
        type(activity, R.id.setting_change_pw_newPassword, "12345");
        click(activity, R.id.btn_save);
        assertEquals(activity.getString(R.string.error_field_length_min), newPw.getError().toString());

        type(activity, R.id.setting_change_pw_newPassword, "new-pw1");
        type(activity, R.id.setting_change_pw_confirmPassword, "new-pw2");
        click(activity, R.id.btn_save);
        assertEquals(activity.getString(R.string.error_invalid_confirm_password), confirm.getError().toString());

        // All fields now pass the local checks, so the request reaches the server. The server
        // rejects the old password; the error shows only when the answer arrives, hence the await,
        // and the stored password stays unchanged.
        type(activity, R.id.setting_change_pw_oldPassword, "not-it");
        type(activity, R.id.setting_change_pw_confirmPassword, "new-pw1");
        click(activity, R.id.btn_save);
        await(() -> old.getError() != null);
        assertEquals("原密码错误", old.getError().toString());
        assertEquals("old-pw1", SERVER.account("13900000001").password);

        // With the right old password the server stores the new one, the screen finishes and
        // exactly one account/exit route is recorded.
        type(activity, R.id.setting_change_pw_oldPassword, "old-pw1");
        click(activity, R.id.btn_save);
        await(activity::isFinishing);
        assertEquals("new-pw1", SERVER.account("13900000001").password);
        assertEquals(1, host.routes("account", "exit").size());
    }

    @Test
    public void addingAnAccountChecksItLogsInThroughTheSwipeLoginAndKeepsItInTheHistory() throws Exception {
        SERVER.addAccount("13900000002", "pw-a", "Zhou");
        SERVER.addAccount("13900000003", "pw-b", "Wu");
        host.signIn("13900000002", "pw-a");
        // The history is seeded with the account about to be added, under a stale nickname.
        // Afterwards there must be only one entry for it, now carrying "Wu" and "pw-b".
        CacheDataUtil.putPrefData("historyUsersInfo", "[{\"loginName\":\"13900000003\",\"nickName\":\"old\"}]");
        AddAccountActivity activity = Robolectric.buildActivity(AddAccountActivity.class).setup().get();

        // An empty name is refused locally with the required-field error, and no route at all is
        // recorded.
        click(activity, R.id.btn_add);
        EditText name = activity.findViewById(R.id.setting_add_account_name);
        assertEquals(activity.getString(R.string.error_field_required), name.getError().toString());
        assertTrue(host.routes.isEmpty());

        type(activity, R.id.setting_add_account_name, "13900000003");
        type(activity, R.id.setting_add_account_password, "pw-b");
        click(activity, R.id.btn_add);
        await(() -> !host.routes("webv", "open").isEmpty());
        FengcheAppHost.Route swipe = host.routes("webv", "open").get(0);
        // The swipe login's url is SERVER.url() followed by the token, so the part after the base
        // url is the token. It is handed back to the screen as a NativeCheckLoginEvent under
        // "login_check_event_info".
        String token = ((String) swipe.params.get("url")).substring(SERVER.url().length());
        swipe.callback.onResult(Collections.<String, Object>singletonMap("login_check_event_info", new NativeCheckLoginEvent(token)));

        // A successful check ends with SWPMainPage/open, the new account signed in and the former
        // one signed out on the server.
        await(() -> !host.routes("SWPMainPage", "open").isEmpty());
        assertEquals("13900000003", host.loggedIn.getLoginName());
        assertFalse("the former account is signed out", SERVER.isSignedIn("13900000002"));
        assertTrue(SERVER.isSignedIn("13900000003"));
        List<UserInfo> history = SingleInstanceUtils.getGsonInstance().fromJson(
                CacheDataUtil.getPrefData("historyUsersInfo", "[]"), new TypeToken<List<UserInfo>>() {
                }.getType());
        assertEquals(1, history.size());
        assertEquals("Wu", history.get(0).nickName);
        assertEquals("pw-b", history.get(0).password);
    }

    @Test
    public void aSwipeLoginThatComesBackWithoutATokenIsAFailedCheck() {
        SERVER.addAccount("13900000004", "pw-c", "Zheng");
        AddAccountActivity activity = Robolectric.buildActivity(AddAccountActivity.class).setup().get();
        type(activity, R.id.setting_add_account_name, "13900000004");
        type(activity, R.id.setting_add_account_password, "pw-c");
        click(activity, R.id.btn_add);
        await(() -> !host.routes("webv", "open").isEmpty());
        host.routes("webv", "open").get(0).callback.onResult(Collections.<String, Object>emptyMap());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SERVER.isSignedIn("13900000004"));
        assertNull(host.loggedIn);
        assertTrue(host.routes("SWPMainPage", "open").isEmpty());
    }

    @Test
    public void editingTheQqSavesItOnTheServerAndHandsTheProfileBack() throws Exception {
        SERVER.addAccount("13900000005", "pw-d", "Feng");
        host.signIn("13900000005", "pw-d");
        Saler saler = SingleInstanceUtils.getGsonInstance().fromJson(
                "{\"username\":\"Feng\",\"sex\":\"男\",\"qq\":\"\"}", Saler.class);
        Intent intent = new Intent(host.app, UserInfoEditActivity.class)
                .putExtra("mType", UserInfoEditActivity.INTENT_TYPE_QQ).putExtra("mSaler", saler);
        UserInfoEditActivity activity = Robolectric.buildActivity(UserInfoEditActivity.class, intent).setup().get();
        // Registered only after the screen is built and unregistered in finally, so a failed
        // assertion doesn't leave it on the default EventBus for later tests.
        Events subscriber = new Events();
        List<UserInfoEvent> events = subscriber.events;
        EventBus.getDefault().register(subscriber);
        try {
            ((com.lanvitor.fengche.widget.ClearEditTextView) activity.findViewById(R.id.view_clear_edit_text)).setText("12345");
            activity.submit();
            await(activity::isFinishing);
            assertEquals("12345", SERVER.account("13900000005").qq);
            // The first UserInfoEvent posted must carry the saler with the new QQ, besides the
            // value saved on the server.
            assertEquals("12345", events.get(0).getmSaler().getQq());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Public, with a public onEvent method taking UserInfoEvent, which is how this EventBus finds
     * and delivers events to it.
     */
    public static class Events {
        final List<UserInfoEvent> events = new ArrayList<>();

        public void onEvent(UserInfoEvent event) {
            events.add(event);
        }
    }

    @Test
    public void aboutShowsTheCacheSizeAndClearingEmptiesIt() throws Exception {
        com.lanvitor.android.sdk.prome.Prome.init(host.app);
        // A 3 KB file in the app's cache directory makes the shown size differ from "0K"; clearing
        // must delete the file and show "0K".
        File cached = new File(host.app.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        AboutAppActivity activity = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.setting_clear_cache);
        assertNotEquals("0K", size.getText().toString());
        click(activity, R.id.setting_clear_cache_layout);
        assertFalse(cached.exists());
        assertEquals("0K", size.getText().toString());

        // The app-url row must open browser/open with the setting_app_url string as its url.
        click(activity, R.id.setting_app_url_layout);
        assertEquals(activity.getString(R.string.setting_app_url), host.routes("browser", "open").get(0).params.get("url"));
    }
}
