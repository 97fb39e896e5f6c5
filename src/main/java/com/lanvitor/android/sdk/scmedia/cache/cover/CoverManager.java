/*
 * A single shared instance runs its work on a cached pool of daemon threads, so pending work does
 * not keep the process alive. getCoverBitmap picks where to read the video from: the cache file, a
 * fresh download into it, or the url itself. It hands that source to retrieve, which reports the
 * duration and then the frame to the caller's callback. getHeader asks for the content length with
 * a HEAD request.
 */
package com.lanvitor.android.sdk.scmedia.cache.cover;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import androidx.annotation.NonNull;

import com.lanvitor.android.sdk.scmedia.cache.SCCache;
import com.lanvitor.android.sdk.scmedia.cache.proxy.download.OnDownloadListener;
import com.lanvitor.android.sdk.scmedia.utils.SCMediaLog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Takes video frames (covers) and asks servers for video sizes, off the calling thread.
 */
public class CoverManager {

    private static final CoverManager INSTANCE = new CoverManager();

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "scmedia-cover");
        thread.setDaemon(true);
        return thread;
    });

    public interface CoverCallback {
        void onBitmapBack(String url, Bitmap bitmap);

        void onDurationBack(long duration);
    }

    public interface HeaderCallback {
        /**
         * @param size the content length, or -1 when unknown
         */
        void onHeaderBack(long size);
    }

    private CoverManager() {
    }

    public static CoverManager getInstance() {
        return INSTANCE;
    }

    /**
     * The frame at coverTime (ms) and the duration (ms). A cached video is read from its cache
     * file; with preDownload an installed cache first downloads the video into it; otherwise the
     * frame is read from the url.
     */
    public void getCoverBitmap(@NonNull String url, long coverTime, boolean preDownload,
        @NonNull CoverCallback callback) {
        // A cached video is read from its local file, so no network is needed.
        if (SCCache.isInit() && SCCache.isCached(url)) {
            executor.execute(() -> retrieve(url, SCCache.getCacheFile(url).getAbsolutePath(), coverTime, callback));
        } else if (SCCache.isInit() && preDownload) {
            File cacheFile = SCCache.getCacheFile(url);
            // The file is written where getCacheFile places the url's cache. retrieve then runs
            // inside the listener rather than on this class's executor.
            SCCache.downloadNormalFile(url, cacheFile.getParent(), cacheFile.getName(), new OnDownloadListener() {
                @Override
                public void onProgress(String url, int percent) {
                }

                @Override
                public void onComplete(String downloadUrl, String filePath) {
                    retrieve(url, filePath, coverTime, callback);
                }

                @Override
                public void onError(int code, String msg) {
                    SCMediaLog.logw(SCMediaLog.CACHE_TAG, "cover download failed " + code + " " + msg);
                    // A failed download falls back to reading the frame straight from the url, so
                    // the callback still gets an answer.
                    retrieve(url, url, coverTime, callback);
                }
            });
        } else {
            executor.execute(() -> retrieve(url, url, coverTime, callback));
        }
    }

    /**
     * The url's content length from a HEAD request.
     */
    public void getHeader(String url, @NonNull HeaderCallback callback) {
        executor.execute(() -> {
            long size = -1;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("HEAD");
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                // Any 2xx status counts, e.g. 200 or 206 (206 / 100 = 2). Other statuses and any
                // exception leave size at -1.
                if (connection.getResponseCode() / 100 == 2) {
                    // getContentLengthLong itself gives -1 when the response has no length header.
                    size = connection.getContentLengthLong();
                }
            } catch (Exception e) {
                SCMediaLog.loge(SCMediaLog.CACHE_TAG, "getHeader failed for " + url, e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Called once on every path, after the connection is closed.
            callback.onHeaderBack(size);
        });
    }

    private void retrieve(String url, String source, long coverTime, CoverCallback callback) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // Anything starting with http, https included, is read as a network source with an
            // empty header map; other strings are opened as local paths.
            if (source.startsWith("http")) {
                retriever.setDataSource(source, new HashMap<>());
            } else {
                retriever.setDataSource(source);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                // Reported before the frame. A missing duration skips this call, and a value that
                // does not parse jumps to the catch, leaving the bitmap null.
                callback.onDurationBack(Long.parseLong(duration));
            }
            // The retriever takes microseconds, so 1500 ms becomes 1,500,000. OPTION_CLOSEST_SYNC
            // returns the nearest sync frame, which may lie off the exact time.
            bitmap = retriever.getFrameAtTime(coverTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            SCMediaLog.loge(SCMediaLog.CACHE_TAG, "getCoverBitmap failed for " + url, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
        // Always called, with a null bitmap when any step failed.
        callback.onBitmapBack(url, bitmap);
    }
}
