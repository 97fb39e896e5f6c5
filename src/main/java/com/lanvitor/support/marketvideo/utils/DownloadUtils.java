/*
 * Downloads a file through the app router and turns the router's result events into
 * DownloadCallback calls. It can cancel that download through a second router URI. It also unpacks
 * zip archives into a folder and rejects any entry whose canonical path lies outside that folder.
 */
package com.lanvitor.support.marketvideo.utils;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadUtils {
    public static void download(final Context context, String url, final DownloadCallback callback) {
        // Percent-encoding keeps the URL's own ? and & characters inside the downloadUrl value, so
        // they do not split the router URI.
        String downloadUrl = URLEncoder.encode(url);
        Router.parse(String.format(Locale.CHINA,
                "scc://downloadToAlbum/scmedia_cache?downloadUrl=%s&isToAlbum=false",
                downloadUrl)).call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                // Only onComplete and onProgress events are handled, and any other event value is
                // ignored. A failed onComplete reports a fixed message instead of a file path.
                if ("onComplete".equals(result.get("event"))) {
                    boolean success = (boolean) result.get("isSuccess");
                    String fileUrl = (String) result.get("fileUrl");
                    if (success) {
                        callback.onSuccess(fileUrl);
                    } else {
                        callback.onFailed("下载资源失败");
                    }

                } else if ("onProgress".equals(result.get("event"))) {
                    int progress = (int) result.get("progress");
                    callback.onProgress(progress);
                }
            }
        });
    }

    public static void cancelDownload(final Context context) {
        try {
            // Errors from parsing or calling the router are printed and swallowed, so cancelling
            // never throws to the caller.
            Router.parse("scc://cancelPreDownload/scmedia_cache").call(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 解析压缩包
    public static void parseZip(String pathName, String destinationFolder) {
        ZipInputStream zipInputStream = null;
        try {
            zipInputStream = new ZipInputStream(new FileInputStream(pathName));
            ZipEntry zipEntry = null;
            // An IOException, including one from resolveEntry, stops extraction at that entry and
            // is only printed. Files already written stay in place.
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String fileName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // Directory names end in a separator, which is dropped here: images/ becomes
                    // images.
                    fileName = fileName.substring(0, fileName.length() - 1);
                    File file = resolveEntry(destinationFolder, fileName);
                    file.mkdirs();
                } else {
                    File file = resolveEntry(destinationFolder, fileName);
                    // Parent folders are created first so nested entries can be written. An
                    // existing file is overwritten by the stream below.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    int len;
                    byte[] buffer = new byte[1024];
                    // read returns -1 at the end of the current entry, so this loop copies one
                    // entry only.
                    while ((len = zipInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                        fileOutputStream.flush();
                    }
                    fileOutputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipInputStream != null) {
                    zipInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static File resolveEntry(String destinationFolder, String fileName) throws IOException {
        // Canonical paths resolve .. segments. With destination /data/out, the entry ../x becomes
        // /data/x and is rejected.
        String basePath = new File(destinationFolder + File.separator).getCanonicalPath();
        File file = new File(destinationFolder + File.separator + fileName);
        String filePath = file.getCanonicalPath();
        // The trailing separator stops a sibling folder such as /data/outside from passing as
        // inside /data/out.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + fileName);
        }
        return file;
    }
}
