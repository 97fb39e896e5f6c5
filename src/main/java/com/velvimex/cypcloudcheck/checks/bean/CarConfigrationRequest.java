/*
 * Builds a request naming its creator, a trade code and a list of check parts, each part with its
 * list of defect values; a caller fills it through setters and reads it back through getters.
 * setTradeCode also replaces checkParts with a fresh empty list, so parts must be set after the
 * trade code or they are lost. Defect lists inside each part start empty rather than null.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.ArrayList;
import java.util.List;

public class CarConfigrationRequest {

    /**
     * creator : aaa
     * creatorCode :
     * checkParts : [{"checkItemCode":"PE","checkItemName":"车身","defectConfs":[{"dValueCode":"","dValueName":""}]}]
     */

    private String creator;
    private String creatorCode;
    private String tradeCode;
    /**
     * 是否获取所有
     */
    public boolean isGetFaults;

    public String getTradeCode() {
        return tradeCode;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
        // Any list given earlier to setCheckParts is dropped here; calling setCheckParts before
        // setTradeCode leaves an empty list.
        checkParts=new ArrayList<>();
    }

    /**
     * Stays null until setTradeCode or setCheckParts runs, so getCheckParts can return null on a
     * fresh object.
     */
    private List<CheckPartsBean> checkParts;

    public boolean isGetFaults() {
        return isGetFaults;
    }

    public void setGetFaults(boolean getFaults) {
        isGetFaults = getFaults;
    }
    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreatorCode() {
        return creatorCode;
    }

    public void setCreatorCode(String creatorCode) {
        this.creatorCode = creatorCode;
    }

    public List<CheckPartsBean> getCheckParts() {
        return checkParts;
    }

    public void setCheckParts(List<CheckPartsBean> checkParts) {
        this.checkParts = checkParts;
    }

    public static class CheckPartsBean {


        /**
         * checkItemCode : PE
         * checkItemName : 车身
         * defectConfs : [{"dValueCode":"","dValueName":""}]
         */

        private String checkItemCode;
        private String checkItemName;
        /**
         * 是否必检
         */
        public boolean isMustOpt;
        private List<DefectConfsBean> defectConfs=new ArrayList<>();

        public String getCheckItemCode() {
            return checkItemCode;
        }

        public void setCheckItemCode(String checkItemCode) {
            this.checkItemCode = checkItemCode;
        }

        public String getCheckItemName() {
            return checkItemName;
        }

        public void setCheckItemName(String checkItemName) {
            this.checkItemName = checkItemName;
        }

        public List<DefectConfsBean> getDefectConfs() {
            return defectConfs;
        }

        public void setDefectConfs(List<DefectConfsBean> defectConfs) {
            this.defectConfs = defectConfs;
        }

        public static class DefectConfsBean {
            /**
             * dValueCode :
             * dValueName :
             */

            private String dValueCode;
            private String dValueName;

            public String getDValueName() {
                return dValueName;
            }

            public void setDValueName(String dValueName) {
                this.dValueName = dValueName;
            }
            public String getDValueCode() {
                return dValueCode;
            }

            public void setDValueCode(String dValueCode) {
                this.dValueCode = dValueCode;
            }
        }
    }




}
