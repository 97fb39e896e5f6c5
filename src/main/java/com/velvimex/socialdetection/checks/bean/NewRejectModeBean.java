/*
 * Models a reject response as a four-level tree: the outer bean wraps one NewRejectModeData, which
 * holds a list of RejectDataBean groups, each with its own list of PhotoBean entries, and each
 * photo carries a list of DefectItemsBaseBean. Every level is a static nested serializable class
 * with plain accessors, so data enters through setters or a deserializer and leaves through
 * getters. The list getters return the stored lists themselves, so callers that add or remove
 * entries change this bean's contents. Each PhotoBean also keeps its own UploadStatus, and
 * NewRejectModePhotoUploadStatus holds these photos and the payload alongside its upload counters.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Only the data payload is declared here; everything else comes from NewBaseBean.
 */
public class NewRejectModeBean extends NewBaseBean implements Serializable {

    /**
     * data has no initializer, so getData() returns null until a payload is set.
     */
    private NewRejectModeData data;

    public NewRejectModeData getData() {
        return data;
    }

    public void setData(NewRejectModeData data) {
        this.data = data;
    }



    /**
     * Being static, this class can be created without an enclosing NewRejectModeBean instance.
     */
    public static class NewRejectModeData implements Serializable{
        /**
         * rejectList starts as an empty ArrayList, so getRejectList() can be iterated without a
         * null check unless setRejectList(null) replaced it.
         */
        private List<RejectDataBean> rejectList=new ArrayList<>();
        /**
         * rejectVideo and status are Integer rather than int, so they stay null when absent, and
         * unboxing a null one into an int throws NullPointerException.
         */
        private Integer rejectVideo;
        /**
         * rejectVideoText starts as an empty string rather than null, so string methods can be
         * called on it before any value is set.
         */
        private String rejectVideoText="";
        private String reportCode;
        private Integer status;

        /**
         * Returns the live list, not a copy; additions and removals through it change this object.
         */
        public List<RejectDataBean> getRejectList() {
            return rejectList;
        }

        public Integer getRejectVideo() {
            return rejectVideo;
        }

        public String getRejectVideoText() {
            return rejectVideoText;
        }

        public String getReportCode() {
            return reportCode;
        }

        public Integer getStatus() {
            return status;
        }

        /**
         * Stores the caller's list by reference in place of the default empty list; passing null
         * drops the non-null default.
         */
        public void setRejectList(List<RejectDataBean> rejectList) {
            this.rejectList = rejectList;
        }

        public void setRejectVideo(Integer rejectVideo) {
            this.rejectVideo = rejectVideo;
        }

        public void setRejectVideoText(String rejectVideoText) {
            this.rejectVideoText = rejectVideoText;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        /**
         * One reject group: a mode id and name plus the photos that belong to that mode.
         */
        public static class RejectDataBean implements Serializable{
            private String modeId;
            private String modeName;
            /**
             * photoCount is held as a String, so comparing it with photoList.size() needs a parse
             * first; nothing here keeps the two in step.
             */
            private String photoCount;//需要的图片数量
            /**
             * photoList also starts empty, so a group without photos yields an empty list rather
             * than null.
             */
            private List<PhotoBean> photoList=new ArrayList<>();

            /**
             * One photo entry with several independent URL strings (full, small, local, plain and
             * help) and two remark fields; nothing here derives one URL from another.
             */
            public static class PhotoBean implements Serializable{
                private String checkItemCode;
                /**
                 * defectItems is declared as ArrayList, not List, so setDefectItems accepts only
                 * an ArrayList; it starts empty.
                 */
                private ArrayList<DefectItemsBaseBean> defectItems = new ArrayList<>();
                private String helpPhotoUrl;
                private String idStr;
                private String photoCode;
                private String photoFullURL;
                private String photoId;
                private String photoLocalURL;
                private String photoName;
                private String photoSmallURL;
                /**
                 * photoType and status are nullable Integer values, so they must be null-checked
                 * before unboxing.
                 */
                private Integer photoType;
                private String photoURL;
                private String rejectRemark;
                private String remark;
                private Integer status;

                /**
                 * Every new photo starts with UploadStatus.EMPTY and keeps it until
                 * setUploadStatus is called.
                 */
                private UploadStatus uploadStatus = UploadStatus.EMPTY;

                public String getCheckItemCode() {
                    return checkItemCode;
                }

                public ArrayList<DefectItemsBaseBean> getDefectItems() {
                    return defectItems;
                }

                public String getHelpPhotoUrl() {
                    return helpPhotoUrl;
                }

                public String getIdStr() {
                    return idStr;
                }

                public String getPhotoCode() {
                    return photoCode;
                }

                public String getPhotoFullURL() {
                    return photoFullURL;
                }

                public String getPhotoId() {
                    return photoId;
                }

                public String getPhotoLocalURL() {
                    return photoLocalURL;
                }

                public String getPhotoName() {
                    return photoName;
                }

                public String getPhotoSmallURL() {
                    return photoSmallURL;
                }

                public Integer getPhotoType() {
                    return photoType;
                }

                public String getPhotoURL() {
                    return photoURL;
                }

                public String getRejectRemark() {
                    return rejectRemark;
                }

                public String getRemark() {
                    return remark;
                }

                public Integer getStatus() {
                    return status;
                }

                public UploadStatus getUploadStatus() {
                    return uploadStatus;
                }

                public void setCheckItemCode(String checkItemCode) {
                    this.checkItemCode = checkItemCode;
                }

                public void setDefectItems(ArrayList<DefectItemsBaseBean> defectItems) {
                    this.defectItems = defectItems;
                }

                public void setHelpPhotoUrl(String helpPhotoUrl) {
                    this.helpPhotoUrl = helpPhotoUrl;
                }

                public void setIdStr(String idStr) {
                    this.idStr = idStr;
                }

                public void setPhotoCode(String photoCode) {
                    this.photoCode = photoCode;
                }

                public void setPhotoFullURL(String photoFullURL) {
                    this.photoFullURL = photoFullURL;
                }

                public void setPhotoId(String photoId) {
                    this.photoId = photoId;
                }

                public void setPhotoLocalURL(String photoLocalURL) {
                    this.photoLocalURL = photoLocalURL;
                }

                public void setPhotoName(String photoName) {
                    this.photoName = photoName;
                }

                public void setPhotoSmallURL(String photoSmallURL) {
                    this.photoSmallURL = photoSmallURL;
                }

                public void setPhotoType(Integer photoType) {
                    this.photoType = photoType;
                }

                public void setPhotoURL(String photoURL) {
                    this.photoURL = photoURL;
                }

                public void setRejectRemark(String rejectRemark) {
                    this.rejectRemark = rejectRemark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setStatus(Integer status) {
                    this.status = status;
                }

                /**
                 * Overwrites the status as given; nothing here restricts which status may follow
                 * which.
                 */
                public void setUploadStatus(UploadStatus uploadStatus) {
                    this.uploadStatus = uploadStatus;
                }
            }

            public String getModeId() {
                return modeId;
            }

            public String getModeName() {
                return modeName;
            }

            public String getPhotoCount() {
                return photoCount;
            }

            /**
             * Returns the live photo list, so changes made through it affect this group.
             */
            public List<PhotoBean> getPhotoList() {
                return photoList;
            }

            public void setModeId(String modeId) {
                this.modeId = modeId;
            }

            public void setModeName(String modeName) {
                this.modeName = modeName;
            }

            public void setPhotoCount(String photoCount) {
                this.photoCount = photoCount;
            }

            public void setPhotoList(List<PhotoBean> photoList) {
                this.photoList = photoList;
            }
        }
    }
}
