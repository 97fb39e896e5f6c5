/*
 * Mirrors a login response: an int status code, a message, and a DataBean holding the user's role,
 * shop and member identifiers plus name and mobile fields. Every member is a plain field with a
 * getter and setter; nothing is validated or derived.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class CheckLoginUserBean implements Serializable{

    /**
     * code : 200
     * msg : 登录成功!
     * data : {"ActionMode":1,"RoleId":10,"ShopId":80,"ShopMemberCode":"HZ00167","ShopName":null,"UID":140,"MemberCode":"PGH00001"}
     */

    private int code;
    private String msg;
    /**
     * Null when the response has no data, so callers must check it before reading any user field.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{
        /**
         * ActionMode : 1
         * RoleId : 10
         * ShopId : 80
         * ShopMemberCode : HZ00167
         * ShopName : null
         * UID : 140
         * MemberCode : PGH00001
         */

        private int ActionMode;
        private int RoleId;
        private int ShopId;
        private String ShopMemberCode;
        /**
         * Typed Object because the sample value is null, so callers must cast it or call toString
         * after a null check.
         */
        private Object ShopName;
        private int UID;
        /**
         * UMobile, UName and UserName are not in the sample and stay null unless set.
         */
        private String UMobile;
        private String UName;
        private String UserName;
        private String MemberCode;

        public int getActionMode() {
            return ActionMode;
        }

        public int getRoleId() {
            return RoleId;
        }

        public int getShopId() {
            return ShopId;
        }

        public String getShopMemberCode() {
            return ShopMemberCode;
        }

        public Object getShopName() {
            return ShopName;
        }

        public int getUID() {
            return UID;
        }

        public String getUMobile() {
            return UMobile;
        }

        public String getUName() {
            return UName;
        }

        public String getUserName() {
            return UserName;
        }

        public String getMemberCode() {
            return MemberCode;
        }

        /**
         * The parameters share the field names, so this. is what makes each assignment reach the
         * field and not the parameter.
         */
        public void setActionMode(int ActionMode) {
            this.ActionMode = ActionMode;
        }

        public void setRoleId(int RoleId) {
            this.RoleId = RoleId;
        }

        public void setShopId(int ShopId) {
            this.ShopId = ShopId;
        }

        public void setShopMemberCode(String ShopMemberCode) {
            this.ShopMemberCode = ShopMemberCode;
        }

        public void setShopName(Object ShopName) {
            this.ShopName = ShopName;
        }

        public void setUID(int UID) {
            this.UID = UID;
        }

        public void setUMobile(String UMobile) {
            this.UMobile = UMobile;
        }

        public void setUName(String UName) {
            this.UName = UName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public void setMemberCode(String MemberCode) {
            this.MemberCode = MemberCode;
        }


    }
}
