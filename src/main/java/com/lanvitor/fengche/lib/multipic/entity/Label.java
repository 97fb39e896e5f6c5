/*
 * Represents a selectable label picture exposed through IPicture, with a type id, an id, an image
 * URL and a selection flag; getImageUrl returns the stored url.
 */
package com.lanvitor.fengche.lib.multipic.entity;

import com.lanvitor.fengche.lib.multipic.base.IPicture;

public class Label implements IPicture {

    private String typeId;
    private String id;
    private String url = "";

    public void setUrl(String url) {

    }

    private boolean mIsSelected = false;

    @Override
    public String getImageUrl() {
        return getUrl();
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getUrl() {
        return url;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares typeId, id, url and the selection flag, with two nulls counting as
        // equal, so the same label selected and unselected are not equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Label label = (Label) o;

        if (mIsSelected != label.mIsSelected) return false;
        if (typeId != null ? !typeId.equals(label.typeId) : label.typeId != null) return false;
        if (id != null ? !id.equals(label.id) : label.id != null) return false;
        return url != null ? url.equals(label.url) : label.url == null;

    }

    @Override
    public int hashCode() {
        // The hash combines the same four fields with the usual multiply-by-31 scheme, which keeps
        // it consistent with equals. Toggling selection changes the hash, so a label should not be
        // toggled while it is a key in a hash-based set or map.
        int result = typeId != null ? typeId.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (mIsSelected ? 1 : 0);
        return result;
    }
}
