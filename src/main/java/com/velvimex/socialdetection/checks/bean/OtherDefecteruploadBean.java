/*
 * Request body made of a report code and a list of defect photos, each with a source photo id, a
 * path, defect data, a remark and a list of X/Y axis points.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OtherDefecteruploadBean implements Serializable {
    public String reportCode;
    /**
     * This public list field has no initializer, so it is null until assigned.
     */
    public ArrayList<DefectPhotoVOSBean> defectPhotoVOS;

    public static class DefectPhotoVOSBean implements Serializable {
        public String sourcePhotoId;
        public String photoPath;
        public CloudAddDefectDataBean.DataBean photoDefect;
        public String remark;
        public ArrayList<AxisVOSBean> axisList;

        /**
         * Axis values are strings with setters only, and nothing here checks that they are
         * numeric.
         */
        public static class AxisVOSBean implements Serializable {
            private String axisX;
            private String axisY;

            public void setAxisX(String axisX) {
                this.axisX = axisX;
            }

            public void setAxisY(String axisY) {
                this.axisY = axisY;
            }
        }
    }
}
