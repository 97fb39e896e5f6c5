/*
 * Sends analytics events straight to MobStat and derives a device identifier, which is cached in a
 * static field once it has been computed.
 */
package com.belmera.project.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.EncryptUtil;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.Map;

public class AppUtil {
    public static void addBury(String eventId, Map<String, String> map) {
        MobStat.onEvent(eventId, map);
    }

    /**
     * An empty value means not yet computed; any non-empty value is returned by later calls
     * without re-reading.
     */
    private static String sDeviceId="";

    @SuppressLint({"HardwareIds"})
    public static String getDeviceId() {
        if (!TextUtils.isEmpty(sDeviceId)) {
            return sDeviceId;
        }
        Application context = (Application) CypAppUtils.getContext();
        @SuppressLint("MissingPermission") TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // A denied phone-state permission returns an empty string without caching it, so a
            // later call retries once the permission is granted.
            if (ContextCompat.checkSelfPermission(CypAppUtils.getContext(), Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_DENIED) {
                return "";
            }

            String id = Settings.System.getString(CypAppUtils.getContext().getContentResolver(), "android_id");

            // The System setting is accepted unless it is empty or equals the rejected literal.
            // Otherwise the Secure ANDROID_ID and the line number are each turned into strings, so
            // a null reads as "null", and they are joined and passed to EncryptUtil with MD5.
            if (!TextUtils.isEmpty(id) && !"000000000000000".equals(id)) {
                sDeviceId = id;
            } else {
                @SuppressLint("MissingPermission")
                String tmPhone = "" + tm.getLine1Number();
                String sn = Build.SERIAL;
                String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                sDeviceId = EncryptUtil.encrypt(androidId + tmPhone, "MD5");
            }
        }


        return sDeviceId;
    }

}
