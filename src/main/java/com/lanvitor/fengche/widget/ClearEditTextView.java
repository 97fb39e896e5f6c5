/*
 * Builds a horizontal row of a single-line EditText and a clear label, and a TextWatcher on the
 * field keeps the label's visibility in step with whether the field holds text. Tapping the label
 * empties the field, which fires the watcher and hides the label again. Callers read and write the
 * text through setText and getText, or take the EditText itself for anything else.
 */
package com.lanvitor.fengche.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-line text field with a clear button at its end; the button shows while there is text and
 * empties the field when tapped.
 */
public class ClearEditTextView extends LinearLayout {

    private final EditText mEditText;
    private final TextView mClearButton;

    public ClearEditTextView(Context context) {
        this(context, null);
    }

    public ClearEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setBackground(null);
        // Width 0 with weight 1 lets the field take all the width the clear label leaves.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mClearButton = new TextView(context);
        mClearButton.setText("\u2715");
        mClearButton.setPadding(24, 8, 24, 8);
        // Starts hidden because a new field is empty; the watcher shows it once text appears,
        // including text given through setText.
        mClearButton.setVisibility(GONE);
        addView(mClearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mClearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setText("");
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, typed or set in code, so emptying the field through the
                // label hides the label as well.
                mClearButton.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
            }
        });
    }

    public EditText getEditTextView() {
        return mEditText;
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public String getText() {
        return mEditText.getText().toString();
    }
}
