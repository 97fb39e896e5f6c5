/*
 * Downloads a zip archive from a URL into a file, extracts it into a directory, then deletes the
 * archive, reporting start, progress, success and errors to an OnDownloadListener. startDownload
 * stores the listener and paths in static fields and then runs DownloadFileAsync, whose callbacks
 * read them back through the static getters. Because the fields are static, a second download
 * replaces those values for any task still running. Each entry is resolved by resolveEntry, which
 * rejects names that would land outside the unzip directory. The first directory entry seen is
 * kept as the zip root that onFinished reports.
 */
package com.lanvitor.android.jarvis.webview.bridge.widget.download;

import android.os.AsyncTask;

import com.welvilio.sdk.agent.engine.external.HttpInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.jarvis.webview.util.LogUtil;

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

/**
 * title：该类用于下载压缩文件
 */
public class DownloadHelper {

  private static OnDownloadListener mOnDownloadListener;
  private static String mDownFile;
  private static String mUnZipDir;
  private static String mZipRootDir;

  public static OnDownloadListener getOnDownloadListener() {
    return mOnDownloadListener;
  }

  public static String getDownFile() {
    return mDownFile;
  }

  /**
   * 传入路径删除文件.
   *
   * @param zipPath 文件路径
   */
  public static void removeFile(String zipPath) {
    deleteFile(zipPath);
  }


  public static void ensureDirectory(String zipRootDir) {
    dirChecker(zipRootDir);
  }


  /**
   * 删除文件.
   *
   * @param file 文件
   */
  private static void deleteFile(String file) {
    File f = new File(file);

    if (f.exists()) {
      f.delete();
    }
  }

  private static void dirChecker(String dir) {
    // Joins the unzip directory and dir by plain string concatenation, so the unzip path must end
    // with a separator for subfolders to be created inside it. ensureDirectory("") creates the
    // unzip directory itself.
    File f = new File(mUnZipDir + dir);

    if (!f.isDirectory()) {
      f.mkdirs();
    }
  }

  public static String getZipRootDir() {
    return mZipRootDir;
  }

  public static String setZipRootDir(String setZipRootDir) {
    mZipRootDir = setZipRootDir;
    return setZipRootDir;
  }

  public static String getUnZipDir() {
    return mUnZipDir;
  }

  private static File resolveEntry(String entryName) throws IOException {
    // Both paths are canonicalised so that ".." segments and symbolic links are resolved before
    // comparing. For example, with unzip dir /data/out/, entry a/b.txt resolves to
    // /data/out/a/b.txt and passes, while ../x resolves to /data/x and throws.
    File base = new File(getUnZipDir() + "").getCanonicalFile();
    File target = new File(getUnZipDir() + entryName).getCanonicalFile();
    // A separator is appended to the base before the prefix test, so a sibling such as /data/outer
    // is not treated as lying under /data/out.
    if (!target.equals(base)
        && !target.getPath().startsWith(base.getPath().endsWith(File.separator)
        ? base.getPath() : base.getPath() + File.separator)) {
      throw new IOException("Zip entry outside of target directory: " + entryName);
    }
    return target;
  }


  public void startDownload(String url, String downFilePath, String unZipOutPath,
                            OnDownloadListener onDownloadListener){
    mDownFile = downFilePath;
    mUnZipDir = unZipOutPath;
    // Clearing the root ensures a value left by an earlier run is not reported.
    mZipRootDir = null;
    mOnDownloadListener = onDownloadListener;
    new DownloadFileAsync().execute(url);
  }

  public interface OnDownloadListener {
    void onStarted();

    void onFinished(String unZipDir);

    void onDownloadError(Exception e);

    void onUnZipError(Exception e);

    void onProgress(int prog);

  }


  @Instrumented
  @NBSInstrumented
  public static class DownloadFileAsync extends AsyncTask<String, String, String> {

    /**
     * Only startDownload creates tasks, and it does so after setting the static fields the task
     * reads.
     */
    private DownloadFileAsync() {
    }

    /**
     * Before starting background thread notify the listener.
     */
    @Override
    public void onPreExecute() {
      super.onPreExecute();
      getOnDownloadListener().onStarted();
    }

    /**
     * Downloading file in background thread, then unzipping it.
     */
    @Override
    public String doInBackground(String... f_url) {
      int count;
      try {
        URL url = new URL(f_url[0]);
        // This connection is used only to learn the content length; the bytes are read through a
        // separate url.openStream() request.
        URLConnection connection = NBSInstrumentation.openConnection(HttpInstrumentation.openConnection(url.openConnection()));
        connection.connect();
        // this will be useful so that you can show a tipical 0-100%
        // progress bar
        int lengthOfFile = connection.getContentLength();
        LogUtil.instance().d("ANDROID_ASYNC", "Length of file: " + lengthOfFile);

        // download the file
        InputStream input = new BufferedInputStream(url.openStream());
        OutputStream output = new FileOutputStream(getDownFile());

        byte data[] = new byte[4096];
        long total = 0;

        while ((count = input.read(data)) != -1) {
          total += count;
          // publishing the progress....
          // After this onProgressUpdate will be called
          int percentCurrent = (int) ((total * 100) / lengthOfFile);
          int preCent = 0;
          //更新progress
          if (percentCurrent - preCent > 1) {
            publishProgress(String.valueOf(percentCurrent));
          }
          // writing data to file
          output.write(data, 0, count);
        }
        // flushing output
        output.flush();
        // closing streams
        output.close();
        input.close();
      } catch (Exception e) {
        // Error callbacks run on the background thread. AsyncTask runs onStarted, onProgressUpdate
        // and onPostExecute on the main thread.
        getOnDownloadListener().onDownloadError(e);
        removeFile(getDownFile());
        // Returning a non-null result tells onPostExecute not to report success.
        return "error";
      }

      try {
        publishProgress(String.valueOf(100));
        ensureDirectory("");
        FileInputStream fin = new FileInputStream(getDownFile());
        ZipInputStream zin = new ZipInputStream(fin);
        ZipEntry ze = null;

        while ((ze = zin.getNextEntry()) != null) {
          LogUtil.instance().v("Decompress", "Unzipping " + ze.getName());
          if (ze.isDirectory()) {
            resolveEntry(ze.getName());
            // The first directory entry is taken as the archive's root folder; later directory
            // entries do not change it.
            if (getZipRootDir() == null) {
              setZipRootDir(ze.getName());
            }
            ensureDirectory(ze.getName());
          } else {
            File outFile = resolveEntry(ze.getName());
            // Parent folders are created here because an archive may list a file before its
            // directory entry, or without one.
            outFile.getParentFile().mkdirs();
            FileOutputStream fout = new FileOutputStream(outFile);
            byte[] buffer = new byte[4096];
            int len = 0;
            while ((len = zin.read(buffer)) > 0) {
              fout.write(buffer, 0, len);
            }
            zin.closeEntry();
            fout.close();
          }
        }
        zin.close();
      } catch (Exception e) {
        getOnDownloadListener().onUnZipError(e);
        if (getZipRootDir() != null) {
          removeFile(getZipRootDir());
        }
        return "error";
      } finally {
        // The archive is deleted whether extraction succeeds or fails.
        removeFile(getDownFile());
      }
      return null;
    }

    /**
     * Updating progress...
     */
    @Override
    public void onProgressUpdate(String... progress) {
      // setting progress percentage
      LogUtil.instance().d("ANDROID_ASYNC", progress[0]);
      int prog = Integer.parseInt(progress[0]);
      getOnDownloadListener().onProgress(prog);
    }


    @Override
    public void onPostExecute(String file_url) {
      // after completing report the unzip directory
      if (file_url == null) {
        // Reports the unzip dir plus the root folder name; for example, /data/out/ and site/ give
        // /data/out/site/. Without any directory entry, only the unzip dir is reported.
        getOnDownloadListener().onFinished(getUnZipDir() + (getZipRootDir() == null ? "" : getZipRootDir()));
      }
    }
  }
}
