package com.velvimex.socialdetection.businesscomponents.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvimex.core.base.utils.CypAppUtils;

/**
 * The module's statistics counters, kept in preferences: the statistics time (set once, at the first
 * record) and the id of the next record, which saveStatisticsId moves on after each stored record.
 */
public class GlobalConfigHelper {
    private static final String PREFS = "cyp_global_config";
    private static final String KEY_TIME = "statistics_time";
    private static final String KEY_ID = "statistics_id";
    private static GlobalConfigHelper instance;

    public static synchronized GlobalConfigHelper getInstance() {
        if (instance == null) {
            instance = new GlobalConfigHelper();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return CypAppUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized String getStatisticsTime() {
        String time = prefs().getString(KEY_TIME, null);
        if (time == null) {
            time = String.valueOf(System.currentTimeMillis());
            prefs().edit().putString(KEY_TIME, time).apply();
        }
        return time;
    }

    public synchronized int getStatisticsId() {
        return prefs().getInt(KEY_ID, 1);
    }

    public synchronized void saveStatisticsId() {
        prefs().edit().putInt(KEY_ID, getStatisticsId() + 1).apply();
    }
}
