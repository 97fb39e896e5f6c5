/*
 * Draws the badge with one GradientDrawable held in a field, so a colour change recolours that
 * same round shape instead of replacing it.
 */
package com.lanvitor.android.sdk.fcwidget.badgeview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A round count badge: counts over 99 show as "99+".
 */
public class FCBadgeTextView extends TextView {
    private final GradientDrawable mBackground = new GradientDrawable();

    public FCBadgeTextView(Context context) {
        this(context, null);
    }

    public FCBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The radius is far larger than any badge's height, so the ends are fully round: a circle
        // for one digit and a pill for longer text.
        mBackground.setCornerRadius(1000f);
        setBackground(mBackground);
    }

    /** Shows the count; with goneWhenZero a zero count hides the badge. */
    public void setBadgeCount(int count, boolean goneWhenZero) {
        setText(count > 99 ? "99+" : String.valueOf(count));
        // For example, count 150 shows "99+", and count 0 with goneWhenZero is GONE; without
        // goneWhenZero, 0 or a negative count stays visible and is shown as is.
        setVisibility(goneWhenZero && count <= 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setBackgroundColor(int color) {
        // View's own setBackgroundColor would swap the rounded drawable for a plain colour, so the
        // colour goes into the shape and the shape is set again.
        mBackground.setColor(color);
        setBackground(mBackground);
    }
}
