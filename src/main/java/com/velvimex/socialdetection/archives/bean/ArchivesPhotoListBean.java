package com.velvimex.socialdetection.archives.bean;

import java.io.Serializable;

/**
 * One photo of the car archive: the banner picture, the full-size picture and its description.
 * Serializable: the big-picture screen receives the list in its intent.
 */
public class ArchivesPhotoListBean implements Serializable {

    /**
     * All fields are Strings, so the whole list goes through the intent as Serializable.
     */
    private String picPath;
    private String originalPicPath;
    private String description;

    public String getPicPath() {
        return picPath;
    }

    public String getOriginalPicPath() {
        return originalPicPath;
    }

    public String getDescription() {
        return description;
    }
}
