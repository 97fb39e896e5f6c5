/*
 * Tests the scmedia_cache route's downloadToAlbum job against a LocalMediaServer that is started
 * before each test and closed after it. download builds the protocol with the encoded URL and the
 * isToAlbum flag and records every callback map. It pumps the main looper until an onComplete
 * event arrives or 10 s pass. A stored video must be saved under its MD5 name with progress up to
 * 100 and handed to the media scanner. A missing one must end with isSuccess false.
 */
package com.lanvitor.android.sdk.scmedia.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.scmedia.LocalMediaServer;
import com.lanvitor.android.sdk.scmedia.cache.proxy.ProxyCacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * The scmedia_cache route's download job, as the marketing pages call it: the video is saved in
 * the media directory, progress and the result come back through the router callback, and
 * isToAlbum hands the file to the media scanner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SCCacheRouteTest {
    private LocalMediaServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalMediaServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private List<Map<String, Object>> download(String url, boolean toAlbum) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<Map<String, Object>> results = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        // %b writes the flag as "true" or "false".
        Router.parse(String.format("scc://downloadToAlbum/scmedia_cache?downloadUrl=%s&isToAlbum=%b",
                URLEncoder.encode(url, "UTF-8"), toAlbum)).call(context, result -> {
            results.add(result);
            // onComplete ends both a success and a failure; the failure test also relies on it.
            if ("onComplete".equals(result.get("event"))) {
                done.countDown();
            }
        });
        // the download's callbacks come on the main thread
        long end = System.currentTimeMillis() + 10_000;
        // Each pass idles the main looper to deliver posted callbacks, then sleeps 10 ms so the
        // download thread can move on.
        while (done.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails when no onComplete arrived within the 10 s.
        assertEquals(0, done.getCount());
        return results;
    }

    @Test
    public void downloadToAlbumSavesTheVideoAndReportsProgress() throws Exception {
        // 50,000 bytes with seed 5.
        byte[] video = LocalMediaServer.bytes(50_000, 5);
        String url = server.put("/album/v.mp4", video);

        List<Map<String, Object>> results = download(url, true);

        Map<String, Object> last = results.get(results.size() - 1);
        assertEquals(Boolean.TRUE, last.get("isSuccess"));
        assertEquals(url, last.get("downloadUrl"));
        File file = new File((String) last.get("fileUrl"));
        File mediaDir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "scmedia/download");
        // The expected path is the external cache dir, then "scmedia/download", then the MD5 of
        // the URL plus ".mp4".
        assertEquals(new File(mediaDir, ProxyCacheUtils.computeMD5(url) + ".mp4").getAbsolutePath(), file.getAbsolutePath());
        assertArrayEquals(video, Files.readAllBytes(file.toPath()));
        assertEquals("onProgress", results.get(0).get("event"));
        // The last entry is the completion, so the one before it must be progress 100.
        assertEquals(100, results.get(results.size() - 2).get("progress"));
        // With isToAlbum true the saved file must have gone to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
    }

    @Test
    public void failedDownloadAnswersWithAnError() throws Exception {
        // This path was never put, so the server answers 404.
        List<Map<String, Object>> results = download(server.url("/album/missing.mp4"), false);

        Map<String, Object> last = results.get(results.size() - 1);
        assertEquals(Boolean.FALSE, last.get("isSuccess"));
        assertEquals(0, last.get("errorCode"));
        // With isToAlbum false and a failed download, nothing reaches the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }
}
