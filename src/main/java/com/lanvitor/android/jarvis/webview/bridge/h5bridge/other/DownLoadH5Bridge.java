/*
 * Handles a JavaScript bridge call that downloads a zip from a page-supplied URL into the app's
 * files directory and then reloads the page from there. onTriggered checks the activity, network
 * and an optional host list before starting DownloadHelper. The listener's callbacks drive one
 * ProgressDialog held in a field, which onStarted creates, so later callbacks rely on it existing.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.DownloadH5Bean;
import com.lanvitor.android.jarvis.webview.bridge.widget.download.DownloadHelper;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

import java.io.File;
import java.util.List;

/**
 * WebView可自行下载代码
 */

public class DownLoadH5Bridge extends JarvisWebviewJsBridge<DownloadH5Bean, Void> {
    /**
     * Name returned by nameOfBridge, under which pages invoke this bridge.
     */
    private static final String DOWNLOAD_H5_HANDLER = "DownLoadH5Handler";

    @Override
    public void onTriggered(final JarvisWebviewFragment host, String bridgeName, DownloadH5Bean data, JsToNativeCallBack<Void> callBack) {
        final Activity context = host.getActivity();
        // A detached fragment has no activity, so the call ends without reaching callBack.
        if (context == null) {
            return;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // No active network, or one that is not connected, shows a short toast and stops before
        // any download.
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(context, "无法连接网络!", Toast.LENGTH_SHORT).show();
            return;
        }

        String webViewUrl = data.getUrl();
        JarvisWebviewConfig.LazyCookieCallback hostCallback = JarvisWebviewConfig.getDefault().getCookieCallback();
        List<String> trustedHosts = hostCallback == null ? null : hostCallback.getHostWhiteList();
        // A host list is enforced only when the cookie callback supplies one; a null URL gives a
        // null host to each match.
        if (trustedHosts != null) {
            String urlHost = webViewUrl == null ? null : Uri.parse(webViewUrl).getHost();
            boolean trusted = false;
            for (String trustedHost : trustedHosts) {
                // Once one entry matches, the || keeps the flag true for the rest of the loop.
                trusted = trusted || JarvisWebviewFragment.isHostInWhiteList(urlHost, trustedHost);
            }
            if (!trusted) {
                return;
            }
        }
        DownloadHelper downloadHelper = new DownloadHelper();
        // Naming by current milliseconds keeps each download's zip separate from earlier ones in
        // the same directory.
        String filename = System.currentTimeMillis() + ".zip";
        String destfileDir = context.getFilesDir().getAbsolutePath() + File.separator;
        String destfile = destfileDir + filename;
        downloadHelper.startDownload(webViewUrl, destfile, destfileDir, new DownloadHelper.OnDownloadListener() {
            @Override
            public void onStarted() {
                showProgressDialog(context);
            }

            @Override
            public void onProgress(int progress) {
                mProgressDialog.setProgress(progress);
                // Progress runs 0 to 100; 42 shows "42/100", while 100 switches to the unzip
                // message.
                if (progress != 100) {
                    mProgressDialog.setMessage(progress + "/" + 100);
                } else {
                    mProgressDialog.setMessage("解压中...");
                }
            }

            @Override
            public void onFinished(String localPath) {
                mProgressDialog.cancel();
                // Reloads the page with the asset URL prefix swapped for the files-directory
                // prefix, so the extracted content is loaded.
                JarvisWebviewManager.loadWithReplaceUrl(host, "file:///android_asset/", "file://" + context.getFilesDir().getAbsolutePath() + "/");
            }


            @Override
            public void onDownloadError(Exception e) {
                e.printStackTrace();
                mProgressDialog.cancel();
            }

            @Override
            public void onUnZipError(Exception e) {
                e.printStackTrace();
                mProgressDialog.cancel();
            }
        });
    }

    @Override
    public String nameOfBridge() {
        return DOWNLOAD_H5_HANDLER;
    }


    /**
     * Shared between showProgressDialog and the listener; it is replaced each time a download
     * starts.
     */
    private ProgressDialog mProgressDialog;


    /**
     * The dialog cannot be dismissed by the user, and its max of 100 matches the progress scale.
     */
    private void showProgressDialog(Activity context) {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        mProgressDialog.setTitle("更新中");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }
}
