/*
 * Tracks upload progress for one point, identified by pointCode: an overall status, the
 * accident-defect photos to upload, success and failure counts, and the
 * AccidentDefecterBean.DataBean to submit. It has no increment or total methods, so callers update
 * the counters through the setters.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PointUploadStatus implements Serializable{
    /**
     * The overall status starts as UploadStatus.EMPTY for each new instance.
     */
    private UploadStatus bigStatus = UploadStatus.EMPTY;

    private String pointCode;
    /**
     * imageList and submitData are created with the object, so both getters return non-null values
     * until a setter stores null.
     */
    private ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> imageList = new ArrayList<>();
    /**
     * Both counters start at zero and change only through their setters, which store whatever
     * total the caller passes.
     */
    private int uploadSuccessCount = 0;
    private int uploadFailCount = 0;
    private AccidentDefecterBean.DataBean submitData = new AccidentDefecterBean.DataBean();

    public UploadStatus getBigStatus() {
        return bigStatus;
    }

    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> getImageList() {
        return imageList;
    }

    public String getPointCode() {
        return pointCode;
    }

    public AccidentDefecterBean.DataBean getSubmitData() {
        return submitData;
    }

    public int getUploadFailCount() {
        return uploadFailCount;
    }

    public int getUploadSuccessCount() {
        return uploadSuccessCount;
    }

    public void setBigStatus(UploadStatus bigStatus) {
        this.bigStatus = bigStatus;
    }

    public void setImageList(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> imageList) {
        this.imageList = imageList;
    }

    public void setPointCode(String pointCode) {
        this.pointCode = pointCode;
    }

    public void setSubmitData(AccidentDefecterBean.DataBean submitData) {
        this.submitData = submitData;
    }

    public void setUploadFailCount(int uploadFailCount) {
        this.uploadFailCount = uploadFailCount;
    }

    public void setUploadSuccessCount(int uploadSuccessCount) {
        this.uploadSuccessCount = uploadSuccessCount;
    }
}
