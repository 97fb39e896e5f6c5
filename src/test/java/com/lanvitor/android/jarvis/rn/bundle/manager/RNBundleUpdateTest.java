/*
 * Drives the RN bundle manager against a MockWebServer. setUp resets process state, points the
 * manager at the server and initialises it, and each test queues canned responses in the order the
 * manager requests them. checkSecondUpdate asks which bundles are newer, doSecondUpdate downloads
 * them, and requireBundleInfo reads the index afterwards. Callbacks are delivered through
 * Robolectric's main looper, so await keeps idling it while polling. The tests cover a normal
 * check and download, a failed download followed by a successful retry, and a forced update that
 * only shows in the index after a fresh initialisation.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvitor.android.jarvis.rn.bundle.manager.callback.CheckUpdateCallback;
import com.lanvitor.android.jarvis.rn.bundle.manager.callback.DoUpdateCallback;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNBundle;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNEnv;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNModuleInfo;
import com.lanvitor.android.sdk.naughty.RNTestProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The RN bundle manager asks a bundle server on this machine which bundles are newer, downloads
 * them into its bundle folder and records them in its index, from which a page's bundle is found.
 */
@RunWith(RobolectricTestRunner.class)
public class RNBundleUpdateTest {

    private static final String JS = "__d(function(){/* home page */});";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Resets process-wide state left by earlier tests; the later assertions that
        // requireBundleInfo returns null depend on starting with an empty index.
        RNTestProcess.fresh();
        server = new MockWebServer();
        server.start();
        // The host is set before initWithCopyBundle, so the manager set up there is expected to
        // send its check and download requests to the mock server.
        BundleManager.setCustomHost(server.url("/").toString());
        BundleManager.initWithCopyBundle(RuntimeEnvironment.getApplication(), "yizhihuan", "3.0.0",
                "official", RNEnv.PROD, BundleManager.RN_63_2, false);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Makes up to 200 rounds of idling the main looper and sleeping 25 ms, about 5 seconds in all;
     * on timeout it returns null, which fails the callers' assertEquals instead of blocking.
     */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result.get();
    }

    @Test
    public void checkDownloadAndIndexABundle() throws Exception {
        String bundleUrl = server.url("/bundles/home/1.2.0/index.android.jsbundle").toString();
        // MockWebServer serves queued responses in order: this JSON answers the check, and the JS
        // body queued next answers the download from the repository URL, which points back at the
        // same server.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":{\"forceUpdate\":false,"
                + "\"items\":[{\"name\":\"home\",\"version\":\"1.2.0\",\"branch\":\"master\","
                + "\"hosts\":[\"api.example\"],\"repository\":\"" + bundleUrl + "\"}]}}"));
        server.enqueue(new MockResponse().setBody(JS));

        final AtomicReference<List<RNBundle>> found = new AtomicReference<>();
        BundleManager.checkSecondUpdate(new CheckUpdateCallback() {
            @Override
            public void onChecked(boolean isSuccess, String status, boolean forceUpdate, int updateCount, List<RNBundle> updateBundles) {
                assertTrue(status, isSuccess);
                found.set(new ArrayList<>(updateBundles));
            }
        });
        List<RNBundle> bundles = await(found);
        assertEquals(1, bundles.size());
        // takeRequest returns requests in arrival order, so this is the check request, which was
        // made before any download.
        RecordedRequest check = server.takeRequest();
        assertEquals("/v1/client/bundleForce/android", check.getPath());
        String form = check.getBody().readUtf8();
        // The check is expected to send the RN version and the environment as form fields of the
        // POST body.
        assertTrue(form, form.contains("rnVersion=0.61.2") && form.contains("env=prod"));

        final AtomicReference<String> finished = new AtomicReference<>();
        final List<Integer> progress = new ArrayList<>();
        BundleManager.doSecondUpdate(false, bundles, new DoUpdateCallback() {
            @Override
            public void onProgress(boolean forced, int total, int process) {
                progress.add(total);
                progress.add(process);
            }

            @Override
            public void onFinished(boolean isSuccess, String status, boolean forced) {
                finished.set(status);
            }
        });
        assertEquals(DoUpdateCallback.UPDATE_STATUS_SUCCESS, await(finished));
        // The second recorded request must be the download of the repository path given in the
        // check answer.
        assertEquals("/bundles/home/1.2.0/index.android.jsbundle", server.takeRequest().getPath());
        // (total, done): nothing done, then the one bundle
        assertEquals(List.of(1, 0, 1, 1), progress);

        RNModuleInfo info = BundleManager.requireBundleInfo("home");
        assertEquals("1.2.0", info.version);
        assertEquals("master", info.branch);
        // Expected layout is bundleDir/name/version/index.android.jsbundle; for example, home and
        // 1.2.0 give home/1.2.0/index.android.jsbundle.
        assertEquals(new File(BundleManagerImpl.bundleDir, "home/1.2.0/index.android.jsbundle").getPath(), info.filePath);
        assertEquals(JS, new String(Files.readAllBytes(new File(info.filePath).toPath()), StandardCharsets.UTF_8));
        // Only the one downloaded bundle may be in effect after the round.
        assertEquals(1, BundleManager.getEffectBundles().size());
    }

    private String update(List<RNBundle> bundles) throws InterruptedException {
        return update(false, bundles);
    }

    /**
     * Ignores progress and returns the final status string, or null if no status arrived before
     * await gave up.
     */
    private String update(boolean force, List<RNBundle> bundles) throws InterruptedException {
        final AtomicReference<String> finished = new AtomicReference<>();
        BundleManager.doSecondUpdate(force, bundles, new DoUpdateCallback() {
            @Override
            public void onProgress(boolean forced, int total, int process) {
            }

            @Override
            public void onFinished(boolean isSuccess, String status, boolean forced) {
                finished.set(status);
            }
        });
        return await(finished);
    }

    @Test
    public void aFailedDownloadKeepsTheIndexAndALaterRoundStillUpdates() throws Exception {
        RNBundle bundle = new RNBundle();
        bundle.name = "home";
        bundle.version = "1.3.0";
        bundle.branch = "master";
        bundle.repository = server.url("/bundles/home/1.3.0/index.android.jsbundle").toString();
        // The 404 makes the first download fail; the index must then still lack home, so no entry
        // is recorded for a failed download.
        server.enqueue(new MockResponse().setResponseCode(404));
        assertEquals(DoUpdateCallback.UPDATE_STATUS_DOWNLOAD_FAILED, update(List.of(bundle)));
        assertEquals(null, BundleManager.requireBundleInfo("home"));

        // The same bundle object is retried against a fresh response, showing that the failed
        // round left nothing blocking a later one.
        server.enqueue(new MockResponse().setBody(JS));
        assertEquals(DoUpdateCallback.UPDATE_STATUS_SUCCESS, update(List.of(bundle)));
        assertEquals("1.3.0", BundleManager.requireBundleInfo("home").version);
    }

    @Test
    public void aForcedUpdateTakesEffectAtTheNextStart() throws Exception {
        RNBundle bundle = new RNBundle();
        bundle.name = "home";
        bundle.version = "2.0.0";
        bundle.branch = "master";
        bundle.repository = server.url("/bundles/home/2.0.0/index.android.jsbundle").toString();
        server.enqueue(new MockResponse().setBody(JS));
        // A forced round reports success, yet the index must still lack home until the manager is
        // initialised again.
        assertEquals(DoUpdateCallback.UPDATE_STATUS_SUCCESS, update(true, List.of(bundle)));
        assertEquals(null, BundleManager.requireBundleInfo("home"));

        // the app starts again
        RNTestProcess.fresh();
        // After the reset, initialising again is expected to bring the force-downloaded 2.0.0
        // bundle into the index.
        BundleManager.initWithCopyBundle(RuntimeEnvironment.getApplication(), "yizhihuan", "3.0.0",
                "official", RNEnv.PROD, BundleManager.RN_63_2, false);
        assertEquals("2.0.0", BundleManager.requireBundleInfo("home").version);
    }
}
