package com.renvenix.technician.diagnose.sdk.network.entity;

/**
 * The latest version of the diagnosis app, as the version.latest interface returns it.
 */
public class UpdateInfo {
    /**
     * Every field stays null until its setter is called.
     */
    private String vision_no;
    private String url;
    private String remark;

    public String getVision_no() {
        return vision_no;
    }

    public void setVision_no(String vision_no) {
        this.vision_no = vision_no;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
