/*
 * Response of the shop lookup, with a code, a message and a list of shops, each an id and a name.
 * Fields have only getters, so only deserialization or reflection fills them.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SocialDetectionShopBean implements Serializable {
    private String code;
    private String msg;
    private ArrayList<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * One shop entry of the list, read-only like its outer response.
     */
    public static class DataBean implements Serializable {
        private String shopId;
        private String shopName;

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }
    }
}
