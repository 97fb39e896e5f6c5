/*
 * Holds a trace id and a list of DataBean entries. Each entry carries a version-check state, a
 * flag, a version number, a description, a tip message, a download URL and an error URL. Every
 * accessor is a plain get or set, and none of them substitutes a default for null.
 */
package com.velvimex.core.base.bean;

import java.util.List;

/**
 * 系统名称：核心功能模块
 * 类描述：检查版本新实体
 **/

public class NewVersionEntity {

    private String TraceId;
    /**
     * Null until setData is called; callers iterating getData() must check for null first.
     */
    private List<DataBean> Data;

    public String getTraceId() {
        return TraceId;
    }

    public List<DataBean> getData() {
        // Returns the stored list itself, so changes a caller makes to it show up in this entity.
        return Data;
    }

    public void setTraceId(String traceId) {
        TraceId = traceId;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Plain holder for one version-check result; nothing here validates or relates its fields to
     * one another.
     */
    public static class DataBean {

        private String CheckVersionNewErrorUrl;
        /**
         * CheckVersionState and Flag are primitive ints and read as 0 when never set; their values
         * are not interpreted anywhere in this class.
         */
        private int CheckVersionState;
        private String Description;
        private String DownloadUrl;
        private int Flag;
        private String TipMessage;
        private String VersionNo;

        public String getCheckVersionNewErrorUrl() {
            return CheckVersionNewErrorUrl;
        }

        public int getCheckVersionState() {
            return CheckVersionState;
        }

        public String getDescription() {
            return Description;
        }

        public String getDownloadUrl() {
            return DownloadUrl;
        }

        public int getFlag() {
            return Flag;
        }

        public String getTipMessage() {
            return TipMessage;
        }

        public String getVersionNo() {
            return VersionNo;
        }

        public void setCheckVersionNewErrorUrl(String CheckVersionNewErrorUrl) {
            this.CheckVersionNewErrorUrl = CheckVersionNewErrorUrl;
        }

        public void setCheckVersionState(int CheckVersionState) {
            this.CheckVersionState = CheckVersionState;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public void setDownloadUrl(String DownloadUrl) {
            this.DownloadUrl = DownloadUrl;
        }

        public void setFlag(int Flag) {
            this.Flag = Flag;
        }

        public void setTipMessage(String TipMessage) {
            this.TipMessage = TipMessage;
        }

        public void setVersionNo(String VersionNo) {
            this.VersionNo = VersionNo;
        }
    }
}
