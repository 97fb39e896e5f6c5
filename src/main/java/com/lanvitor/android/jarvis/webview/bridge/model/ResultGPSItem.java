/*
 * Location answer for the page. One constructor carries only an error message, the other a city,
 * address and coordinates, all as strings.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Location handed back to the page, or the message telling why there is none.
 */
@Keep
public final class ResultGPSItem implements Serializable {

    private String city;
    private String address;
    private String longitude;
    private String latitude;
    private String errorMsg;

    public ResultGPSItem(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ResultGPSItem(String city, String address, String longitude, String latitude) {
        this.city = city;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * The setters let coordinates be replaced after construction. There are no getters, so the
     * fields are read directly, for example by Gson.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
