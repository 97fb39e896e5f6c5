/*
 * Models a procedure-photo response: the outer bean holds one ProcessData, which carries the
 * report code, page type, an index list and a list of ProcessPhotos, together with batch upload
 * state made of an UploadStatus and success and failure counts. Each ProcessPhotos entry describes
 * one photo slot with its paths, sample and help URLs, flags and a list of ImageRemarksBean
 * choices, and keeps its own UploadStatus beside the batch one. Every class is a serializable
 * holder whose setters store values as given, so any ordering, filtering or counting is left to
 * callers.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class ProcessPhotoBean extends NewBaseBean implements Serializable {


    /**
     * data has no initializer, so getData() returns null until a payload is set.
     */
    private ProcessData data;

    public ProcessData getData() {
        return data;
    }

    public void setData(ProcessData data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing ProcessPhotoBean.
     */
    public static class ProcessData implements Serializable{

        /**
         * procedureIsOpen is text, not a boolean, so callers decide which value means open.
         */
        private String procedureIsOpen;
        private String reportCode;
        private String pageType;
        /**
         * indexList and photoes have no initializer, unlike status and the counters, so both are
         * null until set.
         */
        private List<Integer> indexList;
        private List<ProcessPhotos> photoes;
        /**
         * Defaults to false, and its accessor follows the is-prefix form for booleans.
         */
        private boolean procedurePhotoNotFound;
        /**
         * Batch-level status starting at UploadStatus.EMPTY; it is separate from each photo's
         * uploadStatus, and nothing here keeps the two in step.
         */
        private UploadStatus status = UploadStatus.EMPTY;
        /**
         * The counters start at zero and have no increment methods, so callers write running
         * totals through the setters.
         */
        private int uploadSuccessCount = 0;
        private int uploadFailCount = 0;

        public List<Integer> getIndexList() {
            return indexList;
        }

        public String getPageType() {
            return pageType;
        }

        /**
         * Returns the stored list itself, so changes through it alter this payload.
         */
        public List<ProcessPhotos> getPhotoes() {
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

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public void setPhotoes(List<ProcessPhotos> photoes) {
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
         * One photo slot in the procedure list, including where its image lives and how it is
         * shown.
         */
        public static class ProcessPhotos implements Serializable{

            /**
             * display, require and sort are ints defaulting to 0; sort is only stored, and nothing
             * here orders the list by it.
             */
            private int display;
            /**
             * fullPhotoPath, localPhotoPath, photoPath and smallPhotoPath are independent strings;
             * no path is computed from another.
             */
            private String fullPhotoPath;
            private String helpPhotoUrl;
            private String localPhotoPath;
            /**
             * Starting at -1 instead of the int default 0 lets a caller tell a value that was
             * never assigned from an explicit 0.
             */
            private int notFound = -1;//默认是-1
            private String photoCode;
            private String photoDesc;
            private String photoPath;
            private String photoType;//照片类型
            private String photoTypeDesc;
            private String remark;
            private int require;
            private String samplePhotoUrl;
            private String smallPhotoPath;
            private int sort;
            /**
             * imageRemarks has no initializer, so it is null until set.
             */
            private List<ImageRemarksBean> imageRemarks;
            private String sourcePhotoId;

            /**
             * With the accessors named isShowLine/setShowLine and isDelete/setDelete, JavaBeans
             * introspection calls these properties showLine and delete rather than using the field
             * names.
             */
            private boolean isShowLine = false;//界面显示横线
            private boolean isDelete = false;//是否删除

            /**
             * Each new photo slot starts with UploadStatus.EMPTY, independent of the batch status
             * in ProcessData.
             */
            private UploadStatus uploadStatus = UploadStatus.EMPTY;


            public int getDisplay() {
                return display;
            }

            public String getFullPhotoPath() {
                return fullPhotoPath;
            }

            public String getHelpPhotoUrl() {
                return helpPhotoUrl;
            }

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

            /**
             * Reports the delete mark only; setting it removes nothing from any list here.
             */
            public boolean isDelete() {
                return isDelete;
            }

            public boolean isShowLine() {
                return isShowLine;
            }

            /**
             * Assigns without this because the parameter name differs from the field name.
             */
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

            /**
             * Accepts any int, including -1 again, so the unassigned marker can be restored.
             */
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

            public void setUploadStatus(UploadStatus uploadStatus) {
                this.uploadStatus = uploadStatus;
            }

            /**
             * One selectable remark option with a code, text, type and type description, plus a
             * selection flag.
             */
            public static class ImageRemarksBean implements Serializable{
                private String code;
                private String remark;
                private String remarkType;
                private String remarkTypeDesc;
                /**
                 * selectedFlag defaults to false, and nothing here limits how many remarks in a
                 * list may be selected at once.
                 */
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
