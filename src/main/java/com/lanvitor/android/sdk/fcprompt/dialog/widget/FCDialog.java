/*
 * Narrows SCDialog's fluent setters so each returns FCDialog, which lets a chain of withTitle,
 * withContent and button calls keep the FCDialog type to its end. The button setters take this
 * package's OnButtonClickListener, which extends the widget library's listener, and pass it on
 * unchanged.
 */
package com.lanvitor.android.sdk.fcprompt.dialog.widget;

import android.content.Context;

import com.lanvitor.android.sdk.fcprompt.dialog.listener.OnButtonClickListener;
import com.lanvitor.android.sdk.widget.dialog.widget.SCDialog;

/**
 * The app's two-button dialog.
 */
public class FCDialog extends SCDialog {
    public FCDialog(Context context) {
        super(context);
    }

    @Override
    public FCDialog withTitle(String title) {
        super.withTitle(title);
        return this;
    }

    @Override
    public FCDialog withContent(String content) {
        super.withContent(content);
        return this;
    }

    public FCDialog withLeftButton(String text, OnButtonClickListener listener) {
        super.withLeftButton(text, listener);
        return this;
    }

    public FCDialog withRightButton(String text, OnButtonClickListener listener) {
        super.withRightButton(text, listener);
        return this;
    }
}
