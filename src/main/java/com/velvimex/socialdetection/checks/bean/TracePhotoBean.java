/*
 * Holds a payload for trace photos: a report code, a list of photo slots, an index list, and
 * payload-wide upload counters and status. Each photo slot describes what to shoot, where its
 * sample and help images live, several local and remote paths for the chosen picture, display and
 * grouping flags, selectable remarks, and its own upload state. The classes only store values;
 * counters, statuses and paths are set by callers, and nothing here keeps them consistent with
 * each other or with the photo list.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class TracePhotoBean extends NewBaseBean implements Serializable {
    /**
     * Null until setData runs or a deserializer fills it.
     */
    private TraceData data;

    public TraceData getData() {
        return data;
    }

    public void setData(TraceData data) {
        this.data = data;
    }


    /**
     * Payload holder. photoes and indexList have no initializer and stay null when absent, while
     * the counters start at 0 and status at EMPTY.
     */
    public static class TraceData implements Serializable {
        private String procedureIsOpen;
        private String reportCode;
        private List<TracePhotos> photoes;
        /**
         * Only stored; nothing in this class ties its integers to positions in photoes.
         */
        private List<Integer> indexList;
        private boolean procedurePhotoNotFound;// 云检过程是否无法找到照片
        /**
         * Plain counters with setters only and no increment method, so callers read, add and write
         * back, e.g. getUploadSuccessCount() of 2 plus one finished upload gives
         * setUploadSuccessCount(3).
         */
        private int uploadSuccessCount = 0;// 已经上传的照片个数
        private int uploadFailCount = 0;// 上传失败的照片个数
        /**
         * Payload-wide status, separate from each photo's uploadStatus; setting one never changes
         * the other.
         */
        private UploadStatus status = UploadStatus.EMPTY;

        public List<Integer> getIndexList() {
            return indexList;
        }

        /**
         * Returns the stored list itself, so changes made through it change this payload; may be
         * null.
         */
        public List<TracePhotos> getPhotoes() {
            return photoes;
        }

        public String getProcedureIsOpen() {
            return procedureIsOpen;
        }

        public String getReportCode() {
            return reportCode;
        }

        public UploadStatus getStatus() {
            return status;
        }

        public int getUploadFailCount() {
            return uploadFailCount;
        }

        public int getUploadSuccessCount() {
            return uploadSuccessCount;
        }

        public boolean isProcedurePhotoNotFound() {
            return procedurePhotoNotFound;
        }

        public void setIndexList(List<Integer> indexList) {
            this.indexList = indexList;
        }

        public void setPhotoes(List<TracePhotos> photoes) {
            this.photoes = photoes;
        }

        public void setProcedureIsOpen(String procedureIsOpen) {
            this.procedureIsOpen = procedureIsOpen;
        }

        public void setProcedurePhotoNotFound(boolean procedurePhotoNotFound) {
            this.procedurePhotoNotFound = procedurePhotoNotFound;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        public void setStatus(UploadStatus status) {
            this.status = status;
        }

        public void setUploadFailCount(int uploadFailCount) {
            this.uploadFailCount = uploadFailCount;
        }

        public void setUploadSuccessCount(int uploadSuccessCount) {
            this.uploadSuccessCount = uploadSuccessCount;
        }

        /**
         * One photo slot. Fields with initializers (notFound, isShowLine, isDelete, uploadStatus)
         * start in a known state even when the incoming data omits them; the rest read null, 0 or
         * false.
         */
        public static class TracePhotos implements Serializable{
            /**
             * photoCode : R110
             * photoDesc : 必传照片，转出照片。车辆外观照片，请按省份要求，拍摄对应3张外观照
             * photoType : R
             * photoTypeDesc : 必须
             * remark : xxxx
             * require : 1
             * samplePhotoUrl : xxxx
             * sourcePhotoId : xxxx
             * helpPhotoUrl : 帮助照片url
             */

            private String photoCode;
            private String photoDesc;
            private String photoType;
            private String photoTypeDesc;
            private String remark;
            /**
             * Primitive, so a missing require reads 0.
             */
            private int require;
            private String samplePhotoUrl;
            private String sourcePhotoId;
            private String helpPhotoUrl;
            /**
             * The four path fields are independent; nothing here derives one from another, so each
             * must be set on its own.
             */
            private String fullPhotoPath;
            private String smallPhotoPath;
            private String photoPath;
            private String localPhotoPath;
            /**
             * Because of the initializer, a slot whose lookup never ran reads -1, not the int
             * default 0.
             */
            private int notFound = -1; // -1:默认，0：可以找到照片，1：没有匹配到照片，查看底层目录有无该照片
            /**
             * display and sort are primitive ints and read 0 when absent.
             */
            private int display; // 是否显示列表
            private int sort; // 排序数字
            /**
             * Field names start with "is" while the accessors are isShowLine/setShowLine and
             * isDelete/setDelete, so accessor-based reflection sees the properties showLine and
             * delete, while field-based reflection sees isShowLine and isDelete.
             */
            private boolean isShowLine = false; // 是否显示底部黑线，区分分组的
            /**
             * Null until set; no empty list is created here, unlike the lists of the photo bean.
             */
            private List<ImageRemarksBean> imageRemarks; // 照片备注
            private boolean isDelete = false; // 是否删除了这张照片的标记
            /**
             * Starts at EMPTY, the first UploadStatus constant, so a fresh slot reports that no
             * photo has been chosen.
             */
            private UploadStatus uploadStatus = UploadStatus.EMPTY; // 照片的上传状态

            public int getDisplay() {
                return display;
            }

            public String getFullPhotoPath() {
                return fullPhotoPath;
            }

            public String getHelpPhotoUrl() {
                return helpPhotoUrl;
            }

            /**
             * Returns the stored list or null; edits made through it change this slot.
             */
            public List<ImageRemarksBean> getImageRemarks() {
                return imageRemarks;
            }

            public String getLocalPhotoPath() {
                return localPhotoPath;
            }

            public int getNotFound() {
                return notFound;
            }

            public String getPhotoCode() {
                return photoCode;
            }

            public String getPhotoDesc() {
                return photoDesc;
            }

            public String getPhotoPath() {
                return photoPath;
            }

            public String getPhotoType() {
                return photoType;
            }

            public String getPhotoTypeDesc() {
                return photoTypeDesc;
            }

            public String getRemark() {
                return remark;
            }

            public int getRequire() {
                return require;
            }

            public String getSamplePhotoUrl() {
                return samplePhotoUrl;
            }

            public String getSmallPhotoPath() {
                return smallPhotoPath;
            }

            public int getSort() {
                return sort;
            }

            public String getSourcePhotoId() {
                return sourcePhotoId;
            }

            public UploadStatus getUploadStatus() {
                return uploadStatus;
            }

            public boolean isDelete() {
                return isDelete;
            }

            public boolean isShowLine() {
                return isShowLine;
            }

            public void setDelete(boolean delete) {
                isDelete = delete;
            }

            public void setDisplay(int display) {
                this.display = display;
            }

            public void setFullPhotoPath(String fullPhotoPath) {
                this.fullPhotoPath = fullPhotoPath;
            }

            public void setHelpPhotoUrl(String helpPhotoUrl) {
                this.helpPhotoUrl = helpPhotoUrl;
            }

            public void setImageRemarks(List<ImageRemarksBean> imageRemarks) {
                this.imageRemarks = imageRemarks;
            }

            public void setLocalPhotoPath(String localPhotoPath) {
                this.localPhotoPath = localPhotoPath;
            }

            public void setNotFound(int notFound) {
                this.notFound = notFound;
            }

            public void setPhotoCode(String photoCode) {
                this.photoCode = photoCode;
            }

            public void setPhotoDesc(String photoDesc) {
                this.photoDesc = photoDesc;
            }

            public void setPhotoPath(String photoPath) {
                this.photoPath = photoPath;
            }

            public void setPhotoType(String photoType) {
                this.photoType = photoType;
            }

            public void setPhotoTypeDesc(String photoTypeDesc) {
                this.photoTypeDesc = photoTypeDesc;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setRequire(int require) {
                this.require = require;
            }

            public void setSamplePhotoUrl(String samplePhotoUrl) {
                this.samplePhotoUrl = samplePhotoUrl;
            }

            public void setShowLine(boolean showLine) {
                isShowLine = showLine;
            }

            public void setSmallPhotoPath(String smallPhotoPath) {
                this.smallPhotoPath = smallPhotoPath;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setSourcePhotoId(String sourcePhotoId) {
                this.sourcePhotoId = sourcePhotoId;
            }

            /**
             * Stores the given state only; the payload's status and counters are not updated by
             * this call.
             */
            public void setUploadStatus(UploadStatus uploadStatus) {
                this.uploadStatus = uploadStatus;
            }

            /**
             * One selectable remark for a photo; selectedFlag is a primitive and reads false until
             * set.
             */
            public static class ImageRemarksBean implements Serializable{
                /**
                 * remarkType : S
                 * remark : 01轮完好
                 * code : P01
                 */

                private String remarkType;
                private String remarkTypeDesc;
                private String remark;
                private String code;
                private boolean selectedFlag;

                public String getCode() {
                    return code;
                }

                public String getRemark() {
                    return remark;
                }

                public String getRemarkType() {
                    return remarkType;
                }

                public String getRemarkTypeDesc() {
                    return remarkTypeDesc;
                }

                public boolean isSelectedFlag() {
                    return selectedFlag;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setRemarkType(String remarkType) {
                    this.remarkType = remarkType;
                }

                public void setRemarkTypeDesc(String remarkTypeDesc) {
                    this.remarkTypeDesc = remarkTypeDesc;
                }

                public void setSelectedFlag(boolean selectedFlag) {
                    this.selectedFlag = selectedFlag;
                }
            }
        }
    }


}
