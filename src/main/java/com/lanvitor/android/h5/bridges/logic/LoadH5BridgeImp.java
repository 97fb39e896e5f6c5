/*
 * Bridge that opens a new TowerActivity for the URL and title the page sends, using the context
 * given at construction.
 */
package com.lanvitor.android.h5.bridges.logic;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lanvitor.android.h5.TowerActivity;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;

import java.util.Map;

/**
 * loadH5
 * 从A界面至B界面加载H5页面
 */
public class LoadH5BridgeImp implements LogicBridge<Map<Object, Object>> {

    /**
     * The name a page uses to reach this bridge; nameOfBridge returns it.
     */
    public static final String BRIDGE_NAME = "loadH5";
    /**
     * Used to launch the new screen, and held for the life of this bridge object.
     */
    private final Context context;

    public LoadH5BridgeImp(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return BRIDGE_NAME;
    }

    @NonNull
    @Override
    public Callback<Map<Object, Object>> bridgeCallback() {
        return new Callback<Map<Object, Object>>() {
            @Override
            public void call(Tower<Map<Object, Object>, Object> tower) {

                Map<Object, Object> data = tower.getData();
                // A missing key gives null, which is passed on to start unchanged; a non-string
                // value throws ClassCastException.
                String title = (String) data.get("title");
                String url = (String) data.get("url");

                TowerActivity.start(context, url, title, false);
            }
        };
    }
}
