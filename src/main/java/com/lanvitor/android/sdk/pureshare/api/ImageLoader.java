package com.lanvitor.android.sdk.pureshare.api;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载
 */
public interface ImageLoader {
    /**
     * 加载图片，图片url为qiniu形式，需要传入指定大小
     * @param imageView 需要显示的
     * @param url 图片url
     */
    void loadImage(Context context, ImageView imageView, String url);
}
