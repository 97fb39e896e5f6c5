/*
 * Holds two lists of picture URLs for an online multi-picture template, picUrls and newPicUrls.
 * Each stays null until its setter is called.
 */
package com.lanvitor.support.marketMultiPic.bean;

import java.util.List;

/**
 * 在线多图模板实体
 */
public class OnlineTemplatePic {

    private List<String> newPicUrls;

    private List<String>  picUrls;

    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public List<String> getNewPicUrls() {
        return newPicUrls;
    }

    public void setNewPicUrls(List<String> newPicUrls) {
        this.newPicUrls = newPicUrls;
    }
}
