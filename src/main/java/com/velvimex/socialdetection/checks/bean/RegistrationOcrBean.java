/*
 * Holds one record of vehicle details: body color and its id, factory and last trade dates, wheel
 * size, import and mortgage flags, capacity, seats, trade count and a city id. Unlike the
 * list-based beans it wraps a single DataBean, and it extends NewBaseBean. The class only stores
 * values and neither validates nor converts anything.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class RegistrationOcrBean extends NewBaseBean implements Serializable {

    /**
     * Null until setData is called, so callers check it before reading fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String, even counts and dates such as seats, tradeTimes and factoryDate.
     * Any arithmetic or date comparison needs parsing by the caller, which must handle null and
     * unparsable text.
     */
    public static class DataBean implements Serializable {
        private String bodyColor;
        private String bodyColorId;
        private String factoryDate;
        private String frontWheelsSize;
        private String hasImport;
        private String identifyOr;
        /**
         * No date format is enforced; whatever text is set is returned unchanged by the getter.
         */
        private String lastTradeDate;
        private String maxCapacity;
        /**
         * hasImport and mortgageCar are kept as text rather than booleans, so a caller compares
         * the exact string it expects.
         */
        private String mortgageCar;
        /**
         * regAddressCityId and bodyColorId are identifiers stored as strings, so leading zeros and
         * non-numeric ids survive unchanged.
         */
        private String regAddressCityId;
        private String seats;
        private String tradeTimes;

        public String getBodyColor() {
            return bodyColor;
        }

        public String getBodyColorId() {
            return bodyColorId;
        }

        public String getFactoryDate() {
            return factoryDate;
        }

        public String getFrontWheelsSize() {
            return frontWheelsSize;
        }

        public String getHasImport() {
            return hasImport;
        }

        public String getIdentifyOr() {
            return identifyOr;
        }

        public String getLastTradeDate() {
            return lastTradeDate;
        }

        public String getMaxCapacity() {
            return maxCapacity;
        }

        public String getMortgageCar() {
            return mortgageCar;
        }

        public String getRegAddressCityId() {
            return regAddressCityId;
        }

        public String getSeats() {
            return seats;
        }

        public String getTradeTimes() {
            return tradeTimes;
        }

        public void setBodyColor(String bodyColor) {
            this.bodyColor = bodyColor;
        }

        public void setBodyColorId(String bodyColorId) {
            this.bodyColorId = bodyColorId;
        }

        public void setFactoryDate(String factoryDate) {
            this.factoryDate = factoryDate;
        }

        public void setFrontWheelsSize(String frontWheelsSize) {
            this.frontWheelsSize = frontWheelsSize;
        }

        public void setHasImport(String hasImport) {
            this.hasImport = hasImport;
        }

        public void setIdentifyOr(String identifyOr) {
            this.identifyOr = identifyOr;
        }

        public void setLastTradeDate(String lastTradeDate) {
            this.lastTradeDate = lastTradeDate;
        }

        public void setMaxCapacity(String maxCapacity) {
            this.maxCapacity = maxCapacity;
        }

        public void setMortgageCar(String mortgageCar) {
            this.mortgageCar = mortgageCar;
        }

        public void setRegAddressCityId(String regAddressCityId) {
            this.regAddressCityId = regAddressCityId;
        }

        public void setSeats(String seats) {
            this.seats = seats;
        }

        public void setTradeTimes(String tradeTimes) {
            this.tradeTimes = tradeTimes;
        }
    }

}
