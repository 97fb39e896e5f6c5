/*
 * Carries a list of DetectionLocationBaseBean entries as Data, on top of what it inherits from
 * LocationBaseBean.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class DetectionLocationBean extends LocationBaseBean implements Serializable{
    /**
     * This is null until setData is called, and the stored list is the caller's own instance, not
     * a copy.
     */
    private List<DetectionLocationBaseBean> Data;

    public List<DetectionLocationBaseBean> getData() {
        return Data;
    }

    public void setData(List<DetectionLocationBaseBean> data) {
        Data = data;
    }

}
