/*
 * Downloads a URL to filePath on an AsyncTask, reporting percent progress, then extracts that file
 * as a zip into targetDir and always deletes the downloaded archive. startDownload stores its
 * arguments in fields that the inner task reads, so one instance carries one download at a time.
 * On success the listener gets the path to the first directory entry. rootName is only set while
 * still null, so a later call on the same instance keeps the earlier value.
 */
package com.lanvitor.android.webview.helper.download;

import android.os.AsyncTask;

import com.lanvitor.android.webview.helper.utils.InternalUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadHelper {
    private OnDownloadListener listener;
    private String filePath;
    private String targetDir;
    private String rootName;

    /**
     * Entry names are appended straight to targetDir with no separator. For example, "/data/x/"
     * plus "site/a.html" gives "/data/x/site/a.html", so targetDir needs its trailing slash.
     */
    public void startDownload(String url, String filePath,String targetDir, OnDownloadListener listener) {
        this.filePath=filePath;
        this.targetDir=targetDir;
        this.listener=listener;
        new DownloadFileAsync().execute(url);
    }

    /**
     * Does nothing when the file is absent, and the result of delete is not checked.
     */
    private void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    private static void checkEntryName(String name) throws IOException {
        // Splits on both forward and back slashes. "a/../b" yields a, .., b and throws, while
        // "a..b" is one part and passes.
        for (String part : name.split("[/\\\\]")) {
            if ("..".equals(part)) {
                throw new IOException("Invalid zip entry: " + name);
            }
        }
    }

    /**
     * The path is relative to targetDir, and an empty string creates targetDir itself.
     */
    private void createDirectory(String path) {
        File file = new File(targetDir+path);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }

    /**
     * onStarted, onProgress and onFinished arrive on the main thread through AsyncTask.
     * onDownloadError and onUnZipError are called from doInBackground on the worker thread.
     */
    public interface OnDownloadListener {
        void onStarted();

        void onDownloadError(Exception e);

        void onFinished(String path);

        void onProgress(int progress);

        void onUnZipError(Exception e);
    }

    /**
     * A null result means success; "error" means a listener error callback has already fired.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            listener.onStarted();
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;

            try {

                URL url = null;
                URLConnection conexion = null;
                url = new URL(aurl[0]);
                conexion = url.openConnection();
                conexion.connect();
                int lenghtOfFile = conexion.getContentLength();
                InternalUtil.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(filePath);

                byte data[] = new byte[4096];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;

                    // total is a long, so total*100 stays exact for large files. For example, 2048
                    // bytes of 8192 gives 204800/8192 = 25.
                    int progress = (int) ((total * 100) / lenghtOfFile);
                    // Only values above 1 are published, so progress 0 and 1 never reach the
                    // listener.
                    if (progress + 0 > 1) {
                        publishProgress("" + progress);
                    }

                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                listener.onDownloadError(e);
                // Removes the partial file so a failed download leaves nothing at filePath.
                deleteFile(filePath);
                return "error";
            }
            try {
                // Sent once the loop ends, so the listener sees 100 whatever the last computed
                // value was.
                publishProgress("100");
                createDirectory("");
                FileInputStream fin = new FileInputStream(filePath);
                ZipInputStream zin = new ZipInputStream(fin);
                ZipEntry ze;
                while ((ze = zin.getNextEntry()) != null) {
                    InternalUtil.v("Decompress", "Unzipping " + ze.getName());
                    // Runs before anything is written for the entry, so a name with a ".." segment
                    // aborts the whole extraction through onUnZipError.
                    checkEntryName(ze.getName());
                    if (ze.isDirectory()) {
                        // The first directory entry, such as "site/", becomes the path reported to
                        // onFinished, here targetDir + "site/".
                        if(rootName ==null){
                            rootName =ze.getName();
                        }
                        createDirectory(ze.getName());
                    } else {
                        // Parent directories are created here because a file entry may come before
                        // its directory entry, or have none.
                        new File(targetDir + ze.getName()).getParentFile().mkdirs();
                        FileOutputStream fout = new FileOutputStream(targetDir + ze.getName());
                        byte[] buf = new byte[4096];
                        int len;
                        while ((len = zin.read(buf)) > 0) {
                            fout.write(buf, 0, len);
                        }
                        zin.closeEntry();
                        fout.close();
                    }
                }
                zin.close();
            } catch (Exception e) {
                listener.onUnZipError(e);
                if(rootName!=null){
                    deleteFile(rootName);
                }
                return "error";
            } finally {
                // Runs on both success and failure, including after the catch has returned
                // "error".
                deleteFile(filePath);
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            InternalUtil.d("ANDRO_ASYNC", progress[0]);
            // Progress travels as a string through publishProgress and is parsed back to an int
            // here.
            int progressInt=Integer.parseInt(progress[0]);
            listener.onProgress(progressInt);
        }

        @Override
        protected void onPostExecute(String unused) {
            // Only success reaches onFinished; on failure the error callbacks have already run in
            // the background.
            if (unused == null) {
                listener.onFinished(targetDir+(rootName == null ? "" : rootName));
            }
        }
    }
}
