package com.velvimex.socialdetection.checks.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Labels of the inspection forms: the first character (the "*" of a required field, or a space)
 * is shown in red.
 */
public class SpannableUtil {

    public static SpannableString posHigh(String text) {
        // A null text gives an empty span instead of throwing.
        SpannableString span = new SpannableString(text == null ? "" : text);
        // Only index 0 is coloured; an empty label gets no span.
        if (span.length() > 0) {
            span.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
