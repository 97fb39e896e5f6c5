/*
 * Pairs one picture address with a selection flag; the flag starts false and the address null
 * until their setters run.
 */
package com.lanvitor.support.marketposter.bean;

public class PosterBean {
    private boolean isSelected;
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
