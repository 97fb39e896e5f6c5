/*
 * Carries copywriting for a composed image: a price string, a separately held blurred price
 * string, and a list of other text entries. The list setter stores the given reference as is, so
 * the caller's list is shared.
 */
package com.lanvitor.fengche.lib.multipic.entity;

import java.util.List;

/**
 * 文案数据对象
 *
 */
public class CopyWriting {
    /**
     * 价格 专属字段
     */
    private String price;
    /**
     * 模糊价格 专属字段
     */
    private String blurryPrice;
    /**
     * 其他文案标题
     */
    private List<CopyInfo> copyInfo;

    public String getBlurryPrice() {
        return blurryPrice;
    }

    public void setBlurryPrice(String blurryPrice) {
        this.blurryPrice = blurryPrice;
    }

    public List<CopyInfo> getCopyInfo() {
        return copyInfo;
    }

    public void setCopyInfo(List<CopyInfo> copyInfo) {
        this.copyInfo = copyInfo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
