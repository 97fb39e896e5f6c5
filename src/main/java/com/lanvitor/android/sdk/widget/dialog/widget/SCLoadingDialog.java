/*
 * Modal loading dialog: SCCBaseDialog inflates the layout through onCreateView, then setupView
 * shows or hides the text and the spinner from the values fixed in the constructor.
 */
package com.lanvitor.android.sdk.widget.dialog.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvitor.android.sdk.widget.R;
import com.lanvitor.android.sdk.widget.dialog.widget.base.SCCBaseDialog;

/**
 * A spinner with an optional text; the icon names a style of the spinner and only "none" hides it.
 */
public class SCLoadingDialog extends SCCBaseDialog {
    private final String mText;
    private final String mIcon;

    public SCLoadingDialog(Context context) {
        this(context, null, null);
    }

    public SCLoadingDialog(Context context, String text) {
        this(context, text, null);
    }

    public SCLoadingDialog(Context context, String text, String icon) {
        super(context);
        mText = text;
        mIcon = icon;
        // Taps outside do not close it; cancelling with the back key is left at the Dialog
        // default.
        setCanceledOnTouchOutside(false);
    }


    @Override
    public View onCreateView() {
        return LayoutInflater.from(mContext).inflate(R.layout.widget_dialog_loading, null, false);
    }

    @Override
    public void setupView() {
        TextView text = findViewById(R.id.widget_loading_text);
        // Null or empty text hides the label entirely rather than leaving an empty line.
        text.setVisibility(TextUtils.isEmpty(mText) ? View.GONE : View.VISIBLE);
        text.setText(mText);
        findViewById(R.id.widget_loading_progress).setVisibility("none".equals(mIcon) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void show() {
        // Showing after the activity's window token is gone throws BadTokenException; it is caught
        // and printed, so the dialog just does not appear.
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
