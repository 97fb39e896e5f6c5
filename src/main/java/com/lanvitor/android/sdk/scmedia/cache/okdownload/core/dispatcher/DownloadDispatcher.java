/*
 * Schedules file downloads. enqueue puts a task into readyTasks, which is kept sorted by priority,
 * and promote moves tasks into runningTasks and onto the executor while fewer than
 * maxParallelRunningCount are running. Each worker runs execute, which connects with
 * HttpURLConnection, writes the body into the task's file and returns an EndCause; the worker then
 * leaves runningTasks, promotes the next task and reports taskEnd. Both lists are guarded by the
 * dispatcher's own lock. Cancelling only sets a flag that execute checks, so a running task stops
 * at its next read. All listener callbacks go through one Handler on the main looper, which keeps
 * them in order.
 */
package com.lanvitor.android.sdk.scmedia.cache.okdownload.core.dispatcher;

import android.os.Handler;
import android.os.Looper;

import com.lanvitor.android.sdk.scmedia.cache.okdownload.DownloadTask;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.StatusUtil;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.breakpoint.BlockInfo;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.breakpoint.BreakpointInfo;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.cause.EndCause;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.listener.DownloadListener4;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.listener.assist.Listener4Assist;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queues download tasks by priority (higher first) and runs at most maxParallelRunningCount of
 * them at a time, each on its own thread. A download resumes from the bytes on disk when the file
 * has a breakpoint, asking the server for the rest with a Range header. The listener's callbacks
 * are posted to the main thread, in the order they happen.
 */
public class DownloadDispatcher {

    /**
     * Shared by every dispatcher and read on each promote, so a change takes effect the next time
     * a slot frees or a task is queued; it never goes below 1.
     */
    private static volatile int maxParallelRunningCount = 5;

    private final Handler callbackHandler = new Handler(Looper.getMainLooper());
    private final List<DownloadTask> readyTasks = new ArrayList<>();
    private final List<DownloadTask> runningTasks = new ArrayList<>();
    /**
     * A cached pool makes a new thread whenever all of its threads are busy, so the parallel limit
     * comes only from promote, not from the pool. Daemon threads don't keep the process alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "scmedia-download");
        thread.setDaemon(true);
        return thread;
    });

    public static void setMaxParallelRunningCount(int count) {
        maxParallelRunningCount = Math.max(1, count);
    }

    /**
     * A task that is already queued or running keeps its place and gets the new listener (and its
     * current priority); another task for the same url and file ends at once as SAME_TASK_BUSY.
     */
    public void enqueue(DownloadTask task) {
        synchronized (this) {
            // Enqueueing the same object again revives it if it was cancelled; the re-sort only
            // matters while it is still waiting.
            if (readyTasks.contains(task) || runningTasks.contains(task)) {
                task.setCanceled(false);
                sortReady();
                return;
            }
            // A different object for the same url and file is refused, and its taskEnd is posted
            // after the lock is released.
            if (findSameTask(task) == null) {
                task.setCanceled(false);
                readyTasks.add(task);
                sortReady();
                promote();
                return;
            }
        }
        end(task, EndCause.SAME_TASK_BUSY, null);
    }

    public void cancel(DownloadTask task) {
        boolean removed;
        synchronized (this) {
            task.setCanceled(true);
            // A waiting task is removed and ends at once. A running task only keeps the flag: it
            // ends as CANCELED from its worker, or as COMPLETED if its last bytes were already
            // read.
            removed = readyTasks.remove(task);
        }
        if (removed) {
            end(task, EndCause.CANCELED, null);
        }
    }

    /**
     * Cancels every queued or running task whose priority is at most the given one.
     */
    public void cancelAllLessAndEqualPriority(int priority) {
        List<DownloadTask> removed = new ArrayList<>();
        synchronized (this) {
            for (Iterator<DownloadTask> it = readyTasks.iterator(); it.hasNext(); ) {
                DownloadTask task = it.next();
                // Equal priority is included: with priority 0, tasks at 0 and below are cancelled.
                if (task.getPriority() <= priority) {
                    task.setCanceled(true);
                    it.remove();
                    removed.add(task);
                }
            }
            // Running tasks stay in the list and end from their own worker.
            for (DownloadTask task : runningTasks) {
                if (task.getPriority() <= priority) {
                    task.setCanceled(true);
                }
            }
        }
        // The removed tasks' taskEnd calls are posted only after the lock is released.
        for (DownloadTask task : removed) {
            end(task, EndCause.CANCELED, null);
        }
    }

    /**
     * The running or queued task for this url, running ones first.
     */
    public synchronized DownloadTask findTaskByUrl(String url) {
        for (DownloadTask task : runningTasks) {
            if (task.getUrl().equals(url)) return task;
        }
        for (DownloadTask task : readyTasks) {
            if (task.getUrl().equals(url)) return task;
        }
        return null;
    }

    public synchronized DownloadTask findSameTask(DownloadTask task) {
        for (DownloadTask t : runningTasks) {
            if (t.isSameTask(task)) return t;
        }
        for (DownloadTask t : readyTasks) {
            if (t.isSameTask(task)) return t;
        }
        return null;
    }

    /**
     * RUNNING or PENDING for a task of this url and file in the dispatcher, else null.
     */
    public synchronized StatusUtil.Status getRunningStatus(DownloadTask task) {
        for (DownloadTask t : runningTasks) {
            if (t.isSameTask(task)) return StatusUtil.Status.RUNNING;
        }
        for (DownloadTask t : readyTasks) {
            if (t.isSameTask(task)) return StatusUtil.Status.PENDING;
        }
        return null;
    }

    private void sortReady() {
        // Highest priority first; List.sort is stable, so tasks of equal priority keep their queue
        // order.
        readyTasks.sort((a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
    }

    private synchronized void promote() {
        // Called with the lock held, both from enqueue and from a finished worker; the lock is
        // reentrant, so the nested call from enqueue is fine.
        while (runningTasks.size() < maxParallelRunningCount && !readyTasks.isEmpty()) {
            final DownloadTask task = readyTasks.remove(0);
            runningTasks.add(task);
            executor.execute(() -> {
                // Stays ERROR when execute throws; the exception then reaches taskEnd as the real
                // cause.
                EndCause cause = EndCause.ERROR;
                Exception realCause = null;
                try {
                    cause = execute(task);
                } catch (Exception e) {
                    realCause = e;
                }
                // The task leaves the running list before taskEnd, so a listener that asks for
                // the status then sees it finished.
                synchronized (DownloadDispatcher.this) {
                    runningTasks.remove(task);
                    promote();
                }
                end(task, cause, realCause);
            });
        }
    }

    private void end(DownloadTask task, EndCause cause, Exception realCause) {
        DownloadListener4 listener = task.getListener();
        if (listener != null) {
            // The model is built now, from the info the task holds at its end, before the posted
            // callback runs.
            Listener4Assist.Listener4Model model = new Listener4Assist.Listener4Model(task.getInfo());
            callbackHandler.post(() -> listener.taskEnd(task, cause, realCause, model));
        }
    }

    private EndCause execute(DownloadTask task) throws IOException {
        DownloadListener4 listener = task.getListener();
        // taskStart is posted before the cancel check, so a task cancelled between promote and
        // this point still gets taskStart followed by taskEnd CANCELED.
        callbackHandler.post(() -> listener.taskStart(task));
        File file = task.getFile();
        if (task.isCanceled()) {
            return EndCause.CANCELED;
        }
        BreakpointInfo stored = BreakpointInfo.load(file);
        // A file without a breakpoint record is either a download finished earlier or stray data.
        // With passIfAlreadyCompleted and no breakpoint file, its current length counts as
        // complete and no request is made; otherwise the file is deleted and downloaded from byte
        // 0.
        if (stored == null && file.exists()) {
            if (task.isPassIfAlreadyCompleted() && !BreakpointInfo.breakpointFile(file).exists()) {
                task.setInfo(new BreakpointInfo(file.length(), file.length()));
                return EndCause.COMPLETED;
            }
            file.delete();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The resume point: with a stored offset of 1000, the request asks for "bytes=1000-".
        long offset = stored != null ? stored.getTotalOffset() : 0;

        HttpURLConnection connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (offset > 0) {
            connection.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        // Read before getResponseCode, because HttpURLConnection refuses to return request
        // properties once it is connected.
        Map<String, List<String>> requestProperties = connection.getRequestProperties();
        callbackHandler.post(() -> listener.connectStart(task, 0, requestProperties));
        try {
            int code = connection.getResponseCode();
            Map<String, List<String>> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                if (entry.getKey() != null) {
                    // Keys are lowercased so listeners can look them up in one case; the null key,
                    // which HttpURLConnection uses for the status line, is left out.
                    headers.put(entry.getKey().toLowerCase(Locale.US), entry.getValue());
                }
            }
            callbackHandler.post(() -> listener.connectEnd(task, 0, code, headers));

            // Counts as resuming only when a range was asked for and the server answered 206.
            boolean fromBreakpoint = offset > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            long contentLength = connection.getContentLengthLong();
            long total;
            if (fromBreakpoint) {
                total = parseRangeTotal(connection.getHeaderField("Content-Range"), offset, contentLength);
            } else if (code == HttpURLConnection.HTTP_OK) {
                // A 200 means the server sent the whole file, so writing restarts at 0 and the
                // partial bytes are overwritten.
                offset = 0;
                total = contentLength;
            } else {
                // Any other code, including a 206 when no range was asked for, ends as ERROR with
                // this exception.
                throw new IOException("Unexpected response code " + code + " for " + task.getUrl());
            }
            BreakpointInfo info = new BreakpointInfo(total, offset);
            task.setInfo(info);
            // The breakpoint record is written before any byte, so a download that stops mid-way
            // can resume next time; it is removed only after a full download.
            BreakpointInfo.store(file, total);
            callbackHandler.post(() -> listener.infoReady(task, info, fromBreakpoint, new Listener4Assist.Listener4Model(info)));

            try (InputStream in = connection.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // setLength cuts the file at offset, dropping bytes beyond it from an earlier run;
                // a restart from 0 empties the old file.
                out.setLength(offset);
                out.seek(offset);
                byte[] buffer = new byte[8192];
                int read;
                // A cancel stops before the next read: a task cancelled on its last progress is
                // complete.
                while (!task.isCanceled() && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    info.increaseOffset(read);
                    long written = info.getTotalOffset();
                    // written is captured on every read, so each posted callback reports its own
                    // offset, even though the loop runs ahead of the main thread.
                    callbackHandler.post(() -> {
                        listener.progressBlock(task, 0, written);
                        listener.progress(task, written);
                    });
                }
            }
            // A cancelled task with an unknown length, or with bytes still missing, ends as
            // CANCELED and keeps its breakpoint record for a later resume.
            if (task.isCanceled() && (info.getTotalLength() < 0 || info.getTotalOffset() < info.getTotalLength())) {
                return EndCause.CANCELED;
            }
            // When the length is unknown (-1), whatever arrived is taken as the whole file. When
            // it is known, a short body is an error, for example 4000 of 5000 bytes.
            if (info.getTotalLength() < 0) {
                info.setTotalLength(info.getTotalOffset());
            } else if (info.getTotalOffset() < info.getTotalLength()) {
                throw new IOException("Connection ended at " + info.getTotalOffset() + " of " + info.getTotalLength());
            }
            BreakpointInfo.remove(file);
            // The whole file is reported as one block with index 0.
            BlockInfo block = new BlockInfo(0, info.getTotalLength(), info.getTotalOffset());
            callbackHandler.post(() -> listener.blockEnd(task, 0, block));
            return EndCause.COMPLETED;
        } finally {
            // Runs on every exit, including the early return and any exception thrown inside the
            // try.
            connection.disconnect();
        }
    }

    /**
     * The total from "bytes start-end/total"; without it, the bytes before the range plus its
     * length.
     */
    private static long parseRangeTotal(String contentRange, long offset, long contentLength) {
        if (contentRange != null) {
            int slash = contentRange.lastIndexOf('/');
            if (slash >= 0) {
                try {
                    // "bytes 1000-4999/5000" gives 5000. A total of "*" fails to parse and falls
                    // back: an offset of 1000 plus a Content-Length of 4000 gives 5000, and an
                    // unknown Content-Length gives -1.
                    return Long.parseLong(contentRange.substring(slash + 1).trim());
                } catch (NumberFormatException ignored) {
                    // falls through to the length sum
                }
            }
        }
        return contentLength < 0 ? -1 : offset + contentLength;
    }
}
