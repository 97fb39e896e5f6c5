package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Android Support Library class of this name (not served by Maven Central), which the
 * material-dialogs 0.9 and materialprogressbar AARs were built against: it hands on to its androidx
 * successor.
 */
public class ResourcesCompat {
    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return androidx.core.content.res.ResourcesCompat.getDrawable(res, id, theme);
    }
}
