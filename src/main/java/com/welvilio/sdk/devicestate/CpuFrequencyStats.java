package com.welvilio.sdk.devicestate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Estimates the CPU usage from core frequencies when /proc/stat can't be read: a core's usage is
 * where its current frequency lies in its range. Where the kernel lists no available frequencies
 * (current-frequency mode), a core's range is the highest frequency seen on it.
 */
final class CpuFrequencyStats {
    private final boolean mCurrentFrequencyMode;
    /**
     * Highest frequency seen per core, kept across calls to getCpuUsage.
     */
    private final Map<Integer, Integer> mMaxSeen = new HashMap<>();
    private final List<Float> mUsages = new ArrayList<>();

    static final class Holder {
        /**
         * Current-frequency mode when cpu0 lists no available frequencies; the check is made once.
         */
        private static final CpuFrequencyStats INSTANCE = new CpuFrequencyStats(
                !new File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_frequencies").exists());

        static CpuFrequencyStats getInstance() {
            return INSTANCE;
        }
    }

    CpuFrequencyStats(boolean currentFrequencyMode) {
        mCurrentFrequencyMode = currentFrequencyMode;
    }

    boolean isCurrentFrequencyMode() {
        return mCurrentFrequencyMode;
    }

    synchronized void addCoreFrequency(int core, int frequency) {
        Integer max = mMaxSeen.get(core);
        // With 2000 seen and 1500 now, the usage is 0.75; a new highest frequency gives 1.0. A
        // maximum of 0 adds nothing.
        if (max == null || frequency > max) {
            max = frequency;
            mMaxSeen.put(core, max);
        }
        if (max > 0) {
            mUsages.add(frequency / (float) max);
        }
    }

    synchronized void addFrequencyRange(int min, int max, int current) {
        int low = Math.min(min, max);
        int high = Math.max(min, max);
        // The bounds may come in either order, and equal bounds add nothing. A range of 300 to
        // 2000 at 1150 gives 0.5; values outside the range are clamped to 0 or 1.
        if (high > low) {
            float usage = (current - low) / (float) (high - low);
            mUsages.add(Math.max(0f, Math.min(1f, usage)));
        }
    }

    /**
     * The mean usage in percent of the cores added since the last call, or -1 when none was.
     */
    synchronized int getCpuUsage() {
        if (mUsages.isEmpty()) {
            return -1;
        }
        float sum = 0f;
        for (float usage : mUsages) {
            sum += usage;
        }
        // Usages 0.75 and 0.5 give 62.5, rounded to 63; the list is then emptied for the next
        // period.
        int percent = Math.round(sum * 100f / mUsages.size());
        mUsages.clear();
        return percent;
    }
}
