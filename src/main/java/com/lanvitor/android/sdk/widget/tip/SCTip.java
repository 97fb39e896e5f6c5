/*
 * Tooltip bubble shown next to a target view. SCTip.with builds a TipView from a Builder straight
 * away and reads the text, colour, style, gravity and close policy at that point. The target,
 * shifts, duration and callback are read from the same builder later, when the tip is shown,
 * placed or closed. show() resolves the target's root view and hands over to showOnViewGroup,
 * which attaches the bubble, positions it with place(), reports it shown and may schedule an
 * automatic hide(). Attachment is read from the view's parent, so a repeated show or hide does
 * nothing.
 */
package com.lanvitor.android.sdk.widget.tip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tooltip: a white bubble with a text and an arrow, above (TOP) or below (BOTTOM) a target view,
 * moved by the shifts given. With(…) makes it; show() puts it on the target's root view,
 * showOnViewGroup(…) on a given one. The close policy TOUCH_INSIDE_CONSUME hides it when tapped; a
 * positive duration hides it after that time.
 */
public abstract class SCTip {
    /** Logging switch of the tip helpers. */
    public static boolean dbg = false;

    public enum Gravity {TOP, BOTTOM}

    public enum ClosePolicy {TOUCH_INSIDE_CONSUME, NONE}

    /**
     * Every method has an empty default, so a callback overrides only the events it needs.
     */
    public interface Callback {
        default void onTooltipClose(boolean fromUser, boolean containsTouch) {
        }

        default void onTooltipFailed(TipView view) {
        }

        default void onTooltipShown(TipView view) {
        }

        default void onTooltipHidden(TipView view) {
        }
    }

    public abstract void show();

    public static TipView with(Context context, Builder builder) {
        return new TipView(context, builder);
    }

    /**
     * Defaults: below the target, black text, close policy NONE, and duration 0, which means the
     * tip never hides on its own.
     */
    public static class Builder {
        private View target;
        private Gravity gravity = Gravity.BOTTOM;
        private int horizontalShift;
        private int verticalShift;
        private int arrowShift;
        private String text;
        private int textColor = Color.BLACK;
        private int styleId;
        private Callback callback;
        private ClosePolicy closePolicy = ClosePolicy.NONE;
        private long duration;

        public Builder withTarget(View target, Gravity gravity) {
            this.target = target;
            this.gravity = gravity;
            return this;
        }

        public Builder withHorzontalShift(int shift) {
            horizontalShift = shift;
            return this;
        }

        public Builder withVerticalShift(int shift) {
            verticalShift = shift;
            return this;
        }

        public Builder withArrowShift(int shift) {
            arrowShift = shift;
            return this;
        }

        public Builder withTitleText(String text, int color) {
            this.text = text;
            textColor = color;
            return this;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder withCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        /** Ends the chain; the builder itself is what SCTip.with takes. */
        public Builder build() {
            return this;
        }

        public Builder closePolicy(ClosePolicy policy, long duration) {
            closePolicy = policy;
            this.duration = duration;
            return this;
        }
    }

    public static class TipView extends SCTip {
        private final Builder mBuilder;
        private final LinearLayout mView;
        private final TextView mArrow;

        TipView(Context context, Builder builder) {
            mBuilder = builder;
            // A non-zero style id themes every child view; 0 uses the given context as it is.
            Context themed = builder.styleId != 0 ? new ContextThemeWrapper(context, builder.styleId) : context;
            mView = new LinearLayout(themed);
            mView.setOrientation(LinearLayout.VERTICAL);
            TextView bubble = new TextView(themed);
            bubble.setText(builder.text);
            bubble.setTextColor(builder.textColor);
            // Eight density-independent pixels. Example: at density 2 this is 16 px, giving 32 px
            // side padding, 16 px top and bottom padding and a 16 px corner radius.
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            bubble.setPadding(pad * 2, pad, pad * 2, pad);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(pad);
            bubble.setBackground(background);
            TextView arrow = mArrow = new TextView(themed);
            // The arrow points toward the target: down when the bubble sits above it, up when it
            // sits below.
            arrow.setText(builder.gravity == Gravity.TOP ? "▼" : "▲");
            arrow.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams arrowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            arrowLp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
            LinearLayout.LayoutParams bubbleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The child order puts the arrow on the target's side of the bubble.
            if (builder.gravity == Gravity.TOP) {
                mView.addView(bubble, bubbleLp);
                mView.addView(arrow, arrowLp);
            } else {
                mView.addView(arrow, arrowLp);
                mView.addView(bubble, bubbleLp);
            }
            // Only this policy makes the bubble tappable. The close callback fires before hide,
            // and hide then reports the tooltip hidden.
            if (builder.closePolicy == ClosePolicy.TOUCH_INSIDE_CONSUME) {
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBuilder.callback != null) {
                            mBuilder.callback.onTooltipClose(true, true);
                        }
                        hide();
                    }
                });
            }
        }

        @Override
        public void show() {
            View target = mBuilder.target;
            // A missing target, or a root that is not a ViewGroup, reports failure and shows
            // nothing.
            if (target == null || !(target.getRootView() instanceof ViewGroup)) {
                if (mBuilder.callback != null) {
                    mBuilder.callback.onTooltipFailed(this);
                }
                return;
            }
            showOnViewGroup((ViewGroup) target.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public void showOnViewGroup(ViewGroup parent, ViewGroup.LayoutParams params) {
            // Guarded because adding a view that already has a parent throws
            // IllegalStateException.
            if (isAttached()) {
                return;
            }
            // For a FrameLayout parent, the params are converted to FrameLayout.LayoutParams,
            // keeping their width and height; any other parent gets them as given.
            parent.addView(mView, params instanceof FrameLayout.LayoutParams || !(parent instanceof FrameLayout)
                    ? params : new FrameLayout.LayoutParams(params));
            place(parent);
            if (mBuilder.callback != null) {
                mBuilder.callback.onTooltipShown(this);
            }
            // A zero or negative duration leaves the bubble up until it is hidden by a tap or by
            // code; the delayed hide does nothing if the bubble is already gone.
            if (mBuilder.duration > 0) {
                mView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hide();
                    }
                }, mBuilder.duration);
            }
        }

        /** Puts the bubble beside its target, in the parent's coordinates, once both are measured. */
        private void place(ViewGroup parent) {
            View target = mBuilder.target;
            if (target == null) {
                return;
            }
            int[] t = new int[2];
            int[] p = new int[2];
            // Both positions are in window coordinates, so their difference is the target's offset
            // inside the parent.
            target.getLocationInWindow(t);
            parent.getLocationInWindow(p);
            mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // the arrow moves by its shift but stays on the bubble's straight edge, clear of the rounded corners
            float room = (mView.getMeasuredWidth() - mArrow.getMeasuredWidth()) / 2f - 8 * target.getResources().getDisplayMetrics().density;
            mArrow.setTranslationX(Math.max(-room, Math.min(room, mBuilder.arrowShift)));
            // Centres the tip on the target, then adds the horizontal shift. Example: a target at
            // x 50 with width 100, a parent at 0 and a tip width of 200 give x = 0.
            float x = t[0] - p[0] + (target.getWidth() - mView.getMeasuredWidth()) / 2f + mBuilder.horizontalShift;
            // TOP puts the tip's bottom edge at the target's top; BOTTOM puts its top edge at the
            // target's bottom.
            float y = mBuilder.gravity == Gravity.TOP
                    ? t[1] - p[1] - mView.getMeasuredHeight()
                    : t[1] - p[1] + target.getHeight();
            mView.setX(x);
            mView.setY(y + mBuilder.verticalShift);
        }

        public void hide() {
            if (!isAttached()) {
                return;
            }
            ((ViewGroup) mView.getParent()).removeView(mView);
            // Reported on every removal, whether it comes from a tap, a timeout or a direct call.
            if (mBuilder.callback != null) {
                mBuilder.callback.onTooltipHidden(this);
            }
        }

        public boolean isAttached() {
            return mView.getParent() != null;
        }

        public boolean isShown() {
            // Also false while attached if any ancestor is hidden or the view is not in a window.
            return isAttached() && mView.isShown();
        }
    }
}
