/*
 * Subclass that overrides four car-location getters to return its own private fields, bypassing
 * any superclass state for them. It declares no setters or constructor, so these fields stay null
 * unless something assigns them directly.
 */
package com.lanvitor.app.yizhihuan.cloud_detection;

import com.velvimex.socialdetection.checks.bean.DetectionBasicInfoBean;

public class DetectionBasicInfoBeanCompat extends DetectionBasicInfoBean {
    private String carLocationProvince;
    private String carLocationProvinceCode;
    private String carLocationCity;
    private String carLocationCityCode;

    @Override
    public String getCarLocationProvince() {
        return carLocationProvince;
    }

    @Override
    public String getCarLocationProvinceCode() {
        return carLocationProvinceCode;
    }

    @Override
    public String getCarLocationCity() {
        return carLocationCity;
    }

    @Override
    public String getCarLocationCityCode() {
        return carLocationCityCode;
    }
}
