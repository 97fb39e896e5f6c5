package com.lanvitor.android.webview;

import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.sdk.webv.capture.tower.AbsTowerEmulation;
import com.lanvitor.sdk.webv.capture.tower.interfaces.SubscribeCallback;

import java.util.Map;

/**
 * A TowerFragment seen through the capture plugin's emulation: a subscription becomes a bridge of
 * the fragment, and the result set later under the same name answers the page's pending call.
 */
class TowerEmulation extends AbsTowerEmulation<Tower<Map<String, String>, Object>> {
    private final TowerFragment fragment;

    TowerEmulation(TowerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(final String aliasName, final SubscribeCallback callback) {
        fragment.subscribe(aliasName, new Callback<Map<String, String>>() {
            @Override
            public void call(Tower<Map<String, String>, Object> tower) {
                addT(aliasName, tower);
                callback.call(tower.getData());
            }
        });
    }

    @Override
    public void setResult(String aliasName, Map<String, Object> param) {
        Tower<Map<String, String>, Object> tower = getT(aliasName);
        if (tower != null) {
            tower.setResult(param);
        }
    }
}
