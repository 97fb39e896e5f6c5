package com.lanvitor.android.sdk.scanguy.decoding;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the given activity when a dialog is cancelled or clicked, or when run.
 */
public final class FinishListener
        implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable {

    private final Activity activityToFinish;

    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    /**
     * Cancel, click and run all finish the same activity, so one instance can serve as any of
     * these callbacks.
     */
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    public void run() {
        activityToFinish.finish();
    }

}
