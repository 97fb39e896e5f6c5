/*
 * Read-only reply carrying a string code and a nested DataBean with province and city codes and
 * names; no setters exist, so the fields can only be read.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class CityAndProvinceBean implements Serializable {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    /**
     * Returns null when no data object was assigned, so check it before reading any province or
     * city value.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String provinceCode;
        private String provinceName;
        private String cityCode;
        private String cityName;

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
