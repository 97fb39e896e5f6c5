/*
 * Rejects a whole edit if any inserted character is not a letter or digit; returning null accepts
 * the text unchanged.
 */
package com.lanvitor.fengche.lib.base.util;

import android.text.InputFilter;
import android.text.Spanned;

public class LetterOrDigitInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (!Character.isLetterOrDigit(source.charAt(i))) {
                return "";
            }
        }
        return null;
    }

}
