/*
 * Declares an intercept bridge that opens the module named by moduleName. It receives a context, a
 * Tower typed on Map and Object, and a list of request codes, and it must report a non-null name.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

import java.util.List;
import java.util.Map;

/**
 * Description：模块化的拦截桥的接口
 */
public interface OpenVCBridge extends InterceptBridge {
    void openVCBridge(Context context, String moduleName, Tower<Map, Object> tower, List<Integer> requestCodes);
    @NonNull
    @Override
    String nameOfBridge();
}
