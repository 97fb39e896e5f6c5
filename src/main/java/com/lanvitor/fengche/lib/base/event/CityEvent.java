package com.lanvitor.fengche.lib.base.event;

import com.lanvitor.fengche.lib.base.model.Shop;

import java.util.ArrayList;

/**
 * A city was picked (posted on the bus): its code and name, its province, and the shops of the city where the list has them.
 */
public class CityEvent {
    private String code;
    private String name;
    private String provinceCode;
    /**
     * Null until setShops runs, since no constructor fills it, so receivers must check it before
     * iterating. The list is kept as given, not copied.
     */
    private ArrayList<Shop> shops;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public ArrayList<Shop> getShops() {
        return shops;
    }

    public void setShops(ArrayList<Shop> shops) {
        this.shops = shops;
    }
}
