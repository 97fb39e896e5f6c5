/*
 * The constructor asks the server for the file size with a GET, sizes the local file to match, and
 * splits it into threadCount blocks. download then starts one MultiThreadDownload per block and
 * gives each the byte count the database holds for it. While the workers run, the calling thread
 * polls them about every 0.9 s, writes each worker's count back to the database, and reports the
 * total to the listener. resetThread clears isPause and runs download again on a new thread.
 */
package com.velvimex.core.base.apkdownload;

import android.content.ContentValues;
import android.content.Context;

import com.velvimex.core.base.utils.sqlitedb.VersionDBHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Multi-threaded download of one file into a named file. Each thread fetches one block; the bytes
 * each thread has written are kept in the database (table fileDownloading, keyed by URL and
 * thread), so a paused download resumes where its threads stopped.
 */
public class APKDownload {
    private static final String TABLE = "fileDownloading";

    public int fileSize;
    public boolean isPause;

    private final String path;
    private final File savedFile;
    private final int threadCount;
    /**
     * Bytes per thread, rounded up so the blocks together cover the whole file.
     */
    private final int block;
    private final VersionDBHelper dbHelper;
    private DownloadListener listener;

    /**
     * Asks the server for the file's size and creates the local file at that size.
     */
    public APKDownload(String path, File saveDir, String fileName, int threadCount, Context context) throws Exception {
        this.path = path;
        this.threadCount = threadCount;
        this.dbHelper = VersionDBHelper.create(context);
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        // Only the wait for a connection is capped, at 5 s; no read timeout is set.
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException("server no response!");
            }
            fileSize = conn.getContentLength();
        } finally {
            conn.disconnect();
        }
        // getContentLength gives -1 when the length is unknown, so such a download is refused.
        if (fileSize <= 0) {
            throw new RuntimeException("file is incorrect!");
        }
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        savedFile = new File(saveDir, fileName);
        // rwd mode writes content synchronously. setLength reserves the full size so each thread
        // can write at its own offset.
        RandomAccessFile accessFile = new RandomAccessFile(savedFile, "rwd");
        accessFile.setLength(fileSize);
        accessFile.close();
        // Example: 1,000,001 bytes over 3 threads gives blocks of 333,334 bytes, and the last
        // block is cut short by the file's end.
        block = fileSize % threadCount == 0 ? fileSize / threadCount : fileSize / threadCount + 1;
    }

    /**
     * Runs the threads from their saved progress and reports the total bytes about every 0.9 s
     * until all threads stop; returns when they have. A finished download clears its records.
     */
    public void download(DownloadListener listener) throws Exception {
        this.listener = listener;
        // Maps each thread id to the bytes it wrote before. A thread with no saved row gets null
        // from done.get.
        Map<Integer, Integer> done = dbHelper.queryTableReturnHashMap(
                "SELECT threadId,downLength FROM fileDownloading WHERE downPath=?", new String[]{path});
        // Old rows are dropped here and one row per thread is inserted below, so each run starts
        // with threadCount rows for this URL.
        deleteRecords();
        MultiThreadDownload[] threads = new MultiThreadDownload[threadCount];
        for (int i = 0; i < threadCount; i++) {
            // Passes the saved count, which may be null, into the worker.
            threads[i] = new MultiThreadDownload(i, savedFile, block, path, done.get(i), this);
            ContentValues values = new ContentValues();
            values.put("downPath", path);
            values.put("threadId", i);
            // Records the worker's starting count, read from the worker after it is constructed.
            values.put("downLength", threads[i].currentDownloadSize);
            dbHelper.insert(values, TABLE);
            new Thread(threads[i]).start();
        }
        boolean finished = false;
        while (!finished) {
            // The first report comes after 0.9 s, so even a quick download reports at least once.
            Thread.sleep(900);
            finished = true;
            int size = 0;
            for (MultiThreadDownload thread : threads) {
                // The loop ends only when every worker reports finished.
                finished &= thread.finished;
                // The running total across all threads goes to the listener, not the increase
                // since the last round.
                size += thread.currentDownloadSize;
                ContentValues values = new ContentValues();
                values.put("downLength", thread.currentDownloadSize);
                dbHelper.update(TABLE, values, "threadId=? AND downPath=?", new String[]{"" + thread.id, path});
            }
            if (listener != null) {
                listener.onDownload(size);
            }
        }
        // A paused run keeps its rows so the next download can resume from them; a completed run
        // deletes them.
        if (!isPause) {
            deleteRecords();
        }
    }

    /**
     * Resumes a paused download on a new thread, reporting to the last listener.
     */
    public void resetThread() {
        isPause = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reuses the listener saved by the last download call, which is null if
                    // download never ran.
                    download(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void deleteRecords() throws FileNotFoundException {
        Map<String, String> where = new HashMap<>();
        where.put("key", "downPath");
        where.put("keyValue", path);
        // The map names the column and value to match, so every row for this URL is deleted.
        dbHelper.delete(where, TABLE);
    }
}
