package com.velvimex.socialdetection.checks.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * The inspection screens' zoomable photo: the media SDK's PhotoView (pinch, pan and taps), which
 * shows a local path or an image URL; setImageStringWithoutDiskCache reloads a picture that may
 * have changed under the same address.
 */
public class PhotoView extends com.lanvitor.android.sdk.media.widget.photoview.PhotoView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageString(String path) {
        // Glide's default caching applies, so a changed file at the same path may still show the
        // old picture.
        Glide.with(getContext()).load(path).into(this);
    }

    public void setImageStringWithoutDiskCache(String path) {
        // Skips both the disk and the memory cache, so the current file is decoded again on every
        // call.
        Glide.with(getContext()).load(path)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(this);
    }
}
