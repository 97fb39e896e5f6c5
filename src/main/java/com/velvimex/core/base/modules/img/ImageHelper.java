/*
 * load tags the view with the URI and answers from an in-memory cache when it can. Otherwise it
 * decodes the image on a pool of three threads and posts the bitmap back through a main-looper
 * handler, where a tag comparison decides whether the view still wants it. A URI that fails to
 * load leaves whatever the view showed.
 */
package com.velvimex.core.base.modules.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.velvimex.core.base.log.L;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads images into ImageViews off the main thread: "file://" URIs and plain paths from disk,
 * http(s) URLs over the network. A view that was given another image meanwhile is left alone.
 */
public class ImageHelper {
    private static final ImageHelper INSTANCE = new ImageHelper();

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Capacity is 8 MiB counted in bitmap bytes. A 1000×1000 ARGB_8888 bitmap uses 4,000,000
     * bytes, so about two such images fit before the least recently used one is evicted.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static ImageHelper getInstance() {
        return INSTANCE;
    }

    public void load(String uri, ImageView imageView) {
        load(uri, imageView, 0);
    }

    /**
     * placeholderResId (0 for none) shows until the image arrives, and stays if it can't be read.
     */
    public void load(final String uri, final ImageView imageView, int placeholderResId) {
        if (imageView == null) {
            return;
        }
        // The tag is set before any early return, so an empty URI or a cache hit also stops an
        // earlier pending load from being shown in this view.
        imageView.setTag(uri);
        if (placeholderResId != 0) {
            imageView.setImageResource(placeholderResId);
        }
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Bitmap cached = cache.get(uri);
        // A cache hit is applied on the caller's thread and never reaches the pool.
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(uri);
                if (bitmap == null) {
                    return;
                }
                // Only successful decodes are cached, so a URI that fails is fetched again on
                // every load.
                cache.put(uri, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the bitmap only if this URI is still the latest one requested for
                        // the view; otherwise the bitmap stays in the cache only.
                        if (uri.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap decode(String uri) {
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            // try-with-resources closes the response on every path, including the early null
            // return.
            try (Response response = client.newCall(new Request.Builder().url(uri).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                byte[] bytes = response.body().bytes();
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IOException e) {
                L.e("image load failed: " + uri + " " + e);
                return null;
            }
        }
        String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
        return BitmapFactory.decodeFile(path);
    }
}
