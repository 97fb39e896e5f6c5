/*
 * Models a response as a Serializable bean: an int code, a String msg and a list of DataBean rows,
 * each row a flat set of int and String fields with plain getters and setters. No constructor
 * fills anything in, so code starts at 0 and msg and data at null until set.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class SearchCarSourceBean implements Serializable{

    private int code;
    private String msg;
    /**
     * Null until setData runs. setData keeps the caller's list itself, so later edits to that list
     * are seen through getData.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static so rows can be built without an outer instance. It is Serializable so the rows
     * themselves do not stop the outer bean from being serialized.
     */
    public static class DataBean implements Serializable{

        /**
         * Field names keep a leading capital, which java.beans.Introspector handles unevenly.
         * getComID maps to property comID, not ComID. getUID and getSCarSourceID keep UID and
         * SCarSourceID because their first two letters are upper case.
         */
        private String CityCodeID;
        private int ComID;
        private String CommpanyName;
        private int ORID;
        private int SCarSourceID;
        private String SLongName;
        private int UID;
        private String UMobile;
        private String UName;
        private int UTag;
        private String UserMemberCode;
        private String UserName;
        private int UserType;

        public String getCityCodeID() {
            return CityCodeID;
        }

        public void setCityCodeID(String CityCodeID) {
            this.CityCodeID = CityCodeID;
        }

        public int getComID() {
            return ComID;
        }

        public void setComID(int ComID) {
            this.ComID = ComID;
        }

        public String getCommpanyName() {
            return CommpanyName;
        }

        public void setCommpanyName(String CommpanyName) {
            this.CommpanyName = CommpanyName;
        }

        public int getORID() {
            return ORID;
        }

        public void setORID(int ORID) {
            this.ORID = ORID;
        }

        public int getSCarSourceID() {
            return SCarSourceID;
        }

        public void setSCarSourceID(int SCarSourceID) {
            this.SCarSourceID = SCarSourceID;
        }

        public String getSLongName() {
            return SLongName;
        }

        public void setSLongName(String SLongName) {
            this.SLongName = SLongName;
        }

        public int getUID() {
            return UID;
        }

        public void setUID(int UID) {
            this.UID = UID;
        }

        public String getUMobile() {
            return UMobile;
        }

        public void setUMobile(String UMobile) {
            this.UMobile = UMobile;
        }

        public String getUName() {
            return UName;
        }

        public void setUName(String UName) {
            this.UName = UName;
        }

        public int getUTag() {
            return UTag;
        }

        public void setUTag(int UTag) {
            this.UTag = UTag;
        }

        public String getUserMemberCode() {
            return UserMemberCode;
        }

        public void setUserMemberCode(String UserMemberCode) {
            this.UserMemberCode = UserMemberCode;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public int getUserType() {
            return UserType;
        }

        public void setUserType(int UserType) {
            this.UserType = UserType;
        }
    }
}
