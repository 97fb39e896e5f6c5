/*
 * Carries a parsed identity-card reading as six strings inside a DataBean, attached to a subclass
 * of NewBaseBean; accessors only store and return values.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class CollectionInfoBodyCardOcrBean extends NewBaseBean implements Serializable {

    /**
     * Null until set, so callers check it before reading any id field.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static and Serializable, so the parent can be serialized together with its data; if this
     * class were not Serializable, serializing a parent with non-null data would fail.
     */
    public static class DataBean implements Serializable{

        private String idAddress;
        /**
         * Kept as raw text with no date parsing or format check, so callers parse it themselves
         * and must handle malformed or empty values.
         */
        private String idDate;
        private String idGender;
        private String idName;
        private String idNumber;
        private String idRace;

        public String getIdAddress() {
            return idAddress;
        }

        public void setIdAddress(String idAddress) {
            this.idAddress = idAddress;
        }

        public String getIdDate() {
            return idDate;
        }

        public void setIdDate(String idDate) {
            this.idDate = idDate;
        }

        public String getIdGender() {
            return idGender;
        }

        public void setIdGender(String idGender) {
            this.idGender = idGender;
        }

        public String getIdName() {
            return idName;
        }

        public void setIdName(String idName) {
            this.idName = idName;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public String getIdRace() {
            return idRace;
        }

        public void setIdRace(String idRace) {
            this.idRace = idRace;
        }
    }
}
