package com.lanvitor.support.marketposter.view;

import android.content.Context;

import com.lanvitor.support.marketMultiPic.widget.ProgressDialog;

/**
 * The poster panel's loading dialog, shown while the chosen poster is drawn into a file.
 */
public class PosterLoadingDialog extends ProgressDialog {
    /**
     * The label is fixed here, so every instance shows the same text.
     */
    public PosterLoadingDialog(Context context) {
        super(context);
        setText("正在生成");
    }
}
