package android.support.v4.graphics.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Android Support Library class of this name (not served by Maven Central), which the
 * material-dialogs 0.9 and materialprogressbar AARs were built against: it hands on to its androidx
 * successor.
 */
public class DrawableCompat {
    public static Drawable wrap(Drawable drawable) {
        return androidx.core.graphics.drawable.DrawableCompat.wrap(drawable);
    }

    public static void setTintList(Drawable drawable, ColorStateList tint) {
        androidx.core.graphics.drawable.DrawableCompat.setTintList(drawable, tint);
    }
}
