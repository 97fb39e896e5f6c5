/*
 * Reply with a code, a msg and a data object of personal details: name, sex, phone, card number,
 * work year and an isNeedCollection flag, all strings. The outer bean is read-only, but its data
 * object has a setter for every field, so the details can be edited after they are read.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class GetCollectionInfoBean implements Serializable {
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

    public static class DataBean implements Serializable {
        private String name;
        private String sex;
        private String phone;
        private String cardNo;
        /**
         * workYear is kept as a string, so any numeric use needs parsing first.
         */
        private String workYear;
        /**
         * isNeedCollection is a string rather than a boolean, so checks against it are text
         * comparisons, and null means no value.
         */
        private String isNeedCollection;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getWorkYear() {
            return workYear;
        }

        public void setWorkYear(String workYear) {
            this.workYear = workYear;
        }

        public String getIsNeedCollection() {
            return isNeedCollection;
        }

        public void setIsNeedCollection(String isNeedCollection) {
            this.isNeedCollection = isNeedCollection;
        }
    }
}
