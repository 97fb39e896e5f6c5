/*
 * Holds the text attributes of one banner or photo entry as plain strings, each with a getter and
 * setter and no checks, so a field stays null until its setter runs or a deserializer fills it.
 * Nothing is derived; the paths and remarks are kept exactly as given.
 */
package com.velvimex.cypcloudcheck.checks.bean;

public class BannerBean {


    /**
     * SamplePhotoUrl :
     * ImageRemarks :
     * PhotoPath :
     * FullPhotoPath :
     * PhotoDesc :
     */

    private String FullPhotoPath;
    private String ImageRemarks;
    private String PhotoPath;
    private String PhotoDesc;
    private String samplePhotoUrl;
    private String Remake;

    public String getRemake() {
        return Remake;
    }

    public void setRemake(String remake) {
        Remake = remake;
    }



    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }

    /**
     * Declared here among the accessors rather than with the other fields; its position has no
     * effect on behavior, and like the rest it starts as null.
     */
    private String LocalPhotoPath;

    public String getLocalPhotoPath() {
        return LocalPhotoPath;
    }

    public void setLocalPhotoPath(String localPhotoPath) {
        LocalPhotoPath = localPhotoPath;
    }

    public String getPhotoDesc() {
        return PhotoDesc;
    }

    public void setPhotoDesc(String photoDesc) {
        PhotoDesc = photoDesc;
    }

    public String getFullPhotoPath() {
        return FullPhotoPath;
    }

    public void setFullPhotoPath(String fullPhotoPath) {
        FullPhotoPath = fullPhotoPath;
    }

    public String getImageRemarks() {
        return ImageRemarks;
    }

    public void setImageRemarks(String imageRemarks) {
        ImageRemarks = imageRemarks;
    }

    public String getSamplePhotoUrl() {
        return samplePhotoUrl;
    }

    public void setSamplePhotoUrl(String samplePhotoUrl) {
        this.samplePhotoUrl = samplePhotoUrl;
    }
}
