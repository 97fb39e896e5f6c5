package com.lanvitor.fengche.fcnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

public interface IHeaderExtra {
    /**
     * 获取静态头部信息
     *
     * @return ArrayMap
     */
    @NonNull
    ArrayMap<String, String> getCompileHeaderExtra();

    /**
     * 获取该类型的传入参数
     * @return TOKEN 动态获取的字符串
     */
    @Nullable
    String getDynamicToken();

    /**
     * 获取用户JpushID
     * @return Jpush 推送的ID
     */
    @Nullable
    String getDynamicJPushID();

}
