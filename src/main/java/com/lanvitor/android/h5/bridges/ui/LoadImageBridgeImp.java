/*
 * Loads an image for the web view into a native ImageView through Glide.
 */
package com.lanvitor.android.h5.bridges.ui;

import android.content.Context;
import androidx.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.LoadImageBridge;

public class LoadImageBridgeImp implements LoadImageBridge {


    @Override
    public void loadImage(Context context, ImageView imageView, String imageUrl, String failedImageUrl) {
        // Glide ties the request to the given context's lifecycle and fills the view
        // asynchronously.
        Glide.with(context).load(imageUrl).into(imageView);
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "LoadImageBridge";
    }
}
