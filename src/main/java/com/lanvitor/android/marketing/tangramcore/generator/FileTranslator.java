/*
 * Turns a View into a PNG file in two stages. The view is first handed to BitmapTranslate. Once
 * that yields a Bitmap, the bitmap is compressed on the shared TangramGenerator executor into a
 * new file under a "tangram" folder in the external cache directory. The outcome of the disk stage
 * is posted back to the activity's UI thread. A failure from the bitmap stage is forwarded to the
 * caller unchanged, on whatever thread BitmapTranslate reports it.
 */
package com.lanvitor.android.marketing.tangramcore.generator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileTranslator implements Translator<View, File> {

    /**
     * Creates the tangram folder on first use. The returned File is only a path; the file itself
     * comes into being when a stream opens it for writing.
     */
    public static File generatePngFile(Context context) {
        File dir = new File(context.getExternalCacheDir(), "tangram");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, generatePngFileName());
    }

    public static String generatePngFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is a literal prefix, followed by the date and the time down to
        // milliseconds. Two calls within the same millisecond therefore produce the same name.
        SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmssSSS", Locale.CHINA);
        return sdf.format(date) + ".png";
    }

    @Override
    public void translate(final Activity activity, View view, final TangramResultCallback<File> callback) {
        BitmapTranslate bitmapTranslate = new BitmapTranslate();
        bitmapTranslate.translate(activity, view, new TangramResultCallback<Bitmap>() {
            @Override
            public void drawFailed(final String errMsg) {
                callback.drawFailed(errMsg);
            }

            @Override
            public void drawSucceed(final Bitmap bitmap) {
                final long startTime = System.currentTimeMillis();
                // Compression and disk I/O run off the UI thread on the cached pool. Both outcomes
                // are then posted back with runOnUiThread, so the caller's callback is invoked on
                // the UI thread.
                TangramGenerator.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final File file = generatePngFile(activity);
                            String timeScale = "timeScale: " + (System.currentTimeMillis() - startTime);
                            FileOutputStream fos = new FileOutputStream(file);
                            // PNG is lossless, so Android ignores the quality argument for this
                            // format.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            String timeCompress = "timeCompress: " + (System.currentTimeMillis() - startTime);
                            fos.flush();
                            fos.close();
                            String timeFlush = "timeFlush" + (System.currentTimeMillis() - startTime);
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    String timeEnd = "callback " + (System.currentTimeMillis() - startTime);
                                    callback.drawSucceed(file);
                                }
                            });

                        } catch (Exception e) {
                            // Any exception from creating, writing or closing the file becomes
                            // drawFailed with its message, which may be null.
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    callback.drawFailed(e.getMessage());
                                }
                            });
                        }
                    }
                });
            }
        });
    }
}
