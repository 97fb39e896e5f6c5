/*
 * Styles clickable text with one fixed color and no underline; subclasses still supply onClick
 * from ClickableSpan.
 */
package com.lanvitor.fengche.ui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * 可点击的带颜色的文字 Span，无下划线
 */

public abstract class ClickableColorSpan extends ClickableSpan {
    private final int mColor;

    public ClickableColorSpan(@ColorInt int color) {
        mColor = color;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(mColor);
        ds.setUnderlineText(false);
    }
}
