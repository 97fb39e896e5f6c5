/*
 * Robolectric tests for the user info screen and the account-switching screen. Each test runs
 * against a new FengcheAppHost that records the account, DataEmbedding, errorHandler, worknum and
 * workNumDetail routes. Accounts are created on the shared SERVER and signed in with host.signIn
 * before a screen is built. Assertions check the views, the server's sign-in state and the
 * recorded account/exit route. Fresco is initialized for each test because the screens show avatar
 * views, and it is shut down together with the host afterwards.
 */
package com.lanvitor.fengche.ui.activity.setting;

import static com.lanvitor.fengche.testsupport.FengcheAppHost.SERVER;
import static com.lanvitor.fengche.testsupport.FengcheAppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.fengche.model.login.Saler;
import com.lanvitor.fengche.testsupport.FengcheAppHost;
import com.lanvitor.fengche.util.io.CacheDataUtil;
import com.lanvitor.swp.setting.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Created in setUp and closed in tearDown, so each test gets its own interceptor and loggedIn.
     */
    private FengcheAppHost host;

    @Before
    public void setUp() {
        host = new FengcheAppHost(new HashSet<>(Arrays.asList("account", "DataEmbedding", "errorHandler", "worknum", "workNumDetail")));
        // The avatars are Fresco views; its Java-memory pipeline, as the native one doesn't load on this host.
        Fresco.initialize(host.app, ImagePipelineConfig.newBuilder(host.app).experiment()
                .setNativeCodeDisabled(true).experiment().setExperimentalMemoryType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
    }

    @After
    public void tearDown() {
        host.close();
        // Shut down so that the next test's Fresco.initialize starts again from nothing.
        Fresco.shutDown();
    }

    @Test
    public void theUserInfoScreenShowsTheProfileAndLogsOutOnTheServer() throws Exception {
        // The account's qq is emptied on the server; the QQ field is then expected to show the
        // screen's placeholder text.
        SERVER.addAccount("13600000001", "pw", "He").qq = "";
        host.signIn("13600000001", "pw");
        // Handed to the screen as an intent extra. Its two roles A and B are expected to appear
        // joined by the full-width separator, as "A；B".
        Saler saler = SingleInstanceUtils.getGsonInstance().fromJson(
                "{\"username\":\"He\",\"phone\":\"13600000001\",\"sex\":\"女\",\"role\":[\"A\",\"B\"]}", Saler.class);
        Intent intent = new Intent(host.app, UserInfoActivity.class).putExtra(UserInfoActivity.KEY_SALER_INFO, saler);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        assertEquals("A；B", ((TextView) activity.findViewById(R.id.user_info_jurisdiction)).getText().toString());
        assertEquals("未填写", ((TextView) activity.findViewById(R.id.user_info_qq)).getText().toString());

        activity.findViewById(R.id.ll_change_password).performClick();
        assertEquals(ChangePWActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Runs what the click posted, before the logout tap.
        shadowOf(Looper.getMainLooper()).idle();

        // Logout finishes the screen. The account must then be signed out on the server, with
        // exactly one account/exit route recorded.
        activity.findViewById(R.id.btn_logout).performClick();
        await(activity::isFinishing);
        assertFalse(SERVER.isSignedIn("13600000001"));
        assertEquals(1, host.routes("account", "exit").size());
    }

    @Test
    public void choosingAnotherSavedAccountSignsOutAndSignsInAsIt() throws Exception {
        // The shop exists on the server so that the saved accounts' shop-name lookup can resolve
        // S11 to "East Shop".
        SERVER.addShop("S11", "East Shop");
        SERVER.addAccount("13600000002", "pw-2", "Luo", "S11");
        host.signIn("13600000002", "pw-2");
        // Makes the recorded account/isLogin route return true.
        host.answers.put("account/isLogin", true);
        // Two saved accounts: the first has the signed-in user's id, so its row is marked
        // selected; the second carries a password the switch can sign in with. Its local shopName
        // "East" is expected to be replaced by the server's "East Shop".
        CacheDataUtil.putPrefData("historyUsersInfo", "[{\"id\":\"" + host.loggedIn.getId() + "\",\"loginName\":\"13600000002\",\"nickName\":\"Luo\",\"shopCodes\":[\"S11\"]},"
                + "{\"id\":\"x9\",\"loginName\":\"13600000003\",\"password\":\"pw-3\",\"nickName\":\"Ma\",\"shopName\":\"East\",\"shopCodes\":[\"S11\"]}]");
        ChangeAccountsActivity activity = Robolectric.buildActivity(ChangeAccountsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.accounts_recycler_view);
        // Measured and laid out by hand, because a RecyclerView creates its child rows only during
        // layout: 1080 px wide exactly, at most 1920 px high.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.userinfo_selected).getVisibility());
        assertEquals("Ma", ((TextView) list.getChildAt(1).findViewById(R.id.setting_username)).getText().toString());
        TextView shops = list.getChildAt(1).findViewById(R.id.setting_role);
        // Awaited because the shop name arrives through a batched network lookup, not during
        // setup.
        await(() -> shops.getText().toString().equals("East Shop"));

        // Switching to the second account must record account/exit with that account's name and
        // password, and sign the former account out on the server.
        list.getChildAt(1).findViewById(R.id.item_layout).performClick();
        await(() -> !host.routes("account", "exit").isEmpty());
        FengcheAppHost.Route exit = host.routes("account", "exit").get(0);
        assertEquals("13600000003", exit.params.get("name"));
        assertEquals("pw-3", exit.params.get("pwd"));
        assertFalse(SERVER.isSignedIn("13600000002"));
    }
}
