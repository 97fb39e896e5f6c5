package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Images the page asks to browse, the one to show first, and whether they may be deleted.
 */
@Keep
public final class BrowseImageItem implements Serializable {

    private List<String> pics;
    /**
     * These are boxed, so an index or flag the page leaves out reads as null, not 0 or false.
     */
    private Integer index;
    private Boolean deleteEnable;

    public List<String> getPics() {
        return pics;
    }

    public Integer getIndex() {
        return index;
    }

    public Boolean isDeleteEnable() {
        return deleteEnable;
    }
}
