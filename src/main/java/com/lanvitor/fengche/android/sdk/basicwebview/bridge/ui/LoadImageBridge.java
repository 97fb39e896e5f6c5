/*
 * Intercept bridge that loads an image into a given ImageView.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import android.content.Context;
import androidx.annotation.NonNull;
import android.widget.ImageView;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

public interface LoadImageBridge extends InterceptBridge {
    /**
     * The url and the placeholder both arrive as strings, next to the target view and the Context.
     */
    void loadImage(Context context, ImageView imageView, String url, String placeholder);

    @NonNull
    @Override
    String nameOfBridge();
}
