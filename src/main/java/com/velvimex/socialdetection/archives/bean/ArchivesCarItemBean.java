package com.velvimex.socialdetection.archives.bean;

/**
 * One key/value row of the car archive (deal records, goods, report exception items).
 */
public class ArchivesCarItemBean {

    /**
     * Either may be null when never filled.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
