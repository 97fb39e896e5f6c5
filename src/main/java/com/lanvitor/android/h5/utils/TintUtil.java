/*
 * Recolours views and images: setChildrenTint walks a view tree through ViewIterable and applies
 * setViewTint to each view, which sets the text colour and tints the compound drawables of a
 * TextView, or tints the image drawable of an ImageView. The loadImageWithTint overloads put a
 * resource drawable or a Glide-loaded bitmap into an ImageView.
 */
package com.lanvitor.android.h5.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class TintUtil {

    public static void setChildrenTint(ViewGroup parent, @ColorInt int color) {
        // The walk includes parent itself; a failure on one view is printed and the walk goes on
        // to the next.
        for (View view : ViewIterable.create(parent)) {
            try {
                setViewTint(view, color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setViewTint(View view, @ColorInt int color) {
        if (view instanceof TextView) {
            final TextView textView = (TextView) view;
            textView.setTextColor(color);

            // Drawable
            Drawable[] drawables = textView.getCompoundDrawables();
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    // Wrapping lets DrawableCompat apply the tint on API levels without native
                    // drawable tinting.
                    drawables[i] = DrawableCompat.wrap(drawables[i]);
                    DrawableCompat.setTint(drawables[i], color);
                }
            }
            // getCompoundDrawables always returns four slots (left, top, right, bottom), so
            // indices 0 to 3 exist; setting them again with intrinsic bounds installs the wrapped
            // copies.
            textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        } else if (view instanceof ImageView) {
            final ImageView imageView = (ImageView) view;
            if (imageView.getDrawable() != null) {
                Drawable drawable = DrawableCompat.wrap(imageView.getDrawable());
                imageView.setImageDrawable(drawable);
                DrawableCompat.setTint(drawable, color);
            }
        }
    }

    public static void loadImageWithTint(ImageView imageView, @DrawableRes int drawableRes, @ColorInt int color) {
        Drawable drawable = ContextCompat.getDrawable(imageView.getContext(), drawableRes);
        drawable = DrawableCompat.wrap(drawable);
        imageView.setImageDrawable(drawable);
        // Only a fully opaque colour is applied: 0xFF2196F3 tints, while 0x802196F3 (alpha 128)
        // leaves the drawable untinted.
        if (isOpaque(color)) {
            DrawableCompat.setTint(drawable, color);
        }
    }

    public static void loadImageWithTint(ImageView imageView, String url, @ColorInt int color) {
        Glide.with(imageView.getContext())
             .load(url)
             .asBitmap()
             .listener(new SetTintListener(color))
             .into(imageView);
    }

    static final class SetTintListener implements RequestListener<String, Bitmap> {

        @ColorInt
        private final int color;

        public SetTintListener(@ColorInt int color) {
            this.color = color;
        }

        @Override
        public boolean onException(Exception e,
                                   String model,
                                   Target<Bitmap> target,
                                   boolean isFirstResource) {
            return false;
        }

        /**
         * Returning false lets Glide put the bitmap on the target itself.
         */
        @Override
        public boolean onResourceReady(Bitmap resource,
                                       String model,
                                       Target<Bitmap> target,
                                       boolean isFromMemoryCache,
                                       boolean isFirstResource) {
            return false;
        }
    }

    private TintUtil() {
        throw new UnsupportedOperationException();
    }

    /**
     * ">>" binds tighter than "&", so this reads the top alpha byte: 0xFF000000 gives 255.
     */
    private static boolean isOpaque(@ColorInt int color) {
        return (color >> 24 & 0xFF) == 255;
    }

}
