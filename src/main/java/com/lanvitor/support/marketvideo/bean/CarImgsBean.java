package com.lanvitor.support.marketvideo.bean;

/**
 * One of the car's pictures in the video share data.
 */
public class CarImgsBean {
    /**
     * Stays null until setUrl is called; nothing here checks it.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
