/*
 * Describes one entry in a picture-template list: its numeric id, thumbnail url, type string,
 * name, maximum picture count, a selected flag, a first-load flag and an item type. Implementing
 * MultiItemEntity lets a multi-type RecyclerView adapter choose a layout from getItemType.
 * getImageUrl serves the thumbnail for IPicture. Native template ids are the 101–106 and 201–208
 * constants, and they are checked by a static isNativeTemplate method and an instance one whose
 * ranges differ.
 */
package com.lanvitor.support.marketMultiPic.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class Template implements IPicture, MultiItemEntity, Serializable {
    /**
     * Each 1xx id has a 2xx _OWL counterpart with the same last digit, and 207 and 208 exist only
     * in the 2xx series.
     */
    public static final int TEMPLATE_DISCOUNT_LOGO = 101, TEMPLATE_CROP_SIX = 102, TEMPLATE_TITLE_LOGO = 103, TEMPLATE_DISCOUNT = 104, TEMPLATE_TITLE = 105, TEMPLATE_DESCRIBE = 106,
            TEMPLATE_DISCOUNT_LOGO_OWL = 201, TEMPLATE_CROP_SIX_OWL = 202, TEMPLATE_TITLE_LOGO_OWL = 203, TEMPLATE_DISCOUNT_OWL = 204, TEMPLATE_TITLE_OWL = 205, TEMPLATE_DESCRIBE_OWL = 206,
            TEMPLATE_OWL_PRICE = 207, TEMPLATE_OWL_SUMMARY = 208;

    /**
     * The ranges here are 101–105, 201–205 and 207–208, so ids 106 and 206 give false. The
     * instance method accepts them, so id 206 is native there but not here. A null pTemplate
     * throws NullPointerException.
     */
    public static boolean isNativeTemplate(Template pTemplate) {
        return (pTemplate.getId() >= TEMPLATE_DISCOUNT_LOGO && pTemplate.getId() <= TEMPLATE_TITLE)
                || (pTemplate.getId() >= TEMPLATE_DISCOUNT_LOGO_OWL && pTemplate.getId() <= TEMPLATE_TITLE_OWL)
                || (pTemplate.getId() >= TEMPLATE_OWL_PRICE && pTemplate.getId() <= TEMPLATE_OWL_SUMMARY);
    }

    public static final int TYPE_ORIGINAL = 1000, TYPE_ONLINE_TEMPLATE = 1001, TYPE_LABEL = 1002, TYPE_LOCAL_TEMPLATE = 1003;
    private int id;
    private String thumbnailUrl;
    private String type;
    private String templateName;
    private int maxPicNumber;
    //选择状态的暂存
    private boolean mSelected = false;
    /**
     * 标识是否为首次加载
     */
    private boolean firstLoad = true;
    /**
     * getItemType returns this value, and the multi-item adapter uses it to pick the row layout.
     */
    private int itemType;


    public int getId() {
        return id;
    }

    /**
     * Returns the thumbnail url by way of getUrl.
     */
    @Override
    public String getImageUrl() {
        return getUrl();
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getMaxPicNumber() {
        return maxPicNumber;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return thumbnailUrl;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMaxPicNumber(int maxPicNumber) {
        this.maxPicNumber = maxPicNumber;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setType(String pType) {
        type = pType;
    }

    public void setUrl(String pThumbnailUrl) {
        thumbnailUrl = pThumbnailUrl;
    }

    /**
     * Accepts 101–106 and 201–208, since the last two ranges together cover 201 through 208. For
     * example, 204 gives true, while 107 and 209 give false.
     */
    public boolean isNativeTemplate() {
        return (id >= TEMPLATE_DISCOUNT_LOGO && id <= TEMPLATE_DESCRIBE)
                || (id >= TEMPLATE_DISCOUNT_LOGO_OWL && id <= TEMPLATE_DESCRIBE_OWL)
                || (id >= TEMPLATE_OWL_PRICE && id <= TEMPLATE_OWL_SUMMARY);
    }
}
