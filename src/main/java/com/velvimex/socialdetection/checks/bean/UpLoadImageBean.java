/*
 * A photo's two locations, the path photoPath and the on-device localPhotoPath, both freely
 * settable; either may stay null until set.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class UpLoadImageBean implements Serializable {
    private String photoPath;
    private String localPhotoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getLocalPhotoPath() {
        return localPhotoPath;
    }

    public void setLocalPhotoPath(String localPhotoPath) {
        this.localPhotoPath = localPhotoPath;
    }
}
