/*
 * Builds its view in code, with no layout resource: a progress bar centred in a linear layout with
 * 20 dp of padding on each side.
 */
package com.lanvitor.android.sdk.media.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A small dialog with a spinning progress bar, shown while media is processed or uploaded.
 */
public class PhoenixLoadingDialog extends Dialog {

    public PhoenixLoadingDialog(Context context) {
        super(context);
        // applyDimension scales 20 dp by the display density, so at density 3 this gives 60
        // pixels.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        setContentView(root);
        // Touches outside do not close it, but back can still cancel it.
        setCanceledOnTouchOutside(false);
    }
}
