/*
 * Upload dialog with a fixed layout that neither back nor an outside touch can close, so the
 * caller must dismiss it.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.velvimex.socialdetection.R;

/**
 * 其他照片上传弹窗
 */
public class OtherPhotoUploadDialogUtils extends Dialog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_photo_upload_dialog_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    public OtherPhotoUploadDialogUtils(Context context) {
        super(context, R.style.velvimex_dialog);
    }

    @Override
    public void show() {
        // Repeated show calls while visible do nothing.
        if (!isShowing()) {
            super.show();
        }
    }

}
