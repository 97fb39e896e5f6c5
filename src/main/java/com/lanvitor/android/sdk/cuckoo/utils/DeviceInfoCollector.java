/*
 * Collects device, app, storage, memory, network and battery facts as display strings, and derives
 * a device identifier. Instance methods read through the Context given to the constructor, while
 * the static helpers take their own Context. getScreenResolution, getDisk and getRam use the
 * static screen-size helper and the byte formatter. getDeviceId caches its result in a static
 * field shared by every instance; it checks SpManager first and writes back only a newly generated
 * UUID. Many system queries catch their failures and fall back to values such as "unknown", empty
 * strings or zero sizes.
 */
package com.lanvitor.android.sdk.cuckoo.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.lanvitor.android.sdk.cuckoo.Cuckoo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * 手机信息收集器
 */

public final class DeviceInfoCollector {

    //存储容量
    public static final int BYTE = 1;
    /**
     * Powers of 1024 used by byte2FitMemorySize; GB is 2^30 and still fits in an int.
     */
    public static final int KB = 1024;
    public static final int MB = KB * 1024;
    public static final int GB = MB * 1024;

    private final Context context;
    /**
     * Process-wide cache for getDeviceId. Once it is set, every instance returns the same value
     * without checking storage or system sources again.
     */
    private static String sDeviceId;

    public DeviceInfoCollector(Context context) {
        this.context = context;
    }

    /**
     * Returns the first ABI in Build.SUPPORTED_ABIS, which is the device's preferred one, or
     * "unknown" if the list is empty.
     */
    @RequiresApi(21)
    public String getCpuType() {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis != null && abis.length > 0) {
            return abis[0];
        }
        return "unknown";
    }

    public String getAppVersionName() {
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return "unknown";
    }

    public String getAppName(){
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo == null) {
            return "";
        }
        // A labelRes of 0 means the app label is plain text rather than a resource, so
        // nonLocalizedLabel is used instead.
        int labelRes = packageInfo.applicationInfo.labelRes;
        if (labelRes == 0) {
            CharSequence label = packageInfo.applicationInfo.nonLocalizedLabel;
            return label != null ? label.toString() : "";
        }
        // The resource is resolved through Cuckoo's application, not the context given to this
        // collector.
        return Cuckoo.getApplication().getResources().getString(labelRes);
    }

    /**
     * Looks up this app's own package with no extra flags; returns null only if the package
     * manager cannot find it.
     */
    @SuppressLint("WrongConstant")
    public PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    public int getSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getDeviceName() {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        // Only the size bucket bits of screenLayout are compared, so both large and xlarge screens
        // report "pad".
        boolean isLargeDevice = (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        return isLargeDevice ? "pad" : "phone";
    }

    public String getScreenResolution() {
        Point realScreenSize = getRealScreenSize(context);
        return realScreenSize.x + "*" + realScreenSize.y;
    }

    /**
     * Returns the full display size in pixels, including areas such as the navigation bar. If no
     * WindowManager is available the result is (0,0), and a failure partway leaves whatever was
     * already set.
     */
    public static Point getRealScreenSize(Context context) {
        Point point = null;
        try {
            point = new Point();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) return point;

            Display display = wm.getDefaultDisplay();

            // getRealSize exists from API 17; older versions fall back to the raw size methods
            // reached by reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(point);
            } else {
                try {
                    Method mGetRawW = Display.class.getMethod("getRawWidth");
                    Method mGetRawH = Display.class.getMethod("getRawHeight");
                    point.set((Integer) mGetRawW.invoke(display), (Integer) mGetRawH.invoke(display));
                } catch (Exception e) {
                    // If reflection fails, the display's own width and height are used instead.
                    point.set(display.getWidth(), display.getHeight());
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return point;
    }

    public BatterInfo getBatterInfo() {
        return new BatterInfo(context);
    }

    public String getDisk() {
        String diskSize = "";
        String memorySize = "";
        String result;

        // SD卡是否存在
        boolean sdCardExist = externalMemoryAvailable();
        // Without mounted external storage the result is the fixed message in the else branch.
        if (sdCardExist) {
            File path = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(path.getPath());
            long blockSize = 0;
            long blockCount = 0;
            long freeBlocks = 0;

            // The long-returning StatFs methods exist from API 18; older versions use the int
            // variants, which are widened to long here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = statFs.getBlockSizeLong();
                blockCount = statFs.getBlockCountLong();
                freeBlocks = statFs.getAvailableBlocksLong();
            } else {
                blockSize = statFs.getBlockSize();
                blockCount = statFs.getBlockCount();
                freeBlocks = statFs.getAvailableBlocks();
            }

            // 使用byte的单位作为字节大小
            diskSize = byte2FitMemorySize(blockCount * blockSize);
            // 可用存储空间
            memorySize = byte2FitMemorySize(freeBlocks * blockSize);

            // Formatted as "free/total", for example "12.3GB/57.6GB".
            result = memorySize + "/" + diskSize;
        } else {
            result = "存储卡不存在";
        }

        return result;
    }

    /**
     * Reads /proc/meminfo and returns "available/total", each converted from kB to bytes and
     * formatted; both parts default to "0GB" if nothing is read.
     */
    public String getRam() {
        // Assumes the first three lines are MemTotal, MemFree and Buffers (or MemAvailable), and
        // column 1 holds the value in kB.
        String proc = "/proc/meminfo";
        String totalMemorySize = "0GB";
        String availableSize = "0GB";
        String memTotal = null;
        String memFree = null;
        String buffers = null;
        boolean hasMemAvailable = false;
        try {
            FileReader fr = new FileReader(proc);
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
            String line = localBufferedReader.readLine();
            // Each line is split on whitespace and column 1 holds the number, e.g. "MemTotal:
            // 2097152 kB" gives "2097152".
            memTotal = line != null ? line.split("\\s+")[1] : "";

            line = localBufferedReader.readLine();
            memFree = line != null ? line.split("\\s+")[1] : "";

            line = localBufferedReader.readLine();
            buffers = line != null ? line.split("\\s+")[1] : "";
            // Newer kernels list MemAvailable as the third line; this flag decides whether that
            // value is used alone or Buffers plus MemFree.
            hasMemAvailable = line != null && line.startsWith("MemAvailable");
            localBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (memTotal != null) {
            // Example: 2097152 kB * 1024 = 2147483648 bytes, which formats as "2.0GB".
            totalMemorySize = byte2FitMemorySize(Long.parseLong(memTotal) * KB);
        }
        if (buffers != null) {
            // "Available" here means MemAvailable when listed, otherwise Buffers plus MemFree,
            // converted from kB to bytes.
            long availableKb = hasMemAvailable ? Long.parseLong(buffers)
                    : Long.parseLong(buffers) + Long.parseLong(memFree);
            availableSize = byte2FitMemorySize(availableKb * KB);
        }

        return availableSize + "/" + totalMemorySize;
    }

    /**
     * 字节数转合适内存大小
     */
    public static String byte2FitMemorySize(long byteNum) {
        // The zh-CN locale fixes the decimal separator as '.' whatever the device's locale is.
        Locale cn = new Locale("zh", "CN");
        // The value is shown with one decimal in the largest unit below which it falls. Example:
        // 1536 bytes is below MB, 1536 * 10 / 1024 = 15, rounded to 15, times 0.1 gives "1.5KB".
        if (byteNum < 0) {
            return "shouldn't be less than zero!";
        } else if (byteNum < KB) {
            return String.format(cn, "%.1fB", Math.round(byteNum * 1.0f * 10) * 0.1f);
        } else if (byteNum < MB) {
            return String.format(cn, "%.1fKB", Math.round(byteNum * 1.0f * 10 / KB) * 0.1f);
        } else if (byteNum < GB) {
            return String.format(cn, "%.1fMB", Math.round(byteNum * 1.0f * 10 / MB) * 0.1f);
        } else {
            return String.format(cn, "%.1fGB", Math.round(byteNum * 1.0f * 10 / GB) * 0.1f);
        }
    }

    /**
     * @return -1 : 没有网络, 否则为当前网络的 NetworkInfo 类型
     */
    public static int getNetType(Context context) {
        // Returns a ConnectivityManager type constant such as TYPE_WIFI or TYPE_MOBILE, or -1 when
        // there is no service or no active network.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return -1;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null ? activeNetworkInfo.getType() : -1;
    }

    /**
     * 获取网络类型
     *
     * @return 网络类型
     */
    public String getNetworkType() {
        // Stays "unknown" when there is no service or the active network is not connected;
        // networks that are neither Wi-Fi nor mobile also keep it.
        String result = "unknown";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return result;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                result = "WIFI";
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The subtype name is kept as the result for any subtype the switch does not map.
                result = activeNetworkInfo.getSubtypeName();
                int networkType = activeNetworkInfo.getSubtype();
                switch (networkType) {

                    //2G
                    case TelephonyManager.NETWORK_TYPE_EDGE:    //EDGE
                    case TelephonyManager.NETWORK_TYPE_GPRS:    //GPRS
                    case TelephonyManager.NETWORK_TYPE_CDMA:    //CDMA
                    case TelephonyManager.NETWORK_TYPE_1xRTT:   //CDMA 2000 1xRTT
                    case TelephonyManager.NETWORK_TYPE_IDEN:    //iDEN
                        result = "2G";
                        break;

                    //3G
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:  //EVDO release 0
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:  //EVDO release A
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:  //EVDO release B
                    case TelephonyManager.NETWORK_TYPE_UMTS:    //UMTS
                    case TelephonyManager.NETWORK_TYPE_HSPA:    //HSPA
                    case TelephonyManager.NETWORK_TYPE_HSDPA:   //HSDPA
                    case TelephonyManager.NETWORK_TYPE_HSUPA:   //HSUPA
                    case TelephonyManager.NETWORK_TYPE_EHRPD:   //eHRPD
                    case TelephonyManager.NETWORK_TYPE_HSPAP:   //HSPA+
                        result = "3G";
                        break;

                    //4G
                    case TelephonyManager.NETWORK_TYPE_LTE:     //LTE
                        result = "4G";
                        break;

                    case TelephonyManager.NETWORK_TYPE_UNKNOWN: //未知
                    default:
                        // Subtypes not listed are still treated as 3G when their name is TD-SCDMA,
                        // WCDMA or CDMA2000; any other name is returned as it is.
                        if ("TD-SCDMA".equalsIgnoreCase(result) || "WCDMA".equalsIgnoreCase(result)
                                || "CDMA2000".equalsIgnoreCase(result)) {
                            result = "3G";
                        }
                        break;

                }
            }

        }
        return result;
    }

    /**
     * An ID is accepted only if, after trimming, it has at least three distinct characters.
     * Example: "0000" has one and is rejected, "a1b" is accepted. Null or blank is rejected.
     */
    private static boolean isValidDeviceId(String id) {
        if (id == null) return false;

        String deviceId = id.trim();
        if (deviceId.length() == 0) return false;

        Set<Character> characterSet = new HashSet<>();
        for (int i = 0; i < deviceId.length(); i++) {
            characterSet.add(deviceId.charAt(i));
        }
        return characterSet.size() >= 3;
    }

    /**
     * Finds the interface named wlan0 and returns its hardware address as lowercase
     * colon-separated hex. Returns "" if there is no such interface, it has no address, or
     * enumeration throws.
     */
    public String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon; negative bytes print
                    // as their unsigned value. Example: {0x1A, 0x2B} builds "1A:2B:".
                    res1.append(String.format("%02X:", b));
                }

                // Drops the trailing colon, so "1A:2B:" becomes "1A:2B" before it is lowercased.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString().toLowerCase();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Tries sources in order: the in-memory cache, the value saved in SpManager, the telephony
     * device ID (only with READ_PHONE_STATE granted), the Wi-Fi MAC, then ANDROID_ID. Each
     * candidate must pass isValidDeviceId.
     */
    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        if (sDeviceId != null) {
            return sDeviceId;
        }

        // SpManager returns "" when nothing is stored, and isValidDeviceId rejects that, so the
        // other sources are tried.
        String id = SpManager.getInstance().getDeviceId();
        if (isValidDeviceId(id)) {
            sDeviceId = id;
            return id;
        }

        // 优先第一方案
        try {
            // The telephony ID is requested only when the permission is granted; any exception,
            // including a security one, moves on to the next source.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                if (tm != null) {
                    id = tm.getDeviceId();
                    if (isValidDeviceId(id)) {
                        sDeviceId = id;
                        return id;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 其次选择mac地址
        try {
            // IDs from telephony, MAC or ANDROID_ID are cached only in memory, not saved, so a new
            // process derives them again.
            id = getMacAddress();
            if (isValidDeviceId(id)) {
                sDeviceId = id;
                return id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 再选择android_id
        try {
            // ANDROID_ID is read from the secure settings table through this collector's content
            // resolver.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (isValidDeviceId(id)) {
                sDeviceId = id;
                return id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 生成uuid
        String newDeviceId = UUID.randomUUID().toString();
        // Only the random UUID is saved, so later processes find it through SpManager before any
        // other source is tried.
        SpManager.getInstance().setDeviceId(newDeviceId);
        sDeviceId = newDeviceId;
        return newDeviceId;
    }

    /**
     * True only when the primary external storage state is exactly MEDIA_MOUNTED; read-only mounts
     * count as unavailable.
     */
    static boolean externalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Snapshot of battery level and charging state read once, when the object is constructed.
     */
    public static class BatterInfo {
        public String batteryStatus;
        public String batteryLevel;

        public BatterInfo(Context context) {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver returns the last sticky battery broadcast without
            // subscribing; if it is null, both fields stay null.
            Intent intent = context.registerReceiver(null, intentFilter);
            if (intent != null) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                // EXTRA_LEVEL is used as reported, with "%" appended; a missing extra gives "0%".
                this.batteryLevel = level + "%";
                switch (status) {
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                    case BatteryManager.BATTERY_STATUS_FULL:
                        // Charging and full both count as charging; every other status, including
                        // unknown, is shown as not charging.
                        this.batteryStatus = "正在充电";
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    default:
                        this.batteryStatus = "没有充电";
                        break;
                }
            }
        }
    }
}
