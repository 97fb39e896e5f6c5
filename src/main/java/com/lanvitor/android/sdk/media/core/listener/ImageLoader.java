/*
 * Lets the host app decide how an image source is loaded into an ImageView.
 */
package com.lanvitor.android.sdk.media.core.listener;

import android.content.Context;
import android.widget.ImageView;

/**
 * Customize image loading
 */
public interface ImageLoader {

    void loadImage(Context context, ImageView imageView, String source, int type, String identify);
}
