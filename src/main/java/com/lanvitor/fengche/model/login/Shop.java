/*
 * Serializable shop record whose getters return the raw fields, some with a display label
 * prepended.
 */
package com.lanvitor.fengche.model.login;

import java.io.Serializable;

/**
 * 门店信息
 */
public class Shop implements Serializable {

    private String iid;

    private String shopName;
    private String shopCode;
    private String phone;
    private String organizeName;
    private String area;
    private String userId;
    private int taskCount;
    private int noticeCount;


    public int getNoticeCount() {
        return noticeCount;
    }

    /**
     * getArea, getOrganizeName and getPhone prefix a fixed Chinese label by string concatenation,
     * so an unset field yields the label followed by the text null.
     */
    public String getArea() {
        return "省市区：" + area;
    }

    public String getOrganizeName() {
        return "组织结构：" + organizeName;
    }

    public String getPhone() {
        return "联系电话：" + phone;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public int getTaskCount() {
        return taskCount;
    }
}
