/*
 * Holds a response with a String code, a msg and one DataBean of user and shop details, all stored
 * and returned as given with no validation.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class outAuthorizationValidataBean implements Serializable {

    /**
     * code is a String here, unlike the int code of ValueGarageListItems, so status checks must
     * compare text rather than numbers.
     */
    private String code;
    /**
     * Null until setData is called, so callers must check it before reading any user or shop
     * field.
     */
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean implements Serializable {

        /**
         * Field names start with a capital letter and the accessors mirror them, as in getUName
         * and getUID, so tools that map by field name see these exact capitalized names.
         */
        private String UName;
        private String UMobile;
        private String MemberCode;
        private String ShopMemberCode;
        private String ShopName;
        /**
         * The int fields ShopId, UID, RoleId and ActionMode stay 0 until set, so a missing value
         * and a real 0 cannot be told apart.
         */
        private int ShopId;
        private int UID;
        private String UserName;
        private int RoleId;
        private int ActionMode;

        public String getUName() {
            return UName;
        }

        public String getUMobile() {
            return UMobile;
        }

        public String getMemberCode() {
            return MemberCode;
        }

        public String getShopMemberCode() {
            return ShopMemberCode;
        }

        public String getShopName() {
            return ShopName;
        }

        public int getShopId() {
            return ShopId;
        }

        public int getUID() {
            return UID;
        }

        public String getUserName() {
            return UserName;
        }

        public int getRoleId() {
            return RoleId;
        }

        public int getActionMode() {
            return ActionMode;
        }

        public void setUName(String UName) {
            this.UName = UName;
        }

        public void setUMobile(String UMobile) {
            this.UMobile = UMobile;
        }

        public void setMemberCode(String MemberCode) {
            this.MemberCode = MemberCode;
        }

        public void setShopMemberCode(String ShopMemberCode) {
            this.ShopMemberCode = ShopMemberCode;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public void setShopId(int ShopId) {
            this.ShopId = ShopId;
        }

        public void setUID(int UID) {
            this.UID = UID;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public void setRoleId(int RoleId) {
            this.RoleId = RoleId;
        }

        public void setActionMode(int ActionMode) {
            this.ActionMode = ActionMode;
        }
    }
}
