/*
 * Restricts a field to digits through the default DigitsKeyListener and refuses a typed digit that
 * would push the parsed value above a maximum, showing a short toast with that maximum.
 */
package com.lanvitor.fengche.lib.base.util;

import android.content.Context;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * desc   : 最大输入数过滤器
 */
public class MaxNumInputFilter extends DigitsKeyListener {

    private static final String[] mNums = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    private double mMax;
    private Context mContext;

    public MaxNumInputFilter(double max, Context context) {
        mMax = max;
        mContext = context;
    }

    /**
     * Formats with the default locale number format and then strips commas, so where commas group
     * digits 12345.0 shows as 12345.
     */
    public String doubleToString(double num) {
        return DecimalFormat.getInstance().format(num).replaceAll(",", "");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Builds the text as it would read once the input replaces dest[dstart, dend).
        String desText = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString();

        // Only a source equal to one of the single-digit strings is checked. With a maximum of
        // 500, typing "1" after "50" builds "501", which is refused by returning an empty
        // replacement.
        if (Arrays.asList(mNums).contains(source)) {
            double v = Double.parseDouble(desText);
            if (v > mMax) {
                Toast.makeText(mContext, String.format("金额最大不能超过%s", doubleToString(mMax)), Toast.LENGTH_SHORT).show();
                return "";
            }
        }
        // Other input falls through to DigitsKeyListener's own digit filtering.
        return super.filter(source, start, end, dest, dstart, dend);
    }
}
