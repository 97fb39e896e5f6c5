package com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc;

import androidx.annotation.NonNull;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

/**
 * Description：Push新的Web VC的拦截桥的接口
 */
public interface PushWebVCBridge extends InterceptBridge {
    /**
     * Returns a Class object rather than a name string, whatever the method name suggests.
     */
    Class<?> newWebVCClassName();
    @NonNull
    @Override
    String nameOfBridge();
}
