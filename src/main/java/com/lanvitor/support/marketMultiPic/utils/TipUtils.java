/*
 * Helpers for tip views: null-safe equality, rectangle containment with an inset, finding the
 * Activity behind a Context, debug-gated logging and a point factory. The methods share no state;
 * only log reads the SCTip.dbg flag.
 */
package com.lanvitor.support.marketMultiPic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvitor.android.sdk.widget.tip.SCTip;

public final class TipUtils {

    private TipUtils() {
    }

    public static boolean equals(@Nullable Object a, @Nullable Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean rectContainsRectWithTolerance(@NonNull Rect targetRect, @NonNull Rect sourceRect, int edgeOffset) {
        // Shrinks the source rectangle by edgeOffset on every side before the containment test,
        // e.g. source (0,0,100,100) with offset 5 checks (5,5,95,95); a negative offset enlarges
        // it instead.
        return targetRect.contains(sourceRect.left + edgeOffset, sourceRect.top + edgeOffset, sourceRect.right - edgeOffset, sourceRect.bottom - edgeOffset);
    }

    @Nullable
    public static Activity getActivity(@Nullable Context cxt) {
        if (cxt == null) {
            return null;
        }

        // Unwraps ContextWrapper layers until an Activity appears or a context is no wrapper; a
        // context with no Activity underneath ends the loop and yields null.
        while (!(cxt instanceof Activity) && (cxt instanceof ContextWrapper)) {
            cxt = ((ContextWrapper) cxt).getBaseContext();
        }

        if (!(cxt instanceof Activity)) {
            return null;
        } else {
            return (Activity) cxt;
        }
    }

    public static void log(final String tag, final int level, final String format, Object... args) {
        // Nothing is written unless SCTip.dbg is set; with it set, WARN-level messages go to Log.w
        // under the given tag.
        if (SCTip.dbg) {
            switch (level) {
                case Log.VERBOSE:
                    String.format(format, args);
                    break;
                case Log.DEBUG:
                    String.format(format, args);
                    break;
                case Log.INFO:
                    String.format(format, args);
                    break;
                case Log.WARN:
                    Log.w(tag, String.format(format, args));
                    break;
                case Log.ERROR:
                    String.format(format, args);
                    break;
                default:
                    String.format(format, args);
                    break;
            }
        }
    }

    public static Point calculateDynamiccoordinate() {
        return new Point();
    }
}
