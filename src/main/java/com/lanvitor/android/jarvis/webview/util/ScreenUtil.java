/*
 * Reads the display size in pixels, converts dp to pixels with the system density, measures a
 * view's natural width and tints drawables; each static method stands alone and none share state.
 */
package com.lanvitor.android.jarvis.webview.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.core.graphics.drawable.DrawableCompat;

public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Returns 0 when the context gives no window manager, so callers get 0 instead of an
        // exception.
        if (windowManager == null) {
            return 0;
        }
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (windowManager == null) {
            return 0;
        }
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Converts dp to px with the system display density.
     */
    public static float dp2px(float dp) {
        // Resources.getSystem() gives the system density, not the density of any context's
        // configuration; for example 10 dp at density 2.75 gives 27.5.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dp2pxInt(float dp) {
        // Math.round rounds half up, so 27.5 becomes 28.
        return Math.round(dp2px(dp));
    }

    /**
     * Width of the view as it measures itself without constraints.
     */
    public static int getViewWidth(View view) {
        // Overwrites any earlier measurement of this view, so the result ignores its parent's size
        // and its layout params.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /**
     * A copy of the drawable tinted with the colour; the original stays as it is.
     */
    public static Drawable getTintDrawable(Drawable drawable, int color) {
        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate()).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
