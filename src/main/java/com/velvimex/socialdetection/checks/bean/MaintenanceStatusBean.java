/*
 * Response extending NewBaseBean whose data carries an int result status and a maintenance link
 * string. data stays null until set.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class MaintenanceStatusBean extends NewBaseBean implements Serializable {

    private MaintenanceStatusData data;

    public MaintenanceStatusData getData() {
        return data;
    }

    public void setData(MaintenanceStatusData data) {
        this.data = data;
    }

    public static class MaintenanceStatusData implements Serializable {

        /**
         * Because it is an int, this reads 0 when never set, the same as a status of 0.
         */
        private int resultStatus;
        private String maintenanceUrl;

        public int getResultStatus() {
            return resultStatus;
        }

        public void setResultStatus(int resultStatus) {
            this.resultStatus = resultStatus;
        }

        public String getMaintenanceUrl() {
            return maintenanceUrl;
        }

        public void setMaintenanceUrl(String maintenanceUrl) {
            this.maintenanceUrl = maintenanceUrl;
        }
    }

}
