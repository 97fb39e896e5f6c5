/*
 * Manages the picker for a classic Bluetooth gauge and the progress dialog that follows it.
 * openDialog replaces any earlier picker, notifyDF5000Dialog re-adds the bonded devices, and
 * showPorgressDialog closes the picker before showing a new progress dialog. Each method checks
 * for null, so a call without its dialog does nothing.
 */
package com.velvimex.opencheck;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Screens of a classic Bluetooth gauge read: the device picker, then the progress of the read.
 */
public class FilmDataController {

    private final Context context;
    private final Activity activity;
    private ProgressDialog progressDialog;
    private Device5000Dialog deviceDialog;

    public FilmDataController(Context context, Activity activity, ProgressDialog progressDialog) {
        this.context = context;
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    public void openDialog(String title, Device5000Dialog.OnDeviceSelectedListener listener) {
        if (deviceDialog != null) deviceDialog.dismiss();
        // The picker is built on the activity, not on the context field.
        deviceDialog = new Device5000Dialog(activity, title, listener);
        deviceDialog.show();
    }

    public void notifyDF5000Dialog() {
        // Duplicate rows are skipped by the dialog, so repeated refreshes add only new devices.
        if (deviceDialog != null) deviceDialog.refresh();
    }

    public void showPorgressDialog(Context context, int max, int start, String msg) {
        // Closing the picker also unregisters its discovery receiver.
        if (deviceDialog != null) deviceDialog.dismiss();
        progressDialog = UIUtils.initProgressDialog(context, max, start, msg);
        progressDialog.show();
    }

    public void updatePorgressDialog(int progress) {
        if (progressDialog != null) progressDialog.setProgress(progress);
    }

    public int getCurrentProgress() {
        // Returns 0 when no progress dialog exists.
        return progressDialog == null ? 0 : progressDialog.getProgress();
    }

    public void dismissPorgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }
}
