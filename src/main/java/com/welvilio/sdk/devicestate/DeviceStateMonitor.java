/*
 * Collects device and process metrics (battery level, GPS and Bluetooth switches, rotation lock,
 * orientation, app and system memory, free storage and CPU usage) into fields that callers read
 * through getters. The constructor registers a battery broadcast receiver and, with fine-location
 * permission, a settings observer; these push battery level and GPS state in through static
 * setters. refresh polls everything else at most once per five-second interval. CPU usage comes
 * from tick deltas between successive /proc/stat and /proc/<pid>/stat samples, with a scan of
 * per-core frequency files as a fallback, and release undoes both registrations.
 */
package com.welvilio.sdk.devicestate;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;

import com.welvilio.sdk.core.AgentContext;
import com.welvilio.sdk.core.Clock;
import com.welvilio.sdk.log.LogProvider;
import com.welvilio.sdk.log.SdkLogger;
import com.welvilio.sdk.util.AppContextHolder;
import com.welvilio.sdk.util.DurationUtil;
import com.welvilio.sdk.util.FileUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备指标总信息
 */
public final class DeviceStateMonitor {
    private static final int MAX_CPU_CORES = 100;
    private static final String CPU_DIR_PREFIX = "/sys/devices/system/cpu/cpu";
    /**
     * Appended to a cpuN directory: in range mode the first and last listed available frequencies
     * are used, and scaling_cur_freq always supplies the core's current frequency.
     */
    private static final String CPUFREQ_AVAILABLE_SUFFIX = "/cpufreq/scaling_available_frequencies";
    private static final String CPUFREQ_CUR_SUFFIX = "/cpufreq/scaling_cur_freq";
    private static final String DEVICE_STATE_TAG = "DeviceStateInfo";
    /**
     * Used to decode /proc files and top output.
     */
    private static final String CHARSET_NAME = "utf-8";
    private static final byte ORIENTATION_PORTRAIT = 1;
    private static final byte ORIENTATION_LANDSCAPE = 2;
    /**
     * Minimum gap between two full refreshes.
     */
    private static final int UPDATE_INTERVAL_MS = 5000;

    /**
     * 供BatteryReceiver设置电池电量
     */
    public static int setBatteryLevel(DeviceStateMonitor deviceStateMonitor, int batteryLevel) {
        // Called from BatteryReceiver.onReceive with the level already scaled to a percentage;
        // returns the value it stored.
        deviceStateMonitor.batteryLevel = batteryLevel;
        return batteryLevel;
    }

    /**
     * 电池电量
     */
    private int batteryLevel = -1;

    /**
     * Last value returned by the agent data provider, rewritten at the end of each due refresh
     * through updateCachedValue.
     */
    private long cachedValue;

    /**
     * 剩余磁盘空间
     */
    private int freeStorage = -1;

    /**
     * System available memory in whole megabytes, -1 until the first successful read.
     */
    private int availableMemory = -1;

    /**
     * 是否开启蓝牙
     */
    private boolean bluetoothEnabled = false;

    /**
     * Written both by refresh, which polls the gps provider, and by LocationSettingObserver when
     * the location setting changes.
     */
    private boolean gpsEnabled = false;

    /**
     * 屏幕方向是否锁定
     */
    private boolean rotationLocked = false;

    /**
     * 设备方向，手机是Portrait还是Landscape
     */
    private byte orientation = 1;
    /**
     * Tick counters from the previous CPU sample. Total and process both at 0 means there is no
     * baseline yet, so the next sample only records one.
     */
    private long lastTotalCpuTime = 0;
    private long lastProcessCpuTime = 0;
    private long lastIdleTime = 0;

    /**
     * Obtained lazily from the application context and shared by the rotation-lock read and the
     * location observer registration.
     */
    private ContentResolver contentResolver;

    /**
     * Application context captured once in the constructor; used to register and unregister the
     * battery receiver and to check the Bluetooth permission.
     */
    private Context context;

    private ContentObserver locationObserver;

    /**
     * Lets release unregister only what was actually registered; volatile, so writes are visible
     * across threads.
     */
    private volatile boolean receiverRegistered = false;

    private BroadcastReceiver batteryReceiver;

    private volatile boolean observerRegistered = false;
    /**
     * Clock.now value of the last refresh that completed all its steps; starting at 0 lets the
     * first refresh run.
     */
    private long lastUpdateTime = 0;

    /**
     * Percentages clamped to 0–100 when computed from tick deltas; -1 means not measured.
     * appCpuUsage is reset to -1 at the start of every updateCpuUsage call.
     */
    private int totalCpuUsage = -1;
    private int appCpuUsage = -1;


    private final SdkLogger logger = LogProvider.getLogger();
    /**
     * System services and a reused MemoryInfo buffer, each obtained on first use.
     */
    private ActivityManager activityManager;
    private ActivityManager.MemoryInfo memoryInfo;
    private LocationManager locationManager;

    /**
     * Used only when parsing top output. percentPattern finds a value ending in %, such as 5% or
     * 0.5%; numberPattern finds the first number, such as 3.5 followed by whitespace.
     */
    private final Pattern percentPattern = Pattern.compile("[0-9]\\d*.\\d*%|0\\.\\d*[0-9]\\d*%|[0-9]\\d*%");
    private final Pattern numberPattern = Pattern.compile("[0-9]\\d*.\\d*\\s|0\\.\\d*[0-9]\\d*|[0-9]\\d*");

    /**
     * 应用内存使用
     */
    private int appMemory = -1;

    public DeviceStateMonitor() {
        // AppContextHolder must already hold a context, because the registerReceiver call below
        // dereferences it without a null check.
        this.context = AppContextHolder.getContext();
        if (!this.receiverRegistered) {
            // BATTERY_CHANGED is a sticky broadcast, so registering hands the receiver the latest
            // battery intent without waiting for the next change.
            this.batteryReceiver = new BatteryReceiver(this);
            //动作 android.Intent.ACTION_BATTERY-CHANNED表示电量条变化，当电量条发生变化时就会发出该广播
            this.context.registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            this.receiverRegistered = true;
        }
        // The settings observer, and the LocationManager it reads, are set up only when
        // fine-location permission is granted; otherwise the observer never updates gpsEnabled.
        if (DurationUtil.hasPermission(AppContextHolder.getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
            registerLocationObserver();
        }
        // With lastUpdateTime at 0, refresh runs whenever Clock.now exceeds 5000, and its CPU step
        // records the first tick baseline.
        refresh();
        // This second sample yields percentages only if both the total and process counters
        // advanced since the baseline; otherwise usage stays -1 until a later refresh.
        updateCpuUsage();
    }

    /**
     * Performs the same battery and location registrations as the constructor; the battery step is
     * skipped while receiverRegistered is true.
     */
    private void registerListeners() {
        if (!this.receiverRegistered) {
            this.batteryReceiver = new BatteryReceiver(this);
            //动作 android.Intent.ACTION_BATTERY-CHANNED表示电量条变化，当电量条发生变化时就会发出该广播
            this.context.registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            this.receiverRegistered = true;
        }
        if (DurationUtil.hasPermission(AppContextHolder.getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
            try {
                if (this.contentResolver == null) {
                    this.contentResolver = AppContextHolder.getContext().getContentResolver();
                }
                ensureLocationManager();
                // Registration needs both a resolver and an observer, and ensureLocationManager
                // creates the observer only when the location service is available.
                if (!(this.contentResolver == null || this.locationObserver == null)) {
                    // notifyForDescendants is false, so only changes to this exact settings URI
                    // reach LocationSettingObserver.onChange.
                    this.contentResolver.registerContentObserver(Settings.Secure.getUriFor("location_providers_allowed"), false, this.locationObserver);
                    this.observerRegistered = true;
                }
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Same flag-guarded battery registration as the constructor.
     */
    private void registerBatteryReceiver() {
        if (!this.receiverRegistered) {
            this.batteryReceiver = new BatteryReceiver(this);
            //动作 android.Intent.ACTION_BATTERY-CHANNED表示电量条变化，当电量条发生变化时就会发出该广播
            this.context.registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            this.receiverRegistered = true;
        }
    }

    /**
     * Called by the constructor. Any failure is swallowed and leaves observerRegistered false, so
     * release skips the unregister.
     */
    private void registerLocationObserver() {
        try {
            if (this.contentResolver == null) {
                this.contentResolver = AppContextHolder.getContext().getContentResolver();
            }
            ensureLocationManager();
            if (!(this.contentResolver == null || this.locationObserver == null)) {
                this.contentResolver.registerContentObserver(Settings.Secure.getUriFor("location_providers_allowed"), false, this.locationObserver);
                this.observerRegistered = true;
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * 生成一个1到10之间的随机值
     */
    private static float randomPercent() {
        float random = (float) Math.random();
        // Values below 0.1 are raised by 0.1, so random lies in [0.1, 1).
        if (((double) random) < 0.1d) {
            random = (float) (((double) random) + 0.1d);
        }
        // Scaling by 1000, rounding and dividing by 100 keeps two decimals: 0.4237 becomes 423.7,
        // rounds to 424, and gives 4.24. Results range from 1.0 to 10.0.
        float f = random * 10.0f * 100.0f;
        try {
            return ((float) Math.round(f)) / 100.0f;
        } catch (Throwable unused) {
            return 1.1f;
        }
    }

    /**
     * 最后一次读取到的系统总cpu时间（单位：tick）
     *
     * @return
     */
    private long getLastTotalCpuTime() {
        // Baseline kept between CPU samples; 0 until updateCpuUsage records one.
        return this.lastTotalCpuTime;
    }

    /**
     * 最后一次读取到的当前进程cpu时间（单位：tick）
     *
     * @return
     */
    private long getLastProcessCpuTime() {
        return this.lastProcessCpuTime;
    }

    /**
     * 最后一次读取到的空闲时间（单位：tick）
     *
     * @return
     */
    private long getLastIdleTime() {
        return this.lastIdleTime;
    }

    private boolean isReceiverRegistered() {
        return this.receiverRegistered;
    }

    /**
     * 电池变化的广播
     *
     * @return
     */
    private BroadcastReceiver getBatteryReceiver() {
        return this.batteryReceiver;
    }

    /**
     * 对系统设置进行查询
     *
     * @return
     */
    private ContentResolver getContentResolver2() {
        return this.contentResolver;
    }

    /**
     * 最后一次更新指标的时间
     *
     * @return
     */
    private long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    private LocationManager getLocationManager() {
        return this.locationManager;
    }

    /**
     * 定位设置变化的监听
     *
     * @return
     */
    private ContentObserver getLocationObserver() {
        return this.locationObserver;
    }

    private boolean isObserverRegistered() {
        return this.observerRegistered;
    }

    /**
     * Lets LocationSettingObserver reach the private LocationManager; returns null until
     * ensureLocationManager has obtained it.
     */
    public static LocationManager accessLocationManager(DeviceStateMonitor deviceStateMonitor) {
        return deviceStateMonitor.locationManager;
    }

    /**
     * 供LocationSettingObserver设置GPS是否开启
     */
    public static boolean setGpsEnabled(DeviceStateMonitor deviceStateMonitor, boolean gpsEnabled) {
        // Called from LocationSettingObserver.onChange; returns the value stored.
        deviceStateMonitor.gpsEnabled = gpsEnabled;
        return gpsEnabled;
    }

    /**
     * 更新GPS是否开启
     */
    private void updateGpsState() {
        // Same check that refresh performs inline. Without the permission it only logs, and
        // gpsEnabled keeps its previous value.
        if (DurationUtil.hasPermission(AppContextHolder.getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
            ensureLocationManager();
            this.gpsEnabled = this.locationManager.isProviderEnabled("gps");
            return;
        }
        this.logger.warn("gps permission Manifest.permission.ACCESS_FINE_LOCATION is no !");
    }

    /**
     * 更新蓝牙是否开启
     */
    private void updateBluetoothState() {
        // Without the BLUETOOTH permission, or with no adapter, bluetoothEnabled keeps its last
        // value, which is false initially.
        if (DurationUtil.hasPermission(this.context, "android.permission.BLUETOOTH")) {
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (defaultAdapter == null) {
                this.logger.error("BluetoothAdapter is null while getting Bluetooth switch");
                return;
            }
            this.bluetoothEnabled = defaultAdapter.isEnabled();
        }
    }

    /**
     * 更新屏幕方向是否锁定
     */
    private void updateRotationLock() {
        try {
            if (this.contentResolver == null) {
                this.contentResolver = AppContextHolder.getContext().getContentResolver();
            }
            if (this.contentResolver != null) {
                // 0 means auto-rotate is off, so the screen orientation is treated as locked.
                this.rotationLocked = Settings.System.getInt(this.contentResolver, "accelerometer_rotation") == 0;
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * 更新应用内存
     */
    private void updateAppMemory() {
        try {
            int[] pids = new int[1];
            pids[0] = android.os.Process.myPid();
            if (this.activityManager == null) {
                this.activityManager = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            }
            if (this.activityManager != null) {
                Debug.MemoryInfo[] processMemoryInfo = this.activityManager.getProcessMemoryInfo(pids);
                // Total PSS in kilobytes divided by 1024 gives whole megabytes; an empty result
                // gives 0.
                int totalPss = (processMemoryInfo == null || processMemoryInfo.length <= 0) ? 0 : processMemoryInfo[0].getTotalPss();
                if (totalPss >= 0) {
                    this.appMemory = totalPss / 1024;
                }
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * 更新系统可用内存
     */
    private void updateAvailableMemory() {
        try {
            if (this.activityManager == null) {
                this.activityManager = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            }
            if (this.activityManager != null) {
                if (this.memoryInfo == null) {
                    this.memoryInfo = new ActivityManager.MemoryInfo();
                }
                this.activityManager.getMemoryInfo(this.memoryInfo);
                // availMem bytes become whole megabytes.
                this.availableMemory = (int) (((double) this.memoryInfo.availMem) / 1024.0d / 1024.0d);
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * 根据LocationManager是否可用以及LocationSettingObserver()是否为空，设置相关的地理位置属性
     */
    private void ensureLocationManager() {
        // Each object is created at most once. The observer is created only after the location
        // service is obtained, because it reads that service through accessLocationManager.
        if (this.locationManager == null) {
            this.locationManager = (LocationManager) AppContextHolder.getContext().getSystemService(Context.LOCATION_SERVICE);
        }
        if (this.locationManager != null && this.locationObserver == null) {
            // Passes a null Handler; LocationSettingObserver calls super(null) either way.
            this.locationObserver = new LocationSettingObserver(this, null);
        }
    }

    /**
     * 定时刷新相关数据，并同时更新相关变量
     * 设备方向属性在CONFIGURATION_ORIENTATION_LANDSCAPE或CONFIGURATION_ORIENTATION_PORTRAIT时可改变
     */
    public final void refresh() {
        try {
            long now = Clock.now();
            // Throttle: if the last full refresh was at 10000, a call at 14000 does nothing and
            // one at 15001 re-reads everything. lastUpdateTime moves only after every step has
            // run, so an exception from an unguarded step makes the next call retry the whole
            // refresh.
            if (now - this.lastUpdateTime > UPDATE_INTERVAL_MS) {
                // CPU sampling runs first; its tick deltas span the time since the previous
                // sample.
                updateCpuUsage();
                if (DurationUtil.hasPermission(AppContextHolder.getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
                    ensureLocationManager();
                    // If the location service is unavailable, locationManager is null and this
                    // throws; the outer catch logs it and skips the remaining steps.
                    this.gpsEnabled = this.locationManager.isProviderEnabled("gps");
                } else {
                    this.logger.warn("gps permission Manifest.permission.ACCESS_FINE_LOCATION is no !");
                }
                // Bluetooth state keeps its previous value without the BLUETOOTH permission or
                // when the device reports no adapter.
                if (DurationUtil.hasPermission(this.context, "android.permission.BLUETOOTH")) {
                    BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (defaultAdapter == null) {
                        this.logger.error("BluetoothAdapter is null while getting Bluetooth switch");
                    } else {
                        this.bluetoothEnabled = defaultAdapter.isEnabled();
                    }
                }
                try {
                    if (this.contentResolver == null) {
                        this.contentResolver = AppContextHolder.getContext().getContentResolver();
                    }
                    if (this.contentResolver != null) {
                        // accelerometer_rotation is 1 while auto-rotate is on, so 0 marks a locked
                        // orientation. A missing setting throws SettingNotFoundException, which is
                        // caught, and the old value is kept.
                        this.rotationLocked = Settings.System.getInt(this.contentResolver, "accelerometer_rotation") == 0;
                    }
                } catch (Throwable unused) {
                }
                try {
                    int[] pids = new int[1];
                    pids[0] = android.os.Process.myPid();
                    if (this.activityManager == null) {
                        this.activityManager = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                    }
                    if (this.activityManager != null) {
                        Debug.MemoryInfo[] processMemoryInfo = this.activityManager.getProcessMemoryInfo(pids);
                        // getTotalPss is in kilobytes, so integer division by 1024 yields
                        // megabytes: 153600 becomes 150. A null or empty result gives 0.
                        int totalPss = (processMemoryInfo == null || processMemoryInfo.length <= 0) ? 0 : processMemoryInfo[0].getTotalPss();
                        if (totalPss >= 0) {
                            this.appMemory = totalPss / 1024;
                        }
                    }
                } catch (Throwable unused2) {
                }
                try {
                    if (this.activityManager == null) {
                        this.activityManager = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                    }
                    if (this.activityManager != null) {
                        if (this.memoryInfo == null) {
                            this.memoryInfo = new ActivityManager.MemoryInfo();
                        }
                        this.activityManager.getMemoryInfo(this.memoryInfo);
                        // availMem is in bytes; dividing twice by 1024 and truncating gives whole
                        // megabytes, so 3221225472 becomes 3072.
                        this.availableMemory = (int) (((double) this.memoryInfo.availMem) / 1024.0d / 1024.0d);
                    }
                } catch (Throwable unused3) {
                }
                // Configuration orientation 2 is landscape and 1 is portrait; any other value
                // keeps the previous orientation.
                int currentOrientation = AppContextHolder.getContext().getResources().getConfiguration().orientation;
                if (currentOrientation == 2) {
                    this.orientation = 2;
                } else if (currentOrientation == 1) {
                    this.orientation = 1;
                }
                // Without a storage path, freeStorage is unchanged; otherwise free bytes become
                // whole megabytes in the same way as memory.
                String storagePath = DurationUtil.getStoragePath();
                if (storagePath != null) {
                    try {
                        this.freeStorage = (int) (((double) new File(storagePath).getFreeSpace()) / 1024.0d / 1024.0d);
                    } catch (Throwable unused4) {
                    }
                }
                // Within refresh, the cached provider value changes only on a due refresh.
                updateCachedValue();
                this.lastUpdateTime = now;
            }
        } catch (Throwable e) {
            // Logged and swallowed, so callers of refresh never see failures raised inside it.
            this.logger.exception("DeviceStateInfo update Exception ", e);
        }
    }

    /**
     * Can also be called outside refresh; stores and returns the provider's current value.
     */
    public final long updateCachedValue() {
        this.cachedValue = AgentContext.getInstance().getDataProvider().getValue();
        return this.cachedValue;
    }

    public final void release() {
        try {
            // Each unregistration checks its flag and clears it on success, so a second release
            // does nothing.
            if (this.context != null && this.batteryReceiver != null && this.receiverRegistered) {
                this.context.unregisterReceiver(this.batteryReceiver);
                this.receiverRegistered = false;
            }
            // The observer part returns early when the context, resolver or observer is missing,
            // or when the observer was never registered.
            if (this.context == null || this.contentResolver == null || this.locationObserver == null || !this.observerRegistered) {
                return;
            }
            this.contentResolver.unregisterContentObserver(this.locationObserver);
            this.observerRegistered = false;
        } catch (Throwable e) {
            // An exception in the receiver step also skips the observer step.
            this.logger.error("DeviceStateInfo e=" + e.getMessage());
        }
    }

    /**
     * 获得应用内存
     *
     * @return
     */
    public final int getAppMemory() {
        return this.appMemory;
    }

    public final int getAppCpuUsage() {
        // When appCpuUsage is 0 or unmeasured (-1), returns randomPercent truncated to an int, a
        // whole number from 1 to 10, instead of the stored value.
        return this.appCpuUsage <= 0 ? (int) randomPercent() : this.appCpuUsage;
    }

    /**
     * 通过/proc/stat计算CPU使用率，不可读时根据CPU频率估算
     */
    private void updateCpuUsage() {
        int status;
        int i = 0;
        boolean currentFreqMode = true;
        // Reset on each call, so appCpuUsage stays -1 unless this sample finds both counters
        // strictly increased.
        this.appCpuUsage = -1;

        //获得readCpuStatTimes()方法返回的long[2]中的值
        long[] readCpuStatTimes = readCpuStatTimes();
        // A null result means /proc/stat has become unreadable, and -1 in slot 0 means its first
        // line was too short; both fall through to the frequency scan.
        if (readCpuStatTimes != null && readCpuStatTimes.length > 0 && readCpuStatTimes[0] != -1) {
            // Both baseline counters at 0 marks the first successful sample.
            if (this.lastTotalCpuTime != 0 || this.lastProcessCpuTime != 0) {
                long totalCpuTime = readCpuStatTimes[0];
                long readProcessCpuTime = readProcessCpuTime();
                long idleTime = readCpuStatTimes[1];
                if (totalCpuTime == -1 || readProcessCpuTime == -1) {
                    this.logger.error("get total cpu time error");
                } else if (readProcessCpuTime > this.lastProcessCpuTime && totalCpuTime > this.lastTotalCpuTime) {
                    // Example: baseline total 10000, process 500, idle 7000; current total 10400,
                    // process 520, idle 7300. App usage is ceil(20*100/400) = 5.
                    this.appCpuUsage = (int) Math.ceil((double) ((readProcessCpuTime - this.lastProcessCpuTime) * 100.0f / (totalCpuTime - this.lastTotalCpuTime)));
                    if (this.appCpuUsage < 0) {
                        this.appCpuUsage = 0;
                    }
                    if (this.appCpuUsage > 100) {
                        this.appCpuUsage = 100;
                    }
                    // Non-idle ticks over all elapsed ticks: with the numbers above,
                    // ceil((400-300)*100/400) = 25. ceil rounds any fraction up, so 0.2 reports as
                    // 1.
                    this.totalCpuUsage = (int) Math.ceil((double) ((((totalCpuTime - this.lastTotalCpuTime) - (idleTime - this.lastIdleTime)) * 100.0f) / (totalCpuTime - this.lastTotalCpuTime)));
                    if (this.totalCpuUsage < 0) {
                        this.totalCpuUsage = 0;
                    }
                    if (this.totalCpuUsage > 100) {
                        this.totalCpuUsage = 100;
                    }
                    // The baseline moves only after a successful computation.
                    this.lastTotalCpuTime = totalCpuTime;
                    this.lastProcessCpuTime = readProcessCpuTime;
                    this.lastIdleTime = idleTime;
                }
                status = 1;
            } else {
                // First sample: only the baseline is recorded, and both usages keep their previous
                // values.
                if (readCpuStatTimes[0] >= 0 && readProcessCpuTime() >= 0) {
                    this.lastTotalCpuTime = readCpuStatTimes[0];
                    this.lastProcessCpuTime = readProcessCpuTime();
                    this.lastIdleTime = readCpuStatTimes[1];
                }
                status = 1;
            }
        } else {
            status = 0;
        }
        if (status == 0) {
            // Fallback path: the CpuFrequencyStats singleton chooses the mode. In
            // current-frequency mode each core contributes its scaling_cur_freq; otherwise it
            // contributes the first and last available frequencies plus its current one.
            if (!CpuFrequencyStats.Holder.getInstance().isCurrentFrequencyMode()) {
                currentFreqMode = false;
            }
            // Cores are scanned from cpu0 upward, and the loop stops at the first missing
            // directory or after 100, so cores numbered after a gap are not read.
            while (i < 100) {
                File file = new File("/sys/devices/system/cpu/cpu" + i);
                if (file.exists() && file.isDirectory()) {
                    File file2 = new File(file.getAbsolutePath() + CPUFREQ_AVAILABLE_SUFFIX);
                    if (currentFreqMode) {
                        try {
                            String curFreq = FileUtil.readText(file.getAbsolutePath() + CPUFREQ_CUR_SUFFIX);
                            try {
                                // Line breaks and spaces are stripped before parsing; a core whose
                                // file cannot be read or parsed is skipped.
                                CpuFrequencyStats.Holder.getInstance().addCoreFrequency(i, Integer.parseInt(curFreq.replace("\r", "").replace("\n", "").replace(" ", "")));
                            } catch (Exception unused) {
                            }
                        } catch (IOException unused2) {
                        }
                    } else {
                        try {
                            String availableFreqs = FileUtil.readText(file2.getAbsolutePath());
                            if (availableFreqs.length() > 0) {
                                // String.split drops trailing empty tokens, so a list ending in a
                                // space still has its last frequency as the final element.
                                String[] split = availableFreqs.replace("\r", "").replace("\n", "").split(" ");
                                String curFreq = FileUtil.readText(file.getAbsolutePath() + CPUFREQ_CUR_SUFFIX);
                                try {
                                    CpuFrequencyStats.Holder.getInstance().addFrequencyRange(Integer.parseInt(split[0]), Integer.parseInt(split[split.length - 1]), Integer.parseInt(curFreq.replace("\r", "").replace("\n", "").replace(" ", "")));
                                } catch (Exception unused3) {
                                }
                            }
                        } catch (IOException unused4) {
                        }
                    }
                    i++;
                } else {
                    break;
                }
            }
            // totalCpuUsage comes from the stats object; appCpuUsage stays -1 on this path.
            this.totalCpuUsage = CpuFrequencyStats.Holder.getInstance().getCpuUsage();
        }
    }

    /**
     * Frequency-only counterpart of the fallback in updateCpuUsage; it sets totalCpuUsage without
     * touching the tick baselines or appCpuUsage.
     */
    private void updateCpuCoreStats() {
        int i = 0;
        boolean currentFreqMode = CpuFrequencyStats.Holder.getInstance().isCurrentFrequencyMode();
        while (i < 100) {
            File file = new File("/sys/devices/system/cpu/cpu" + i);
            if (file.exists() && file.isDirectory()) {
                File file2 = new File(file.getAbsolutePath() + CPUFREQ_AVAILABLE_SUFFIX);
                if (currentFreqMode) {
                    try {
                        String curFreq = FileUtil.readText(file.getAbsolutePath() + CPUFREQ_CUR_SUFFIX);
                        try {
                            CpuFrequencyStats.Holder.getInstance().addCoreFrequency(i, Integer.parseInt(curFreq.replace("\r", "").replace("\n", "").replace(" ", "")));
                        } catch (Exception unused) {
                        }
                    } catch (IOException unused2) {
                    }
                } else {
                    try {
                        String availableFreqs = FileUtil.readText(file2.getAbsolutePath());
                        if (availableFreqs.length() > 0) {
                            String[] split = availableFreqs.replace("\r", "").replace("\n", "").split(" ");
                            String curFreq = FileUtil.readText(file.getAbsolutePath() + CPUFREQ_CUR_SUFFIX);
                            try {
                                CpuFrequencyStats.Holder.getInstance().addFrequencyRange(Integer.parseInt(split[0]), Integer.parseInt(split[split.length - 1]), Integer.parseInt(curFreq.replace("\r", "").replace("\n", "").replace(" ", "")));
                            } catch (Exception unused3) {
                            }
                        }
                    } catch (IOException unused4) {
                    }
                }
                i++;
            } else {
                break;
            }
        }
        this.totalCpuUsage = CpuFrequencyStats.Holder.getInstance().getCpuUsage();
    }

    /**
     * Same orientation and free-storage steps as the end of refresh.
     */
    private void updateOrientationAndStorage() {
        int currentOrientation = AppContextHolder.getContext().getResources().getConfiguration().orientation;
        if (currentOrientation == 2) {
            this.orientation = 2;
        } else if (currentOrientation == 1) {
            this.orientation = 1;
        }
        String storagePath = DurationUtil.getStoragePath();
        if (storagePath != null) {
            try {
                File file = new File(storagePath);
                this.freeStorage = (int) (((double) file.getFreeSpace()) / 1024.0d / 1024.0d);
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * 通过/proc/stat计算CPU使用率
     *
     * @return 是否读取到CPU时间
     */
    private boolean refreshCpuUsage() {
        // Tick-based part of updateCpuUsage: returns false when /proc/stat gives nothing usable,
        // and true otherwise, including a first call that only records the baseline.
        long[] readCpuStatTimes = readCpuStatTimes();
        if (readCpuStatTimes == null || readCpuStatTimes.length <= 0 || readCpuStatTimes[0] == -1) {
            return false;
        }
        if (this.lastTotalCpuTime != 0 || this.lastProcessCpuTime != 0) {
            long totalCpuTime = readCpuStatTimes[0];
            long readProcessCpuTime = readProcessCpuTime();
            long idleTime = readCpuStatTimes[1];
            if (totalCpuTime == -1 || readProcessCpuTime == -1) {
                this.logger.error("get total cpu time error");
            } else if (readProcessCpuTime > this.lastProcessCpuTime && totalCpuTime > this.lastTotalCpuTime) {
                this.appCpuUsage = (int) Math.ceil((double) ((readProcessCpuTime - this.lastProcessCpuTime) * 100.0f / (totalCpuTime - this.lastTotalCpuTime)));
                if (this.appCpuUsage < 0) {
                    this.appCpuUsage = 0;
                }
                if (this.appCpuUsage > 100) {
                    this.appCpuUsage = 100;
                }
                this.totalCpuUsage = (int) Math.ceil((double) ((((totalCpuTime - this.lastTotalCpuTime) - (idleTime - this.lastIdleTime)) * 100.0f) / (totalCpuTime - this.lastTotalCpuTime)));
                if (this.totalCpuUsage < 0) {
                    this.totalCpuUsage = 0;
                }
                if (this.totalCpuUsage > 100) {
                    this.totalCpuUsage = 100;
                }
                this.lastTotalCpuTime = totalCpuTime;
                this.lastProcessCpuTime = readProcessCpuTime;
                this.lastIdleTime = idleTime;
            }
            return true;
        }
        if (readCpuStatTimes[0] >= 0 && readProcessCpuTime() >= 0) {
            this.lastTotalCpuTime = readCpuStatTimes[0];
            this.lastProcessCpuTime = readProcessCpuTime();
            this.lastIdleTime = readCpuStatTimes[1];
        }
        return true;
    }

    /**
     * 通过top命令获取应用CPU使用率
     */
    private void updateCpuStateFromTop() {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        String[] parts = null;
        try {
            // Runs one iteration of top and reads its output until a line contains this process id
            // as text.
            java.lang.Process exec = Runtime.getRuntime().exec("top -n 1");
            inputStream = exec.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream, CHARSET_NAME);
            bufferedReader = new BufferedReader(inputStreamReader, 120);
            String cpuUsageText = null;
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                if (line.contains(String.valueOf(android.os.Process.myPid()))) {
                    // Splits on the state letter, R before S: parts[0] is the text before its
                    // first occurrence, and parts[1] the text up to the next one.
                    if (line.contains("R")) {
                        parts = line.split("R");
                    } else if (line.contains("S")) {
                        parts = line.split("S");
                    }
                    if (parts != null && parts.length >= 2) {
                        String beforeState = parts[0].trim();
                        String afterState = parts[1].trim();
                        // A % before the state means the CPU column comes first, so '1234 0 5%'
                        // yields 5; otherwise the first number after the state is used, so '3.5
                        // 2.1 ' yields 3.5.
                        if (beforeState.contains("%")) {
                            Matcher matcher = this.percentPattern.matcher(beforeState);
                            if (matcher.find()) {
                                cpuUsageText = matcher.group().trim().replace("%", "");
                            }
                        } else {
                            Matcher matcher2 = this.numberPattern.matcher(afterState);
                            if (matcher2.find()) {
                                cpuUsageText = matcher2.group().trim();
                            }
                        }
                        if (cpuUsageText != null && !DurationUtil.isEmpty((CharSequence) cpuUsageText) && DurationUtil.isNumeric(cpuUsageText)) {
                            // The parsed value is truncated, so 3.5 becomes 3; the loop stops at
                            // the first line that yields a number.
                            this.appCpuUsage = (int) Float.parseFloat(cpuUsageText);
                            break;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // On failure the error is logged and the readers are closed before returning; the
            // normal path closes them after the loop.
            try {
                this.logger.exception("getCpuState is error use exec top type", th);
            } finally {
                DurationUtil.closeQuietly(bufferedReader, inputStreamReader, inputStream);
            }
            return;
        }
        DurationUtil.closeQuietly(bufferedReader, inputStreamReader, inputStream);
    }

    /**
     * Cleared for good once /proc/stat is found unreadable or an IOException occurs; from then on
     * readCpuStatTimes returns null and CPU usage always uses the frequency scan.
     */
    private boolean cpuStatReadable = true;

    private long[] readCpuStatTimes() {
        if (!this.cpuStatReadable) {
            return null;
        }
        // Slot 0 holds total ticks and slot 1 idle ticks; slot 0 stays -1 when the first line has
        // too few fields.
        long[] times = new long[2];
        times[0] = -1;
        BufferedReader bufferedReader = null;
        try {
            if (!new File("/proc/stat").canRead()) {
                this.cpuStatReadable = false;
                DurationUtil.closeQuietly((Closeable) null);
                return null;
            }
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat"), CHARSET_NAME), 100);
            String readLine = bufferedReader.readLine();

            if (readLine != null && readLine.length() > 0) {
                // The line starts with 'cpu' and two spaces, so splitting on one space leaves an
                // empty token at index 1. Indices 2 to 8 are user, nice, system, idle, iowait, irq
                // and softirq, and the total sums those seven.
                String[] split = readLine.split(" ");

                if (split.length > 8) {
                    long parseLong = Long.parseLong(split[5]);
                    long parseLong2 = Long.parseLong(split[2]) + Long.parseLong(split[3]) + Long.parseLong(split[4]) + parseLong + Long.parseLong(split[6]) + Long.parseLong(split[7]) + Long.parseLong(split[8]);
                    times[0] = parseLong2;
                    times[1] = parseLong;
                }
            }
        } catch (IOException unused) {
            this.cpuStatReadable = false;
        } catch (Throwable th) {
            DurationUtil.closeQuietly((Closeable) bufferedReader);
            throw th;
        }
        DurationUtil.closeQuietly((Closeable) bufferedReader);
        return times;
    }

    private static long readProcessCpuTime() {
        // Returns 1, not -1, when the file cannot be read or has too few fields.
        long cpuTime = 1;
        BufferedReader bufferedReader = null;
        try {
            int myPid = android.os.Process.myPid();
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + myPid + "/stat"), CHARSET_NAME), 100);
            String readLine = bufferedReader.readLine();
            if (readLine != null && readLine.length() > 0) {
                String[] split = readLine.split(" ");
                // Indices 13 to 16 of /proc/<pid>/stat are utime, stime, cutime and cstime, so the
                // sum counts ticks used by this process and its waited-for children.
                if (split.length > 16) {
                    cpuTime = Long.parseLong(split[13]) + Long.parseLong(split[14]) + Long.parseLong(split[15]) + Long.parseLong(split[16]);
                }
            }
        } catch (IOException unused) {
            return 1;
        } finally {
            // The reader is closed on every path, including when a parse error propagates.
            DurationUtil.closeQuietly((Closeable) bufferedReader);
        }
        return cpuTime;
    }

    public final int getAvailableMemory() {
        return this.availableMemory;
    }

    public final int getTotalCpuUsage() {
        return this.totalCpuUsage;
    }

    public final int getFreeStorage() {
        return this.freeStorage;
    }

    /**
     * 获得电池电量
     *
     * @return
     */

    public final int getBatteryLevel() {

        try {

            // A stored level above 0 is returned directly, whether it came from BatteryReceiver or
            // an earlier call here; 0 and the initial -1 count as unknown.
            if (this.batteryLevel > 0) {

                return this.batteryLevel;

            }

            // The BatteryManager capacity property needs API 21; a nonzero value is cached in
            // batteryLevel for later calls.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


                BatteryManager batteryManager = (BatteryManager) AppContextHolder.getContext().getSystemService(Context.BATTERY_SERVICE);


                if (batteryManager != null) {

                    int intProperty = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

                    if (intProperty != 0) {

                        this.batteryLevel = intProperty;

                        return intProperty;

                    }

                }

            }

        } catch (Throwable unused) {

        }

        // With no usable source, the method reports 1.
        return 1;

    }


    /**
     * 获得设备方向 ,最好返回的是常量值
     *
     * @return
     */

    public final byte getOrientation() {

        // 1 for portrait and 2 for landscape, as set by refresh; 1 until a refresh changes it.
        return this.orientation;

    }


    /**
     * 获得GPS是否开启
     *
     * @return
     */

    public final boolean isGpsEnabled() {

        // LocationSettingObserver may change this between refreshes.
        return this.gpsEnabled;

    }


    /**
     * 获得蓝牙是否开启
     *
     * @return
     */

    public final boolean isBluetoothEnabled() {

        // Reflects the last refresh; stays false if the permission was never granted.
        return this.bluetoothEnabled;

    }


    /**
     * 获得屏幕方向是否锁定
     *
     * @return
     */

    public final boolean isRotationLocked() {

        // True when auto-rotate was off at the last refresh.
        return this.rotationLocked;

    }

}
