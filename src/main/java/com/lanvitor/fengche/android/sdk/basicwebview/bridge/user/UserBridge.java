/*
 * Declares a logic bridge for user information, carried as a map from Object to Object, with a
 * required non-null name.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.user;

import androidx.annotation.NonNull;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;

import java.util.Map;

/**
 * Description：用户信息的桥的接口
 */
public interface UserBridge extends LogicBridge<Map<Object, Object>> {
    /**
     * A lookup key for this bridge; nothing here makes nameOfBridge return it.
     */
    String USER_BRIDGE = "UserBridge";
    @NonNull
    @Override
    String nameOfBridge();
}
