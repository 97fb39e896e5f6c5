/*
 * Wraps an AI analysis status response: the outer bean holds one AnalyseBean with analysis and
 * display status codes, a photo count and a list of video analysis items that reuse
 * CloudDetectionInfoBean's nested item type. All members are plain accessors with no logic.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OtherDefectGetAiStatusBean extends NewBaseBean implements Serializable {


    private AnalyseBean data;

    public AnalyseBean getData() {
        return data;
    }

    public void setData(AnalyseBean data) {
        this.data = data;
    }

    /**
     * AnalyseBean is an inner, non-static class, so creating one requires an enclosing
     * OtherDefectGetAiStatusBean instance, as in outer.new AnalyseBean().
     */
    public class AnalyseBean implements Serializable{
        /**
         * analyseStatus, displayStatus and photoNum are Integer, so each may be null and must be
         * checked before unboxing.
         */
        private Integer analyseStatus;
        private Integer displayStatus;
        private Integer photoNum;
        /**
         * videoAnalyseVOS starts empty, and its getter returns this live list rather than a copy.
         */
        private ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> videoAnalyseVOS=new ArrayList<>();

        public Integer getAnalyseStatus() {
            return analyseStatus;
        }

        public Integer getDisplayStatus() {
            return displayStatus;
        }

        public Integer getPhotoNum() {
            return photoNum;
        }

        public ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> getVideoAnalyseVOS() {
            return videoAnalyseVOS;
        }

        public void setAnalyseStatus(Integer analyseStatus) {
            this.analyseStatus = analyseStatus;
        }

        public void setDisplayStatus(Integer displayStatus) {
            this.displayStatus = displayStatus;
        }

        public void setPhotoNum(Integer photoNum) {
            this.photoNum = photoNum;
        }

        public void setVideoAnalyseVOS(ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> videoAnalyseVOS) {
            this.videoAnalyseVOS = videoAnalyseVOS;
        }
    }

}
