/*
 * Wraps Glide image loading and cache control behind a lazily created singleton. Each of the three
 * load methods builds a fresh RequestOptions with a drawable from the app's mipmaps, then hands
 * the url, those options and the target ImageView to Glide. The other methods forward cache and
 * memory events for the given context to Glide.
 */
package com.velvimex.cypcloudcheck.cameras.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.cpycloudcheck.R;

public class GlideUtils {

    /**
     * volatile keeps a thread from seeing a partly built instance under the double-checked locking
     * in getInstance.
     */
    private static volatile GlideUtils instance;

    private GlideUtils() {
    }


    /**
     * Checks for null once without the lock and again inside it, so only the first callers pay for
     * synchronization, and the private constructor means at most one instance is ever created.
     */
    public static GlideUtils getInstance() {
        if (instance == null) {
            synchronized (GlideUtils.class) {
                if (instance == null) instance = new GlideUtils();
                return instance;
            }
        }

        return instance;
    }


    public void load(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.b(DiskCacheStrategy.d);
        options.a(R.mipmap.check_hall_default_img);
        options.a(false);
        options.h();
        options.b(R.mipmap.check_hall_default_img);
        Glide.b(context).a(url).a(options).a(imageView);
    }

    /**
     * Same as the three-argument load, but it uses default_image instead of check_hall_default_img
     * and also passes width and height into the options.
     */
    public void load(Context context, String url, ImageView imageView, int width, int height) {
        RequestOptions options = new RequestOptions();
        options.b(DiskCacheStrategy.d);
        options.a(R.mipmap.default_image);
        options.a(false);
        options.h();
        options.b(R.mipmap.default_image);
        options.a(width, height);
        Glide.b(context).a(url).a(options).a(imageView);
    }


    //加载bitmap做缩略图用
    public void loadThumbnail(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.b(DiskCacheStrategy.d);
        options.a(R.mipmap.default_image);
        options.a(false);
        options.h();
        options.b(R.mipmap.default_image);
        Glide.b(context).a(url).a(0.1f).a(options).a(imageView);
    }

    /**
     * Glide使用的是本地缓存，清理方法需要开启一个子线程
     *
     * @param context
     */
    public void clearCache(final Context context) {
        // Only the call inside this thread runs in the background; clearCache returns without
        // waiting for it, while the call after it runs on the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.a(context).g();
            }
        }).start();

        Glide.a(context).f();//清理所有内存缓存
    }


    /**
     * @param context
     * @param level   Glide的trimMemory()方法提供了更细粒度的内存管理,增加了参数level,当level大于等于TRIM_MEMORY_COMPLETE时，
     *                表示利用Glide框架的应用进程在后台运行时基本不可能被回收了,只应该清理图片内存。
     */
    public void trimMemory(Context context, int level) {
        Glide.a(context).a(level);
    }


    /**
     * 当系统内存不足时，可以对加载过的图片进行内存清除
     *
     * @param context
     */

    public void onLowMemory(Context context) {
        Glide.a(context).onLowMemory();
    }

}
