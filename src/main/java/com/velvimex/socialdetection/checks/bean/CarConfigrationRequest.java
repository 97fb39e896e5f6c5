/*
 * Request body that pairs a report code and a draft value with a list of check items. Each check
 * item lists its chosen defect values by code and name, in the shape the sample shows.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class CarConfigrationRequest implements Serializable{

    /**
     * reportCode : 7592198438932121
     * checkItems : [{"checkItemCode":"1000001","checkItemName":"骨架车身","defectValues":[{"defectValueCode":"DV000001","defectValueName":"骨架正常"}]}]
     */

    public String reportCode;
    /**
     * draft has no getter or setter, so it is read and written only through this public field.
     */
    public String draft;
    /**
     * These fields are public and also have accessors, so both routes change the same state.
     */
    public List<CheckItemsBean> checkItems;

    public List<CheckItemsBean> getCheckItems() {
        return checkItems;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setCheckItems(List<CheckItemsBean> checkItems) {
        this.checkItems = checkItems;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    /**
     * Static nested classes, so items and values can be built without an enclosing request object.
     */
    public static class CheckItemsBean implements Serializable{
        /**
         * checkItemCode : 1000001
         * checkItemName : 骨架车身
         * defectValues : [{"defectValueCode":"DV000001","defectValueName":"骨架正常"}]
         */

        public String checkItemCode;//缺陷项编码
        public String checkItemName;//缺陷项名称
        /**
         * Left null until assigned; a check item with no chosen values needs an explicit list.
         */
        public List<DefectValuesBean> defectValues;

        public static class DefectValuesBean implements Serializable{
            /**
             * defectValueCode : DV000001
             * defectValueName : 骨架正常
             */

            public String defectValueCode;
            public String defectValueName;

        }
    }
}
