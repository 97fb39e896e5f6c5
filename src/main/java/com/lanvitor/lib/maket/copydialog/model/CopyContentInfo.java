package com.lanvitor.lib.maket.copydialog.model;

/**
 * One copy text of the copy dialog, as the page sends it: its tab id and title, the text, and who last
 * changed it.
 */
public class CopyContentInfo {
    /**
     * A plain bean: every field has a getter and a setter, and stays null until set.
     */
    private String id;
    private String title;
    private String content;
    private String modifier;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getModifier() {
        return modifier;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }
}
