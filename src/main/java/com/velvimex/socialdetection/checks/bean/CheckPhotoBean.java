/*
 * Describes one vehicle photo: its type and type description, a photo code and description, and
 * server, local, small and full paths. Every path is stored as given and none is built from
 * another, so updating one path leaves the others unchanged.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class CheckPhotoBean implements Serializable{

    /**
     * photoType : Photo
     * photoTypeDesc : 车辆图片
     * photoCode : CP0002
     * photoDesc : 排量号
     * photoPath : /140/0/640/4/2018-05-17T13:43:48.63_7807.jpg
     * localPhotoPath : /640/5/2018-05-17T13:43:45.0_6523.JPG
     * smallPhotoPath : /140/0/120/4/2018-05-17T13:43:48.743_453.jpg
     * fullPhotoPath :
     */

    private String photoType;
    private String photoTypeDesc;
    private String photoCode;
    private String photoDesc;
    /**
     * photoPath and smallPhotoPath are separate values in the sample, so showing a thumbnail means
     * reading smallPhotoPath rather than changing photoPath.
     */
    private String photoPath;
    /**
     * Stored on its own, so a record can hold a local path and a server path at the same time.
     */
    private String localPhotoPath;
    private String smallPhotoPath;
    /**
     * Empty in the sample, so a caller cannot assume that this path holds a usable value.
     */
    private String fullPhotoPath;

    public String getFullPhotoPath() {
        return fullPhotoPath;
    }

    public String getLocalPhotoPath() {
        return localPhotoPath;
    }

    public String getPhotoCode() {
        return photoCode;
    }

    public String getPhotoDesc() {
        return photoDesc;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getPhotoType() {
        return photoType;
    }

    public String getPhotoTypeDesc() {
        return photoTypeDesc;
    }

    public String getSmallPhotoPath() {
        return smallPhotoPath;
    }

    public void setFullPhotoPath(String fullPhotoPath) {
        this.fullPhotoPath = fullPhotoPath;
    }

    public void setLocalPhotoPath(String localPhotoPath) {
        this.localPhotoPath = localPhotoPath;
    }

    public void setPhotoCode(String photoCode) {
        this.photoCode = photoCode;
    }

    public void setPhotoDesc(String photoDesc) {
        this.photoDesc = photoDesc;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public void setPhotoTypeDesc(String photoTypeDesc) {
        this.photoTypeDesc = photoTypeDesc;
    }

    public void setSmallPhotoPath(String smallPhotoPath) {
        this.smallPhotoPath = smallPhotoPath;
    }
}
