package com.lanvitor.fengche.lib.multipic.entity;

/**
 * One share text of a car, as the server sends it.
 */
public class CopyInfo {
    /**
     * There are no setters, so all four fields stay null unless filled by reflection; expect null
     * from any getter.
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
}
