package com.lanvitor.android.webview.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The page's request to browse pictures from index on, with deleting allowed or not.
 */
public class BrowseImageItem extends PayloadData implements Serializable {
    private ArrayList<String> pics;
    private int index;
    private boolean enableDelete;

    public BrowseImageItem(ArrayList<String> pics, int index, boolean enableDelete) {
        this.pics = pics;
        this.index = index;
        this.enableDelete = enableDelete;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    public int getIndex() {
        return index;
    }

    public boolean isEnableDelete() {
        return enableDelete;
    }
}
