/*
 * Downloads a bundle from the configured URL into a temporary file in the cache directory, then
 * clears the component's folder in private storage and copies the file in, merging it afterwards
 * when the URL marks it as a min package. onPreExecute notifies the interface and takes a partial
 * wake lock; onPostExecute releases that lock and, on a null result, stores branch, version and
 * hosts before reporting the update as finished, otherwise reports an error. doInBackground
 * returns null on success and a message string on failure, either the HTTP status line or the
 * exception text.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;

/**
 * 更新Bundle的线程，当本地记录的版本与配置的版本不同时执行
 * <p/>
 * 负责更新Bundle包，下载JS文件，并且拷贝到内部文件中
 *
 */
@NBSInstrumented
public class FetchUpdateTask extends AsyncTask<String, Void, String> {

    /**
     * Buffer length is 4 * 1024 - 5 = 4091 bytes per read.
     */
    private static final int DOWNLOAD_CHUNK_SIZE = 4 * 1024 - 5;

    private final Context mContext;
    private final UpdaterContext.Interface mInterface;
    private final String mComponentName;
    /**
     * Acquired in onPreExecute and released in onPostExecute; AsyncTask runs those two in that
     * order, so the release never sees a null lock.
     */
    private PowerManager.WakeLock mWakeLock;
    private String mBundleDownloadURL;
    private final String mBranch;
    private final String mBundleVersion;
    private final String mHosts;
    private final boolean mIsMin;

    public FetchUpdateTask(UpdaterContext.Interface anInterface, Context context, String theBundle,
                           String bundleDownloadURL, String branch, String bundleVersion, String hosts) {
        mInterface = anInterface;
        mContext = context;
        mComponentName = theBundle;
        mBundleDownloadURL = bundleDownloadURL;
        mBranch = branch;
        mBundleVersion = bundleVersion;
        mHosts = hosts;
        // Any URL containing "smallest" is treated as a min package; this flag picks the temp file
        // prefix, the destination filename and whether the merge step runs.
        mIsMin = mBundleDownloadURL.contains("smallest");
        if (mIsMin) {
            RNUtils.log("下载Bundle min更新包：" + mComponentName + "-" + mBundleVersion);
        } else {
            RNUtils.log("下载Bundle更新包：" + mComponentName + "-" + mBundleVersion);
        }
    }


    // 下载包 保存到文件，拷贝到真正的文件夹中供RN调用
    @Override
    protected String doInBackground(String... sUrl) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection url_connection = null;
        try {
            RNUtils.log("bundle下载地址：" + mBundleDownloadURL);
            URL url = new URL(mBundleDownloadURL);
            url_connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            url_connection.connect();

            // A non-200 response returns a message such as "Server returned HTTP 404 Not Found"
            // before any file is written, and onPostExecute reports it as an error.
            if (url_connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + url_connection.getResponseCode() + " " + url_connection.getResponseMessage();
            }

            RNUtils.log("下载bundle的大小：" + url_connection.getContentLength());

            input = url_connection.getInputStream();

            File outputFile;

            if (mIsMin) {
                // createTempFile uses the filename as a prefix, adds a generated suffix plus
                // ".tmp" because the suffix argument is null, and requires the prefix to have at
                // least three characters.
                outputFile = File.createTempFile(UpdaterContext.RN_STORED_JS_SMALL_FILENAME, null, mContext.getCacheDir());
            } else {
                outputFile = File.createTempFile(UpdaterContext.RN_STORED_JS_FILENAME, null, mContext.getCacheDir());
            }
            output = new FileOutputStream(outputFile, false);

            byte data[] = new byte[DOWNLOAD_CHUNK_SIZE];
            int count;
            // read returns -1 at end of stream and may fill less than the buffer, so only count
            // bytes are written each pass.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            output.close();
            input.close();

            // Target is the component's subfolder inside the private app directory; it is cleared
            // first, and mkdirs runs only if the folder is gone afterward.
            File rnJSDir = new File(mContext.getDir(UpdaterContext.RN_STORED_JS_FOLDER, Context.MODE_PRIVATE).getAbsolutePath() + File.separator
                    + mComponentName);
            RNUtils.deleteDir(rnJSDir);
            if (!rnJSDir.exists()) {
                RNUtils.log("删除成功");
                rnJSDir.mkdirs();
            }
            File destinationFile;
            if (mIsMin) {
                destinationFile = new File(rnJSDir, UpdaterContext.RN_STORED_JS_SMALL_FILENAME);
            } else {
                destinationFile = new File(rnJSDir, UpdaterContext.RN_STORED_JS_FILENAME);
            }

            FileChannel inChannel = new FileInputStream(outputFile).getChannel();
            FileChannel outChannel = new FileOutputStream(destinationFile, false).getChannel();

            // Copies the whole temp file from position 0; the destination stream was opened
            // without append, so any earlier content is replaced.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            // 下载成功后，如果是min版本，还需要合并bundle
            if (mIsMin) {
                RNUtils.mergeBundleByName(mContext, mComponentName);
            }

        } catch (Exception e) {
            // Any exception becomes the failure message, so onPostExecute logs it and calls
            // updateError.
            e.printStackTrace();
            return e.toString();
        } finally {
            // Runs on every exit path, including the early HTTP-status return.
            if (url_connection != null) {
                url_connection.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The interface may be null, in which case every callback is skipped.
        if (mInterface != null) {
            mInterface.updateStart();
        }

        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        mWakeLock.acquire();
    }

    // 下载结束后
    @Override
    protected void onPostExecute(String result) {
        mWakeLock.release();
        if (result != null) {
            RNUtils.log(mComponentName + "下载更新失败：" + result);
            if (mInterface != null) {
                mInterface.updateError();
            }
        } else {
            // Version details are stored only after a successful download, so a failed attempt
            // leaves the previously stored record unchanged.
            UpdaterContext.storeBranchVersion(mContext, mComponentName, mBranch, mBundleVersion, mHosts);
            RNUtils.log("下载更新成功：" + mComponentName);
            if (mInterface != null) {
                mInterface.updateFinished(mComponentName);
            }
        }
    }
}
