/*
 * Checks how the program starts under Robolectric. The Application has already set up the host
 * utilities, the base SDK and the login SDK before any test body runs. The launcher screen shows a
 * dialog and stays open until its button is pressed. The two network clients answer one share path
 * themselves instead of sending it out. The tests keep no state of their own and rely on the
 * Application that Robolectric creates from the manifest.
 */
package com.belmera.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belmera.project.activity.WelcomeActivity;
import com.belmera.project.host.HostUtils;
import com.lanvitor.fengche.fcmnetwork.MarketingFCNetwork;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.swp.login.LoginSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The program's start: the Application's set-up, then the launcher's signature check. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationSetsUpTheSdksWithTheHostsFromAssets() {
        // The same local address is expected in the host object, in the host map under "baseUrl"
        // and later in the login SDK config, so all of them come from one host set-up.
        assertEquals("http://127.0.0.1:8080/", HostUtils.getInstance().getHost().getServerHost());
        assertEquals("http://127.0.0.1:8080/", HostUtils.getInstance().getHostMap().get("baseUrl"));
        assertEquals(BuildType.PROD, Sdk.getHostInfo().getBuildType());
        // the login SDK gets the hosts and the account store the host set up before it
        assertEquals("http://127.0.0.1:8080/", LoginSdk.getConfig().getLoginHost());
        assertEquals("http://127.0.0.1:8080/", LoginSdk.getConfig().getYizhihuanBaseHost());
        assertFalse(LoginSdk.getConfig().getAccountManager().isLogin());
    }

    @Test
    public void unofficialSignatureShowsDialogAndRoutesNowhere() {
        // setup() drives the activity through create, start and resume, so the signature check has
        // already run and its dialog exists when getLatestDialog is read.
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("检测到为非官方应用", message.getText().toString());
        // The dialog does not close the screen by itself; the activity finishes only after the
        // positive button is clicked.
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's effect is posted to the main looper, and idling it lets the finish happen
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theHostsClientsKeepTheFirstMiniProgramShareAskOffTheNetwork() throws Exception {
        MockWebServer site = new MockWebServer();
        site.enqueue(new MockResponse().setBody("{}"));
        site.start();
        try {
            // The plain client and the marketing client go through the same check, and each must
            // answer 200.
            for (OkHttpClient client : new OkHttpClient[]{FCNetwork.getOkhttpClientInstance(), MarketingFCNetwork.getOkhttpClientInstance()}) {
                // the host answers it with an empty success, without going out
                try (Response answer = client.newCall(new Request.Builder().url(site.url("/api/dfc/shareRecordApi/getFristMiniappShare.json")).build()).execute()) {
                    assertEquals(200, answer.code());
                }
            }
            // No request reached the server, so neither client sent the share path out; the next
            // call to another path does arrive, which shows the server was reachable all along.
            assertEquals(0, site.getRequestCount());
            // close() releases the response body, because this call is not inside
            // try-with-resources.
            MarketingFCNetwork.getOkhttpClientInstance().newCall(new Request.Builder().url(site.url("/api/dfc/other.json")).build()).execute().close();
            assertEquals(1, site.getRequestCount());
        } finally {
            site.shutdown();
        }
    }
}
