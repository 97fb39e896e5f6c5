/*
 * Reply carrying a single value, data.serviceType, as a String beside code and message. getData()
 * must be non-null before getServiceType is read.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class CarValuationStatusBean implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String serviceType;

        public String getServiceType() {
            return serviceType;
        }
    }
}
