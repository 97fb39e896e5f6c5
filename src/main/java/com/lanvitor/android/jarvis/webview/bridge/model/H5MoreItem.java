/*
 * Holds a list of H5MoreMenuItem entries, null until setItems stores the caller's list reference;
 * nothing here copies or checks it.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public final class H5MoreItem implements Serializable {

    private List<H5MoreMenuItem> items;

    public List<H5MoreMenuItem> getItems() {
        return items;
    }

    public void setItems(List<H5MoreMenuItem> items) {
        this.items = items;
    }

}
