/*
 * Response extending NewBaseBean whose data holds an int result status and an insurance link. data
 * stays null until set.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class InsuranceStatusBean extends NewBaseBean implements Serializable {

    private InsuranceStatusData data;

    public InsuranceStatusData getData() {
        return data;
    }

    public void setData(InsuranceStatusData data) {
        this.data = data;
    }

    public static class InsuranceStatusData implements Serializable {

        /**
         * Because it is an int, an absent status reads as 0, which cannot be told apart from an
         * explicit 0.
         */
        private int resultStatus;
        private String insuranceUrl;

        public int getResultStatus() {
            return resultStatus;
        }

        public void setResultStatus(int resultStatus) {
            this.resultStatus = resultStatus;
        }

        public String getInsuranceUrl() {
            return insuranceUrl;
        }

        public void setInsuranceUrl(String insuranceUrl) {
            this.insuranceUrl = insuranceUrl;
        }
    }

}
