/*
 * Models a response with a message, a numeric code and a list of car-source entries, each a nested
 * DataBean. The outer getters hand back exactly what the setters stored, so data is null until set
 * and the list reference is shared with the caller. Each entry mixes int ids with text fields such
 * as the city code, the region name and user contact details, all held without validation.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

public class SearchCarSourceBean {
    /**
     * msg :
     * code : 1
     */

    private String msg;
    /**
     * 0 when never set; the sample above shows 1.
     */
    private int code;
    /**
     * CityCodeID : 10
     * ComID : 25375
     * ORID : 26006
     * SCarSourceID : 33162
     * SLongName : 四川-成都
     * UID : 67789
     * UTag : 1
     */

    private List<SearchCarSourceBean.DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<SearchCarSourceBean.DataBean> getData() {
        return data;
    }

    public void setData(List<SearchCarSourceBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * CityCodeID is text even though the sample value is a number, so callers must compare it
         * as a string.
         */
        private String CityCodeID;
        private int ComID;
        private String CommpanyName;
        private int ORID;
        private int SCarSourceID;
        /**
         * Holds the region name as a single string; the sample joins two place names with a
         * hyphen, but this class never splits it.
         */
        private String SLongName;
        /**
         * UID is an int while UserMemberCode is text; these are separate fields with no link kept
         * between them.
         */
        private int UID;
        private String UMobile;
        private String UName;
        /**
         * UTag and UserType are int codes, with 0 as the unset value.
         */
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
