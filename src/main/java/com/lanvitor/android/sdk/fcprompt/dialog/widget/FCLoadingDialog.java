/*
 * Passes the context, and in the second constructor the text to show, straight to SCLoadingDialog.
 */
package com.lanvitor.android.sdk.fcprompt.dialog.widget;

import android.content.Context;

import com.lanvitor.android.sdk.widget.dialog.widget.SCLoadingDialog;

/**
 * The app's loading dialog, with an optional text.
 */
public class FCLoadingDialog extends SCLoadingDialog {
    public FCLoadingDialog(Context context) {
        super(context);
    }

    public FCLoadingDialog(Context context, String text) {
        super(context, text);
    }
}
