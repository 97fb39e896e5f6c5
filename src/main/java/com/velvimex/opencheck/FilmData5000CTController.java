/*
 * Manages two dialogs for one activity: a device picker fed with scan results, then a progress
 * dialog for the read. openDialog replaces any earlier picker, updateData and updateDataOver
 * refill the open picker's list, and showPorgressDialog closes the picker before showing a new
 * progress dialog. Every method checks its dialog for null, so calling one in the wrong order does
 * nothing.
 */
package com.velvimex.opencheck;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.List;

/**
 * Screens of an LE gauge read: the device picker while scanning, then the progress of the read.
 */
public class FilmData5000CTController {

    private final Activity activity;
    private ProgressDialog progressDialog;
    private Device5000CTDialog deviceDialog;

    public FilmData5000CTController(Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    public void openDialog(String title, Device5000CTDialog.OnDeviceSelectedListener listener) {
        // Dismissing the old picker fires its onDismiss if nothing was picked in it.
        if (deviceDialog != null) deviceDialog.dismiss();
        deviceDialog = new Device5000CTDialog(activity, title, listener);
        deviceDialog.show();
    }

    public void updateData(List<String> deviceInfos) {
        // Ignored when no picker has been opened.
        if (deviceDialog != null) deviceDialog.setDevices(deviceInfos);
    }

    /** The scan is over: the list stays for picking, and the title tells whether anything was found. */
    public void updateDataOver(List<String> deviceInfos) {
        if (deviceDialog == null) return;
        deviceDialog.setDevices(deviceInfos);
        // A null or empty list gets the not-found title, anything else the please-choose title,
        // and the rows stay in the list for picking.
        deviceDialog.setTitle(deviceInfos == null || deviceInfos.isEmpty() ? "未找到设备" : "请选择设备");
    }

    public void dismiss() {
        if (deviceDialog != null) deviceDialog.dismiss();
    }

    public void showPorgressDialog(Activity activity, int max, int start, String msg) {
        // Closing the picker here fires its onDismiss if the user had not picked a device.
        dismiss();
        // The new dialog belongs to the activity passed to this method and replaces the field.
        progressDialog = UIUtils.initProgressDialog(activity, max, start, msg);
        progressDialog.show();
    }

    public boolean isShow() {
        return progressDialog != null && progressDialog.isShowing();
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
