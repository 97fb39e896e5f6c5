/*
 * Bundles the offered templates, the per-car texts and the shop and salesperson strings into one
 * response object that is read only through getters. Nothing here ties templates to
 * templateContents by index or checks either list, so any field may be null.
 */
package com.lanvitor.fengche.lib.multipic.entity.gson;

import com.lanvitor.fengche.lib.multipic.entity.Template;
import com.lanvitor.fengche.lib.multipic.entity.TemplateContent;
import java.util.List;

/**
 * The templates the server offers for the chosen cars, with the shop's and the salesman's details that the templates print.
 */
public class PicTemplate {
    private List<Template> templates;
    /**
     * Each entry carries one car's texts and prices, in the order the data gives them.
     */
    private List<TemplateContent> templateContents;
    private String shopName;
    private String shopLogo;
    private String qrCode;
    private String blurQrCode;
    private String headImg;
    private String userName;
    private String salerPhone;

    public List<Template> getTemplates() {
        return templates;
    }

    public List<TemplateContent> getTemplateContents() {
        return templateContents;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getBlurQrCode() {
        return blurQrCode;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getUserName() {
        return userName;
    }

    public String getSalerPhone() {
        return salerPhone;
    }
}
