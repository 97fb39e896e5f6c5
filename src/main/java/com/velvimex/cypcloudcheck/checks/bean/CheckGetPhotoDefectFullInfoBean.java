/*
 * Models a photo-defect response: a code and message describe the outcome and data lists one entry
 * per check item, each with its photo area, required flag and list of defect values. A consumer
 * reads the items, marks values through setIsSelected and records a chosen area in
 * selectedPhotoAreaPath, so the same objects hold both received and user-set state. Every class
 * implements Serializable, which lets the whole tree be serialized as one object; each nested type
 * must keep doing so, or serializing the outer bean fails on the first element.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.io.Serializable;
import java.util.List;

public class CheckGetPhotoDefectFullInfoBean implements Serializable {

    /**
     * code : 0
     * message : success
     * data : [{"checkItemCode":"PJ","checkItemName":"附件","isMustOpt":"true","dValueList":[{"dValueCode":"","confValue":"","isSelected":false,"isConfItem":false}]}]
     */
    private String code;
    private String message;
    private List<DataBean> data;

    /**
     * code is a String here, so a success check compares text, for example "0".equals(getCode()),
     * rather than numbers.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Mixes photo-area fields with check-item fields; photoAreaType is an int defaulting to 0, the
     * others are null until set.
     */
    public static class DataBean implements Serializable {
        public int getPhotoAreaType() {
            return photoAreaType;
        }

        public void setPhotoAreaType(int photoAreaType) {
            this.photoAreaType = photoAreaType;
        }

        private int photoAreaType;
        /**
         * checkItemCode : PJ
         * checkItemName : 附件
         * isMustOpt : true
         * dValueList : [{"dValueCode":"","confValue":"","isSelected":false,"isConfItem":false}]
         */


        private String photoAreaCode;
        private String photoAreaPath;

        public String getPhotoAreaCode() {
            return photoAreaCode;
        }

        public void setPhotoAreaCode(String photoAreaCode) {
            this.photoAreaCode = photoAreaCode;
        }

        public String getPhotoAreaPath() {
            return photoAreaPath;
        }

        public void setPhotoAreaPath(String photoAreaPath) {
            this.photoAreaPath = photoAreaPath;
        }

        /**
         * Independent of photoAreaPath: setting one never changes the other, so both a received
         * and a chosen path can be kept.
         */
        private String selectedPhotoAreaPath;
        private String checkItemCode;
        private String checkItemName;
        private boolean isMustOpt;
        private List<DValueListBean> dValueList;

        public String getSelectedPhotoAreaPath() {
            return selectedPhotoAreaPath;
        }

        public void setSelectedPhotoAreaPath(String selectedPhotoAreaPath) {
            this.selectedPhotoAreaPath = selectedPhotoAreaPath;
        }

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

        /**
         * Named isIsMustOpt, so bean introspection sees the property as isMustOpt; renaming the
         * accessor changes that property name.
         */
        public boolean isIsMustOpt() {
            return isMustOpt;
        }

        public void setIsMustOpt(boolean isMustOpt) {
            this.isMustOpt = isMustOpt;
        }

        public List<DValueListBean> getDValueList() {
            return dValueList;
        }

        public void setDValueList(List<DValueListBean> dValueList) {
            this.dValueList = dValueList;
        }

        /**
         * defectCode sits apart from dValueCode; the two are stored independently and nothing
         * keeps them consistent.
         */
        public static class DValueListBean implements Serializable{
            private String defectCode;
            /**
             * dValueCode :
             * confValue :
             * isSelected : false
             * isConfItem : false
             */

            private String dValueCode;
            private String confValue;
            /**
             * Both flags are primitives that start false, so a value counts as unselected and not
             * a configuration item until set.
             */
            private boolean isSelected;
            private boolean isConfItem;

            public String getDefectCode() {
                return defectCode;
            }

            public void setDefectCode(String defectCode) {
                this.defectCode = defectCode;
            }

            public String getDValueCode() {
                return dValueCode;
            }

            public void setDValueCode(String dValueCode) {
                this.dValueCode = dValueCode;
            }

            public String getConfValue() {
                return confValue;
            }

            public void setConfValue(String confValue) {
                this.confValue = confValue;
            }

            /**
             * Accessor named isIsSelected, so introspection reports the property as isSelected,
             * matching the field name.
             */
            public boolean isIsSelected() {
                return isSelected;
            }

            public void setIsSelected(boolean isSelected) {
                this.isSelected = isSelected;
            }

            public boolean isIsConfItem() {
                return isConfItem;
            }

            public void setIsConfItem(boolean isConfItem) {
                this.isConfItem = isConfItem;
            }
        }
    }
}
