/*
 * Adds a list of name and code entries, held in Data, to the members inherited from
 * LocationBaseBean.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

public class DetectionLocationBean extends LocationBaseBean{

    /**
     * Name : 北京市
     * Code : 110000
     */

    private List<DetectionLocationBaseBean> Data;

    public List<DetectionLocationBaseBean> getData() {
        return Data;
    }

    public void setData(List<DetectionLocationBaseBean> Data) {
        this.Data = Data;
    }

}
