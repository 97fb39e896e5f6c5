package com.lanvitor.fengche.fcmnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

/**
 * 额外的Header。
 */
public interface MIHeaderExtra {

    /**
     * 编译期提供的默认Header，依赖于工程配置提供
     */
    @NonNull
    ArrayMap<String, String> getCompileHeaderExtra();

    /**
     * 获取App的type
     */
    @Nullable
    String getAppType();

    /**
     * 获得App的动态Token，需要业务层实时提供
     *
     * @return App最新的Token
     */
    @Nullable
    String getDynamicToken();

    /**
     * 获得App的动态JPushID，需要业务层实时提供
     *
     * @return App最新的JPushID
     */
    @Nullable
    String getDynamicJPushID();
}
