/*
 * Mirrors a response whose data is a list of check items. Each item is tied to one photo area and
 * carries its possible defect values, each with a configuration flag and a selection flag.
 * DataBean also has photoAreaPath and selectedPhotoAreaPath, which are not in the sample and stay
 * null unless set. Nothing is computed: every member is a plain field with a getter and setter,
 * and selection is changed in place on the same objects.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class CheckGetPhotoDefectFullInfoBean implements Serializable{

    /**
     * code : 200
     * message : 操作成功
     * data : [{"checkItemCode":"1000001","checkItemName":"骨架车身","photoAreaCode":6,"photoAreaType":3,"isMustOpt":true,"isAiData":true,"dValueList":[{"defectCode":"RQ00008","dValueCode":"DV100019","confValue":"正常","isConfItem":true,"isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV100022","confValue":"自由翻边","isConfItem":false,"isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV200020","confValue":"外观缺陷","isConfItem":false,"isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV200021","confValue":"制造缺陷","isConfItem":false,"isSelected":false}]}]
     */

    private String code;
    private String message;
    /**
     * Null until set; each entry is one check item together with its photo area.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Here the photo area fields sit on the check item itself, not in a separate list of areas.
     */
    public static class DataBean implements Serializable{
        /**
         * checkItemCode : 1000001
         * checkItemName : 骨架车身
         * photoAreaCode : 6
         * photoAreaType : 3
         * isMustOpt : true
         * isAiData : true
         * dValueList : [{"defectCode":"RQ00008","dValueCode":"DV100019","confValue":"正常","isConfItem":true,"isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV100022","confValue":"自由翻边","isConfItem":false,"isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV200020","confValue":"外观缺陷","isConfItem":false,"isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV200021","confValue":"制造缺陷","isConfItem":false,"isSelected":false}]
         */

        private String checkItemCode;
        private String checkItemName;
        /**
         * A String, although the sample JSON gives the number 6, so comparisons must be textual.
         * photoAreaType beside it is an int and reads 0 when never set.
         */
        private String photoAreaCode;
        private int photoAreaType;
        /**
         * This path and the selected path are missing from the sample payload, so both are null
         * until their setters run.
         */
        private String photoAreaPath;
        private String selectedPhotoAreaPath;
        /**
         * Both flags default to false when they are never set.
         */
        private boolean isMustOpt;
        private boolean isAiData;
        private List<DValueListBean> dValueList;

        public String getCheckItemCode() {
            return checkItemCode;
        }

        public String getCheckItemName() {
            return checkItemName;
        }

        public String getPhotoAreaCode() {
            return photoAreaCode;
        }

        public int getPhotoAreaType() {
            return photoAreaType;
        }

        public String getPhotoAreaPath() {
            return photoAreaPath;
        }

        public String getSelectedPhotoAreaPath() {
            return selectedPhotoAreaPath;
        }

        /**
         * The getter and setter keep "Is" twice (isIsMustOpt, setIsMustOpt), while isAiData and
         * setAiData do not; code that reaches these by name must use the names as written.
         */
        public boolean isIsMustOpt() {
            return isMustOpt;
        }

        public boolean isAiData() {
            return isAiData;
        }

        public List<DValueListBean> getDValueList() {
            return dValueList;
        }

        public void setCheckItemCode(String checkItemCode) {
            this.checkItemCode = checkItemCode;
        }

        public void setCheckItemName(String checkItemName) {
            this.checkItemName = checkItemName;
        }

        public void setPhotoAreaCode(String photoAreaCode) {
            this.photoAreaCode = photoAreaCode;
        }

        public void setPhotoAreaType(int photoAreaType) {
            this.photoAreaType = photoAreaType;
        }

        public void setPhotoAreaPath(String photoAreaPath) {
            this.photoAreaPath = photoAreaPath;
        }

        public void setSelectedPhotoAreaPath(String selectedPhotoAreaPath) {
            this.selectedPhotoAreaPath = selectedPhotoAreaPath;
        }

        public void setIsMustOpt(boolean isMustOpt) {
            this.isMustOpt = isMustOpt;
        }

        public void setAiData(boolean aiData) {
            isAiData = aiData;
        }

        public void setDValueList(List<DValueListBean> dValueList) {
            this.dValueList = dValueList;
        }

        /**
         * One selectable value of a check item. In the sample, all four values of the item share
         * one defectCode and differ in dValueCode and confValue.
         */
        public static class DValueListBean implements Serializable{
            /**
             * defectCode : RQ00008
             * dValueCode : DV100019
             * confValue : 正常
             * isConfItem : true
             * isSelected : false
             */

            private String defectCode;
            private String dValueCode;
            private String confValue;
            /**
             * In the sample only the first value has isConfItem set to true, and isSelected starts
             * false for all four.
             */
            private boolean isConfItem;
            private boolean isSelected;

            public String getDefectCode() {
                return defectCode;
            }

            public String getDValueCode() {
                return dValueCode;
            }

            public String getConfValue() {
                return confValue;
            }

            public boolean isIsConfItem() {
                return isConfItem;
            }

            public boolean isIsSelected() {
                return isSelected;
            }

            public void setDefectCode(String defectCode) {
                this.defectCode = defectCode;
            }

            public void setDValueCode(String dValueCode) {
                this.dValueCode = dValueCode;
            }

            public void setConfValue(String confValue) {
                this.confValue = confValue;
            }

            public void setIsConfItem(boolean isConfItem) {
                this.isConfItem = isConfItem;
            }

            /**
             * Changes the flag in place, so every holder of this same object sees the new
             * selection.
             */
            public void setIsSelected(boolean isSelected) {
                this.isSelected = isSelected;
            }
        }
    }
}
