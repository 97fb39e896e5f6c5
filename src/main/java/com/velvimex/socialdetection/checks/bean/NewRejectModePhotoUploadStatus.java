/*
 * Tracks one batch upload of reject-mode photos: the photos to send, the report code and the
 * NewRejectModeData to submit, plus counts of finished uploads. Each completed upload is recorded
 * through addUploadSuccessCount or addUploadFailCount, and getUploadCount reports how many
 * finished either way.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NewRejectModePhotoUploadStatus implements Serializable {

    /**
     * imageList has no initializer, so it is null until setImageList is called.
     */
    private ArrayList<NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean> imageList;
    private String reportCode;
    private NewRejectModeBean.NewRejectModeData submitData;
    private int uploadSuccessCount = 0;
    private int uploadFailCount = 0;



    public void addUploadFailCount(){
        // Pre-increment raises the field and the assignment stores that same value back, so each
        // call adds exactly one: 2 becomes 3.
        this.uploadFailCount = ++this.uploadFailCount;
    }

    public void addUploadSuccessCount(){
        this.uploadSuccessCount = ++this.uploadSuccessCount;
    }

    public ArrayList<NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean> getImageList() {
        return imageList;
    }

    public String getReportCode() {
        return reportCode;
    }

    public NewRejectModeBean.NewRejectModeData getSubmitData() {
        return submitData;
    }

    /**
     * Sum of both counters: 3 successes and 1 failure give 4 finished attempts.
     */
    public int getUploadCount(){
        return uploadFailCount+uploadSuccessCount;
    }

    public int getUploadFailCount() {
        return uploadFailCount;
    }

    public int getUploadSuccessCount() {
        return uploadSuccessCount;
    }

    public void setImageList(ArrayList<NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean> imageList) {
        this.imageList = imageList;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public void setSubmitData(NewRejectModeBean.NewRejectModeData submitData) {
        this.submitData = submitData;
    }

    /**
     * Overwrites the counter outright, so it can also reset it to zero.
     */
    public void setUploadFailCount(int uploadFailCount) {
        this.uploadFailCount = uploadFailCount;
    }

    public void setUploadSuccessCount(int uploadSuccessCount) {
        this.uploadSuccessCount = uploadSuccessCount;
    }
}
