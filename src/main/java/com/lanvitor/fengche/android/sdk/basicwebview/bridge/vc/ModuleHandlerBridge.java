/*
 * Declares an intercept bridge that handles a request from a named module. It takes a context, a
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
 * Description：模块的拦截桥的接口
 */
public interface ModuleHandlerBridge extends InterceptBridge {
    void moduleHandler(Context context, String moduleFrom, Tower<Map, Object> tower, List<Integer> requestCodes);

    @NonNull
    @Override
    String nameOfBridge();
}
