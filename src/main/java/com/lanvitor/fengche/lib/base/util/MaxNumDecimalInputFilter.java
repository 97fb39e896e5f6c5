/*
 * Limits a numeric text field to one decimal point, a set count of digits after it and a maximum
 * value, by filtering each edit. filter checks the edit in a fixed order: an empty source passes,
 * non-digit input is refused, a lone leading point becomes "0.", a result above the maximum is
 * refused with an optional toast, then too many decimals are refused. Refusing returns the
 * replaced slice of dest, which leaves the text as it was. Returning null accepts the edit as
 * typed.
 */
package com.lanvitor.fengche.lib.base.util;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;

import com.lanvitor.android.sdk.fcprompt.toast.FCToast;

import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * desc   : 最大输入数,小数位数可配置的过滤器
 */
public class MaxNumDecimalInputFilter extends DigitsKeyListener {

    private Pattern p;
    private double MAX_VALUE;   //最大输入值
    private int PONTINT_LENGTH; //小数点后的位数
    private Context mContext;
    private NumberFormat mNf;
    private boolean mIsShowToast = true;
    private String mToastMsg;

    public MaxNumDecimalInputFilter(Context context, double MAX_VALUE, int PONTINT_LENGTH,
                                    boolean isShowToast) {
        p = Pattern.compile("[0-9]*");
        this.mContext = context;
        this.MAX_VALUE = MAX_VALUE;
        this.PONTINT_LENGTH = PONTINT_LENGTH;
        this.mIsShowToast = false;
    }

    /**
     * Toasts stay on here and use the default message, whose maximum is formatted by mNf with
     * grouping off, so no group separators appear in the number.
     */
    public MaxNumDecimalInputFilter(Context context, double MAX_VALUE, int PONTINT_LENGTH) {
        p = Pattern.compile("[0-9]*");
        this.mContext = context;
        this.MAX_VALUE = MAX_VALUE;
        this.PONTINT_LENGTH = PONTINT_LENGTH;
        mNf = NumberFormat.getInstance();
        mNf.setGroupingUsed(false);
    }

    /**
     * Same as the two-argument form, but a non-empty toastMsg replaces the default message.
     */
    public MaxNumDecimalInputFilter(Context context, double MAX_VALUE, int PONTINT_LENGTH,
                                    String toastMsg) {
        p = Pattern.compile("[0-9]*");
        this.mContext = context;
        this.MAX_VALUE = MAX_VALUE;
        this.PONTINT_LENGTH = PONTINT_LENGTH;
        this.mToastMsg = toastMsg;
        mNf = NumberFormat.getInstance();
        mNf.setGroupingUsed(false);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String destText = dest.toString();

        System.out.println(destText);

        // A deletion arrives as an empty source and is accepted without further checks.
        if ("".equals(source.toString())) {
            return null;
        }

        //  判断只支持输入数字
        Matcher m = p.matcher(source);
        // The pattern also matches an empty string. Once dest already holds a point, only digits
        // pass, so a second point is refused; before that, a single "." is let through.
        if (destText.contains(".")) {
            if (!m.matches()) {
                //  输入一个小数点之后(只匹配一个小数点)，后面的必须为 数字
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!m.matches() && !source.toString().equals(".")) {
                //  输入为小数点之前 只支持数字
                return dest.subSequence(dstart, dend);
            }

        }


        // Typing "." into an empty field yields "0." instead of a bare point.
        if (TextUtils.equals(".",
                destText + source.toString())) {
            return "0.";  //  过滤到输入全部为"."的情况
        }

        //  判断输入的值是否大于最大余额
        if (!source.toString().equals("")   //  输入的是数字字符
                && !source.toString().startsWith(".")  //  输入的不是"."
                && Double.parseDouble(new StringBuilder(dest).replace(dstart, dend, source.toString()).toString()) > MAX_VALUE) {

            // Reached when the edited text parses above the maximum, e.g. "100" plus a typed "0"
            // gives 1000 against a maximum of 999; the edit is dropped whether or not a toast
            // shows.
            if (mIsShowToast) {
                if (TextUtils.isEmpty(mToastMsg)) {
                    FCToast.toast(mContext, "输入的最大金额不能大于" + mNf.format(MAX_VALUE), 0, 0);
                } else {
                    FCToast.toast(mContext, mToastMsg, 0, 0);
                }
            }
            return dest.subSequence(dstart, dend);
        }

        //  判断当前输入字段是否有小数点
        int pontIndex = destText.contains(".") ? destText.indexOf(".") : dend;
        if (destText.contains(".")
                && dend - pontIndex > PONTINT_LENGTH) {
            //  输入的小数位大于指定位数
            return dest.subSequence(dstart, dend);

        }

        // Accepts the input as typed.
        return null;
    }
}
