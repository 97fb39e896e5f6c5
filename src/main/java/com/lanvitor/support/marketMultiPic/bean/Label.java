/*
 * Represents a selectable label picture, identified by type id and id, that exposes its url
 * through IPicture.
 */
package com.lanvitor.support.marketMultiPic.bean;

public class Label implements IPicture{
    private String typeId;
    private String id;
    private String url = "";

    public String getId() {
        return id;
    }

    /**
     * Returns the same value as getUrl.
     */
    public String getImageUrl() {
        return getUrl();
    }

    public String getTypeId() {
        return typeId;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setUrl(String url) {
        // Ignores the given value; url keeps its initial value.
    }

    /**
     * Equality compares the selection state as well as typeId, id and url, so the same label
     * selected and unselected are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Label label = (Label) o;

        if (mIsSelected != label.mIsSelected) return false;
        if (typeId != null ? !typeId.equals(label.typeId) : label.typeId != null) return false;
        if (id != null ? !id.equals(label.id) : label.id != null) return false;
        return url != null ? url.equals(label.url) : label.url == null;

    }

    /**
     * Mirrors equals field by field, so toggling setSelected also changes the hash. A Label kept
     * in a hash-based set or map should not have its selection changed while it is stored there.
     */
    @Override
    public int hashCode() {
        int result = typeId != null ? typeId.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (mIsSelected ? 1 : 0);
        return result;
    }

    /**
     * Declared after the methods that use it; false until setSelected(true) is called.
     */
    private boolean mIsSelected = false;

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        this.mIsSelected = selected;
    }
}
