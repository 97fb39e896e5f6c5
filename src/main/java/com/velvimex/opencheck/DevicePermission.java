/*
 * Works out which runtime permissions a Bluetooth scan needs on the running Android version and
 * asks the user only for those not yet granted. It uses the request code
 * REQUEST_BLUETOOTH_PERMISSION, so the answer arrives in the given activity's own
 * onRequestPermissionsResult.
 */
package com.velvimex.opencheck;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions that a Bluetooth scan needs and that are not granted yet.
 */
public class DevicePermission {

    public static final int REQUEST_BLUETOOTH_PERMISSION = 10086;

    public void registerBuleToothPermission(Activity activity) {
        List<String> wanted = new ArrayList<>();
        wanted.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from Android 12 (API
        // 31); older versions need only fine location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            wanted.add(Manifest.permission.BLUETOOTH_SCAN);
            wanted.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        List<String> missing = new ArrayList<>();
        for (String permission : wanted) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is already granted, no dialog is shown and the activity gets no
        // permission callback at all.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_BLUETOOTH_PERMISSION);
        }
    }
}
