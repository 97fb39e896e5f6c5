/*
 * Lists classic Bluetooth gauges as "name\naddress" rows: the bonded devices, and any devices
 * reported by discovery broadcasts while the dialog is open. show() registers the receiver for
 * ACTION_FOUND and closing the dialog unregisters it, so the two have to stay paired. A tapped row
 * is split at its first newline and only the address is handed on. Discovery itself is not started
 * here; this dialog only listens for its results.
 */
package com.velvimex.opencheck;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a classic Bluetooth gauge: lists the paired devices and those that discovery finds while
 * it shows; picking one hands its address on.
 */
public class Device5000Dialog {

    public interface OnDeviceSelectedListener {
        void onFailed();

        void onFinished(String deviceAddress);
    }

    private final Context context;
    private final AlertDialog dialog;
    private final ArrayAdapter<String> adapter;
    private final List<String> devices = new ArrayList<>();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each discovery broadcast carries one device; an event without a device is ignored.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) add(device);
        }
    };

    public Device5000Dialog(Context context, String title, final OnDeviceSelectedListener listener) {
        this.context = context;
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, devices);
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setAdapter(adapter, (d, which) -> {
                    String item = devices.get(which);
                    int index = item.indexOf('\n');
                    if (index < 0) {
                        listener.onFailed();
                    } else {
                        // Only the text after the first newline, the address, is handed on.
                        listener.onFinished(item.substring(index + 1));
                    }
                })
                .create();
        // Pairs with the registration in show(), so each show and dismiss cycle registers and
        // unregisters the receiver exactly once.
        dialog.setOnDismissListener(d -> context.unregisterReceiver(receiver));
    }

    @SuppressLint("MissingPermission")
    private void add(BluetoothDevice device) {
        String item = device.getName() + "\n" + device.getAddress();
        // Devices without a name are skipped. Equal rows are skipped too, because a bonded device
        // can also be reported by discovery and refresh() can run more than once.
        if (!TextUtils.isEmpty(device.getName()) && !devices.contains(item)) {
            devices.add(item);
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("MissingPermission")
    public void show() {
        // Registering the receiver does not start discovery; it only catches ACTION_FOUND
        // broadcasts from a discovery started elsewhere.
        context.registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        refresh();
        dialog.show();
    }

    @SuppressLint("MissingPermission")
    public void refresh() {
        // On a device without Bluetooth there is no adapter, and the list keeps only what
        // discovery adds.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return;
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            add(device);
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
