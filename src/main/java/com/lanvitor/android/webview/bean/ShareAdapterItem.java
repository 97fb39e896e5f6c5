package com.lanvitor.android.webview.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The share row a host answers to H5ShareBridge: its entries and what a tap on one does.
 */
public class ShareAdapterItem implements Serializable {
    private List<MenuItem> shareItemList;
    private OnShareItemClickListener listener;

    public ShareAdapterItem(List<MenuItem> shareItemList, OnShareItemClickListener listener) {
        this.shareItemList = shareItemList;
        this.listener = listener;
    }

    public List<MenuItem> getShareItemList() {
        return shareItemList;
    }

    public OnShareItemClickListener getListener() {
        return listener;
    }

    public interface OnShareItemClickListener {
        void onItemClick(MenuItem item, int position);
    }
}
