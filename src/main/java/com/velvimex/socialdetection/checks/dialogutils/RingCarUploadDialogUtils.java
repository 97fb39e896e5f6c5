/*
 * Upload-wait dialog that can be neither cancelled by back nor by an outside touch. The text must
 * be set through setContent before the first show, because onCreate copies it into the view only
 * once; later calls just update the field.
 */
package com.velvimex.socialdetection.checks.dialogutils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvimex.socialdetection.R;

public class RingCarUploadDialogUtils extends Dialog{

    private ProgressBar upload_dialog_icon;
    private TextView upload_dialog_content;

    private String content;
    private int imageId;

    public RingCarUploadDialogUtils(Context context) {
        super(context, R.style.velvimex_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ring_car_upload_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        upload_dialog_icon = findViewById(R.id.upload_dialog_icon);
        upload_dialog_content = findViewById(R.id.upload_dialog_content);

        // A null content leaves the text view empty; the value is read here only, at first
        // creation.
        upload_dialog_content.setText(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    @Override
    public void show() {
        // Skips showing when already visible, so repeated show calls do not re-run the display
        // path.
        if (!isShowing()) {
            super.show();
        }
    }
}
