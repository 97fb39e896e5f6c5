/*
 * Non-cancellable upload dialog that shows a text line, typically progress. Call setContent before
 * show; calling show again while visible only refreshes the text.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.velvimex.socialdetection.R;

/**
 * 新版视频上传dialog
 */
public class NewVideosUploadDialogUtils extends Dialog {

    public NewVideosUploadDialogUtils(Context context) {
        super(context, R.style.velvimex_dialog);
    }

    private TextView upload_num;
    private String mContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_dialog_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        upload_num = findViewById(R.id.upload_num);
    }

    @Override
    public void show() {
        // Dialog runs onCreate during the first show, so upload_num is found before setText uses
        // it. Later calls skip re-showing and just update the text.
        if (!isShowing()) {
            super.show();
        }
        upload_num.setText(mContent);
    }

    public void setContent(String content) {
        this.mContent = content;
    }
}
