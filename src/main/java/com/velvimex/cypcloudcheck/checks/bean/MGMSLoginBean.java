/*
 * Holds a login result: a type string and a nested DataBean with the user's id, name, token, orid,
 * checkUserId and contact numbers. The outer getData returns null until setData is called.
 */
package com.velvimex.cypcloudcheck.checks.bean;

public class MGMSLoginBean {

    /**
     * type : 成功
     */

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

    public static class DataBean {
        /**
         * UserId : 3
         * orid : 1
         * checkUserId : 6081
         */

        private int UserId;
        private String UserName;
        private String Token;
        /**
         * Like UserId, orid is a primitive int and reads 0 until set, while checkUserId, a number
         * in the sample above, is kept as a String.
         */
        private int orid;
        private String checkUserId;
        /**
         * Held as one string; the class does not split it into separate numbers.
         */
        private String ContactTels;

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

        public String getCheckUserId() {
            return checkUserId;
        }

        public void setCheckUserId(String checkUserId) {
            this.checkUserId = checkUserId;
        }

        public String getContactTels() {
            return ContactTels;
        }

        public void setContactTels(String ContactTels) {
            this.ContactTels = ContactTels;
        }
    }
}
