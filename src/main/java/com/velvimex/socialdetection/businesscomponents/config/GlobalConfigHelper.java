/*
 * Keeps two statistics values in a GlobalConfig store: a time saved on first read and then reused,
 * and an integer ID that is read and incremented. A lazily created singleton fronts the store.
 */
package com.velvimex.socialdetection.businesscomponents.config;

import android.text.TextUtils;

import com.velvimex.core.base.modules.config.GlobalConfig;
import com.velvimex.socialdetection.basecomponents.utils.DateUtils;

// 配置管理类
public class GlobalConfigHelper {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static GlobalConfigHelper mInstance; // 单例实例对象

    // 存放数据的key
    private static final String STATISTICS_TIME = "statistics_time";
    private static final String STATISTICS_ID = "statistics_id";

    /**
     * Static, so every instance, including ones made with the public constructor, shares this one
     * store.
     */
    private static GlobalConfig mGlobalConfig = new GlobalConfig();

    public static GlobalConfigHelper getInstance() {
        if (mInstance == null) {
            mInstance = new GlobalConfigHelper();
        }
        return mInstance;
    }

    public GlobalConfigHelper() {

    }

    /**
     * 获取数据点时间
     * 若已存的时间为空，则先以当前统计时间保存后再返回
     *
     * @return 数据点时间
     */
    public String getStatisticsTime() {
        String oldTime = mGlobalConfig.getString(STATISTICS_TIME);
        // An empty or null stored time is replaced with the current statistics time, so the first
        // caller fixes the value and later calls return it unchanged.
        if (TextUtils.isEmpty(oldTime)) {
            mGlobalConfig.putString(STATISTICS_TIME, DateUtils.getCurrentStatisticsTime());
            return mGlobalConfig.getString(STATISTICS_TIME);
        }
        return oldTime;
    }

    /**
     * 获取数据点ID
     *
     * @return StatisticsId
     */
    public int getStatisticsId() {
        // A stored value of zero or below is reset to 0, so callers get 0 until saveStatisticsId
        // raises it. For example, a stored -3 becomes 0.
        if (mGlobalConfig.getInt(STATISTICS_ID) <= 0) {
            mGlobalConfig.putInt(STATISTICS_ID, 0);
        }
        return mGlobalConfig.getInt(STATISTICS_ID);
    }

    /**
     * 数据点ID自增
     */
    public void saveStatisticsId() {
        int id = mGlobalConfig.getInt(STATISTICS_ID);
        // Negative IDs are left as they are; otherwise the ID rises by one, so 0 becomes 1 and 4
        // becomes 5.
        if (id >= 0) {
            mGlobalConfig.putInt(STATISTICS_ID, ++id);
        }
    }

}
