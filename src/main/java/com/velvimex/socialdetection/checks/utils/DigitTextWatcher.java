/*
 * Limits an EditText's decimal input as it changes: it cuts extra fraction digits (2 by default,
 * changeable through the chainable setDigits), turns a lone "." into "0.", and reduces a leading
 * zero not followed by "." to "0".
 */
package com.velvimex.socialdetection.checks.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * @description: EditText控制输入字符串
 */

public class DigitTextWatcher implements TextWatcher {
    private int mDigits=2;
    private EditText mEditText;

    public DigitTextWatcher(EditText editText){
        this.mEditText=editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            // The count of characters after the point is length minus one minus the point's index.
            // With "3.145" and 2 digits, that is 5 - 1 - 1 = 3 > 2, so the text becomes
            // subSequence(0, 4) = "3.14". Calling setText fires this watcher again on the
            // shortened text, which then passes unchanged.
            if (s.length() - 1 - s.toString().indexOf(".") > mDigits) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + mDigits + 1);
                mEditText.setText(s);
                mEditText.setSelection(s.length());
            }
        }
        String inputText = s.toString().trim();
        if (!TextUtils.isEmpty(inputText)&&inputText.equals(".")) {
            s = "0" + s;
            mEditText.setText(s);
            mEditText.setSelection(2);
        }

        // Text such as "05" is cut back to "0" with the cursor after it, while "0.5" is left alone
        // because its second character is the point.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                mEditText.setText(s.subSequence(0, 1));
                mEditText.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public DigitTextWatcher setDigits(int digits){
        this.mDigits=digits;
        return this;
    }
}
