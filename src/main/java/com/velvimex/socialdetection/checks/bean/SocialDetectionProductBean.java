/*
 * Reply with a code, a msg and a list of products, each an id and a name kept as strings.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SocialDetectionProductBean implements Serializable {
    private String code;
    private String msg;
    private ArrayList<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the held list itself, so edits by the caller change the bean; it is null if never
     * assigned.
     */
    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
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
