/*
 * Holds a single car image URL for one template item listed in MultiCarPicBean.
 */
package com.lanvitor.support.marketMultiPic.bean;

public class MultiTemplateBean {
    private String carUrl;

    public String getCarUrl() {
        return carUrl;
    }

    public void setCarUrl(String carUrl) {
        this.carUrl = carUrl;
    }
}
