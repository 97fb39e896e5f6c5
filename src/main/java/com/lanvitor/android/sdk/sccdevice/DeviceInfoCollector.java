/*
 * Reads from the system the device facts that SccDeviceRoute reports: the sticky battery
 * broadcast, the active network and a device id. Each call reads fresh values. Only getDeviceId
 * keeps state, a fallback UUID stored in private shared preferences.
 */
package com.lanvitor.android.sdk.sccdevice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device facts that the device routes report: battery, network and a stable device id.
 */
public final class DeviceInfoCollector {
    private static final String PREFS = "sccdevice";
    private static final String KEY_UUID = "uuid";

    private DeviceInfoCollector() {
    }

    /**
     * Both fields stay empty strings when the battery broadcast or its extras are missing.
     */
    public static class BatterInfo {
        /** e.g. "80%", "" when unknown */
        public String batteryLevel = "";
        /** "正在充电" (charging), "没有充电" (not charging) or "" when unknown */
        public String batteryStatus = "";
    }

    public static BatterInfo getBatterInfo(Context context) {
        BatterInfo info = new BatterInfo();
        // Registering a null receiver returns the sticky ACTION_BATTERY_CHANGED intent without
        // keeping any registration.
        Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return info;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level >= 0 && scale > 0) {
            // The percentage is truncated: level 45 of scale 50 gives 90%, and level 1 of 3 gives
            // 33%.
            info.batteryLevel = level * 100 / scale + "%";
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        if (status != -1) {
            // A full battery counts as charging, and every other known status counts as not
            // charging.
            boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            info.batteryStatus = charging ? "正在充电" : "没有充电";
        }
        return info;
    }

    /** "WIFI", "MOBILE" (or its subtype name), "NONE" when offline. */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service, no active network, or a network that is not yet connected all
        // report NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Non-Wi-Fi networks report their subtype name, such as LTE, or MOBILE when the subtype
        // name is empty.
        return TextUtils.isEmpty(info.getSubtypeName()) ? "MOBILE" : info.getSubtypeName();
    }

    /** ANDROID_ID, or else a random UUID kept for the app's life on this device. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls through to the stored UUID.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = sp.getString(KEY_UUID, null);
        // The UUID is generated once and saved with apply, so later calls return the same value
        // until the app's data is cleared.
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, id).apply();
        }
        return id;
    }
}
