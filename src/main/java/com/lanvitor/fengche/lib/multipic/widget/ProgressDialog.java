package com.lanvitor.fengche.lib.multipic.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lanvitor.fengche.lib.multipic.R;

/**
 * The loading dialog that shows how far the saving of pictures has come.
 */
public class ProgressDialog extends Dialog {
    private final TextView mText;

    public ProgressDialog(Context context) {
        super(context, R.style.NewFeatureDialog);
        setContentView(R.layout.multipic_dialog_progress);
        // Back cannot close it, so whoever shows it must dismiss it when saving ends.
        setCancelable(false);
        // This must come after setContentView, or the text view is not found and mText is null.
        mText = findViewById(R.id.tv_loading_dialog_text);
    }

    public void setText(String text) {
        mText.setText(text);
    }
}
