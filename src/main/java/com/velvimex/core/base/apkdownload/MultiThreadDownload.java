/*
 * Downloads one byte range of a file into its own slot of the local file, resuming after any bytes
 * already saved for it. It reports to either an APKDownload or an APKDownLoadService, depending on
 * the constructor, and reads that owner's isPause flag before each read. The owner polls
 * currentDownloadSize and finished. finished is set on completion, on pause and on error, and an
 * error also sets the owner's isPause so that the other workers stop.
 */
package com.velvimex.core.base.apkdownload;

import com.welvilio.sdk.agent.engine.external.HttpInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

@Instrumented
@NBSInstrumented
public final class MultiThreadDownload implements Runnable {
    //当前线程id
    public int id;
    //当前线程已下载数据大小
    public int currentDownloadSize = 0;
    //开始位置
    public int start;
    //是否下载完
    public boolean finished;
    private final String path;
    /**
     * Exclusive end offset: the first byte after this thread's block.
     */
    private final int end;
    /**
     * Own handle on the shared file, opened in rwd mode so that each write reaches storage
     * synchronously; it is closed when run ends.
     */
    private final RandomAccessFile savedFile;
    private APKDownload downloadService = null;
    /**
     * Only the owner passed to the constructor is set; run picks its branch by checking
     * downloadService.
     */
    private APKDownLoadService apkDownloadService = null;


    public MultiThreadDownload(int id, File savedFile, int block, String path, Integer downloadedSize, APKDownload downloadService) throws Exception {
        this.id = id;
        this.path = path;
        if (downloadedSize != null) {
            this.currentDownloadSize = downloadedSize;
        }
        this.savedFile = new RandomAccessFile(savedFile, "rwd");
        this.downloadService = downloadService;
        // Resume offset: block 4, thread 1 with 3 bytes saved gives start 4 + 3 = 7 and end 8.
        this.start = id * block + this.currentDownloadSize;
        this.end = (id + 1) * block;
    }

    public MultiThreadDownload(int id, File savedFile, int block, String path, Integer downloadedSize, APKDownLoadService downloadService) throws Exception {
        this.id = id;
        this.path = path;
        if (downloadedSize != null) {
            this.currentDownloadSize = downloadedSize;
        }
        this.savedFile = new RandomAccessFile(savedFile, "rwd");
        this.apkDownloadService = downloadService;
        this.start = id * block + this.currentDownloadSize;
        this.end = (id + 1) * block;
    }


    @Override
    public void run() {
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        try {
            // The block finished in an earlier run, for example thread 1 with 4 bytes saved gives
            // start 8, which equals end.
            if (start >= end) {
                //上次已下载完本块
                finished = true;
                return;
            }
            URL url = new URL(path);
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(HttpInstrumentation.openConnection(url.openConnection()));
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            //设置当前线程下载的开始位置与结束位置
            conn.setRequestProperty("Range", "bytes=" + start + "-" + (end - 1));
            // A 200 reply would carry the whole file from byte 0 and overwrite other blocks, so
            // only 206 is accepted.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("Range not honoured: " + conn.getResponseCode());
            }
            inputStream = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int length;
            //移动文件的指针位置

            savedFile.seek(start);
            if(downloadService != null){
                // The flag is checked before each read, so a pause stops after at most one more 1
                // KB chunk, and the count always matches the bytes written.
                while (!downloadService.isPause && (length = inputStream.read(buffer)) != -1) {
                    savedFile.write(buffer, 0, length);
                    //累计当前线程下载的总大小
                    currentDownloadSize += length;
                }
                if (!downloadService.isPause) {
                    String str = "Thread " + (this.id + 1) + "finished";
                }
                // Set on both completion and pause, so the owner's polling ends either way.
                finished = true;
            }else{
                while (!apkDownloadService.isPause && (length = inputStream.read(buffer)) != -1) {
                    savedFile.write(buffer, 0, length);
                    //累计当前线程下载的总大小
                    currentDownloadSize += length;
                }
                if (!apkDownloadService.isPause) {
                    String str = "Thread " + (this.id + 1) + "finished";
                }
                finished = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A failure in any thread sets the shared pause flag. That stops the other threads,
            // and the saved progress is kept. This thread has stopped too, so the polling loop
            // can end.
            if (downloadService != null) {
                downloadService.isPause = true;
            } else {
                apkDownloadService.isPause = true;
            }
            finished = true;
        } finally {
            try {
                // Runs on every exit, including the early return for a finished block, so the
                // handle opened in the constructor is closed.
                savedFile.close();
                if (inputStream != null) {
                    inputStream.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
