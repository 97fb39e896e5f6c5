/*
 * Mutable holder for a province code and name plus a city code and name, all plain strings with a
 * getter and setter each and no checks, so any of them may be null or empty.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the default one derived from the class
 * shape applies and changing the fields changes it.
 */
public class CheckLocationHistoryBean implements Serializable {
    private String provinceCode;
    private String provinName;
    private String cityCode;
    private String cityName;

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinName() {
        return provinName;
    }

    public void setProvinName(String provinName) {
        this.provinName = provinName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
