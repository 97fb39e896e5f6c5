package com.lanvitor.fengche.lib.base.event;

/**
 * A shop was picked (posted on the bus): its code and name, with its city and province.
 */
public class StoreEvent {
    private String code;
    private String name;
    /**
     * All four fields stay null until set. With the city and province codes, one event carries the
     * whole picked location.
     */
    private String cityCode;
    private String provinceCode;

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

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}
