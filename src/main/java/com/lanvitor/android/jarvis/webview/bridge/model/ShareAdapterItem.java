/*
 * Pairs a list of MenuItem entries with an OnShareItemClickListener; both come in through the
 * constructor and can be swapped by setters.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import com.lanvitor.android.jarvis.webview.bridge.widget.OnShareItemClickListener;

import java.io.Serializable;
import java.util.List;

@Keep
public final class ShareAdapterItem implements Serializable {

    private List<MenuItem> shareItemList;

    private OnShareItemClickListener listener;

    /**
     * Stores both references as given, with no copy or null check, so later changes to the
     * caller's list show through here.
     */
    public ShareAdapterItem(List<MenuItem> shareItemList, OnShareItemClickListener listener) {
        this.shareItemList = shareItemList;
        this.listener = listener;
    }

    public OnShareItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnShareItemClickListener listener) {
        this.listener = listener;
    }

    public List<MenuItem> getShareItemList() {
        return shareItemList;
    }

    public void setShareItemList(List<MenuItem> shareItemList) {
        this.shareItemList = shareItemList;
    }

}
