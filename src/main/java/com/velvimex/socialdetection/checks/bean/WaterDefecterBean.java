/*
 * Carries a check-item photo response: code, msg, success and traceId at the top, and a list of
 * DataBean entries. Each entry describes one photo, its check item, reject details and the defect
 * values offered for it. Each DataBean also has a photoLocalPath and an uploadStatus that starts
 * at UploadStatus.EMPTY.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WaterDefecterBean implements Serializable {

    public String code;
    public String msg;
    public boolean success;
    public String traceId;
    /**
     * Public and without accessors, unlike the other top-level fields, and null until assigned.
     */
    public ArrayList<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTraceId() {
        return traceId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public static class DataBean implements Serializable {

        public String checkItemCode;
        public String checkItemName;
        public String defectValueCode;
        public String photoName;
        public String photoUrl;
        public String photoId;
        public String photoCode;
        public String photoSmallUrl;
        public String photoFullUrl;
        /**
         * Stays 0 until set, so an unset reject type cannot be told from an explicit 0.
         */
        public int rejectType;
        public String rejectRemark;
        public ArrayList<DefectValuesBean> defectValues;
        public String simpleUrl;
        public String photoLocalPath;
        /**
         * Initialized so that getUploadStatus never returns null on a new object; only
         * setUploadStatus(null) can make it null.
         */
        private UploadStatus uploadStatus = UploadStatus.EMPTY;

        public DataBean() {

        }


        public UploadStatus getUploadStatus() {
            return uploadStatus;
        }

        public void setUploadStatus(UploadStatus uploadStatus) {
            this.uploadStatus = uploadStatus;
        }


        public static class DefectValuesBean implements Serializable {
            /**
             * defectValueCode : 1
             * defectValueName : 锈蚀点上
             */

            private String defectValueCode;
            private String defectValueName;
            private boolean hasNormal;
            /**
             * Public and also reachable through isSelected and setSelected. Both paths read and
             * write this same field, so either may be used.
             */
            public boolean selected;

            public String getDefectValueCode() {
                return defectValueCode;
            }

            public String getDefectValueName() {
                return defectValueName;
            }

            public boolean isHasNormal() {
                return hasNormal;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setDefectValueCode(String defectValueCode) {
                this.defectValueCode = defectValueCode;
            }

            public void setDefectValueName(String defectValueName) {
                this.defectValueName = defectValueName;
            }

            public void setHasNormal(boolean hasNormal) {
                this.hasNormal = hasNormal;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
