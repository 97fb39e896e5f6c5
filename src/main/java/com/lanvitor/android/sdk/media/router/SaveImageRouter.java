/*
 * Downloads a remote image into a file named from the current millisecond plus .png, in a folder
 * named after the host app under external storage, and reports the outcome through
 * OnDownloadListener. downloadMedia runs the copy on a new thread, and downloadMediaRun does the
 * same work on the caller's thread. open connects the download to a listener that, when the
 * context is an Activity, switches to the UI thread to register the file with the media scanner
 * and show a toast.
 */
package com.lanvitor.android.sdk.media.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.lanvitor.android.sdk.media.util.DebugUtil;
import com.lanvitor.android.sdk.media.util.PictureFileUtils;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.utils.ToastUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public class SaveImageRouter {
    /**
     * Returns at once, and the listener is called later on the new worker thread rather than the
     * caller's thread. Listeners that touch views must switch threads themselves, as open does.
     */
    public static void downloadMedia(final Context context, final String urlPath, final OnDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadMediaRun(context, urlPath, listener);
            }
        }).start();
    }

    /**
     * Blocks until the whole response body is copied. An IOException from parsing the URL, opening
     * the connection, reading or writing goes to onFail. onSuccess receives the output path only
     * after both streams are closed.
     */
    public static void downloadMediaRun(Context mContext, final String urlPath, final OnDownloadListener listener) {

        String appName = Sdk.getHostInfo().getAppName();
        // The base folder is the external storage root, a separator, then the host app name, so an
        // app named Demo gives <root>/Demo.
        String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + appName;
        try {
            URL url = new URL(urlPath);
            // The name is the current millisecond count plus .png whatever the source format. The
            // value createDir returns is used both as the path to write and as the path reported
            // to the listener.
            String outputFile = PictureFileUtils.createDir(mContext, System.currentTimeMillis() + ".png", PATH);
            int byteRead = 0;
            int byteSum = 0;
            byte[] buffer = new byte[8192];
            long begin = System.currentTimeMillis();
            BufferedInputStream inputStream = new BufferedInputStream(url.openStream());
            BufferedOutputStream outputStream = null;
            try {
                outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
                // read returns -1 at end of stream, and each pass writes exactly the bytes it just
                // read, so a short final chunk is not padded.
                while ((byteRead = inputStream.read(buffer)) > -1) {
                    outputStream.write(buffer, 0, byteRead);
                    byteSum += byteRead;
                    // The divisor is the elapsed milliseconds, so bytes per millisecond comes out
                    // roughly as KB/s: 81920 bytes after 40 ms logs 2048. It counts at least one
                    // millisecond when the first chunk arrives in the same millisecond as begin.
                    DebugUtil.i("Download: " + byteSum + " byte(s)" + "    avg speed: " + byteSum / Math.max(1L, System.currentTimeMillis() - begin) + "  (kb/s)");
                }
                outputStream.flush();
                outputStream.close();
            } finally {
                // The nested finally still reaches the output stream's close when closing the
                // input throws.
                try {
                    inputStream.close();
                } finally {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            }
            listener.onSuccess(outputFile);
        } catch (IOException e) {
            listener.onFail();
            e.printStackTrace();
        }
    }


    /**
     * Asks the media scanner, by broadcast, to index the file's URI so the saved image can appear
     * in gallery apps.
     */
    public static void galleryAddPic(Context context, String outputFile) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(outputFile);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Receives the result of a download: the written file path on success, or a failure signal
     * after an IOException.
     */
    public interface OnDownloadListener {
        void onSuccess(String outputFile);

        void onFail();
    }

    public static void open(final Context context, String urlPath) {
        downloadMedia(context, urlPath, new OnDownloadListener() {
            @Override
            public void onSuccess(final String outputFile) {
                // With a context that is not an Activity, such as an application context, no scan
                // is requested and no toast is shown, although the file stays on disk.
                if (context != null && context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            galleryAddPic(context, outputFile);
                            ToastUtil.show("图片保存成功");
                        }
                    });
                }
            }

            @Override
            public void onFail() {
                if (context != null && context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("图片保存失败");
                        }
                    });
                }
            }


        });

    }
}
