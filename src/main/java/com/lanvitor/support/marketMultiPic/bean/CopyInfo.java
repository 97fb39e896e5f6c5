/*
 * Holds one copywriting entry with its id, title, text and modifier, and recognises the custom tab
 * by a fixed id.
 */
package com.lanvitor.support.marketMultiPic.bean;

public class CopyInfo {
    /**
     *  留给文案中的车链接替换成普通字符串
     */
    public static final String STRING_PLACEHOLDER_CAR_LINK = "<DfcCarLink/>";

    /**
     *  自定义Tab的ID为固定值8
     */
    public static final String TAB_ITEM_CUSTOM = "8";

    private String id;
    private String content;
    private String modifier;
    private String title;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getModifier() {
        return modifier;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Calls equals on the constant rather than on id, so a null id returns false instead of
     * throwing.
     */
    public boolean isCustomTab(){
        return TAB_ITEM_CUSTOM.equals(id);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
