/*
 * Drives the Prome upgrade flow in Robolectric against a MockWebServer that answers both the
 * version check and the APK download. Each test configures Prome through initAgainst with
 * automatic checks off, queues answers in the order the requests will arrive, triggers a check, a
 * route or a push, and then pulls started activity intents with nextStarted. The main path runs
 * from the version check through DefaultPromptActivity, whose button starts the download, to an
 * ACTION_VIEW install intent whose file must match the served bytes. tearDown clears the
 * FileProvider and LocalBroadcastManager statics that would otherwise outlive the test's
 * application.
 */
package com.lanvitor.android.sdk.prome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.prome.jpush.PushUpgradeReceiver;
import com.lanvitor.android.sdk.prome.prompt.DefaultPromptActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** The update prompt: a check against the version server, the prompt, the APK's download and its install. */
@RunWith(RobolectricTestRunner.class)
public class UpgradePromptTest {
    /**
     * Only the length and content of these bytes matter: APK.length is sent as newSize, and the
     * downloaded file is compared with them byte for byte.
     */
    private static final byte[] APK = "not really an apk, but its bytes".getBytes();
    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registers 100000 blocks for the root path, all of them free and available, so free-space
        // queries there see plenty of room.
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        // Reports an active, connected Wi-Fi network, so any connectivity check sees one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // FileProvider and LocalBroadcastManager keep statics tied to the test's application and
        // files folder; the next test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Nulling the singleton makes the next getInstance build a new manager bound to that
        // test's application.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }

    /**
     * Returns the next activity intent the application started, idling the main looper before each
     * look. It tries up to 100 times with 50 ms sleeps, about 5 s, and then returns null. Each
     * call consumes the intent it returns, so a loop that skips intents drops them.
     */
    private Intent nextStarted() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void anAdvisedUpgradeIsPromptedDownloadedAndInstalled() throws Exception {
        // The APK body has a known size, so the response carries a Content-Length.
        promptDownloadAndInstall(new MockResponse().setBody(new Buffer().write(APK)));
    }

    @Test
    public void anApkServedWithoutContentLengthIsInstalledToo() throws Exception {
        // The body is sent in 8-byte chunks, so the response has no Content-Length and the
        // download must read until the stream ends.
        promptDownloadAndInstall(new MockResponse().setChunkedBody(new Buffer().write(APK), 8));
    }

    /**
     * Queues the version answer first and the APK second, because the check is the first request
     * and the download the second; swapping them would feed the JSON to the downloader.
     */
    private void promptDownloadAndInstall(MockResponse apkResponse) throws Exception {
        String apkUrl = server.url("/app.apk").toString();
        // needUpgrade is set with the ADVICE strategy, newSize equals the APK's length, and
        // downloadUrl points back at this server.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":{\"needUpgrade\":true,"
                + "\"downloadUrl\":\"" + apkUrl + "\",\"newSize\":" + APK.length + ",\"upgradeStrategy\":\"ADVICE\","
                + "\"upgradeCopy\":\"修复问题\",\"newVersionName\":\"3.1.0\",\"newVersionCode\":\"3.1.0\"}}"));
        server.enqueue(apkResponse);

        initAgainst(server);
        Prome.checkUpgrade();
        Intent prompt = nextStarted();
        // Other activities may start before the prompt; only an intent with ext_type 2 counts as
        // the upgrade prompt, and a null from nextStarted ends the search.
        while (prompt != null && prompt.getIntExtra("ext_type", 0) != 2) {
            prompt = nextStarted();
        }
        assertNotNull("the upgrade prompt opens", prompt);
        // The first request must be the version check carrying appCode yzh, as set in initAgainst.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().startsWith("/app/piebridge/version?appCode=yzh"));

        // Builds the prompt from the intent it was started with, so it reads the same extras.
        DefaultPromptActivity activity = Robolectric.buildActivity(DefaultPromptActivity.class, prompt).setup().get();
        assertEquals("修复问题", ((TextView) activity.findViewById(R.id.prome_upgrade_desc)).getText().toString());
        // The click starts the APK download, which takes the second queued response.
        activity.findViewById(R.id.prome_upgrade_btn).performClick();

        Intent install = nextStarted();
        // Skips started intents until the installer's ACTION_VIEW one arrives.
        while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
            install = nextStarted();
        }
        assertNotNull("the downloaded APK is handed to the installer", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file at the finished path must hold exactly the served bytes, for both the
        // fixed-length and the chunked answer.
        File apk = new File(Prome.getUpgradeInfo().getLocalFinishFilePath());
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
    }

    private void initAgainst(MockWebServer server) {
        // server.url("") ends with a slash, which is cut off, so the host is only the scheme,
        // address and port.
        String host = server.url("").toString();
        Prome.config.setServerType(Prome.Config.SERVER_CUSTOMER).setServerHost(host.substring(0, host.length() - 1))
                .setAppCode("yzh").setAutoCheckUpgrade(false);
        Prome.init(app);
        // Sets up one plain activity once Prome is initialised.
        Robolectric.buildActivity(Activity.class).setup();
    }

    /**
     * Calls the checkUpgradeInfo route and copies the callback's map. It polls up to 100 times,
     * sleeping 50 ms and then idling the main looper, and returns an empty map if no answer came.
     */
    private Map<String, Object> checkUpgradeInfo() throws InterruptedException {
        final Map<String, Object> result = new HashMap<>();
        Router.parse("morty://checkUpgradeInfo/prome").call(app, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                result.putAll(map);
            }
        });
        for (int i = 0; i < 100 && result.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return result;
    }

    @Test
    public void theRouteReportsTheStrategyOrAFailedCheck() throws Exception {
        // Automatic checks are off, so responses can be queued after init without a request taking
        // them first.
        initAgainst(server);
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"needUpgrade\":true,\"downloadUrl\":\"http://x/a.apk\","
                + "\"upgradeStrategy\":\"FORCE\",\"newVersionName\":\"9.0\",\"newVersionCode\":\"9.0\"}}"));
        Map<String, Object> result = checkUpgradeInfo();
        assertEquals(Boolean.TRUE, result.get("success"));
        // A FORCE strategy for 9.0, which is newer than the installed version, is reported as
        // upgradeInfo 1.
        assertEquals("forced", 1, result.get("upgradeInfo"));

        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"needUpgrade\":true,\"downloadUrl\":\"http://x/a.apk\","
                + "\"upgradeStrategy\":\"FORCE\",\"newVersionName\":\"2.0\",\"newVersionCode\":\"2.9.9\"}}"));
        result = checkUpgradeInfo();
        assertEquals("an older version than the installed 3.0.0 is no upgrade", 0, result.get("upgradeInfo"));
        assertEquals(Boolean.TRUE, result.get("success"));

        // A 500 from the server makes the route report success false.
        server.enqueue(new MockResponse().setResponseCode(500));
        result = checkUpgradeInfo();
        assertEquals(Boolean.FALSE, result.get("success"));
    }

    @Test
    public void theChangelogRouteOpensThePageWithItsWholeUrl() throws Exception {
        initAgainst(server);
        // The changelog route must start JarvisWebviewActivity with the complete changelog URL,
        // query string included, in EXTRA_URL.
        IntellijCall.create("prome", "goChangelog").call(app);
        Intent page = nextStarted();
        assertEquals(JarvisWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(Prome.getVersionChangeLogH5(), Prome.getVersionChangeLogH5().contains("?osType=android&isPublish=true&subType="));
        assertEquals(Prome.getVersionChangeLogH5(), page.getStringExtra(JarvisWebviewActivity.EXTRA_URL));
    }

    @Test
    public void anUpgradePushOpensThePromptWithoutAskingTheServer() throws Exception {
        initAgainst(server);
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        push.putExtra("cn.jpush.android.EXTRA", "{\"msgType\":\"98\"}");
        push.putExtra("cn.jpush.android.MESSAGE", "{}");
        new PushUpgradeReceiver().onReceive(app, push);
        // Message type 98 starts nothing, so nextStarted returns null only after its full 5 s
        // poll.
        assertEquals("another message type is left alone", null, nextStarted());

        push.putExtra("cn.jpush.android.EXTRA", "{\"msgType\":\"99\"}");
        push.putExtra("cn.jpush.android.MESSAGE", "{\"needUpgrade\":true,\"downloadUrl\":\"http://x/a.apk\","
                + "\"upgradeStrategy\":\"ADVICE\",\"upgradeCopy\":\"新版本\",\"newVersionName\":\"3.2\",\"newVersionCode\":\"3.2\"}");
        // Type 99 carries the upgrade info in the message itself; the prompt opens with ext_type 2
        // and the server receives no request at all.
        new PushUpgradeReceiver().onReceive(app, push);
        Intent prompt = nextStarted();
        assertEquals(DefaultPromptActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals(2, prompt.getIntExtra("ext_type", 0));
        assertEquals(0, server.getRequestCount());
    }
}
