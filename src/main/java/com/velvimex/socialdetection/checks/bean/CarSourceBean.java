/*
 * Reply listing car sources. Unlike most replies here, its code is an int, so callers compare
 * numbers rather than strings. Each entry has a source id, a long name, a member code and a
 * numeric UID. All four are writable through setters, so entries can also be built or edited on
 * the client.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CarSourceBean implements Serializable {
    private int code;
    private String msg;
    private ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String SCarSourceID;
        private String SLongName;
        private String userMemberCode;
        /**
         * UID is an int, while the source id is a String.
         */
        private int UID;

        public String getSCarSourceID() {
            return SCarSourceID;
        }

        public void setSCarSourceID(String SCarSourceID) {
            this.SCarSourceID = SCarSourceID;
        }

        public String getSLongName() {
            return SLongName;
        }

        public void setSLongName(String SLongName) {
            this.SLongName = SLongName;
        }

        public String getUserMemberCode() {
            return userMemberCode;
        }

        public void setUserMemberCode(String userMemberCode) {
            this.userMemberCode = userMemberCode;
        }

        public int getUID() {
            return UID;
        }

        public void setUID(int UID) {
            this.UID = UID;
        }
    }
}
