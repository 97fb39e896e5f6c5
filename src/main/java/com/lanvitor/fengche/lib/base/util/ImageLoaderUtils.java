/*
 * Keeps one loader per thread count and queue order, each with its own memory cache and its own
 * fixed pool of threads. A load first sets the path as the view's tag, then answers from the cache
 * at once or queues a decode on the pool. The decoded bitmap is cached and posted to the main
 * thread, where it is shown only if the view's tag still equals that path.
 */
package com.lanvitor.fengche.lib.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads local pictures into image views on a pool of threads, scaled down to the view's size and
 * kept in a memory cache; the newest requests go first (LIFO) or in order (FIFO). A view shows the
 * picture that was last asked for it.
 */
public class ImageLoaderUtils {

    public enum Type {
        FIFO, LIFO
    }

    /**
     * Loaders keyed by "threadCount-type", created on the first request for that pair and reused
     * after.
     */
    private static final Map<String, ImageLoaderUtils> INSTANCES = new HashMap<>();

    private final LruCache<String, Bitmap> mCache;
    private final ThreadPoolExecutor mPool;
    private final LinkedBlockingDeque<Runnable> mTasks;
    private final Type mType;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    private ImageLoaderUtils(int threadCount, Type type) {
        mType = type;
        // A byte budget of an eighth of the heap limit, matched by sizeOf counting each bitmap's
        // bytes; a 256 MB limit gives a 32 MB cache.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        mTasks = new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable runnable) {
                // The pool queues tasks through offer and takes them from the head, so LIFO puts
                // each new task at the head and it runs next.
                return mType == Type.LIFO ? super.offerFirst(runnable) : super.offerLast(runnable);
            }
        };
        // Core and maximum sizes are equal, so the pool keeps threadCount threads and the
        // unbounded deque holds the waiting tasks.
        mPool = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS, mTasks);
    }

    public static synchronized ImageLoaderUtils getInstance(int threadCount, Type type) {
        String key = threadCount + "-" + type;
        ImageLoaderUtils loader = INSTANCES.get(key);
        if (loader == null) {
            loader = new ImageLoaderUtils(threadCount, type);
            INSTANCES.put(key, loader);
        }
        return loader;
    }

    public void loadImage(String path, ImageView imageView) {
        load(path, imageView);
    }

    public void loadThumbnail(String path, ImageView imageView, Context context) {
        load(path, imageView);
    }

    private void load(final String path, final ImageView imageView) {
        // The tag is set before the cache check so that a decode still running for an earlier path
        // finds a different tag and leaves this view alone.
        imageView.setTag(path);
        Bitmap cached = mCache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // An unmeasured view has width 0, so the target falls back to a third of the screen width.
        final int width = Math.max(imageView.getWidth(), imageView.getResources().getDisplayMetrics().widthPixels / 3);
        mPool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, width);
                // A file that cannot be decoded gives null; the view keeps whatever it shows.
                if (bitmap == null) {
                    return;
                }
                mCache.put(path, bitmap);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass only reads the size into outWidth, without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while half the sampled width still reaches the target: 4000 px wide
        // with width 360 stops at 8, since 4000 / 16 = 250 is below 360, and decodes 500 px wide.
        while (options.outWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
