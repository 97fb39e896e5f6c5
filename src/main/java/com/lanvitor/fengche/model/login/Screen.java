/*
 * Mutable bean holding a link URL, three picture URLs labelled large, medium and small, and a
 * boolean switch, each exposed through a getter and a setter with no validation.
 */
package com.lanvitor.fengche.model.login;

public class Screen {
    private String linkUrl;
    private String pictureUrlLarge;
    private String pictureUrlMedium;
    private String pictureUrlSmall;
    /**
     * No constructor sets anything, so an unset switch reads false and unset URLs read null.
     */
    private boolean screenSwitch;

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getPictureUrlLarge() {
        return pictureUrlLarge;
    }

    public String getPictureUrlMedium() {
        return pictureUrlMedium;
    }

    public String getPictureUrlSmall() {
        return pictureUrlSmall;
    }

    public boolean isScreenSwitch() {
        return screenSwitch;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPictureUrlLarge(String pictureUrlLarge) {
        this.pictureUrlLarge = pictureUrlLarge;
    }

    public void setPictureUrlMedium(String pictureUrlMedium) {
        this.pictureUrlMedium = pictureUrlMedium;
    }

    public void setPictureUrlSmall(String pictureUrlSmall) {
        this.pictureUrlSmall = pictureUrlSmall;
    }

    public void setScreenSwitch(boolean screenSwitch) {
        this.screenSwitch = screenSwitch;
    }
}
