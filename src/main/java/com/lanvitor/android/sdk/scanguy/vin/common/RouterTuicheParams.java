/*
 * Plain mutable holder for a route and a VIN string; both stay null until set.
 */
package com.lanvitor.android.sdk.scanguy.vin.common;

/**
 * tuiche页面传递参数
 */
public class RouterTuicheParams {
    private String route;
    private String vin;

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
