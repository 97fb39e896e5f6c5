/*
 * Tracks uploads for one point: an overall status, counts of succeeded and failed uploads, a draft
 * flag, the point and report codes, the data to submit and the photos involved. The counters grow
 * through the add methods, and getUploadCount sums them to give how many uploads have finished
 * either way.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RingCarPointUploadStatus implements Serializable {
    /**
     * Starts as UploadStatus.EMPTY. Only setBigStatus changes it; nothing here derives it from the
     * counters.
     */
    private UploadStatus bigStatus = UploadStatus.EMPTY;
    private int uploadSuccessCount = 0;
    private int uploadFailCount = 0;
    private boolean isDraft = false;
    private String pointCode;
    private String reportCode;
    /**
     * Stored by reference, so later edits to that DataBean show through getSubmitData.
     */
    private RingCarDataBean.DataBean submitData;

    /**
     * Null until setImageList is called.
     */
    private ArrayList<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> imageList;

    public void addUploadFailCount() {
        uploadFailCount++;
    }

    public void addUploadSuccessCount() {
        uploadSuccessCount++;
    }

    public UploadStatus getBigStatus() {
        return bigStatus;
    }

    public ArrayList<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> getImageList() {
        return imageList;
    }

    public String getPointCode() {
        return pointCode;
    }

    public String getReportCode() {
        return reportCode;
    }

    public RingCarDataBean.DataBean getSubmitData() {
        return submitData;
    }

    /**
     * For example, three successes and one failure give 4. The int addition has no overflow guard.
     */
    public int getUploadCount() {
        return uploadFailCount + uploadSuccessCount;
    }

    public int getUploadFailCount() {
        return uploadFailCount;
    }

    public int getUploadSuccessCount() {
        return uploadSuccessCount;
    }

    public boolean isDraft() {
        return isDraft;
    }

    public void setBigStatus(UploadStatus bigStatus) {
        this.bigStatus = bigStatus;
    }

    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    public void setImageList(ArrayList<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> imageList) {
        this.imageList = imageList;
    }

    public void setPointCode(String pointCode) {
        this.pointCode = pointCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public void setSubmitData(RingCarDataBean.DataBean submitData) {
        this.submitData = submitData;
    }

    /**
     * The setters overwrite the counters directly; setting both to 0 makes getUploadCount return 0
     * again.
     */
    public void setUploadFailCount(int uploadFailCount) {
        this.uploadFailCount = uploadFailCount;
    }

    public void setUploadSuccessCount(int uploadSuccessCount) {
        this.uploadSuccessCount = uploadSuccessCount;
    }
}
