/*
 * Models a reply made of a code, a message and a data block. The data block sorts defect entries
 * into three lists of photo areas; each area holds check items, and each check item holds a list
 * of value entries with a selection flag. Every type is a static nested class with bare getters
 * and setters and no logic, so callers build or read the tree one field at a time. Nothing here
 * checks or copies what is stored. All classes implement Serializable, so a whole tree can go
 * through Java serialization as one object graph.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level holder; data stays null until setData is called, so readers must check it before
 * walking the lists.
 */
public class CloudAddDefectDataBean implements Serializable {

    /**
     * The status code is kept as a String, so comparisons must use equals rather than numeric
     * tests.
     */
    private String code;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds three independent lists, and any of them may be null when never set. The getters hand
     * back the stored list itself, so changes made through a returned list show up here.
     */
    public static class DataBean implements Serializable{
        /**
         * Java serialization of this bean succeeds only if the List objects placed in these
         * fields, and their elements, are themselves serializable.
         */
        private List<AppearanceBean> appearance;
        private List<InteriorBean> interior;
        private List<SkeletonBean> skeleton;

        public List<AppearanceBean> getAppearance() {
            return appearance;
        }

        public void setAppearance(List<AppearanceBean> appearance) {
            this.appearance = appearance;
        }

        public List<InteriorBean> getInterior() {
            return interior;
        }

        public void setInterior(List<InteriorBean> interior) {
            this.interior = interior;
        }

        public List<SkeletonBean> getSkeleton() {
            return skeleton;
        }

        public void setSkeleton(List<SkeletonBean> skeleton) {
            this.skeleton = skeleton;
        }

        /**
         * AppearanceBean, InteriorBean and SkeletonBean declare the same four fields with no
         * shared supertype. A field added to one must be added to the other two by hand, and code
         * cannot handle all three through one type.
         */
        public static class AppearanceBean implements Serializable{

            /**
             * photoAreaCode, photoAreaPath and selectedPhotoAreaPath are separate strings with no
             * link kept between them; setting one leaves the others unchanged.
             */
            private String photoAreaCode;
            private String photoAreaPath;
            private String selectedPhotoAreaPath;
            /**
             * Uses the same DefectItemInfosBean type as the interior and skeleton areas.
             */
            private List<DefectItemInfosBean> defectItemInfos;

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

            public String getSelectedPhotoAreaPath() {
                return selectedPhotoAreaPath;
            }

            public void setSelectedPhotoAreaPath(String selectedPhotoAreaPath) {
                this.selectedPhotoAreaPath = selectedPhotoAreaPath;
            }

            public List<DefectItemInfosBean> getDefectItemInfos() {
                return defectItemInfos;
            }

            public void setDefectItemInfos(List<DefectItemInfosBean> defectItemInfos) {
                this.defectItemInfos = defectItemInfos;
            }

        }

        /**
         * Same layout as AppearanceBean, but kept as its own class, so values of the two types are
         * not interchangeable even though the fields match.
         */
        public static class InteriorBean implements Serializable{

            private String photoAreaCode;
            private String photoAreaPath;
            private String selectedPhotoAreaPath;
            private List<DefectItemInfosBean> defectItemInfos;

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

            public String getSelectedPhotoAreaPath() {
                return selectedPhotoAreaPath;
            }

            public void setSelectedPhotoAreaPath(String selectedPhotoAreaPath) {
                this.selectedPhotoAreaPath = selectedPhotoAreaPath;
            }

            public List<DefectItemInfosBean> getDefectItemInfos() {
                return defectItemInfos;
            }

            public void setDefectItemInfos(List<DefectItemInfosBean> defectItemInfos) {
                this.defectItemInfos = defectItemInfos;
            }

        }

        /**
         * Third copy of the same area layout, stored in the skeleton list.
         */
        public static class SkeletonBean implements Serializable{

            private String photoAreaCode;
            private String photoAreaPath;
            private String selectedPhotoAreaPath;
            private List<DefectItemInfosBean> defectItemInfos;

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

            public String getSelectedPhotoAreaPath() {
                return selectedPhotoAreaPath;
            }

            public void setSelectedPhotoAreaPath(String selectedPhotoAreaPath) {
                this.selectedPhotoAreaPath = selectedPhotoAreaPath;
            }

            public List<DefectItemInfosBean> getDefectItemInfos() {
                return defectItemInfos;
            }

            public void setDefectItemInfos(List<DefectItemInfosBean> defectItemInfos) {
                this.defectItemInfos = defectItemInfos;
            }

        }

        /**
         * One check item inside an area: a code and a name, plus value entries that each carry
         * their own selection flag.
         */
        public static class DefectItemInfosBean implements Serializable{

            private String checkItemCode;
            private String checkItemName;
            /**
             * May be null as well as empty, so callers iterating it need to handle both cases.
             */
            private List<DValueListBean> dValueList;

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
             * With two capitals after get, Java Beans introspection names this property DValueList
             * rather than dValueList. This matters to tools that map by accessors instead of field
             * names.
             */
            public List<DValueListBean> getDValueList() {
                return dValueList;
            }

            public void setDValueList(List<DValueListBean> dValueList) {
                this.dValueList = dValueList;
            }

            /**
             * Leaf of the tree; it holds plain strings and one flag, with no reference back to the
             * check item that owns it.
             */
            public static class DValueListBean implements Serializable{

                private String defectCode;
                private String dValueCode;
                private String confValue;
                /**
                 * A primitive boolean, so a new instance starts as false and the flag can never be
                 * null.
                 */
                private boolean isSelected;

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
                 * Named isIsSelected because the field already begins with is. Accessor-based
                 * mapping strips the first is and sees a property called isSelected, which matches
                 * the field name.
                 */
                public boolean isIsSelected() {
                    return isSelected;
                }

                public void setIsSelected(boolean isSelected) {
                    this.isSelected = isSelected;
                }

            }
        }
    }
}
