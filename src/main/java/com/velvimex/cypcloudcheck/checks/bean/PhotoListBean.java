/*
 * Holds one photo entry: a picture path, a text description and a second path for the original
 * image, each read and written through plain accessors with no checks.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.io.Serializable;

public class PhotoListBean implements Serializable{

    /**
     * PicPath : M00/04/EC/CglB51qt2HuAULkaAAjSVsqUABw081.jpg
     * Description : 车辆90度车身照片
     * OriginalPicPath : M00/04/EC/CglB51qt2HuAULkaAAjSVsqUABw081_origin.jpg
     */

    private String PicPath;
    private String Description;
    /**
     * Set separately from PicPath; the sample shows a similar name with an extra suffix, but this
     * class never derives one path from the other.
     */
    private String OriginalPicPath;

    public String getPicPath() {
        return PicPath;
    }

    public void setPicPath(String PicPath) {
        this.PicPath = PicPath;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getOriginalPicPath() {
        return OriginalPicPath;
    }

    public void setOriginalPicPath(String OriginalPicPath) {
        this.OriginalPicPath = OriginalPicPath;
    }
}
