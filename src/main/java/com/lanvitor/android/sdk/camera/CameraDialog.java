/*
 * Builds a modal loading dialog in code: a vertical, centered layout holding a spinner above a
 * message. setText can change the message while the dialog shows.
 */
package com.lanvitor.android.sdk.camera;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The camera's loading dialog: a spinner with a message.
 */
public class CameraDialog extends Dialog {
    private final TextView mTextView;

    public CameraDialog(Activity activity, String msg) {
        super(activity);
        // Back and outside taps don't close it, so the caller has to dismiss it.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 16dp to pixels, e.g. a density of 2.0 gives 32 pixels of padding on each side.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        mTextView = new TextView(activity);
        mTextView.setText(msg);
        layout.addView(mTextView);
        setContentView(layout);
    }

    public void setText(String msg) {
        mTextView.setText(msg);
    }
}
