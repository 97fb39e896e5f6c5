/*
 * Holds a status code, a message, a type string and a nested DataBean of user fields (ids, names,
 * phone numbers, area, shop and store values). It has plain accessors with no logic beyond null
 * handling. CypGlobalBaseInfo copies DataBean fields to and from SharedPreferences one key at a
 * time.
 */
package com.velvimex.core.base.bean;

/**
 * 系统名称：核心功能模块
 * 类描述：登录用户信息bean
 **/

public class LoginUserBean {

    /**
     * Stays 0 until setCode is called, because it is a primitive int.
     */
    private int code;
    private String msg;
    private DataBean data;
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Its getters handle null in two ways. getUid, getMbCode, getSpMbCode, getUMobile,
     * getStoreName and getSsionId return "" when their field is unset. The other String getters
     * return the raw field, which may be null. A caller that needs a non-null value must check
     * which kind of getter it uses.
     */
    public static class DataBean {

        private String uid;
        private String uname;
        private String mbCode;
        private String SpMbCode;
        private String Phone;
        private String UMobile;
        private String AreaIDs;
        private String AreaNames;
        private String BusId;
        private String BusinessId;
        /**
         * sourceId, ShopId and RId are primitives, so they read as 0 when never set; 0 is also the
         * default that CypGlobalBaseInfo stores and reads back.
         */
        private int sourceId;
        private int ShopId;
        private int RId;
        private String StoreName;
        private String ssionId;


        /**
         * Returns "" rather than null, so saveLoginInfo writes "" for the uid key when no uid was
         * ever set.
         */
        public String getUid() {
            return uid == null ? "" : uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUname() {
            // Unlike getUid, there is no null check here, so an unset name comes back as null.
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getMbCode() {
            return mbCode == null ? "" : mbCode;
        }

        public void setMbCode(String mbCode) {
            this.mbCode = mbCode;
        }

        public String getSpMbCode() {
            return SpMbCode == null ? "" : SpMbCode;
        }

        public void setSpMbCode(String spMbCode) {
            // The capitalised field is assigned by its bare name; this works only because the
            // parameter's lower-case spelling differs from the field's.
            SpMbCode = spMbCode;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getUMobile() {
            return UMobile == null ? "" : UMobile;
        }

        public void setUMobile(String UMobile) {
            this.UMobile = UMobile;
        }

        public String getAreaIDs() {
            return AreaIDs;
        }

        public void setAreaIDs(String areaIDs) {
            AreaIDs = areaIDs;
        }

        public String getAreaNames() {
            return AreaNames;
        }

        public void setAreaNames(String areaNames) {
            AreaNames = areaNames;
        }

        public String getBusId() {
            return BusId;
        }

        public void setBusId(String busId) {
            BusId = busId;
        }

        public String getBusinessId() {
            return BusinessId;
        }

        public void setBusinessId(String businessId) {
            BusinessId = businessId;
        }

        public int getSourceId() {
            return sourceId;
        }

        public void setSourceId(int sourceId) {
            this.sourceId = sourceId;
        }

        public int getShopId() {
            return ShopId;
        }

        public void setShopId(int shopId) {
            ShopId = shopId;
        }

        public int getRId() {
            return RId;
        }

        public void setRId(int RId) {
            this.RId = RId;
        }

        public String getStoreName() {
            // An unset store name comes back as "". getUname, getPhone, getBusId and getBusinessId
            // return null in the same case.
            return StoreName == null ? "" : StoreName;
        }

        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }

        public String getSsionId() {
            return ssionId == null ? "" : ssionId;
        }

        public void setSsionId(String ssionId) {
            this.ssionId = ssionId;
        }

    }
}
