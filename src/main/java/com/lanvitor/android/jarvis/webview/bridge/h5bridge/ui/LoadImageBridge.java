/*
 * Abstract base for the image-loading bridge. A subclass supplies loadImage, and this class only
 * fixes the bridge name. It takes no input from the page and returns nothing to it.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;

/**
 * 用来加载图片
 */
public abstract class LoadImageBridge extends JarvisWebviewJsBridge<Void, Void> {
    private static final String LOAD_IMAGE_BRIDGE = "LoadImageBridge";

    /**
     * Implemented by the host to load url into imageView, using placeHolderImg as the placeholder.
     */
    public abstract void loadImage(Context context, ImageView imageView, String url, String placeHolderImg);


    @NonNull
    @Override
    public String nameOfBridge() {
        return LOAD_IMAGE_BRIDGE;
    }
}
