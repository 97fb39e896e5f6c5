/*
 * Maps each lower-case ASCII letter to its capital for display only, through the platform's
 * replacement transformation, which pairs the two arrays by index, so the stored text keeps what
 * was typed.
 */
package com.velvimex.socialdetection.checks.utils;

import android.text.method.ReplacementTransformationMethod;

/** Shows the VIN and plate fields' lower-case letters as capitals. */
public class TransInformation extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
