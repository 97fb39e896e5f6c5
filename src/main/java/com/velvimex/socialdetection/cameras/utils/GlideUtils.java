/*
 * A lazily created singleton that wraps Glide for loading images into ImageViews and for cache and
 * memory upkeep. Each load method builds a fresh RequestOptions with placeholder and error
 * drawables and fit-center scaling. It then adds what that variant needs, such as rounded corners,
 * a thumbnail pass, a disk cache strategy or an explicit size, and starts the request into the
 * given view. The remaining methods forward cache clearing and memory-pressure signals to the
 * shared Glide instance for the given context.
 */
package com.velvimex.socialdetection.cameras.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.checks.utils.GlideRoundTransform;

public class GlideUtils {
    /**
     * volatile makes a thread that sees a non-null instance also see it fully constructed, which
     * the double-checked locking below relies on.
     */
    private static volatile GlideUtils instance;

    private GlideUtils() {
    }

    public static GlideUtils getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (GlideUtils.class) {
                if (instance == null) {
                    instance = new GlideUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 清除本地缓存
     *
     * @param context 上下文
     */
    public void clearCache(final Context context) {
        // Disk clearing is queued on the thread pool, so clearCache returns before the disk cache
        // is actually empty, while the memory clear below runs at once on the calling thread.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                //磁盘缓存需要在子线程进行清除
                Glide.get(context).clearDiskCache();
            }
        });
        //清除内存缓存，必须在主线程调用，否则会抛出异常
        Glide.get(context).clearMemory();
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 展示的控件
     */
    public void load(Context context, String url, ImageView imageView) {

        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.not_image_photo);//默认显示的图片
        // Passing false keeps memory caching on, which is also Glide's default.
        options.skipMemoryCache(false);// 是否缓存到内存
        options.fitCenter();
        options.error(R.mipmap.not_image_photo);//加载失败时显示的图片

        Glide.with(context).load(url).apply(options).into(imageView);

    }
    /**
     * 加载圆角图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 展示的控件
     */
    public void loadCorners(Context context, String url, ImageView imageView) {

        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.not_image_photo);//默认显示的图片
        options.skipMemoryCache(false);// 是否缓存到内存
        options.fitCenter();
        options.error(R.mipmap.not_image_photo);//加载失败时显示的图片
        options.transform(new GlideRoundTransform(4, 0));

        Glide.with(context).load(url).apply(options).into(imageView);

    }
    /**
     * 加载缩略图
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 展示的控件
     */
    public void loadThumbnail(Context context, String url, ImageView imageView) {

        RequestOptions options = new RequestOptions();
        // RESOURCE writes only the decoded, transformed result to disk, not the original
        // downloaded data.
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);// 是否缓存到磁盘
        options.placeholder(R.mipmap.default_image);//默认显示的图片
        options.skipMemoryCache(false);// 是否缓存到内存
        options.fitCenter();
        options.error(R.mipmap.default_image);//加载失败时显示的图片

        // thumbnail(0.1f) first loads the same image at a tenth of the target size and shows it
        // until the full load finishes; for a 1000x800 target the preview decodes at about 100x80.
        Glide.with(context).load(url).thumbnail(0.1f).apply(options).into(imageView);

    }
    /**
     * 在内存紧张时触发
     *
     * @param context 上下文
     */
    public void onLowMemory(Context context) {
        // Forwards a low-memory signal so Glide can release its memory cache and bitmap pool.
        Glide.get(context).onLowMemory();
    }

    /**
     * 清理一部分图片，内存缓存和资源池
     *
     * @param context 上下文
     * @param level   清除等级
     */
    public void trimMemory(Context context, int level) {
        // The level is passed unchanged to Glide, which frees more of its caches for more severe
        // levels.
        Glide.get(context).trimMemory(level);
    }

    /**
     * override decodes to exactly width by height pixels instead of the view's size; no memory
     * cache setting is made here, so Glide's default applies.
     */
    public void load(Context context, String url, ImageView imageView, int width, int height) {

        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_image);//默认显示的图片
        options.fitCenter();
        options.error(R.mipmap.default_image);//加载失败时显示的图片
        options.override(width, height);

        Glide.with(context).load(url).apply(options).into(imageView);

    }
    /**
     * Same as the sized load but with corner_default_image as placeholder and error image and a
     * GlideRoundTransform applied.
     */
    public void loadCorners(Context context, String url, ImageView imageView, int width, int height) {

        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.corner_default_image);//默认显示的图片
        options.fitCenter();
        options.error(R.mipmap.corner_default_image);//加载失败时显示的图片
        options.override(width, height);
        options.transform(new GlideRoundTransform(4, 0));

        Glide.with(context).load(url).apply(options).into(imageView);

    }
}
