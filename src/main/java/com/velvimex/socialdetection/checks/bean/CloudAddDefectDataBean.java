/*
 * Mirrors a response that groups defect-entry data into skeleton, interior and appearance
 * sections, each with its own has-flag and list of photo areas. Each photo area holds a code, two
 * image paths and a list of DefectItemInfosBean, and each of those holds one check item with its
 * DValueListBean choices. The three area classes have the same fields and accessors but are
 * separate types with no shared supertype. Selection is stored at two levels, a flag per value and
 * a flag per check item, and the shown code never syncs the two.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The top level holds only the status, the message and one DataBean; all section data sits below
 * data.
 */
public class CloudAddDefectDataBean implements Serializable{

    /**
     * code : 200
     * message : 操作成功
     * data : {"hasSkeleton":true,"hasInterior":true,"hasAppearance":true,"skeleton":[{"photoAreaCode":6,"defectItemInfos":[{"checkItemCode":"1120016","checkItemName":"备胎箱立柱下边梁","dValueList":[{"defectCode":"RQ00008","dValueCode":"DV100019","confValue":"正常","isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV100022","confValue":"自由翻边","isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV100023","confValue":"强制翻边","isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV200020","confValue":"外观缺陷","isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV200021","confValue":"制造缺陷","isSelected":false},{"defectCode":"RQ00015","dValueCode":"DV000001","confValue":"真实圆","isSelected":false},{"defectCode":"RQ00015","dValueCode":"DV000002","confValue":"1500g","isSelected":false},{"defectCode":"RQ00015","dValueCode":"DV000003","confValue":"1600g","isSelected":false},{"defectCode":"RQ00015","dValueCode":"DV000004","confValue":"1700g","isSelected":false},{"defectCode":"RQ00015","dValueCode":"DV000005","confValue":"1800g","isSelected":false}],"isSelected":false}]}],"interior":[{"photoAreaCode":6,"defectItemInfos":[{"checkItemCode":"1010001","checkItemName":"主驾驶座椅","dValueList":[{"defectCode":"RQ00009","dValueCode":"DV300039","confValue":"设置异常","isSelected":false},{"defectCode":"RQ00009","dValueCode":"DV300040","confValue":"舒适性异常","isSelected":false},{"defectCode":"RQ00009","dValueCode":"DV300042","confValue":"座椅皮质缺陷","isSelected":false},{"defectCode":"RQ00009","dValueCode":"DV300045","confValue":"乘客座椅功能执行异常","isSelected":false},{"defectCode":"RQ00009","dValueCode":"DV300047","confValue":"动力异常","isSelected":false},{"defectCode":"RQ00009","dValueCode":"DV300048","confValue":"座椅移动缺陷","isSelected":false},{"defectCode":"RQ00009","dValueCode":"DV300050","confValue":"主驾驶座椅功能没有记忆功能","isSelected":false},{"defectCode":"RQ00009","dValueCode":"DV300051","confValue":"乘客座椅功能没有记忆功能","isSelected":false}],"isSelected":false}]}],"appearance":[{"photoAreaCode":6,"defectItemInfos":[{"checkItemCode":"1020001","checkItemName":"左前叶子板","dValueList":[{"defectCode":"RQ00003","dValueCode":"DV000001","confValue":"锋利","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000003","confValue":"不平","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000004","confValue":"漆色不同","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000005","confValue":"有色差","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000006","confValue":"修补近裂缝","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000007","confValue":"修补","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000008","confValue":"褶皱","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000009","confValue":"加速腐蚀","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000010","confValue":"手工漆","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000011","confValue":"修补车漆","isSelected":false}],"isSelected":false}]}]}
     */

    private String code;
    private String message;
    /**
     * A single object rather than a list, and null until set, so a call chain such as
     * getData().getSkeleton() needs a null check on getData() first.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer instance. It holds the three sections
     * side by side, each with a flag and a list.
     */
    public static class DataBean implements Serializable{
        /**
         * hasSkeleton : true
         * hasInterior : true
         * hasAppearance : true
         * skeleton : [{"photoAreaCode":6,"defectItemInfos":[{"checkItemCode":"1120016","checkItemName":"备胎箱立柱下边梁","dValueList":[{"defectCode":"RQ00008","dValueCode":"DV100019","confValue":"正常","isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV100022","confValue":"自由翻边","isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV100023","confValue":"强制翻边","isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV200020","confValue":"外观缺陷","isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV200021","confValue":"制造缺陷","isSelected":false},{"defectCode":"RQ00015","dValueCode":"DV000001","confValue":"真实圆","isSelected":false},{"defectCode":"RQ00015","dValueCode":"DV000002","confValue":"1500g","isSelected":false},{"defectCode":"RQ00015","dValueCode":"DV000003","confValue":"1600g","isSelected":false},{"defectCode":"RQ00015","dValueCode":"DV000004","confValue":"1700g","isSelected":false},{"defectCode":"RQ00015","dValueCode":"DV000005","confValue":"1800g","isSelected":false}],"isSelected":false}]}]
         * interior : [{"photoAreaCode":6,"defectItemInfos":[{"checkItemCode":"1010001","checkItemName":"主驾驶座椅","dValueList":[{"defectCode":"RQ00009","dValueCode":"DV300039","confValue":"设置异常","isSelected":false},{"defectCode":"RQ00009","dValueCode":"DV300040","confValue":"舒适性异常","isSelected":false},{"defectCode":"RQ00009","dValueCode":"DV300042","confValue":"座椅皮质缺陷","isSelected":false},{"defectCode":"RQ00009","dValueCode":"DV300045","confValue":"乘客座椅功能执行异常","isSelected":false},{"defectCode":"RQ00009","dValueCode":"DV300047","confValue":"动力异常","isSelected":false},{"defectCode":"RQ00009","dValueCode":"DV300048","confValue":"座椅移动缺陷","isSelected":false},{"defectCode":"RQ00009","dValueCode":"DV300050","confValue":"主驾驶座椅功能没有记忆功能","isSelected":false},{"defectCode":"RQ00009","dValueCode":"DV300051","confValue":"乘客座椅功能没有记忆功能","isSelected":false}],"isSelected":false}]}]
         * appearance : [{"photoAreaCode":6,"defectItemInfos":[{"checkItemCode":"1020001","checkItemName":"左前叶子板","dValueList":[{"defectCode":"RQ00003","dValueCode":"DV000001","confValue":"锋利","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000003","confValue":"不平","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000004","confValue":"漆色不同","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000005","confValue":"有色差","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000006","confValue":"修补近裂缝","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000007","confValue":"修补","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000008","confValue":"褶皱","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000009","confValue":"加速腐蚀","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000010","confValue":"手工漆","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000011","confValue":"修补车漆","isSelected":false}],"isSelected":false}]}]
         */

        private boolean hasSkeleton;
        private boolean hasInterior;
        private boolean hasAppearance;
        /**
         * Each list holds one entry per photo area. In the sample each section has exactly one
         * area, and all three use photoAreaCode 6.
         */
        private List<SkeletonBean> skeleton;
        private List<InteriorBean> interior;
        private List<AppearanceBean> appearance;

        /**
         * The boolean getters carry an isHas prefix, so code that looks them up by name must use
         * isHasSkeleton and not hasSkeleton.
         */
        public boolean isHasSkeleton() {
            return hasSkeleton;
        }

        public boolean isHasInterior() {
            return hasInterior;
        }

        public boolean isHasAppearance() {
            return hasAppearance;
        }

        public List<SkeletonBean> getSkeleton() {
            return skeleton;
        }

        public List<InteriorBean> getInterior() {
            return interior;
        }

        public List<AppearanceBean> getAppearance() {
            return appearance;
        }

        public void setHasSkeleton(boolean hasSkeleton) {
            this.hasSkeleton = hasSkeleton;
        }

        public void setHasInterior(boolean hasInterior) {
            this.hasInterior = hasInterior;
        }

        public void setHasAppearance(boolean hasAppearance) {
            this.hasAppearance = hasAppearance;
        }

        /**
         * Setters keep the list reference passed in, so later changes to that list show through
         * the getter, and passing null makes the getter return null.
         */
        public void setSkeleton(List<SkeletonBean> skeleton) {
            this.skeleton = skeleton;
        }

        public void setInterior(List<InteriorBean> interior) {
            this.interior = interior;
        }

        public void setAppearance(List<AppearanceBean> appearance) {
            this.appearance = appearance;
        }

        /**
         * One photo area in the skeleton section. Its fields match InteriorBean and AppearanceBean
         * exactly, so a field added here has to be added to both of those as well if the three are
         * to stay alike.
         */
        public static class SkeletonBean implements Serializable{
            /**
             * photoAreaCode : 6
             * defectItemInfos : [{"checkItemCode":"1120016","checkItemName":"备胎箱立柱下边梁","dValueList":[{"defectCode":"RQ00008","dValueCode":"DV100019","confValue":"正常","isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV100022","confValue":"自由翻边","isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV100023","confValue":"强制翻边","isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV200020","confValue":"外观缺陷","isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV200021","confValue":"制造缺陷","isSelected":false},{"defectCode":"RQ00015","dValueCode":"DV000001","confValue":"真实圆","isSelected":false},{"defectCode":"RQ00015","dValueCode":"DV000002","confValue":"1500g","isSelected":false},{"defectCode":"RQ00015","dValueCode":"DV000003","confValue":"1600g","isSelected":false},{"defectCode":"RQ00015","dValueCode":"DV000004","confValue":"1700g","isSelected":false},{"defectCode":"RQ00015","dValueCode":"DV000005","confValue":"1800g","isSelected":false}],"isSelected":false}]
             */

            private String photoAreaCode;
            /**
             * This path and selectedPhotoAreaPath are missing from the sample payload, so both
             * stay null until their setters run.
             */
            private String photoAreaPath;
            private String selectedPhotoAreaPath;
            /**
             * Null if absent; otherwise each entry is one check item shown for this area.
             */
            private List<DefectItemInfosBean> defectItemInfos;

            public String getPhotoAreaCode() {
                return photoAreaCode;
            }

            public String getPhotoAreaPath() {
                return photoAreaPath;
            }

            public String getSelectedPhotoAreaPath() {
                return selectedPhotoAreaPath;
            }

            public List<DefectItemInfosBean> getDefectItemInfos() {
                return defectItemInfos;
            }

            public void setPhotoAreaCode(String photoAreaCode) {
                this.photoAreaCode = photoAreaCode;
            }

            public void setPhotoAreaPath(String photoAreaPath) {
                this.photoAreaPath = photoAreaPath;
            }

            public void setSelectedPhotoAreaPath(String selectedPhotoAreaPath) {
                this.selectedPhotoAreaPath = selectedPhotoAreaPath;
            }

            public void setDefectItemInfos(List<DefectItemInfosBean> defectItemInfos) {
                this.defectItemInfos = defectItemInfos;
            }

        }

        /**
         * Same layout as SkeletonBean, used for the interior section; the shared field set is kept
         * only by writing it out again here.
         */
        public static class InteriorBean implements Serializable{
            /**
             * photoAreaCode : 6
             * defectItemInfos : [{"checkItemCode":"1010001","checkItemName":"主驾驶座椅","dValueList":[{"defectCode":"RQ00009","dValueCode":"DV300039","confValue":"设置异常","isSelected":false},{"defectCode":"RQ00009","dValueCode":"DV300040","confValue":"舒适性异常","isSelected":false},{"defectCode":"RQ00009","dValueCode":"DV300042","confValue":"座椅皮质缺陷","isSelected":false},{"defectCode":"RQ00009","dValueCode":"DV300045","confValue":"乘客座椅功能执行异常","isSelected":false},{"defectCode":"RQ00009","dValueCode":"DV300047","confValue":"动力异常","isSelected":false},{"defectCode":"RQ00009","dValueCode":"DV300048","confValue":"座椅移动缺陷","isSelected":false},{"defectCode":"RQ00009","dValueCode":"DV300050","confValue":"主驾驶座椅功能没有记忆功能","isSelected":false},{"defectCode":"RQ00009","dValueCode":"DV300051","confValue":"乘客座椅功能没有记忆功能","isSelected":false}],"isSelected":false}]
             */

            private String photoAreaCode;
            private String photoAreaPath;
            private String selectedPhotoAreaPath;
            private List<DefectItemInfosBean> defectItemInfos;

            public String getPhotoAreaCode() {
                return photoAreaCode;
            }

            public String getPhotoAreaPath() {
                return photoAreaPath;
            }

            public String getSelectedPhotoAreaPath() {
                return selectedPhotoAreaPath;
            }

            public List<DefectItemInfosBean> getDefectItemInfos() {
                return defectItemInfos;
            }

            public void setPhotoAreaCode(String photoAreaCode) {
                this.photoAreaCode = photoAreaCode;
            }

            public void setPhotoAreaPath(String photoAreaPath) {
                this.photoAreaPath = photoAreaPath;
            }

            public void setSelectedPhotoAreaPath(String selectedPhotoAreaPath) {
                this.selectedPhotoAreaPath = selectedPhotoAreaPath;
            }

            public void setDefectItemInfos(List<DefectItemInfosBean> defectItemInfos) {
                this.defectItemInfos = defectItemInfos;
            }

        }

        /**
         * Same layout as SkeletonBean and InteriorBean, used for the appearance section. A list of
         * one of these types cannot be passed where another is expected.
         */
        public static class AppearanceBean implements Serializable{
            /**
             * photoAreaCode : 6
             * defectItemInfos : [{"checkItemCode":"1020001","checkItemName":"左前叶子板","dValueList":[{"defectCode":"RQ00003","dValueCode":"DV000001","confValue":"锋利","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000003","confValue":"不平","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000004","confValue":"漆色不同","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000005","confValue":"有色差","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000006","confValue":"修补近裂缝","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000007","confValue":"修补","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000008","confValue":"褶皱","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000009","confValue":"加速腐蚀","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000010","confValue":"手工漆","isSelected":false},{"defectCode":"RQ00003","dValueCode":"DV000011","confValue":"修补车漆","isSelected":false}],"isSelected":false}]
             */

            private String photoAreaCode;
            private String photoAreaPath;
            private String selectedPhotoAreaPath;
            private List<DefectItemInfosBean> defectItemInfos;

            public String getPhotoAreaCode() {
                return photoAreaCode;
            }

            public String getPhotoAreaPath() {
                return photoAreaPath;
            }

            public String getSelectedPhotoAreaPath() {
                return selectedPhotoAreaPath;
            }

            public List<DefectItemInfosBean> getDefectItemInfos() {
                return defectItemInfos;
            }

            public void setPhotoAreaCode(String photoAreaCode) {
                this.photoAreaCode = photoAreaCode;
            }

            public void setPhotoAreaPath(String photoAreaPath) {
                this.photoAreaPath = photoAreaPath;
            }

            public void setSelectedPhotoAreaPath(String selectedPhotoAreaPath) {
                this.selectedPhotoAreaPath = selectedPhotoAreaPath;
            }

            public void setDefectItemInfos(List<DefectItemInfosBean> defectItemInfos) {
                this.defectItemInfos = defectItemInfos;
            }

        }
        /**
         * The one check-item type shared by all three sections, so skeleton, interior and
         * appearance items share its fields, accessors and selection handling.
         */
        public static class DefectItemInfosBean implements Serializable{
            /**
             * checkItemCode : 1120016
             * checkItemName : 备胎箱立柱下边梁
             * dValueList : [{"defectCode":"RQ00008","dValueCode":"DV100019","confValue":"正常","isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV100022","confValue":"自由翻边","isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV100023","confValue":"强制翻边","isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV200020","confValue":"外观缺陷","isSelected":false},{"defectCode":"RQ00008","dValueCode":"DV200021","confValue":"制造缺陷","isSelected":false},{"defectCode":"RQ00015","dValueCode":"DV000001","confValue":"真实圆","isSelected":false},{"defectCode":"RQ00015","dValueCode":"DV000002","confValue":"1500g","isSelected":false},{"defectCode":"RQ00015","dValueCode":"DV000003","confValue":"1600g","isSelected":false},{"defectCode":"RQ00015","dValueCode":"DV000004","confValue":"1700g","isSelected":false},{"defectCode":"RQ00015","dValueCode":"DV000005","confValue":"1800g","isSelected":false}]
             * isSelected : false
             */

            private String checkItemCode;//缺陷项id
            private String checkItemName;//缺陷项名称
            /**
             * isSelected() returns this field without looking at dValueList, so after a value's
             * flag changes the caller must set this one to match. For example, marking one value
             * selected leaves this false until setSelected(true) is called, and clearing the last
             * selected value needs setSelected(false).
             */
            private boolean isSelected = false;//该缺陷项下是否包含已选中的缺陷
            /**
             * In the skeleton sample one item lists five values under one defectCode and five
             * under another, so one item can mix defect codes. The same dValueCode also appears
             * under different defect codes in different samples, so a dValueCode alone does not
             * identify a value across items.
             */
            private List<DValueListBean> dValueList;

            public String getCheckItemCode() {
                return checkItemCode;
            }

            public String getCheckItemName() {
                return checkItemName;
            }

            /**
             * This getter is isSelected, while the value-level getter is isIsSelected; the naming
             * differs between the two levels.
             */
            public boolean isSelected() {
                return isSelected;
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

            /**
             * Changes only this item's flag; the values in dValueList keep their own flags.
             */
            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public void setDValueList(List<DValueListBean> dValueList) {
                this.dValueList = dValueList;
            }

            /**
             * One selectable value of a check item. Unlike the value class in
             * CheckGetPhotoDefectFullInfoBean, it has no isConfItem flag, so the two are separate
             * types even though both are named DValueListBean.
             */
            public static class DValueListBean implements Serializable{
                /**
                 * defectCode : RQ00008
                 * dValueCode : DV100019
                 * confValue : 正常
                 * isSelected : false
                 */

                private String defectCode;
                private String dValueCode;
                private String confValue;
                /**
                 * Defaults to false, and every value in the sample arrives unselected.
                 */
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

                /**
                 * Named with "Is" twice, like its setter setIsSelected; code that reaches them by
                 * name must use these exact names.
                 */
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

                /**
                 * Changes only this value; the enclosing DefectItemInfosBean's isSelected is not
                 * touched here and must be updated by the caller.
                 */
                public void setIsSelected(boolean isSelected) {
                    this.isSelected = isSelected;
                }
            }
        }

    }
}
