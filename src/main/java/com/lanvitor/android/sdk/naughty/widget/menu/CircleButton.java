/*
 * Builds a text view with an oval tinted background and a white centered "RN" label; the oval
 * fills whatever size the parent gives, so a square size keeps it a circle.
 */
package com.lanvitor.android.sdk.naughty.widget.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The debug tool's small round floating button.
 */
public class CircleButton extends TextView {
    public CircleButton(Context context) {
        super(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#CC3F51B5"));
        setBackground(circle);
        setText("RN");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }
}
