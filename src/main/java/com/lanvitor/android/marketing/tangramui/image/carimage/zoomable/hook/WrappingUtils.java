package com.lanvitor.android.marketing.tangramui.image.carimage.zoomable.hook;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.Nullable;

import com.facebook.common.internal.Preconditions;
import com.facebook.drawee.drawable.DrawableParent;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.drawable.Rounded;
import com.facebook.drawee.drawable.RoundedCornersDrawable;
import com.facebook.drawee.drawable.RoundedBitmapDrawable;
import com.facebook.drawee.drawable.RoundedColorDrawable;
import com.facebook.drawee.drawable.ScaleTypeDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;

/**
 * Utility class for wrapping drawables.
 */
public class WrappingUtils {

    /**
     * Shared transparent placeholder. It is mounted in a parent while the real child is detached
     * and rewrapped, so the child is never held by two parents at once. It is static and reused by
     * every call.
     */
    private static final Drawable sEmptyDrawable = new ColorDrawable(0);

    /**
     * Applies the rounding params to the given rounded drawable.
     * @param rounded the rounding interface of the drawable
     * @param roundingParams the rounding params to apply
     */
    public static void applyRoundingParams(
            Rounded rounded,
            RoundingParams roundingParams) {
        // Copies circle, corner radii, border and padding only. The overlay color is not part of
        // this and is set separately on the OVERLAY_COLOR paths.
        rounded.setCircle(roundingParams.getRoundAsCircle());
        rounded.setRadii(roundingParams.getCornersRadii());
        rounded.setBorder(roundingParams.getBorderColor(), roundingParams.getBorderWidth());
        rounded.setPadding(roundingParams.getPadding());
    }

    /** Applies rounding params to the leaf drawable. */
    private static Drawable applyLeafRounding(
            Drawable current,
            RoundingParams roundingParams,
            Resources resources) {
        // Only BitmapDrawable, and ColorDrawable from Honeycomb on, get a rounded copy. Any other
        // drawable comes back unchanged, so the rounding has no effect on it. The rounded bitmap
        // copy reuses the original bitmap and paint.
        if (current instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) current;
            RoundedBitmapDrawable roundedDrawable =
                    new RoundedBitmapDrawable(
                            resources,
                            bitmapDrawable.getBitmap(),
                            bitmapDrawable.getPaint());
            applyRoundingParams(roundedDrawable, roundingParams);
            return roundedDrawable;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && (current instanceof ColorDrawable)) {
            RoundedColorDrawable roundedDrawable =
                    RoundedColorDrawable.fromColorDrawable((ColorDrawable) current);
            applyRoundingParams(roundedDrawable, roundingParams);
            return roundedDrawable;
        }
        return current;
    }

    /** Finds the bottom-most {@link DrawableParent}. */
    public static DrawableParent getInnermostDrawableParent(final DrawableParent drawableParent) {
        DrawableParent topMostDrawableParent = drawableParent;
        while (true) {
            Drawable currentDrawable = topMostDrawableParent.getDrawable();
            // A parent that returns itself as its child would otherwise loop forever.
            if (currentDrawable == topMostDrawableParent) {
                return topMostDrawableParent;
            }
            // Stops at the first child that is not a parent; a null child also stops here because
            // instanceof is false for null.
            if (!(currentDrawable instanceof DrawableParent)) {
                return topMostDrawableParent;
            }
            topMostDrawableParent = (DrawableParent) currentDrawable;
        }
    }

    /**
     * Applies BITMAP_ONLY rounding params.
     * Hierarchy is preserved, only the bottom-most {@link Drawable} is rounded.
     */
    public static Drawable roundBitmapOnly(
            @Nullable Drawable drawable,
            @Nullable RoundingParams roundingParams,
            Resources resources) {
        if (drawable == null || roundingParams == null ||
                roundingParams.getRoundingMethod() != RoundingParams.RoundingMethod.BITMAP_ONLY) {
            return drawable;
        }
        if (drawable instanceof ForwardingDrawable) {
            DrawableParent bottomDrawableParent =
                    getInnermostDrawableParent((ForwardingDrawable) drawable);
            // The leaf is detached by swapping in the placeholder, and setDrawable returns the
            // previous child. The rounded result is then mounted in its place.
            Drawable bottomDrawable = bottomDrawableParent.setDrawable(sEmptyDrawable);
            Drawable newBottomDrawable = applyLeafRounding(bottomDrawable, roundingParams, resources);
            bottomDrawableParent.setDrawable(newBottomDrawable);
            // The hierarchy was changed in place, so the same top-level drawable is returned.
            return drawable;
        }
        // Without a forwarding wrapper the result may be a new drawable, so callers must use the
        // return value.
        return applyLeafRounding(drawable, roundingParams, resources);
    }

    /**
     * Applies OVERLAY_COLOR rounding params.
     * Top-level {@link Drawable} is wrapped with a {@link RoundedCornersDrawable}.
     */
    public static Drawable wrapWithOverlayRounding(
            @Nullable Drawable drawable,
            @Nullable RoundingParams roundingParams) {
        if (drawable == null || roundingParams == null ||
                roundingParams.getRoundingMethod() != RoundingParams.RoundingMethod.OVERLAY_COLOR) {
            return drawable;
        }
        RoundedCornersDrawable rounded = new RoundedCornersDrawable(drawable);
        applyRoundingParams(rounded, roundingParams);
        rounded.setOverlayColor(roundingParams.getOverlayColor());
        return rounded;
    }

    /**
     * Wraps the given {@link Drawable} with a new {@link ScaleTypeDrawable}.
     */
    @Nullable
    public static Drawable wrapWithScaleType(
            @Nullable Drawable drawable,
            @Nullable ScalingUtils.ScaleType scaleType) {
        return wrapWithScaleTypeAndFocus(drawable, scaleType, null);
    }

    /**
     * Wraps the given {@link Drawable} with a new {@link ScaleTypeDrawable}.
     */
    @Nullable
    public static Drawable wrapWithScaleTypeAndFocus(
            @Nullable Drawable drawable,
            @Nullable ScalingUtils.ScaleType scaleType,
            @Nullable PointF focusPoint) {
        // A null drawable or scale type returns the input unchanged, so null stays null.
        if (drawable == null || scaleType == null) {
            return drawable;
        }
        final ScaleTypeDrawable newDrawable = new ScaleTypeDrawable(drawable, scaleType);
        if (focusPoint != null) {
            newDrawable.setFocusPoint(focusPoint);
        }
        return newDrawable;
    }

    /**
     * Resets the given {@link Rounded} to its initial values.
     */
    public static void resetRounding(Rounded roundedDrawable) {
        roundedDrawable.setCircle(false);
        // Radius 0 clears all corners; a transparent, zero-width border draws nothing.
        roundedDrawable.setRadius(0);
        roundedDrawable.setBorder(Color.TRANSPARENT, 0);
        roundedDrawable.setPadding(0);
    }

    /**
     * Updates rounding params.
     * If the new rounding params specify BITMAP_ONLY, tries to find an existing rounded drawable
     * in the hierarchy, and update the parameters on the fly, to preserve the hierarchy.
     * If the old drawable in the bottom can't be re-used, switches to new hierarchy.
     * If new rounding params do not specify BITMAP_ONLY, resets the rounding of the bottom drawable.
     *
     * @param drawableParent drawable parent
     * @param roundingParams new rounding params
     */
    public static void updateRounding(
            DrawableParent drawableParent,
            @Nullable RoundingParams roundingParams,
            Resources resources) {
        DrawableParent bottomDrawableParent = getInnermostDrawableParent(drawableParent);
        Drawable currentBottomDrawable = bottomDrawableParent.getDrawable();
        if (roundingParams == null ||
                roundingParams.getRoundingMethod() != RoundingParams.RoundingMethod.BITMAP_ONLY) {
            // For any method other than BITMAP_ONLY, an existing rounded leaf is only reset in
            // place, not swapped back for an unrounded drawable.
            if (currentBottomDrawable instanceof Rounded) {
                Rounded currentRounded = (Rounded) currentBottomDrawable;
                resetRounding(currentRounded);
            }
            return;
        }
        // An already rounded leaf is updated in place. A null leaf is left as it is.
        if (currentBottomDrawable instanceof Rounded) {
            Rounded currentRounded = (Rounded) currentBottomDrawable;
            applyRoundingParams(currentRounded, roundingParams);
        } else if (currentBottomDrawable != null) {
            bottomDrawableParent.setDrawable(sEmptyDrawable);
            Drawable newBottomDrawable = applyLeafRounding(
                    currentBottomDrawable, roundingParams, resources);
            bottomDrawableParent.setDrawable(newBottomDrawable);
        }
    }

    /**
     * Updates overlay rounding params.
     * If the new rounding params specify OVERLAY_COLOR, updates an existing rounded drawable
     * on the fly, or wraps the current drawable with a new one.
     * If new rounding params do not specify OVERLAY_COLOR, removes an existing rounded wrapper.
     *
     * @param drawableParent drawable parent
     * @param roundingParams new rounding params
     */
    public static void updateOverlayRounding(
            DrawableParent drawableParent,
            @Nullable RoundingParams roundingParams) {
        Drawable currentDrawable = drawableParent.getDrawable();
        if (roundingParams == null ||
                roundingParams.getRoundingMethod() != RoundingParams.RoundingMethod.OVERLAY_COLOR) {
            // unwrap the 'Rounded' drawable
            if (currentDrawable instanceof RoundedCornersDrawable) {
                RoundedCornersDrawable currentRounded = (RoundedCornersDrawable) currentDrawable;
                // setCurrent hands back the wrapped child, which goes straight back into the
                // parent. The placeholder's callback is then cleared because it stays attached to
                // the discarded wrapper.
                Drawable bottomDrawable = currentRounded.setCurrent(sEmptyDrawable);
                drawableParent.setDrawable(bottomDrawable);
                sEmptyDrawable.setCallback(null);
            }
            return;
        }

        if (currentDrawable instanceof RoundedCornersDrawable) {
            // update rounding params on 'Rounded' drawable
            RoundedCornersDrawable currentRounded = (RoundedCornersDrawable) currentDrawable;
            applyRoundingParams(currentRounded, roundingParams);
            currentRounded.setOverlayColor(roundingParams.getOverlayColor());
        } else {
            // mount current drawable to sEmptyDrawable, then wrap it
            Drawable bottomDrawable = drawableParent.setDrawable(sEmptyDrawable);
            // Returns null when the parent had no child, and that null is mounted back.
            bottomDrawable = wrapWithOverlayRounding(bottomDrawable, roundingParams);
            drawableParent.setDrawable(bottomDrawable);
        }
    }

    /**
     * Wraps the fetched drawable with new {@link ScaleTypeDrawable} and mounts it.
     * The hierarchy is expected to contain no {@link ScaleTypeDrawable} yet.
     */
    public static ScaleTypeDrawable setScaleTypeDrawable(
            DrawableParent drawableParent,
            ScalingUtils.ScaleType scaleType) {
        // scaleType must be non-null. Otherwise the child comes back unwrapped and the cast fails
        // unless it already is a ScaleTypeDrawable.
        Drawable bottomDrawable = drawableParent.setDrawable(sEmptyDrawable);
        bottomDrawable = wrapWithScaleType(bottomDrawable, scaleType);
        drawableParent.setDrawable(bottomDrawable);
        // Checked after remounting, so a parent with no child gets null set back before this
        // throws.
        Preconditions.checkNotNull(bottomDrawable, "Parent has no child drawable!");
        return (ScaleTypeDrawable) bottomDrawable;
    }
}
