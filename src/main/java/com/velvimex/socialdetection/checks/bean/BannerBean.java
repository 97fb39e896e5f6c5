/*
 * Carries one photo's server path, full path, local path, description, remarks, a field named
 * Remake and a sample-photo URL as plain getter and setter pairs, with no defaults and no logic.
 */
package com.velvimex.socialdetection.checks.bean;

public class BannerBean {
    /**
     * The capitalised fields start null, so every getter returns null until its setter runs.
     */
    private String PhotoPath;
    private String PhotoDesc;
    private String FullPhotoPath;
    private String ImageRemarks;
    private String Remake;
    private String LocalPhotoPath;
    private String samplePhotoUrl;

    public String getFullPhotoPath() {
        return FullPhotoPath;
    }

    public String getImageRemarks() {
        return ImageRemarks;
    }

    public String getLocalPhotoPath() {
        return LocalPhotoPath;
    }

    public String getPhotoDesc() {
        return PhotoDesc;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public String getRemake() {
        return Remake;
    }

    public String getSamplePhotoUrl() {
        return samplePhotoUrl;
    }

    /**
     * The parameter is lower-camel and the field is capitalised, so this bare assignment reaches
     * the field; renaming the parameter to match the field would make it assign to itself.
     */
    public void setFullPhotoPath(String fullPhotoPath) {
        FullPhotoPath = fullPhotoPath;
    }

    public void setImageRemarks(String imageRemarks) {
        ImageRemarks = imageRemarks;
    }

    public void setLocalPhotoPath(String localPhotoPath) {
        LocalPhotoPath = localPhotoPath;
    }

    public void setPhotoDesc(String photoDesc) {
        PhotoDesc = photoDesc;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }

    public void setRemake(String remake) {
        Remake = remake;
    }

    public void setSamplePhotoUrl(String samplePhotoUrl) {
        this.samplePhotoUrl = samplePhotoUrl;
    }
}
