/*
 * Serves one media URL to a local player socket while a background OkDownload task fills a file on
 * disk. processRequest starts or reuses the task and blocks in fetchTaskMsg until the file can be
 * opened or the task ends. It then writes HTTP headers built from the breakpoint info and the
 * captured content type, and streams the body. The body comes from the growing file, where read
 * waits on waitLock until the download has passed the needed offset, or, for range requests far
 * ahead of the download, from a fresh copy of the seek source. The progress callback, read and
 * shutdown share dataFile, needOffset and the stop flag.
 */
package com.lanvitor.android.sdk.scmedia.cache.proxy.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvitor.android.sdk.scmedia.cache.SCCache;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.DownloadTask;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.OkDownload;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.StatusUtil;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.breakpoint.BreakpointInfo;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.cause.EndCause;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.listener.assist.Listener4Assist;
import com.lanvitor.android.sdk.scmedia.cache.proxy.CacheListener;
import com.lanvitor.android.sdk.scmedia.cache.proxy.GetRequest;
import com.lanvitor.android.sdk.scmedia.cache.proxy.HttpUrlSource;
import com.lanvitor.android.sdk.scmedia.cache.proxy.ProxyCacheException;
import com.lanvitor.android.sdk.scmedia.cache.proxy.ProxyCacheUtils;
import com.lanvitor.android.sdk.scmedia.cache.proxy.headers.HeaderInjector;
import com.lanvitor.android.sdk.scmedia.utils.SCMediaLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class OkHttpProxyCache {
    // 分段请求位置超出"已下载位置 + 总长度的该比例"时，不走缓存而直接请求源
    private static final float NO_CACHE_BARRIER = 0.2f;
    /**
     * Target file; replaced by the existing task's file when a task for the URL is reused.
     */
    private File file;
    private DownloadTask mTask;
    private HttpUrlSource seekSource;
    /**
     * Set by shutdown; cacheRead then returns -1, which ends the streaming loop.
     */
    private volatile boolean stopped = false;
    /**
     * Guards fetchTaskMsg so the task is enqueued at most once per instance.
     */
    private volatile boolean isTaskFetching = false;
    /**
     * Opened by the first progress callback, or in processRequest when the task is already
     * complete, and read by cacheRead.
     */
    private RandomAccessFile dataFile;
    private CacheListener listener;
    private String mMime;
    /**
     * Monitor that progress notifies and read waits on.
     */
    private final Object waitLock = new Object();
    /**
     * Exclusive end offset of the latest read; progress wakes waiters only once the downloaded
     * total exceeds it, and 0 means no read has asked yet.
     */
    private long needOffset = 0;
    private HeaderInjector headerInjector;

    public OkHttpProxyCache(String url, File file, HttpUrlSource seekSource){
        this.file = file;
        this.seekSource = seekSource;
        // Reuses a task the dispatcher already holds for this URL, raising its priority and
        // adopting its file so the proxy reads what that task writes.
        DownloadTask currentTask = OkDownload.with().downloadDispatcher().findTaskByUrl(url);
        if (currentTask != null) {
            currentTask.setPriority(10);
            this.mTask = currentTask;
            this.file = mTask.getFile();
        } else {
            // A new task uses one connection and 8192-byte sync and flush buffers with a zero
            // minimum callback interval, so progress events can arrive as each small chunk lands.
            DownloadTask.Builder builder =
                    new DownloadTask.Builder(url, file)
                            .setConnectionCount(1)
                            .setSyncBufferIntervalMillis(SCCache.getCacheConfig().getPlaySyncBufferIntervalMillis())
                            .setPriority(10)
                            .setSyncBufferSize(8192)
                            .setFlushBufferSize(8192)
                            .setMinIntervalMillisCallbackProcess(0)
                            .setPassIfAlreadyCompleted(false);

            mTask = builder.build();
        }
    }


    /**
     * Enqueues the task and blocks the caller until the first progress callback opens dataFile or
     * the task ends, whichever comes first. The method is synchronized and flagged, so later calls
     * return at once. An interrupt while waiting is only printed, and the method returns.
     */
    private synchronized void fetchTaskMsg() {
        if (!isTaskFetching) {
            isTaskFetching = true;
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            mTask.enqueue(new SimpleDownloadListener() {
                @Override
                public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                    // Keeps the first content-type value of the response so the proxy's headers
                    // can echo it.
                    List<String> content_types = responseHeaderFields.get("content-type");
                    if (content_types != null && content_types.size() > 0) {
                        mMime = content_types.get(0);
                    }
                }

                @Override
                public void progress(DownloadTask task, long currentOffset) {
                    // The file is opened only once progress shows it exists; if opening fails the
                    // latch is released only when the task ends.
                    if (dataFile == null) {
                        try {
                            dataFile = new RandomAccessFile(file, "rw");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (dataFile != null) {
                            SCMediaLog.logd("scmedia-cache", "DataFile countdown" + dataFile.toString());

                            countDownLatch.countDown();
                        }
                    }
                    if (getNeedOffset() > 0 && getCurrentOffset() > getNeedOffset()) {
                        SCMediaLog.logd("scmedia-cache", "getCurrentOffset: " + getCurrentOffset() + " currentOffset: " + currentOffset + " getNeedOffset: " +getNeedOffset());
                        notifyNewCacheDataAvailable(currentOffset, currentOffset);
                    }
                }

                @Override
                public void taskEnd(DownloadTask task, EndCause cause, @Nullable Exception realCause, @NonNull Listener4Assist.Listener4Model model) {
                    // Releases fetchTaskMsg for any end cause; a completed task also reports 100
                    // percent to the cache listener.
                    countDownLatch.countDown();
                    if (StatusUtil.getStatus(mTask) == StatusUtil.Status.COMPLETED) {
                        onCachePercentsAvailableChanged(100);
                    }
                }
            });
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private String format(String pattern, Object... args) {
        // Uses a fixed locale rather than the device default for header numbers.
        return String.format(Locale.CHINA, pattern, args);
    }

    private long getCurrentOffset() {
        // Bytes downloaded so far, taken from the task's live breakpoint info; 0 before info
        // exists.
        BreakpointInfo info =  StatusUtil.getCurrentInfo(mTask);
        if (info == null) return 0;
        return info.getTotalOffset();
    }

    private long getNeedOffset() {
        return needOffset;
    }

    /**
     * Complete downloads and non-range requests always use the file. A range request uses it only
     * if it starts no further than the downloaded offset plus 20% of the total. With 10,000,000
     * bytes in total and 1,000,000 downloaded, an offset of 3,000,000 waits for the file, while
     * 3,000,001 goes to the source. A range request with no breakpoint info always goes to the
     * source.
     */
    private boolean isUseCache(GetRequest request) {
        if (StatusUtil.getStatus(mTask) == StatusUtil.Status.COMPLETED) return true;

        BreakpointInfo dynamicInfo = StatusUtil.getCurrentInfo(mTask);
        if (request.partial) {
            if (dynamicInfo != null) {
                float totalOffset = dynamicInfo.getTotalLength() * NO_CACHE_BARRIER;
                if (request.rangeOffset <= dynamicInfo.getTotalOffset() + totalOffset) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    private String newResponseHeaders(GetRequest request) throws IOException, ProxyCacheException {
        String mime = mMime;
        boolean mimeKnown = !TextUtils.isEmpty(mime);

        // The total comes from breakpoint info, or from the open file's size when the task is
        // complete, and stays 0 when neither is available.
        BreakpointInfo dynamicInfo = StatusUtil.getCurrentInfo(mTask);
        long total = 0;
        if (dynamicInfo != null) {
            total = dynamicInfo.getTotalLength();
        }

        if (StatusUtil.getStatus(mTask) ==  StatusUtil.Status.COMPLETED) {
            total = dataFile.length();
        }

        boolean lengthKnown = total >= 0;
        // A range request at 300 with a total of 1000 gets a 206 status, Content-Length 700 and
        // Content-Range bytes 300-999/1000; a plain request gets 200 with the full length.
        long length = lengthKnown ? (request.partial ? (total - request.rangeOffset) : total) : -1;
        boolean addRange = lengthKnown && request.partial;
        return new StringBuilder()
                .append(request.partial ? "HTTP/1.1 206 PARTIAL CONTENT\n" : "HTTP/1.1 200 OK\n")
                .append("Accept-Ranges: bytes\n")
                .append(lengthKnown ? format("Content-Length: %d\n", length) : "")
                .append(addRange ? format("Content-Range: bytes %d-%d/%d\n", request.rangeOffset, total - 1, total) : "")
                .append(mimeKnown ? format("Content-Type: %s\n", mime) : "")
                .append("\n") // headers end
                .toString();
    }

    private void notifyNewCacheDataAvailable(long cacheAvailable, long sourceAvailable) {
        // Wakes every thread blocked in waitForSourceData so it rechecks the downloaded offset.
        synchronized (waitLock) {
            waitLock.notifyAll();
        }
    }

    /**
     * Copies the file to the socket in 8192-byte chunks from the requested offset until read
     * returns -1. That happens at end of file, after shutdown, when the file is not open, or on an
     * I/O error.
     */
    private void responseWithCache(OutputStream out, long offset) throws ProxyCacheException, IOException {
        byte[] buffer = new byte[8192];
        int readBytes;
        while ((readBytes = read(buffer, offset, buffer.length)) != -1) {
            out.write(buffer, 0, readBytes);
            offset += readBytes;
        }
        out.flush();
    }

    private void responseWithoutCache(OutputStream out, long offset) throws ProxyCacheException, IOException {
        // Opens a separate connection from a copy of the seek source at the requested offset and
        // relays it to the socket, closing that connection even if writing fails.
        HttpUrlSource source = new HttpUrlSource(seekSource);
        try {
            source.open((int) offset);
            byte[] buffer = new byte[8192];
            int readBytes;
            while ((readBytes = source.read(buffer)) != -1) {
                out.write(buffer, 0, readBytes);
            }
            out.flush();
        } finally {
            source.close();
        }
    }

    private void setNeedOffset(long needOffset) {
        this.needOffset = needOffset;
    }

    private void waitForSourceData() throws ProxyCacheException {
        synchronized (waitLock) {
            try {
                // The one-second cap makes read recheck task status and offset even when no
                // progress notification arrives, for example after the task stops.
                waitLock.wait(1000);
            } catch (InterruptedException e) {
                throw new ProxyCacheException("Waiting source data is interrupted!", e);
            }
        }
    }

    /**
     * Shares the instance lock with shutdown, so the file is not closed during a read. Returns -1
     * after shutdown, when the file is not open, on an I/O error or an out-of-range length.
     * Otherwise it returns RandomAccessFile.read's count, which is -1 at end of file.
     */
    public synchronized int cacheRead(byte[] buffer, long offset, int length) {
        if (stopped) return -1;
        if (dataFile != null) {
            try {
                dataFile.seek(offset);
                return dataFile.read(buffer, 0, length);
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            } catch (IndexOutOfBoundsException e) {
                return -1;
            }
        }

        return -1;
    }

    /**
     * Forwards the percentage, with the task's file and URL, to the registered listener, if any.
     */
    public void onCachePercentsAvailableChanged(int percent) {
        if (this.listener != null) {
            listener.onCacheAvailable(mTask.getFile(), mTask.getUrl(), percent);
        }
    }

    /**
     * 处理socket请求
     * 启动task -> 读取文件长度 -> 向socket写入头数据 -> 写入body数据
     */
    public void processRequest(GetRequest request, Socket socket) throws IOException, ProxyCacheException, InterruptedException {
        // For a finished download the file is opened directly and the MIME type is guessed from
        // the file name, because fetchTaskMsg, which reads it from response headers, is skipped.
        if (StatusUtil.getStatus(mTask) == StatusUtil.Status.COMPLETED) {
            dataFile = new RandomAccessFile(file, "rw");
            mMime = ProxyCacheUtils.getSupposablyMime(file.toString());
            onCachePercentsAvailableChanged(100);
        } else {
            fetchTaskMsg();
        }
        SCMediaLog.logd("scmedia-cache", "processRequest" + mTask.getId() + " - " + mTask.getUrl() + " - " + mTask.getSyncBufferIntervalMills());

        OutputStream out = new BufferedOutputStream(socket.getOutputStream());
        // The headers go out before the cache-or-source choice, so both body paths follow the same
        // status line and lengths.
        String responseHeaders = newResponseHeaders(request);
        out.write(responseHeaders.getBytes("UTF-8"));

        long offset = request.rangeOffset;
        // 已下载完成、非分段请求，或请求位置不超出已下载位置加总长的20%时，从缓存读取
        if (isUseCache(request)) {
            responseWithCache(out, offset);
        } else {
            responseWithoutCache(out, offset);
        }
    }

    /**
     * Records offset + length as the needed end. While the task is pending or running and has not
     * reached that end, it sleeps in one-second waits that progress can cut short; reading 8192
     * bytes at 16384 waits for at least 24576 downloaded bytes. Once the data is there, or the
     * task has stopped for any reason, it reports the current percentage and reads whatever the
     * file holds.
     */
    public int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        ProxyCacheUtils.assertBuffer(buffer, offset, length);
        setNeedOffset(offset + length);
        while ((StatusUtil.getStatus(mTask) == StatusUtil.Status.RUNNING
                || StatusUtil.getStatus(mTask) == StatusUtil.Status.PENDING) && getCurrentOffset() < getNeedOffset()) {
            SCMediaLog.logd("scmedia-cache", "wait: " + getCurrentOffset() + " offset: " + offset + " length: " + length);
            waitForSourceData();
        }

        BreakpointInfo info =  StatusUtil.getCurrentInfo(mTask);
        if (info != null) {
            int percent = (int) (info.getTotalOffset() * 100 / info.getTotalLength());
            onCachePercentsAvailableChanged(percent);
            SCMediaLog.logd("scmedia-cache", "totalOffset: " + info.getTotalOffset() + " offset: " + offset + " length: " + length + " percent: " + percent);
        }

        return cacheRead(buffer, offset, length);
    }

    public void registerCacheListener(CacheListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the cache stopped, closes the file under the same lock as cacheRead, and cancels the
     * task, whether it was built here or reused from the dispatcher.
     */
    public synchronized void shutdown() {
        stopped = true;
        SCMediaLog.logd("scmedia-cache", "shutdown");
        if (dataFile != null) {
            try {
                dataFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mTask.cancel();
    }
}
