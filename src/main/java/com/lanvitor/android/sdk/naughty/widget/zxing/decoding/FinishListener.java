/*
 * Finishes one Activity from three callback types (dialog cancel, dialog button click, or
 * Runnable), so one object can close a screen however it is triggered.
 */
package com.lanvitor.android.sdk.naughty.widget.zxing.decoding;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 对话框取消、点击或直接运行时结束指定的 Activity
 *
 */
public final class FinishListener
        implements DialogInterface.OnCancelListener,
        DialogInterface.OnClickListener,
        Runnable {

    private final Activity activityToFinish;

    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    /**
     * Both dialog callbacks route here and ignore their arguments, so every button finishes the
     * activity.
     */
    public void run() {
        activityToFinish.finish();
    }

}
