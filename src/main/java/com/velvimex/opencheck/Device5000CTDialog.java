/*
 * Wraps an AlertDialog list around a row list that it shares with the adapter, so setDevices()
 * refreshes an open dialog in place. A tapped row is split at its first newline into the name
 * before it and the address after it. The picked flag tells a tap apart from a cancel, so the
 * listener gets either onFinished or onDismiss, but not both after a valid pick.
 */
package com.velvimex.opencheck;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the gauges found by the LE scan ("name\naddress" rows); picking one hands its address and
 * name on.
 */
public class Device5000CTDialog {

    public interface OnDeviceSelectedListener {
        void onDismiss();

        void onFailed();

        void onFinished(String deviceAddress, String deviceName);
    }

    private final AlertDialog dialog;
    private final ArrayAdapter<String> adapter;
    private final List<String> devices = new ArrayList<>();
    /**
     * Set by a valid tap, cleared by show(), and read when the dialog closes; the list closes
     * itself after a tap.
     */
    private boolean picked;

    public Device5000CTDialog(Context context, String title, final OnDeviceSelectedListener listener) {
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, devices);
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setAdapter(adapter, (d, which) -> {
                    String item = devices.get(which);
                    int index = item.indexOf('\n');
                    // A row without a newline reports onFailed. picked stays false, so the
                    // dismissal that follows also calls onDismiss.
                    if (index < 0) {
                        listener.onFailed();
                        return;
                    }
                    picked = true;
                    // The row "Gauge A\nAA:BB" gives onFinished("AA:BB", "Gauge A").
                    listener.onFinished(item.substring(index + 1), item.substring(0, index));
                })
                .create();
        dialog.setOnDismissListener(d -> {
            if (!picked) listener.onDismiss();
        });
    }

    public void show() {
        picked = false;
        dialog.show();
    }

    public void setDevices(List<String> deviceInfos) {
        // The same list object is cleared and refilled because the adapter keeps a reference to
        // it; a null argument leaves the list empty.
        devices.clear();
        if (deviceInfos != null) devices.addAll(deviceInfos);
        adapter.notifyDataSetChanged();
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
