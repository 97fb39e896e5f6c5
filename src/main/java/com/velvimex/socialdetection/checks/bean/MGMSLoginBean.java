/*
 * Holds a login response: a type string plus a DataBean with user id, user name, contact numbers,
 * token, orid and check user id. Every setter stores its value unchecked.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class MGMSLoginBean implements Serializable {
    private String type;
    private DataBean data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * UserId and orid are ints and read 0 when absent, while checkUserId is a String and reads
         * null. The ids therefore have different "unset" values.
         */
        private int UserId;
        private String UserName;
        private String ContactTels;
        /**
         * Stored as given. Because DataBean is Serializable, default Java serialization writes the
         * token along with the other fields.
         */
        private String Token;
        private int orid;
        private String checkUserId; // 检测人员ID

        public String getCheckUserId() {
            return checkUserId;
        }

        public void setCheckUserId(String checkUserId) {
            this.checkUserId = checkUserId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getContactTels() {
            return ContactTels;
        }

        public void setContactTels(String ContactTels) {
            this.ContactTels = ContactTels;
        }

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public int getOrid() {
            return orid;
        }

        public void setOrid(int orid) {
            this.orid = orid;
        }
    }
}
