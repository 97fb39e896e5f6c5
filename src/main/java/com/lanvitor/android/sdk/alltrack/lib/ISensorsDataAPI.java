package com.lanvitor.android.sdk.alltrack.lib;

/**
 * SensorsData SDK 公共方法接口
 *
 */
public interface ISensorsDataAPI {

    /**
     * 将手机方向 （landscape 或者 portrait） 添加到所有 track 发送的 property 中
     */
    void enableTrackScreenOrientation(boolean enable);

    /**
     * 返回手机方向（landscape 或者 portrait）
     *
     */
    String getScreenOrientation();
}
