/*
 * Declares a logic bridge whose data is a map from Object to Object, and requires a non-null name.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.user;

import androidx.annotation.NonNull;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;

import java.util.Map;

/**
 * Description：获取数据的桥的接口
 */
public interface GetDataBridge extends LogicBridge<Map<Object, Object>> {
    /**
     * A lookup key for this bridge; implementations are not forced to return it from nameOfBridge.
     */
    String GET_DATA_BRIDGE = "getData";
    @NonNull
    @Override
    String nameOfBridge();
}
