package com.lanvitor.android.sdk.pureshare.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;

public class ViewUtils {

    public static float pxFromDp(Context context, float dp) {
        // dp times the display density, e.g. 48 dp at density 3.0 gives 144 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Lets the view's parent hand touches inside bounds to the view; null bounds removes it.
     */
    public static void enableTouchDelegate(View view, Rect bounds) {
        // A view not yet attached to a parent view is left as it is.
        if (!(view.getParent() instanceof View)) {
            return;
        }
        View parent = (View) view.getParent();
        // A parent holds one delegate, so this replaces one set for any other child. Bounds are in
        // the parent's coordinates.
        parent.setTouchDelegate(bounds == null ? null : new TouchDelegate(bounds, view));
    }
}
