/*
 * Clickable span for tip links that draws its text in one fixed color and without underline;
 * subclasses supply onClick.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.TipType;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.ColorInt;

public abstract class TipClickableSpan extends ClickableSpan {
    private final int mColor;

    public TipClickableSpan(@ColorInt int color) {
        mColor = color;
    }

    /**
     * Replaces ClickableSpan's default styling, which would underline the text and use the theme's
     * link color.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mColor);
        ds.setUnderlineText(false);
    }
}
