/*
 * Downloads an image from a URL on a background thread and shows it in an image view, optionally
 * tinted. The view is held weakly so a pending download does not keep it alive. If the view is
 * gone when the result arrives, nothing is set. Any IOException, including a malformed URL, yields
 * a null bitmap, which clears the image.
 */
package com.lanvitor.android.jarvis.webview.navigation.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.welvilio.sdk.agent.engine.external.HttpInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @描述：图片加载
 */
@Instrumented
@NBSInstrumented
public class ImageLoadAsync extends AsyncTask<Void, Void, Bitmap> {

    private WeakReference<ImageView> mImageView;
    private String mUrl;
    /**
     * Null means no tint; only the three-argument constructor sets it.
     */
    private String mTintColor = null;

    public ImageLoadAsync(ImageView imageView, String url) {
        mImageView = new WeakReference<>(imageView);
        mUrl = url;
    }

    public ImageLoadAsync(ImageView imageView, String url, String tintColor) {
        mImageView = new WeakReference<>(imageView);
        mUrl = url;
        mTintColor = tintColor;
    }

    @Override
    public Bitmap doInBackground(Void... params) {
        try {
            URL url = new URL(mUrl);
            // The connection passes through two instrumentation wrappers; the cast assumes an http
            // or https URL.
            HttpURLConnection connection = (HttpURLConnection) NBSInstrumentation.openConnection(HttpInstrumentation.openConnection(url.openConnection()));

            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // Data that is not a decodable image gives null, which onPostExecute passes on to the
            // view unchanged.
            return NBSBitmapFactoryInstrumentation.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        ImageView imageView = mImageView.get();
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
            if(null != mTintColor){
                ColorUtil.setImageViewTint(imageView,mTintColor);
            }
        }
    }

}
