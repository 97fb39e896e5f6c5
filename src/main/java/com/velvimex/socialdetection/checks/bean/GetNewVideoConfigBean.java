/*
 * Models a video configuration response. The status fields come from NewBaseBean, and data holds a
 * report code, an address string and a list of video entries. Each NewVideos entry pairs
 * descriptive values (id, code, name, sort order, play limit, remark options) with mutable state:
 * an upload status, a local path, a thumbnail reference and a compress flag. Every setter in this
 * file stores its argument as given, with no filtering.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class GetNewVideoConfigBean extends NewBaseBean implements Serializable {

    /**
     * Null until set, so callers must check it before reaching the video list.
     */
    private NewVideoConfigDataBean data;

    public NewVideoConfigDataBean getData() {
        return data;
    }

    public void setData(NewVideoConfigDataBean data) {
        this.data = data;
    }


    public static class NewVideoConfigDataBean implements Serializable {
        private String reportCode;
        private String vodAddress;
        /**
         * setVideoIds keeps the caller's list reference, so later changes to that list show
         * through getVideoIds.
         */
        private List<NewVideos> videoIds;

        public String getReportCode() {
            return reportCode;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        public List<NewVideos> getVideoIds() {
            return videoIds;
        }

        public void setVideoIds(List<NewVideos> videoIds) {
            this.videoIds = videoIds;
        }

        public String getVodAddress() {
            return vodAddress;
        }

        public void setVodAddress(String vodAddress) {
            this.vodAddress = vodAddress;
        }

        public static class NewVideos implements Serializable {
            /**
             * optional, playMaxTime and sort are boxed Integers, so each can be null. Unboxing a
             * null into an int throws NullPointerException.
             */
            private Integer optional;

            public UploadStatus getUploadStatus() {
                return uploadStatus;
            }

            private String videoAddress;

            public void setPlayMaxTime(Integer playMaxTime) {
                this.playMaxTime = playMaxTime;
            }

            private Integer playMaxTime;
            private Integer sort;
            private String videoCode;
            private String videoId;
            private String videoName;
            /**
             * A new entry reports UploadStatus.EMPTY rather than null until setUploadStatus is
             * called, although that setter itself accepts null.
             */
            private UploadStatus uploadStatus=UploadStatus.EMPTY;
            private String videoLocalPath; //本地视频路径
            private String videoPID; //视频缩略图
            /**
             * Null until set; no empty list is created here.
             */
            private List<VideoRemarksBean> videoRemarks;
            /**
             * Public as well as exposed through isCompress and setCompress, so code can write it
             * directly. It defaults to false.
             */
            public boolean compress;

            public boolean isCompress() {
                return compress;
            }

            public void setCompress(boolean compress) {
                this.compress = compress;
            }

            public List<VideoRemarksBean> getVideoRemarks() {
                return videoRemarks;
            }

            public void setVideoRemarks(List<VideoRemarksBean> videoRemarks) {
                this.videoRemarks = videoRemarks;
            }

            public void setUploadStatus(UploadStatus uploadStatus) {
                this.uploadStatus = uploadStatus;
            }

            public String getVideoPID() {
                return videoPID;
            }

            public void setVideoPID(String videoPID) {
                this.videoPID = videoPID;
            }

            public String getVideoLocalPath() {
                return videoLocalPath;
            }

            public void setVideoLocalPath(String videoLocalPath) {
                this.videoLocalPath = videoLocalPath;
            }

            public Integer getOptional() {
                return optional;
            }

            public void setOptional(Integer optional) {
                this.optional = optional;
            }

            public String getVideoAddress() {
                return videoAddress;
            }

            public void setVideoAddress(String videoAddress) {
                this.videoAddress = videoAddress;
            }

            public Integer getPlayMaxTime() {
                return playMaxTime;
            }

            public Integer getSort() {
                return sort;
            }

            public void setSort(Integer sort) {
                this.sort = sort;
            }

            public String getVideoCode() {
                return videoCode;
            }

            public void setVideoCode(String videoCode) {
                this.videoCode = videoCode;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getVideoName() {
                return videoName;
            }

            public void setVideoName(String videoName) {
                this.videoName = videoName;
            }


            /**
             * One remark option for a video, with a code, text, type and type description.
             */
            public static class VideoRemarksBean implements Serializable {
                private String code;
                private String remark;
                private String remarkType;
                private String remarkTypeDesc;
                /**
                 * A boolean that defaults to false and changes only through setSelectedFlag.
                 */
                private boolean selectedFlag;

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getRemarkType() {
                    return remarkType;
                }

                public void setRemarkType(String remarkType) {
                    this.remarkType = remarkType;
                }

                public String getRemarkTypeDesc() {
                    return remarkTypeDesc;
                }

                public void setRemarkTypeDesc(String remarkTypeDesc) {
                    this.remarkTypeDesc = remarkTypeDesc;
                }

                public boolean isSelectedFlag() {
                    return selectedFlag;
                }

                public void setSelectedFlag(boolean selectedFlag) {
                    this.selectedFlag = selectedFlag;
                }
            }
        }
    }


}
