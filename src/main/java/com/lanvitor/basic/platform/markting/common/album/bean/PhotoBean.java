package com.lanvitor.basic.platform.markting.common.album.bean;

import java.io.Serializable;

/**
 * One photo of the album: its url, and its 1-based place in the selection (-1 when not selected).
 * A bean without url is the album's "add photo" cell.
 */
public class PhotoBean implements Serializable {
    private String url;
    private int index = -1;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
