/*
 * Loads pictures into ImageViews with Glide. The static loadPic helper picks a URL or a file
 * source and shows the image fit-centred with a cross-fade. onPresentImage, the ImagePresenter
 * callback, always reads a local file and shows it centre-cropped with no animation.
 */
package com.lanvitor.takephoto.imagepicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lanvitor.takephoto.imagepicker.imp.ImagePresenter;

import java.io.File;

public class GlidePresenter implements ImagePresenter {


    public static void loadPic(Context context, ImageView imageView, String path) {
        // A path starting with http loads as a URL string; any other path is read as a local file.
        if (path.startsWith("http")) {
            Glide.with(context).load(path).transition(new DrawableTransitionOptions().crossFade()).apply(new RequestOptions().fitCenter()).into(imageView);
        } else {
            Glide.with(context).load(new File(path)).apply(new RequestOptions().fitCenter()).transition(new DrawableTransitionOptions().crossFade()).into(imageView);
        }
    }

    @Override
    public void onPresentImage(ImageView imageView, String pathOrUrl, int size, boolean isVideo) {
        if (isVideo){
            RequestBuilder<Drawable> load = Glide.with(imageView.getContext()).load(new File(pathOrUrl));
            RequestOptions requestOptions = new RequestOptions().centerCrop().dontAnimate();
            // Videos are scaled to three quarters of size using integer maths: size 200 gives 150,
            // and size 10 gives 6. A half-scale thumbnail shows first.
            int youSize = size / 4 * 3;
            load.apply(requestOptions.override(youSize,youSize)).thumbnail(0.5f).into(imageView);
        }else {
            Glide.with(imageView.getContext()).load(new File(pathOrUrl)).apply(new RequestOptions().centerCrop().dontAnimate()).into(imageView);
        }
    }
}
