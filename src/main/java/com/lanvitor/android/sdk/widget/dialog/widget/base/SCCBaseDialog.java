package com.lanvitor.android.sdk.widget.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Base of the SDK's dialogs: a window without a title whose content comes from onCreateView; setupView
 * then binds it, each time the dialog is created.
 */
public abstract class SCCBaseDialog extends Dialog {
    protected Context mContext;

    public SCCBaseDialog(Context context) {
        super(context);
        mContext = context;
        // Window features must be requested before content is set, which onCreate does.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract View onCreateView();

    public abstract void setupView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
        Window window = getWindow();
        if (window != null) {
            // Transparent so only the layout's own background shows, not the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Runs after setContentView because subclasses look up their views here.
        setupView();
    }
}
