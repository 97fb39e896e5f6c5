/*
 * Maintenance-record lookup response; CloudDetectionPhotoModel parses it with Gson and accepts it
 * only with code "200" and non-null data.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class WeiBaoSearchBean implements Serializable {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * resultStatus is an int, so it reads 0 when absent; maintenanceUrl stays null then.
     */
    public static class DataBean implements Serializable {
        private int resultStatus;
        private String maintenanceUrl;

        public int getResultStatus() {
            return resultStatus;
        }

        public String getMaintenanceUrl() {
            return maintenanceUrl;
        }
    }
}
