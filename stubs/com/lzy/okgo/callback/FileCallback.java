package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for the OkGo library's file callback: saves the body as destFileName in destFileDir,
 * reporting progress on the main thread as it goes.
 */
public abstract class FileCallback {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onSuccess(File file, Call call, Response response);

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public void onError(Call call, Response response, Exception e) {
    }

    public File saveFile(Response response, Handler main) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long start = SystemClock.elapsedRealtime();
        long current = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                final long size = current;
                final long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
                // One progress callback is posted for each buffer of up to 8 KB, with speed as the
                // average bytes per second since the start; OkGo spaces its progress callbacks out
                // in time instead.
                main.post(() -> downloadProgress(size, total, total > 0 ? size / (float) total : 0, size * 1000 / elapsed));
            }
        }
        return file;
    }
}
