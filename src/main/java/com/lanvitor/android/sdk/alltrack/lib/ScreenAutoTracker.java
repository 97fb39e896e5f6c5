package com.lanvitor.android.sdk.alltrack.lib;

import java.util.Map;

/**
 * 为页面浏览事件提供自定义属性的接口
 */
public interface ScreenAutoTracker {
    /**
     * 获取调用页面浏览的 properties。
     *
     * @return Properties(key/value)。
     */
    Map<String, String> getTrackProperties();
}
