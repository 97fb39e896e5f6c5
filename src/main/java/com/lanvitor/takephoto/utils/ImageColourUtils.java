package com.lanvitor.takephoto.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.lanvitor.takephoto.ConfigManager;

/**
 * Tints the picker's icons with the theme colour of ConfigManager.
 */
public class ImageColourUtils {

    /** Returns a tinted copy of the drawable, or null for a null drawable. */
    public static Drawable colorDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // mutate keeps the tint off other drawables that share the same constant state.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        // Color.parseColor throws IllegalArgumentException when the configured text is not a
        // colour it can parse.
        DrawableCompat.setTintList(wrapped, ColorStateList.valueOf(Color.parseColor(ConfigManager.getInstence().getColor())));
        return wrapped;
    }

    /** Tints the drawable and shows it in the view. */
    public static void tintDrawable(Drawable drawable, ImageView view) {
        Drawable tinted = colorDrawable(drawable);
        if (tinted != null && view != null) {
            view.setImageDrawable(tinted);
        }
    }
}
