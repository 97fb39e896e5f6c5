/*
 * Describes one row of a multi-type list. getItemType, required by the
 * BaseRecyclerViewAdapterHelper MultiItemEntity interface, tells the adapter which of the three
 * item constants to render. The car image URLs and the template beans carry the row's content.
 */
package com.lanvitor.support.marketMultiPic.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MultiCarPicBean  implements MultiItemEntity {
    /**
     * 在线模板的item
     */
    public static final int TYPE_ON_LINE = 1001;
    /**
     * 标签和活动模板中的item（每个都是正方形）
     */
    public static final int TYPE_LABEL = 1002;
    /**
     * 高精度模板
     */
    public static final int TYPE_TEMPLATE = 1003;

    private List<String> carImgs;

    private List<MultiTemplateBean> templateBeans;

    public List<String> getCarImgs() {
        return carImgs;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Defaults to 0, which matches none of the TYPE constants, until setItemType is called.
     */
    private int itemType;

    public void setCarImgs(List<String> carImgs) {
        this.carImgs = carImgs;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<MultiTemplateBean> getTemplateBeans() {
        return templateBeans;
    }

    public void setTemplateBeans(List<MultiTemplateBean> templateBeans) {
        this.templateBeans = templateBeans;
    }
}
