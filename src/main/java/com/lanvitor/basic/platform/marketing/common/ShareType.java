/*
 * Describes one content type tab: a name resource id and type key, plus a disabled flag and
 * message that start as false and null and are set later through the setters. OnItemClickListener
 * reports which type was picked.
 */
package com.lanvitor.basic.platform.marketing.common;

public class ShareType {
    private int mNameId;
    private String mTypeName;
    private boolean isDisable;
    private String disableMessage;

    public ShareType(int nameId,String typeName){
        mNameId = nameId;
        mTypeName = typeName;
    }

    public String getDisableMessage() {
        return disableMessage;
    }

    public int getNameId() {
        return mNameId;
    }

    public String getTypeName() {
        return mTypeName;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    public void setDisableMessage(String disableMessage) {
        this.disableMessage = disableMessage;
    }

    public interface OnItemClickListener {
        void onItemClick(ShareType shareType);
    }
}
