package com.lanvitor.android.webview.component;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ResultGPSItem;

/**
 * Answers the page's location request (GPSBridge) through the tower.
 */
public interface OtherComponent extends IComponent {

    void getGPS(Tower<Void, ResultGPSItem> tower);
}
