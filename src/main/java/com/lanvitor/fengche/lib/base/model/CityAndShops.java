package com.lanvitor.fengche.lib.base.model;

import java.util.List;

/**
 * A city and the shops in it, as the shop service sends them.
 */
public class CityAndShops {
    private String city;
    private String cityCode;
    private List<Shop> shops;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Null when the service sends no shops. With no setter, only deserialization fills it.
     */
    public List<Shop> getShops() {
        return shops;
    }
}
