/*
 * Models a login-check response: an int code and a message wrap a data object describing the
 * signed-in user, with numeric ids for user, shop, role and action mode and strings for member
 * codes, names and mobile. It is a plain mutable holder; all numeric fields default to 0 and the
 * rest to null until set.
 */
package com.velvimex.cypcloudcheck.checks.bean;

public class CheckLoginUserBean {

    /**
     * code : 0
     * msg : success
     * data : {"UID":0,"MemberCode":"","ShopMemberCode":"","ShopId":207,"RoleId":49,"ActionMode":5,"UName":"","UMobile":"","UserName":"","ShopName":null}
     */

    private int code;
    private String msg;
    private DataBean data;

    /**
     * code is an int here, so a success test is a numeric comparison such as getCode() == 0, the
     * value shown in the sample.
     */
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * UID :
         * MemberCode :
         * ShopMemberCode :
         * ShopId : 207
         * RoleId : 49
         * ActionMode : 5
         * UName :
         * UMobile :
         * UserName :
         * ShopName : null
         */

        private int UID;
        private String MemberCode;
        private String ShopMemberCode;
        private int ShopId;
        private int RoleId;
        /**
         * Kept as a raw int; no mapping to named modes exists here, so callers compare it against
         * the numbers they expect.
         */
        private int ActionMode;
        private String UName;
        private String UMobile;
        private String UserName;
        /**
         * Declared as Object, so a caller must check for null, as in the sample, and for the
         * actual type before treating it as text.
         */
        private Object ShopName;

        /**
         * UID is an int, so an absent UID reads as 0, the same as a user with id 0.
         */
        public int getUID() {
            return UID;
        }

        public void setUID(int UID) {
            this.UID = UID;
        }

        public String getMemberCode() {
            return MemberCode;
        }

        public void setMemberCode(String MemberCode) {
            this.MemberCode = MemberCode;
        }

        public String getShopMemberCode() {
            return ShopMemberCode;
        }

        public void setShopMemberCode(String ShopMemberCode) {
            this.ShopMemberCode = ShopMemberCode;
        }

        public int getShopId() {
            return ShopId;
        }

        public void setShopId(int ShopId) {
            this.ShopId = ShopId;
        }

        public int getRoleId() {
            return RoleId;
        }

        public void setRoleId(int RoleId) {
            this.RoleId = RoleId;
        }

        public int getActionMode() {
            return ActionMode;
        }

        public void setActionMode(int ActionMode) {
            this.ActionMode = ActionMode;
        }

        public String getUName() {
            return UName;
        }

        public void setUName(String UName) {
            this.UName = UName;
        }

        public String getUMobile() {
            return UMobile;
        }

        public void setUMobile(String UMobile) {
            this.UMobile = UMobile;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public Object getShopName() {
            return ShopName;
        }

        public void setShopName(Object ShopName) {
            this.ShopName = ShopName;
        }
    }
}
