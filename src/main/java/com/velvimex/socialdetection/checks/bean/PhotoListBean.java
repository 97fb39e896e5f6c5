/*
 * Holds a photo's description, original path and display path as a plain serializable record with
 * one getter and setter per field.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class PhotoListBean implements Serializable {

    /**
     * The fields start with capital letters, so the setters assign without this because their
     * lowercase parameters do not shadow them.
     */
    private String Description;
    private String OriginalPicPath;
    private String PicPath;

    public String getDescription() {
        return Description;
    }

    public String getOriginalPicPath() {
        return OriginalPicPath;
    }

    public String getPicPath() {
        return PicPath;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setOriginalPicPath(String originalPicPath) {
        OriginalPicPath = originalPicPath;
    }

    public void setPicPath(String picPath) {
        PicPath = picPath;
    }
}
