package com.iflytek.cloud.ui;

import android.app.AlertDialog;
import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

/**
 * Stand-in for the iFlytek speech SDK's dictation dialog. With no speech engine on this machine the
 * dialog says so and reports SpeechError.ENGINE_NOT_AVAILABLE to its listener.
 */
public class RecognizerDialog {

    private final Context context;
    private RecognizerDialogListener listener;
    private AlertDialog dialog;

    public RecognizerDialog(Context context, InitListener initListener) {
        this.context = context;
        if (initListener != null) {
            initListener.onInit(0);
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK dialog, which records speech and hands the text to onResult, this one never
     * calls onResult: every show ends in onError.
     */
    public void show() {
        SpeechError error = new SpeechError(SpeechError.ENGINE_NOT_AVAILABLE, "语音识别引擎不可用");
        dialog = new AlertDialog.Builder(context).setMessage(error.getPlainDescription(false))
                .setPositiveButton(android.R.string.ok, null).create();
        dialog.show();
        if (listener != null) {
            listener.onError(error);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
