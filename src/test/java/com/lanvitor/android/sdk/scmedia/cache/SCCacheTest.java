/*
 * Tests SCCache, both through the scmedia_cache route and through its static methods, against a
 * LocalMediaServer. Each setUp installs the cache through the route, with a process-wide temporary
 * directory, a 350,000-byte LRU limit and 6 parallel downloads, then empties it with cleanCache.
 * Download listeners run on the main looper, so the helpers pump it: idleUntil polls a condition,
 * fetch runs the HTTP request on its own thread meanwhile, and waitForStatus polls StatusUtil. The
 * tests cover proxy serving and caching, resuming a partial prefetch, LRU eviction, cancelling
 * only prefetches, and error reporting.
 */
package com.lanvitor.android.sdk.scmedia.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.scmedia.LocalMediaServer;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.DownloadTask;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.StatusUtil;
import com.lanvitor.android.sdk.scmedia.cache.proxy.ProxyCacheUtils;
import com.lanvitor.android.sdk.scmedia.cache.proxy.download.OnDownloadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The video cache: proxying a video from a local server into the cache, breakpoint resume,
 * LRU disk usage, and download errors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SCCacheTest {
    /** The cache is installed once per process; its directory outlives each test's sandbox dirs. */
    private static final long LRU_SIZE = 350_000;
    /**
     * Static and created lazily, so every test in the JVM installs the cache on the same
     * directory.
     */
    private static File cacheDir;

    private LocalMediaServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalMediaServer();
        if (cacheDir == null) {
            cacheDir = Files.createTempDirectory("scmedia-cache").toFile();
        }
        Context context = RuntimeEnvironment.getApplication();
        // as SCMediaCache installs it: through the scmedia_cache route
        IntellijCall.create("scmedia_cache", "install").put("context", context)
            .put("cacheDir", cacheDir.getAbsolutePath()).put("lruCacheSize", LRU_SIZE)
            .put("maxParallelRunningCount", 6).call();
        // cleanCache must answer TRUE; it removes videos left by earlier tests, so each test
        // starts with an empty cache.
        assertEquals(Boolean.TRUE, IntellijCall.create("scmedia_cache", "cleanCache").call());
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Runs the main looper, where the download listeners are called, until done or the deadline.
     */
    private static boolean idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Returns the final check instead of throwing on timeout, so callers decide whether to
        // assert.
        return done.getAsBoolean();
    }

    /** A player's request, on its own thread: the proxy waits for the download's callbacks. */
    private static byte[] fetch(String url, String range) throws Exception {
        // The request blocks until the proxy gets download callbacks, which need this thread to
        // pump the looper; running it elsewhere avoids a deadlock.
        FutureTask<byte[]> request = new FutureTask<>(() -> get(url, range));
        new Thread(request).start();
        idleUntil(request::isDone, 10_000);
        // get rethrows a failed request's exception wrapped in ExecutionException; if the request
        // is still running after 10 s, get keeps blocking.
        return request.get();
    }

    private static byte[] get(String url, String range) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        // HttpURLConnection throws from getInputStream on error status codes, so a 404 fails the
        // fetch.
        try (InputStream in = connection.getInputStream()) {
            return LocalMediaServer.readAll(in);
        } finally {
            connection.disconnect();
        }
    }

    private static void waitForStatus(DownloadTask task, StatusUtil.Status status) throws InterruptedException {
        // Polling first and asserting after makes a timeout fail with the expected and actual
        // status.
        idleUntil(() -> StatusUtil.getStatus(task) == status, 10_000);
        assertEquals(status, StatusUtil.getStatus(task));
    }

    @Test
    public void proxyUrlServesAndCachesTheVideo() throws Exception {
        // 100,000 bytes with seed 1.
        byte[] video = LocalMediaServer.bytes(100_000, 1);
        String url = server.put("/v/a.mp4", video);

        String proxyUrl = (String) IntellijCall.create("scmedia_cache", "getProxyUrl").put("url", url).call();
        assertTrue(proxyUrl, proxyUrl.startsWith("http://127.0.0.1:"));
        assertArrayEquals(video, fetch(proxyUrl, null));

        File cached = SCCache.getCacheFile(url);
        assertEquals(ProxyCacheUtils.computeMD5(url) + ".mp4", cached.getName());
        // A probe task built from the same URL and cache file is used only to read the download's
        // status.
        waitForStatus(new DownloadTask.Builder(url, cached).build(), StatusUtil.Status.COMPLETED);
        assertTrue(SCCache.isCached(url));
        assertArrayEquals(video, Files.readAllBytes(cached.toPath()));

        // Once cached, the player gets the file itself, and ranges are served from it.
        assertEquals("file://" + cached.getAbsolutePath(), SCCache.getProxyUrl(url));
        // The range asks for everything from byte 60,000, so 40,000 bytes are expected back.
        byte[] tail = fetch(proxyUrl, "bytes=60000-");
        assertArrayEquals(java.util.Arrays.copyOfRange(video, 60_000, video.length), tail);
        // The server saw only the first fetch, so the range was served from the cached file.
        assertEquals(1, server.ranges.size());
    }

    @Test
    public void partialPrefetchResumesFromItsBreakpoint() throws Exception {
        byte[] video = LocalMediaServer.bytes(200_000, 2);
        String url = server.put("/v/b.mp4", video);
        // the cancel at 30% comes from a progress callback on the main thread, some chunks later
        server.chunkDelayMillis = 5;
        // The probe is built before the prefetch so its status can be followed from the start.
        DownloadTask probe = new DownloadTask.Builder(url, SCCache.getCacheFile(url)).build();

        // percent 30 asks for 30% of 200,000 bytes, 60,000, before the prefetch stops.
        IntellijCall.create("scmedia_cache", "prefetchTask").put("downloadList", Collections.singletonList(url))
            .put("percent", 30).call();
        waitForStatus(probe, StatusUtil.Status.IDLE);
        long kept = SCCache.getCacheFile(url).length();
        // At least 60,000 bytes must be kept, and less than the full 200,000, since the cancel
        // lands some chunks after the 30% mark.
        assertTrue("kept " + kept, kept >= 60_000 && kept < video.length);

        AtomicLong surplus = new AtomicLong();
        CountDownLatch latch = new CountDownLatch(1);
        // The answer comes back through a callback, so the test pumps the looper until the latch
        // opens.
        IntellijCall.create("scmedia_cache", "getSurplusSize").put("videoUrl", url).call(result -> {
            surplus.set((Long) result.get("surplusSize"));
            latch.countDown();
        });
        assertTrue(idleUntil(() -> latch.getCount() == 0, 5000));
        // The surplus is total minus kept; with 70,000 kept that is 130,000.
        assertEquals(video.length - kept, surplus.get());

        // Called without a percent, the prefetch runs to the end.
        SCCache.prefetchTask(Collections.singletonList(url));
        waitForStatus(probe, StatusUtil.Status.COMPLETED);
        // ranges[0] is the first, header-less request; the resume must ask only for bytes from the
        // kept length on.
        assertEquals("bytes=" + kept + "-", server.ranges.get(1));
        assertArrayEquals(video, Files.readAllBytes(SCCache.getCacheFile(url).toPath()));
    }

    @Test
    public void leastRecentlyUsedVideosLeaveTheCache() throws Exception {
        String[] urls = new String[3];
        for (int i = 0; i < 3; i++) {
            // Three 100,000-byte videos with seeds 0 to 2, 300,000 bytes together, within the
            // 350,000 limit.
            urls[i] = server.put("/lru/" + i + ".mp4", LocalMediaServer.bytes(100_000, i));
        }
        for (String url : urls) {
            fetch(SCCache.getProxyUrl(url), null);
            waitForStatus(new DownloadTask.Builder(url, SCCache.getCacheFile(url)).build(), StatusUtil.Status.COMPLETED);
            // The pause gives each video a later use than the one before it.
            Thread.sleep(30);
        }
        // Reading the first one again makes the second the least recently used.
        SCCache.getProxyUrl(urls[0]);
        Thread.sleep(30);
        // A fourth 100,000-byte video brings the total to 400,000, over 350,000, so one video must
        // leave; after the re-read of urls[0], that is urls[1].
        fetch(SCCache.getProxyUrl(server.put("/lru/3.mp4", LocalMediaServer.bytes(100_000, 3))), null);
        // Eviction can follow the fetch, so the test waits up to 5 s for the file to go.
        idleUntil(() -> !SCCache.getCacheFile(urls[1]).exists(), 5000);
        assertTrue(SCCache.isCached(urls[0]));
        assertFalse(SCCache.getCacheFile(urls[1]).exists());
    }

    @Test
    public void cancelPreDownloadStopsPrefetchesOnly() throws Exception {
        // At 20 ms per 8 KiB chunk the 400,000-byte prefetch takes about 49 chunks, roughly 1 s,
        // so it is still running at the cancel. The 80,000-byte download takes about 10 chunks.
        server.chunkDelayMillis = 20;
        String prefetched = server.put("/pre/p.mp4", LocalMediaServer.bytes(400_000, 6));
        String normal = server.put("/pre/n.mp4", LocalMediaServer.bytes(80_000, 7));
        DownloadTask prefetchProbe = new DownloadTask.Builder(prefetched, SCCache.getCacheFile(prefetched)).build();
        File dir = Files.createTempDirectory("scmedia-dl").toFile();
        CountDownLatch normalDone = new CountDownLatch(1);
        SCCache.prefetchTask(Collections.singletonList(prefetched));
        // A normal download into its own directory, which the cancel must leave running.
        SCCache.downloadNormalFile(normal, dir.getAbsolutePath(), new OnDownloadListener() {
            @Override
            public void onProgress(String url, int percent) {
            }

            @Override
            public void onComplete(String url, String filePath) {
                normalDone.countDown();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        // Waiting for RUNNING and then for the file makes sure the cancel hits a prefetch that has
        // started writing.
        waitForStatus(prefetchProbe, StatusUtil.Status.RUNNING);
        idleUntil(prefetchProbe.getFile()::exists, 10_000);

        IntellijCall.create("scmedia_cache", "cancelPreDownload").call();

        waitForStatus(prefetchProbe, StatusUtil.Status.IDLE);
        // The normal download must still reach onComplete after the cancel.
        assertTrue(idleUntil(() -> normalDone.getCount() == 0, 10_000));
    }

    @Test
    public void failedDownloadReportsAnError() throws Exception {
        AtomicReference<Integer> code = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        File dir = Files.createTempDirectory("scmedia-dl").toFile();
        // This path was never put, so the server answers 404.
        SCCache.downloadNormalFile(server.url("/missing.mp4"), dir.getAbsolutePath(), new OnDownloadListener() {
            @Override
            public void onProgress(String url, int percent) {
            }

            @Override
            public void onComplete(String url, String filePath) {
                // onComplete also opens the latch, so an unexpected success ends the wait and
                // fails on the error code, which is still null.
                latch.countDown();
            }

            @Override
            public void onError(int errorCode, String msg) {
                code.set(errorCode);
                latch.countDown();
            }
        });
        assertTrue(idleUntil(() -> latch.getCount() == 0, 10_000));
        // A 404 must be reported as ERROR_CODE_ERROR.
        assertEquals(Integer.valueOf(OnDownloadListener.ERROR_CODE_ERROR), code.get());
    }
}
