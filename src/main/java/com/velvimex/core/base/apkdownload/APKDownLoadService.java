/*
 * Downloads one file over HTTP with several threads, each fetching its own byte range, and keeps
 * each thread's progress in a database table so that a paused or failed download can resume. A
 * caller binds to the service and calls initAPKDownLoadService, which learns the size, creates the
 * local file at full length and loads saved progress. It then calls download, which starts the
 * workers and blocks while polling them. The service and the workers share the isPause flag and
 * each worker's currentDownloadSize and finished fields, which the service reads to report
 * progress and update the table.
 */
package com.velvimex.core.base.apkdownload;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.welvilio.sdk.agent.engine.external.HttpInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.velvimex.core.base.utils.sqlitedb.VersionDBHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Instrumented
@NBSInstrumented
public class APKDownLoadService extends Service {

    public static final String TAG = "tag";


    /**
     * Content length reported by the server; the local file is pre-sized to this many bytes.
     */
    public int fileSize;
    /**
     * Shared stop flag: workers check it before each read, and a worker that fails sets it; if it
     * is set when download ends, the saved progress rows are kept.
     */
    public boolean isPause;
    /**
     * Bytes per thread, rounded up so that threadCount blocks cover the whole file.
     */
    private int block;

    // 下载路径
    private String path;

    // 将要保存的文件
    private File savedFile;

    // 下载线程
    private MultiThreadDownload[] threads;

    /**
     * Bytes already fetched per thread id, loaded from the table during init; an id with no entry
     * gives null, and that worker starts from zero.
     */
    private Map<Integer, Integer> downloadedLength = new ConcurrentHashMap<Integer, Integer>();

    private VersionDBHelper dbHelper ;
    /**
     * Name of the progress table; the query in getDownloadedLength spells the same name out.
     */
    private final String fileDownTable = "fileDownloading";
    /**
     * 初始化下载：获取文件大小，创建本地文件并计算每个线程下载的块大小
     *
     * @param path
     * @param saveApkDir
     * @param threadCount
     * @param context
     * @throws Exception
     */
    public void initAPKDownLoadService(String path, File saveApkDir, int threadCount, Context context) throws Exception {
        // 初始化数据库
        if(dbHelper==null){
            // Created once and reused across repeated init calls.
            dbHelper = VersionDBHelper.create(context);
        }

        // 初始化多线程
        threads = new MultiThreadDownload[threadCount];


        this.path = path;
        URL url = new URL(path);
        // This first request only reads the status and headers, to get the size and the file name;
        // the workers open their own connections.
        HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(HttpInstrumentation.openConnection(url.openConnection()));
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            // 根据响应获取文件大小
            fileSize = conn.getContentLength();
            // getContentLength returns -1 when the length is unknown, and that is rejected here
            // because no blocks could be computed.
            if (fileSize <= 0) {
                throw new RuntimeException("file is incorrect!");
            }
            if (!saveApkDir.exists()) {
                saveApkDir.mkdirs();
            }
            String filename = getFileName(conn);
            // 保存文件
            savedFile = new File(saveApkDir, filename);
            // 创建随机读写文件对象
            RandomAccessFile accessFile = new RandomAccessFile(savedFile, "rwd");
            // Pre-sizing lets each worker seek to its own offset and write on its own.
            accessFile.setLength(fileSize);
            accessFile.close();
            // 关闭资源
            conn.disconnect();

            int range = 0;  // 每个线程下载的字节
            // Rounds up: fileSize 10 with 3 threads gives 10 % 3 = 1, so range = 10 / 3 + 1 = 4
            // and blocks start at 0, 4 and 8; the last block's end of 12 passes the file size, and
            // HTTP range rules cap that request at the last real byte.
            if (fileSize % threadCount != 0) {
                range = fileSize / threadCount + 1;
            } else {
                range = fileSize / threadCount;
            }
            block = range;
            // Rows are matched by URL only, so resumed offsets line up only when the thread count
            // matches the run that saved them.
            downloadedLength = getDownloadedLength(this.path);

        } else {
            // Any status other than 200, including 206, fails init.
            throw new RuntimeException("server no response!");
        }
    }

    // 下载 liter为告诉调用方下载进度
    public void download(DownloadListener liter) throws Exception {
        // 先将上次下载记录删除
        deleteDownloading();
        // The loop index is the block index and also the threadId stored in the table.
        for (int i = 0; i < threads.length; i++) {
            threads[i] = new MultiThreadDownload(i, savedFile, block, path, downloadedLength.get(i), this);
            new Thread(threads[i]).start();
        }
        // 把最初的数据记录到db中去
        saveDownloading(threads);
        // Polls every 900 ms until every worker has set finished, which happens on completion, on
        // pause and on failure; each pass writes each thread's running total, which includes bytes
        // from an earlier run.
        while (!isFinish(threads)) {
            Thread.sleep(900);
            if (liter != null) {
                // 告诉调用方下载进度 得到下载进度
                liter.onDownload(getDownloadedSize(threads));

            }
            // 更新db
            updateDownloading(threads);

        }
        // 下载完成后删除记录
        if(!isPause){
            // When paused, the rows stay so that the next init can read the offsets back.
            deleteDownloading();
        }
    }

    private void deleteDownloading() {
        try {
            Map<String,String> where = new HashMap<String, String>();
            where.put("key","downPath");
            where.put("keyValue",path);
            // Passes the column downPath and this URL under the map keys key and keyValue; a
            // FileNotFoundException from the helper is only logged.
            dbHelper.delete(where,fileDownTable);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void updateDownloading(MultiThreadDownload[] threads) {
        try {
            for (MultiThreadDownload thread : threads) {
                ContentValues values = new ContentValues();
                values.put("downLength", thread.currentDownloadSize);
                String sql = "threadId=? AND downPath=?";
                // One update per thread, matched on thread id and URL; the id is turned into a
                // string because selection arguments are strings.
                String[] selectionArgs = new String[]{"" + thread.id, path};
                // 更新当前线程下载的进度
                dbHelper.update(fileDownTable, values, sql, selectionArgs);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void saveDownloading(MultiThreadDownload[] threads) {
        for (MultiThreadDownload thread : threads) {
            ContentValues values = new ContentValues();
            values.put("downPath", path);
            values.put("threadId", thread.id);
            // Rows start at zero, and the first update pass in download replaces that with the
            // real running totals.
            values.put("downLength", 0);
            dbHelper.insert(values, fileDownTable);
        }
    }

    /**
     * Each counter starts at that thread's resumed length, so the sum covers earlier runs too.
     */
    private int getDownloadedSize(MultiThreadDownload[] threads) {
        int downloadedSize = 0;
        for (MultiThreadDownload thread : threads) {
            downloadedSize += thread.currentDownloadSize;
        }
        return downloadedSize;
    }

    private boolean isFinish(MultiThreadDownload[] downloadThreads) {
        try {
            for (MultiThreadDownload downloadThread : downloadThreads) {
                if (!downloadThread.finished) {
                    return false;
                }
            }
        } catch (Exception e) {
            // Any exception while reading the flags counts as not finished, so polling goes on.
            return false;
        }
        return true;
    }

    private String getFileName(HttpURLConnection conn) {
        // Takes the text after the last slash: .../app.apk gives app.apk, and a path ending in a
        // slash gives an empty name.
        String filename = this.path.substring(this.path.lastIndexOf("/") + 1, this.path.length());
        if (filename == null || "".equals(filename.trim())) {//如果获取不到文件名称
            String disposition = null;
            // Header names are compared ignoring case; the last matching entry wins, and its value
            // list is turned into text with toString.
            for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
                if ("content-disposition".equalsIgnoreCase(entry.getKey())) {
                    disposition = entry.getValue().toString();
                }
            }
            try {
                // With no such header, disposition stays null and matcher throws, so the name
                // becomes a random UUID plus .tmp.
                Matcher m = Pattern.compile(".*filename=(.*)").matcher(disposition);
                if (m.find()) filename = m.group(1);
            } catch (Exception e) {
                filename = UUID.randomUUID() + ".tmp";
            }
        }
        // Keeps only the last path segment, so the file is created directly inside saveApkDir; a
        // name of . or .. is replaced as well.
        filename = new File(filename).getName();
        if (".".equals(filename) || "..".equals(filename)) {
            filename = UUID.randomUUID() + ".tmp";
        }
        return filename;
    }

    private Map<Integer, Integer> getDownloadedLength(String downPath) {
        String sql = "SELECT threadId,downLength FROM fileDownloading WHERE downPath=?";
        // Reads the threadId and downLength rows saved for this URL into a map, using the helper.
        return dbHelper.queryTableReturnHashMap(sql, new String[]{downPath});
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ApkServiceIBinder();
    }

    /**
     * Returned from onBind so that a client in the same process can reach the service instance and
     * call its methods directly.
     */
    public class ApkServiceIBinder extends Binder {
        public APKDownLoadService getApkDownLoadService() {
            return APKDownLoadService.this;
        }
    }
}
