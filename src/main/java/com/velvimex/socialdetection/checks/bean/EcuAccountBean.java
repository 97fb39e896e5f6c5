/*
 * Adds a data object with a device number, a service account and a service password to the code
 * and msg inherited from NewBaseBean.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class EcuAccountBean extends NewBaseBean implements Serializable {
    private DataBean data;

    /**
     * Null when no data object was assigned, so check it before reading the account fields.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String deviceNumber;
        private String serviceAccounts;
        private String servicePwd;

        public String getDeviceNumber() {
            return deviceNumber;
        }

        public String getServiceAccounts() {
            return serviceAccounts;
        }

        public String getServicePwd() {
            return servicePwd;
        }
    }
}
