/*
 * Reply listing products as id and name pairs beside code and msg fields. code is a String here,
 * so callers compare it as text, not as a number.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AuthGetProduct implements Serializable {
    private String code;
    private String msg;
    private ArrayList<ProductBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ProductBean> getData() {
        return data;
    }

    public static class ProductBean implements Serializable {
        private String productId;
        private String productName;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }
    }
}
