/*
 * Drives the version check and update flow against a local JDK HTTP server. One context answers
 * every check with the JSON held in answer and records each request; another serves a small ranged
 * download. The manager works on background threads and posts back to the main looper, so every
 * wait goes through await, which runs looper work between polls. Splash-page tests see the result
 * through the enter callback, settings-page tests through a toast, and both read what the
 * recording dialog was given.
 */
package com.velvimex.core.base.versionupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;
import com.velvimex.core.R;
import com.velvimex.core.base.utils.CypAppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NewVersionUpdateManagerTest {

    /** An update dialog as the splash and settings screens give one. */
    static class UpdateDialog extends VersionDialog {
        /**
         * These fields are filled by setVersionInfo instead of being bound to views, so tests can
         * read the title and force flag the dialog received.
         */
        String title;
        boolean forced;

        UpdateDialog(Context context) {
            super(context);
        }

        @Override
        public void setVersionInfo(String versionName, String description, boolean isForce) {
            title = versionName;
            forced = isForce;
        }
    }

    private HttpServer server;
    /**
     * Each test sets this before checking, and it is read on the server's thread, hence volatile.
     */
    private volatile String answer;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private String url;
    private Activity activity;
    /**
     * Its length, 4096, is what the service's fileSize must report once the download ends.
     */
    private final byte[] apk = new byte[4096];

    @Before
    public void setUp() throws Exception {
        CypAppUtils.init(RuntimeEnvironment.getApplication());
        // The check request carries this app code as app=200.
        CypAppUtils.setAppCode("200");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A package whose signature can't match: its bytes are no APK at all.
        server.createContext("/apk/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = 0;
            int to = apk.length - 1;
            if (range != null) {
                // This range is split on the dash without validation, then served as asked and
                // clamped to the last byte.
                String[] fromTo = range.substring("bytes=".length()).split("-");
                from = Integer.parseInt(fromTo[0]);
                to = Math.min(Integer.parseInt(fromTo[1]), apk.length - 1);
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(apk, from, to - from + 1);
            }
        });
        // HttpServer routes by the longest matching prefix, so paths under /apk/ go to the handler
        // above and everything else lands here.
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls for up to ten seconds, running pending main-looper work on each pass and sleeping 10
     * ms so worker threads can progress; the final assert fails with "timed out" if the condition
     * never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void splashCheckWithoutNewVersionEntersTheAppASecondLater() throws Exception {
        answer = "{\"TraceId\":\"t\",\"Data\":[{\"Flag\":0,\"CheckVersionState\":1,\"VersionNo\":\"3.0.0\"}]}";
        List<Object> entered = new CopyOnWriteArrayList<>();
        UpdateDialog dialog = new UpdateDialog(activity);
        // With the splash flag, the manager reports through the callback, which is expected to
        // receive one empty string when no update applies.
        new NewVersionUpdateManager(activity, NewVersionUpdateManager.SPLASH_PAGE_FLAG, dialog, entered::add)
                .checkNetwork(url);
        // The app is entered through a delayed post, so the clock moves on while waiting.
        await(() -> {
            // Each pass moves the paused clock on by 100 ms, so a post delayed by one second runs
            // after about ten passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !entered.isEmpty();
        });

        assertEquals(List.of(""), entered);
        assertFalse(dialog.isShowing());
        String request = requests.get(0);
        // The check is a POST whose form body carries both the app code and the platform.
        assertTrue(request, request.startsWith("POST /PublicMethod/CheckVersionNew "));
        assertTrue(request, request.contains("app=200") && request.contains("fromType=android"));
    }

    @Test
    public void splashCheckWithAnEmptyVersionListEntersTheApp() throws Exception {
        answer = "{\"TraceId\":\"t\",\"Data\":[]}";
        List<Object> entered = new CopyOnWriteArrayList<>();
        UpdateDialog dialog = new UpdateDialog(activity);
        new NewVersionUpdateManager(activity, NewVersionUpdateManager.SPLASH_PAGE_FLAG, dialog, entered::add)
                .checkNewVersion(url);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !entered.isEmpty();
        });

        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateShowsAnUncancellableDialog() throws Exception {
        answer = "{\"Data\":[{\"Flag\":1,\"CheckVersionState\":1,\"VersionNo\":\"3.1.0\",\"Description\":\"fixes\"}]}";
        List<Object> entered = new CopyOnWriteArrayList<>();
        UpdateDialog dialog = new UpdateDialog(activity);
        new NewVersionUpdateManager(activity, NewVersionUpdateManager.SPLASH_PAGE_FLAG, dialog, entered::add)
                .checkNewVersion(url);
        await(dialog::isShowing);

        assertEquals("发现新版本3.1.0", dialog.title);
        assertTrue(dialog.forced);
        // Two more seconds of clock time pass without the app being entered, so a forced dialog
        // holds the splash page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(entered.isEmpty());
    }

    @Test
    public void settingsCheckWithoutNewVersionSaysSo() throws Exception {
        answer = "{\"Data\":[{\"Flag\":1,\"CheckVersionState\":1,\"VersionNo\":\"3.1.0\"}]}";
        UpdateDialog dialog = new UpdateDialog(activity);
        // The settings page passes no callback; its outcome is seen only through the toast.
        new NewVersionUpdateManager(activity, NewVersionUpdateManager.SETTING_PAGE_FLAG, dialog, null)
                .checkNewVersion(url);
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("没有检测到最新版本!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downloadedUpdateWithoutTheAppsSignatureIsDeletedNotInstalled() throws Exception {
        // The update is saved under external storage, so that storage is reported as mounted
        // first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Flag 2 gives a dialog that is not forced, and DownloadUrl points back at the /apk/
        // context.
        answer = "{\"Data\":[{\"Flag\":2,\"CheckVersionState\":1,\"VersionNo\":\"3.1.0\",\"DownloadUrl\":\"" + url + "apk/update.apk\"}]}";
        UpdateDialog dialog = new UpdateDialog(activity);
        NewVersionUpdateManager manager = new NewVersionUpdateManager(activity, NewVersionUpdateManager.SETTING_PAGE_FLAG, dialog, null);
        manager.checkNewVersion(url);
        await(dialog::isShowing);
        assertFalse(dialog.forced);

        // This is called directly, in place of the dialog's confirm button.
        manager.downLoadAPKUpdate();
        await(() -> "安装包校验失败！".equals(ShadowToast.getTextOfLatestToast()));

        // The rejected package must be gone from the app's external files folder, after a download
        // that still saw all 4096 bytes, and no install screen may have started.
        File update = new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + activity.getPackageName() + "/files/update.apk");
        assertFalse(update.exists());
        assertEquals(apk.length, manager.servcie.fileSize);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void maintenanceStateOpensTheMaintenanceScreen() throws Exception {
        answer = "{\"Data\":[{\"Flag\":0,\"CheckVersionState\":4,\"CheckVersionNewErrorUrl\":\"https://m.example/maintain\"}]}";
        new NewVersionUpdateManager(activity, NewVersionUpdateManager.SPLASH_PAGE_FLAG, new UpdateDialog(activity), null)
                .checkNewVersion(url);
        // The screen is started from a worker thread of its own.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // peek left the intent queued, so this returns the same one.
        Intent started = shadowOf(activity).getNextStartedActivity();

        assertEquals(ServiceSystemMaintainingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://m.example/maintain", started.getStringExtra("maintainingUrl"));
        // The maintenance screen is built from the started intent, and its exit button is clicked;
        // the screen is expected to stay open and show no toast.
        ServiceSystemMaintainingActivity screen = Robolectric.buildActivity(ServiceSystemMaintainingActivity.class, started).setup().get();
        Button exit = screen.findViewById(R.id.btn_exit);
        assertNotNull(exit);
        exit.performClick();
        assertFalse(screen.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
