/*
 * Runs Cuckoo through its public entry points against a MockWebServer shared by the class. The
 * server records every request in a static queue. Log reports get a JSON answer with TRACK_ID,
 * screenshot uploads get SCREENSHOT_URL, and anything else gets code 200. setUp starts a
 * statistics CollectServer and initializes Sdk, MobStat, UploadManager, HototogisuSdk and then
 * Cuckoo with the mock host. It clears the queue at the end. Each test drives one trigger (manual
 * upload, shake, settings, push, crash or ANR) and uses take to pull the expected request by path
 * prefix, checking the report's channel and the zip entry names in the log upload.
 */
package com.lanvitor.android.sdk.cuckoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.lanvitor.android.anrwatchdog.ANRWatchDog;
import com.lanvitor.android.sdk.cuckoo.collect.CuckooPushWorker;
import com.lanvitor.android.sdk.cuckoo.collect.CuckooReceiver;
import com.lanvitor.android.sdk.cuckoo.collect.plugin.CuckooAnrHandler;
import com.lanvitor.android.sdk.cuckoo.collect.plugin.CuckooExceptionHandler;
import com.lanvitor.android.sdk.cuckoo.collect.plugin.StackPlugin;
import com.lanvitor.android.sdk.cuckoo.entity.UserInfoBean;
import com.lanvitor.android.sdk.cuckoo.trigger.shack.ShakeFeedBackDialog;
import com.lanvitor.android.sdk.cuckoo.ui.SettingActivity;
import com.lanvitor.android.sdk.cuckoo.ui.SwitchButton;
import com.lanvitor.android.sdk.cuckoo.ui.edit.EditActivity;
import com.lanvitor.android.sdk.cuckoo.utils.SpManager;
import com.lanvitor.android.sdk.dataupload.collect.entity.ExtraMetaInfo;
import com.lanvitor.android.sdk.dataupload.upload.CollectServer;
import com.lanvitor.android.sdk.hototogisu.HototogisuSdk;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Cuckoo as the host starts it, against a Cuckoo server on this machine that hands out track ids
 * and keeps what is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CuckooTest {

    /**
     * Returned for every /cuckoo/v2/logs request. Tests expect it in callbacks, in the screenshot
     * file name and in the archive name.
     */
    private static final String TRACK_ID = "ab12cd34";
    private static final String SCREENSHOT_URL = "http://127.0.0.1/shot.png";
    private static MockWebServer server;
    /**
     * Written by the dispatcher on MockWebServer's threads and drained by take on the test thread,
     * so it is a thread-safe queue.
     */
    private static final LinkedBlockingQueue<RecordedRequest> requests = new LinkedBlockingQueue<>();

    /** The statistics server MobStat's events go to (the shake and edit screens send events). */
    private final CollectServer collectServer = new CollectServer();
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves all tests, started once and shut down in stopServer. requests is
        // cleared in each setUp instead.
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath();
                // Prefix matching, so query strings on these paths do not change the answer.
                if (path.startsWith("/cuckoo/v2/logs")) {
                    return new MockResponse().setBody("{\"code\":200,\"data\":{\"trackId\":\"" + TRACK_ID + "\"}}");
                }
                if (path.startsWith("/cuckoo/v1/uploadScreenshot")) {
                    return new MockResponse().setBody("{\"code\":200,\"data\":{\"fileUrl\":\"" + SCREENSHOT_URL + "\"}}");
                }
                // Every other path, such as uploadLogFile, gets a bare code 200 body.
                return new MockResponse().setBody("{\"code\":200}");
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Started fresh for each test and shut down in tearDown.
        collectServer.start();
        Sdk.init(app, BuildType.TEST, () -> AccountInfo.NOT_LOGIN);
        MobStat.init(app, "cuckoo_test");
        com.lanvitor.android.sdk.dataupload.upload.UploadManager.init(app, new ExtraMetaInfo.Builder().build(), "chaoer", "cuckoo_test");
        HototogisuSdk.init(app);
        // setCustomHost sends Cuckoo's requests to the mock server. ANR collection is turned off
        // here, and the ANR test builds its own ANRWatchDog around CuckooAnrHandler.
        Cuckoo.init(app, new Provider(), new ExtraInfo.Builder()
                .setCustomHost("http://127.0.0.1:" + server.getPort())
                .enableANRCollect(false)
                .build());
        // Cleared after all init calls, so requests sent during init never match a test's take.
        requests.clear();
    }

    @After
    public void tearDown() throws Exception {
        collectServer.shutdown();
    }

    @Test
    public void logUploadSendsReportScreenshotAndArchivedRecords() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        // A start/stop pair for the RN page "main/Home". The uploaded archive is later expected to
        // contain pageTrack.log.
        Cuckoo.onPageStart("main/Home", StackPlugin.PageType.rn);
        Cuckoo.onPageStop("main/Home", StackPlugin.PageType.rn);
        AtomicReference<Object[]> result = new AtomicReference<>();

        // The callback gets the track id, a success flag and the screenshot URL. The report sent
        // for this call carries channel 1.
        Cuckoo.notifyLogUpload(1, true, true, (trackId, ok, url) -> result.set(new Object[]{trackId, ok, url}));
        // await idles the main looper, so a callback posted to it gets to run.
        await(() -> result.get() != null);

        assertEquals(TRACK_ID, result.get()[0]);
        assertEquals(true, result.get()[1]);
        assertEquals(SCREENSHOT_URL, result.get()[2]);
        JSONObject report = new JSONObject(take("/cuckoo/v2/logs").getBody().readUtf8());
        assertEquals(1, report.getInt("channel"));
        assertEquals("cuckoo-test", report.getJSONObject("appInfo").getString("appName"));
        assertTrue(take("/cuckoo/v1/uploadScreenshot").getBody().readUtf8().contains(TRACK_ID + "_screenshot.png"));
        // The log file goes up as a multipart body. zipEntries finds the archive inside it to list
        // its entries.
        byte[] upload = take("/cuckoo/v1/uploadLogFile").getBody().readByteArray();
        assertTrue(zipEntries(upload).contains("pageTrack.log"));
        // ISO-8859-1 maps each byte to one char, so the binary body can be searched for the
        // archive name without decode errors.
        assertTrue(new String(upload, StandardCharsets.ISO_8859_1).contains("cuckoo_" + TRACK_ID + ".zip"));
    }

    @Test
    public void shakeAsksForFeedbackAndOpensTheEditScreenWhoseShareUploadsTheMarkedPicture() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // A simulated shake is expected to show a ShakeFeedBackDialog.
        Cuckoo.callShakeMotion();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShakeFeedBackDialog);
        // Choosing feedback is expected to start EditActivity from the current activity, with
        // EXTRA_SCREEN_SHOT naming a file that exists.
        dialog.findViewById(R.id.tv_feedBack).performClick();

        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(new File(edit.getStringExtra(EditActivity.EXTRA_SCREEN_SHOT)).isFile());

        EditActivity editActivity = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        // Share is expected to upload the screenshot and then the log file, both taken below in
        // that order.
        editActivity.findViewById(R.id.tv_share).performClick();
        RecordedRequest screenshot = take("/cuckoo/v1/uploadScreenshot");
        assertTrue(screenshot.getBody().readUtf8().contains(TRACK_ID + "_screenshot.png"));
        take("/cuckoo/v1/uploadLogFile");
        View share = editActivity.findViewById(R.id.tv_share);
        // The test ends only once the share view reports clickable, failing after 10 seconds.
        await(share::isClickable);
    }

    @Test
    public void closeOnTheShakeDialogTurnsShakeOffAndAnIgnoredPageGetsNoDialog() {
        Robolectric.buildActivity(Activity.class).setup();
        // The shake trigger is switched on first so the shake shows a dialog.
        Cuckoo.changeTriggerEnable("shake", 1);
        Cuckoo.callShakeMotion();
        // Close must switch shake off both in Cuckoo and in SpManager's stored setting.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_close).performClick();
        assertFalse(Cuckoo.isTriggerEnable("shake"));
        assertFalse(SpManager.getInstance().getShakeEnable());

        // Resetting clears the latest dialog, so the null check below only sees dialogs created
        // after this line.
        ShadowDialog.reset();
        // With SettingActivity registered as an ignored native page and on screen, a shake must
        // show no dialog.
        Cuckoo.addIgnorePage(StackPlugin.PageType.nativePage, SettingActivity.class.getName());
        Robolectric.buildActivity(SettingActivity.class).setup();
        Cuckoo.callShakeMotion();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void settingScreenSwitchesTheTriggersAndKeepsThem() {
        // Turned on first so the switch starts checked and one click turns it off.
        Cuckoo.changeTriggerEnable("screenshot", 1);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchButton screenshot = activity.findViewById(R.id.switch_screenshot);
        assertTrue(screenshot.isChecked());

        // One click must switch the screenshot trigger off in Cuckoo and in SpManager.
        screenshot.performClick();

        assertFalse(Cuckoo.isTriggerEnable("screenshot"));
        assertFalse(SpManager.getInstance().getCaptureEnable());
    }

    @Test
    public void pushedLogRequestIsAnsweredWithItsSessionAndOtherPushesAreIgnored() throws Exception {
        CuckooReceiver receiver = new CuckooReceiver();
        // A push whose system is not "cuckoo-server" is ignored, leaving the session id null or
        // empty.
        receiver.onReceive(app, push("{\"system\":\"other\",\"business\":\"x\",\"sessionId\":\"s0\"}"));
        assertTrue(SpManager.getInstance().getSessionId() == null || SpManager.getInstance().getSessionId().isEmpty());

        // A cuckoo-server push with business cuckoo_pull_logs_from_terminal stores its session id.
        receiver.onReceive(app, push("{\"system\":\"cuckoo-server\",\"business\":\"cuckoo_pull_logs_from_terminal\",\"sessionId\":\"s1\"}"));
        assertEquals("s1", SpManager.getInstance().getSessionId());

        // The worker is built as a service and onHandleWork is called directly, so no job
        // scheduling is involved.
        CuckooPushWorker worker = Robolectric.buildService(CuckooPushWorker.class).create().get();
        worker.onHandleWork(push("{\"system\":\"cuckoo-server\",\"business\":\"cuckoo_pull_logs_from_terminal\",\"sessionId\":\"s1\"}"));
        JSONObject report = new JSONObject(take("/cuckoo/v2/logs").getBody().readUtf8());
        // A push-triggered report uses channel 4 and carries the session id. Afterwards the stored
        // session id is reset to an empty string.
        assertEquals(4, report.getInt("channel"));
        assertEquals("s1", report.getString("sessionId"));
        assertEquals("", SpManager.getInstance().getSessionId());
        take("/cuckoo/v1/uploadLogFile");
    }

    @Test
    public void crashIsRecordedChainedOnAndReportedOnTheNextLaunch() throws Exception {
        List<Throwable> chained = new ArrayList<>();
        // Installed before initCollect, so it is the previous handler that Cuckoo's handler must
        // pass the crash on to. chained records each call.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> chained.add(e));
        CuckooExceptionHandler handler = CuckooExceptionHandler.getInstance(app);
        handler.initCollect();
        // Read first because the stored count may already be nonzero. The check below is relative
        // to it.
        int crashes = SpManager.getInstance().getAppCrashCount();
        IllegalStateException boom = new IllegalStateException("boom");

        // Calls the handler now installed directly, so no thread actually dies.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);

        assertEquals(1, chained.size());
        assertEquals(crashes + 1, SpManager.getInstance().getAppCrashCount());
        assertNotNull(SpManager.getInstance().getCrashStaticInfo());
        AtomicReference<String> trackId = new AtomicReference<>();
        // The stored crash is reported with channel 2 and the exception's class name as msg, and
        // its archive holds crash.log.
        handler.uploadLogIfCrash((id, ok, url) -> trackId.set(id));
        JSONObject report = new JSONObject(take("/cuckoo/v2/logs").getBody().readUtf8());
        assertEquals(2, report.getInt("channel"));
        assertEquals(IllegalStateException.class.getName(), report.getString("msg"));
        byte[] upload = take("/cuckoo/v1/uploadLogFile").getBody().readByteArray();
        assertTrue(zipEntries(upload).contains("crash.log"));
    }

    @Test
    public void blockedMainThreadIsRecordedAsAnAnrAndReportedOnTheNextLaunch() throws Exception {
        CuckooAnrHandler handler = CuckooAnrHandler.getInstance(app);
        // Checks every 100 ms and reports to Cuckoo's handler. The main looper is never idled
        // here, so a check is expected to go unanswered.
        ANRWatchDog watchDog = new ANRWatchDog(100).setANRListener(handler);
        watchDog.start();
        long end = System.currentTimeMillis() + 10000;
        // The main looper is not run here, so it cannot answer the watchdog.
        while (SpManager.getInstance().getAnrStaticInfo() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Stops the watchdog thread so it does not keep running after this test.
        watchDog.interrupt();
        assertNotNull(SpManager.getInstance().getAnrStaticInfo());

        // The stored ANR is reported with channel 3, and its archive holds ANR.log.
        handler.uploadLogIfAnr((id, ok, url) -> { });
        JSONObject report = new JSONObject(take("/cuckoo/v2/logs").getBody().readUtf8());
        assertEquals(3, report.getInt("channel"));
        assertTrue(zipEntries(take("/cuckoo/v1/uploadLogFile").getBody().readByteArray()).contains("ANR.log"));
    }

    /**
     * Builds a JPush message-received intent with the JSON message under
     * "cn.jpush.android.MESSAGE", the form the receiver and worker are handed here.
     */
    private static Intent push(String message) {
        Bundle extras = new Bundle();
        extras.putString("cn.jpush.android.MESSAGE", message);
        return new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtras(extras);
    }

    /** The next request to that path, running the main looper meanwhile; fails after 10 s. */
    private static RecordedRequest take(String path) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Requests to other paths are held aside and put back after a match, so a later take for
        // their path still finds them.
        List<RecordedRequest> others = new ArrayList<>();
        while (System.currentTimeMillis() < end) {
            // Idles the main looper each round so work posted to it can send its request. poll
            // then waits at most 20 ms.
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = requests.poll(20, TimeUnit.MILLISECONDS);
            if (request == null) {
                continue;
            }
            if (request.getPath().startsWith(path)) {
                // Held requests go back at the tail. With [A, B, C] queued and take for C, the
                // queue then holds A and B after anything that arrived meanwhile.
                requests.addAll(others);
                return request;
            }
            others.add(request);
        }
        throw new AssertionError("no request to " + path);
    }

    /**
     * Checks the condition, idling the main looper and sleeping 20 ms between checks. It throws
     * AssertionError once 10 seconds have passed without the condition holding.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The names in the zip inside a multipart body. */
    private static List<String> zipEntries(byte[] multipart) throws Exception {
        // Searches for the zip local file header signature 'P', 'K', 3, 4 and starts reading the
        // archive there. ZipInputStream stops at the central directory, so the multipart trailer
        // after the archive is not read as entries.
        int start = -1;
        for (int i = 0; i + 3 < multipart.length; i++) {
            if (multipart[i] == 'P' && multipart[i + 1] == 'K' && multipart[i + 2] == 3 && multipart[i + 3] == 4) {
                start = i;
                break;
            }
        }
        List<String> names = new ArrayList<>();
        // Without a signature the list stays empty, so a later contains check fails.
        if (start < 0) {
            return names;
        }
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(multipart, start, multipart.length - start))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                names.add(entry.getName());
            }
        }
        return names;
    }

    /**
     * Fixed host data for Cuckoo.init. provideAppName's "cuckoo-test" is what the log test expects
     * as appInfo.appName in the report.
     */
    private static final class Provider implements Cuckoo.InfoProvider {
        @Override
        public UserInfoBean provideUserInfo() {
            UserInfoBean user = new UserInfoBean();
            user.setUserId("42");
            return user;
        }

        @Override
        public String provideBundleId() {
            return "com.lanvitor.app.yizhihuan";
        }

        @Override
        public String provideAppVersion() {
            return "2.2.1";
        }

        @Override
        public String provideRegisterId() {
            return "reg";
        }

        @Override
        public String providePackageUuid() {
            return "uuid";
        }

        @Override
        public String provideAppName() {
            return "cuckoo-test";
        }

        @Override
        public boolean isDebug() {
            return false;
        }
    }
}
