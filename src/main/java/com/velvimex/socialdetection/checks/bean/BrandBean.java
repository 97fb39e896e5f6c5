/*
 * One car brand with id, Chinese name, first letter and logo image URI, grouped under a label by
 * BrandInfo. firstLetter has only a getter, while id, name and logo can be replaced through
 * setters.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class BrandBean implements Serializable {
    private String brandId;
    private String chineseName;
    private String firstLetter;
    private String logoImageUri;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getLogoImageUri() {
        return logoImageUri;
    }

    public void setLogoImageUri(String logoImageUri) {
        this.logoImageUri = logoImageUri;
    }
}
