/*
 * Shows a non-cancelable upload-progress dialog with the count as current/max, from
 * upload_dialog_layout. Touches outside the dialog do not dismiss it.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.velvimex.socialdetection.R;

/**
 * 图片待上传的对话框
 */
public class UploadDialogUtils extends Dialog {

    /**
     * max and currentIndex are read only in onCreate, which runs on the first show(). Set them
     * before showing, because later setter calls do not update the displayed text.
     */
    private  int max = 0;
    private  int currentIndex = 0;
    private TextView upload_num;



    public UploadDialogUtils(Context context) {
        super(context, R.style.velvimex_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.upload_dialog_layout);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        upload_num= (TextView) findViewById(R.id.upload_num);
        upload_num.setText("正在上传("+currentIndex+"/"+max+")");

    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
