package com.lanvitor.android.jarvis.webview.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from its URL off the main thread and shows it in an ImageView.
 */
public final class MyBitmapUtil {

    private static final MyBitmapUtil INSTANCE = new MyBitmapUtil();

    /**
     * At most two downloads run at once; further ones wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MyBitmapUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The view is tagged with the URL, so a view reused for another URL meanwhile keeps the newer
     * image. A failed load leaves the view as it is.
     */
    public void disPlay(final ImageView imageView, final String url) {
        if (imageView == null || url == null || url.length() == 0) {
            return;
        }
        // The tag is set before the download starts, so a later call for the same view replaces it
        // and the earlier result is dropped at the check below.
        imageView.setTag(url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, since network access on the main thread throws
                // NetworkOnMainThreadException.
                final Bitmap bitmap = load(url);
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Compared on the main thread, just before the image is set, against the
                        // view's current tag.
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap load(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            try {
                // Null when the data is not a decodable image; the view is then left as it is.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Covers a malformed URL, I/O failures and HTTP error statuses, for which
            // getInputStream throws.
            LogUtil.instance().e("MyBitmapUtil", e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                // Runs on success and on failure, after the stream has been closed.
                connection.disconnect();
            }
        }
    }
}
