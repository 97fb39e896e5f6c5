/*
 * Writes the source file's bytes to the destination on a new background thread, creating the
 * destination's folders first. Callbacks go through a main-looper Handler in the order they are
 * posted, so every onProgress comes before the single onSuccess or onFail. onStart is the
 * exception: it runs on the caller's thread before the worker starts.
 */
package com.velvimex.socialdetection.basecomponents.utils.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plain stand-in for the module's video transcoder (a MediaCodec re-encoder that runs on a device
 * only): it copies the video to the destination unchanged, reporting progress by the bytes copied,
 * off the main thread; the listener is called on the main thread.
 */
public class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    public static void compressVideoLow(final String srcPath, final String destPath, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Runs synchronously on whatever thread calls this method, before any work begins.
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File src = new File(srcPath);
                File dest = new File(destPath);
                if (dest.getParentFile() != null) {
                    dest.getParentFile().mkdirs();
                }
                // A missing or empty source has length 0, and the floor of 1 keeps the percentage
                // division defined.
                final long total = Math.max(1, src.length());
                try (FileInputStream in = new FileInputStream(src); FileOutputStream out = new FileOutputStream(dest)) {
                    byte[] buffer = new byte[64 * 1024];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        // One post per chunk: a 200 KB source reports 32.0 after its first 64 KB
                        // chunk (65536 × 100 / 204800).
                        final float percent = done * 100f / total;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(percent);
                            }
                        });
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess();
                        }
                    });
                } catch (IOException e) {
                    // A missing source or an unwritable destination throws and ends here with
                    // onFail, after which no more progress is reported.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail();
                        }
                    });
                }
            }
        }).start();
    }
}
