/*
 * Groups the copywriting for a car: a price, a blurred price string and the list of CopyInfo
 * entries. The list stays null until setCopyInfo is called.
 */
package com.lanvitor.support.marketMultiPic.bean;

import java.util.List;

public class CopyWriting {
    private String blurryPrice;
    private String price;
    private List<CopyInfo> copyInfo;

    public String getBlurryPrice() {
        return blurryPrice;
    }

    public List<CopyInfo> getCopyInfo() {
        return copyInfo;
    }

    public String getPrice() {
        return price;
    }

    public void setBlurryPrice(String blurryPrice) {
        this.blurryPrice = blurryPrice;
    }

    public void setCopyInfo(List<CopyInfo> copyInfo) {
        this.copyInfo = copyInfo;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
