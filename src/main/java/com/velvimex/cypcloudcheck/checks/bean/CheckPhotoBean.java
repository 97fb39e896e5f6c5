/*
 * Holds one photo's code, description, type, type description and several path variants, small,
 * full, remote and local, all as strings. It implements Serializable with only String fields, so
 * instances serialize whole; the stream version id is computed from the class shape, so adding or
 * removing fields makes earlier serialized copies unreadable.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.io.Serializable;

public class CheckPhotoBean implements Serializable {
   private String photoCode;
   private String photoDesc;
   private String photoPath;
   private String photoType;
   private String photoTypeDesc;
   private String smallPhotoPath;
    private String fullPhotoPath;



    /**
     * Separate from photoPath and fullPhotoPath; setting any one path leaves the others unchanged,
     * so callers choose which one to read.
     */
    private String localPhotoPath;

    public String getLocalPhotoPath() {
        return localPhotoPath;
    }

    public void setLocalPhotoPath(String localPhotoPath) {
        this.localPhotoPath = localPhotoPath;
    }

    public String getPhotoCode() {
        return photoCode;
    }

    public void setPhotoCode(String photoCode) {
        this.photoCode = photoCode;
    }

    public String getPhotoDesc() {
        return photoDesc;
    }

    public void setPhotoDesc(String photoDesc) {
        this.photoDesc = photoDesc;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public String getPhotoTypeDesc() {
        return photoTypeDesc;
    }

    public void setPhotoTypeDesc(String photoTypeDesc) {
        this.photoTypeDesc = photoTypeDesc;
    }

    public String getSmallPhotoPath() {
        return smallPhotoPath;
    }

    public void setSmallPhotoPath(String smallPhotoPath) {
        this.smallPhotoPath = smallPhotoPath;
    }

    public String getFullPhotoPath() {
        return fullPhotoPath;
    }

    public void setFullPhotoPath(String fullPhotoPath) {
        this.fullPhotoPath = fullPhotoPath;
    }
}
