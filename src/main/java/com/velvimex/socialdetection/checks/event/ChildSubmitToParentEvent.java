/*
 * Reports one of three things for an id: an upload status, point upload data or a finished flag,
 * chosen by which constructor is used. The fields left out keep their defaults, and any of them
 * can be set afterwards.
 */
package com.velvimex.socialdetection.checks.event;

import com.velvimex.socialdetection.checks.bean.PointUploadStatus;
import com.velvimex.socialdetection.checks.bean.UploadStatus;

public class ChildSubmitToParentEvent {
    private Integer id;
    private boolean isFinished;
    /**
     * Starts as UploadStatus.EMPTY, so the data and finished constructors still give a non-null
     * status.
     */
    private UploadStatus uploadStatus = UploadStatus.EMPTY;
    private PointUploadStatus uploadData;
    public String accentposition;

    public ChildSubmitToParentEvent(Integer id, UploadStatus uploadStatus) {
        this.id = id;
        this.uploadStatus = uploadStatus;
    }
    /**
     * Leaves isFinished false and uploadStatus at EMPTY.
     */
    public ChildSubmitToParentEvent(Integer id, PointUploadStatus uploadData) {
        this.id = id;
        this.uploadData= uploadData;
    }
    public Integer getId() {
        return id;
    }

    public PointUploadStatus getUploadData() {
        return uploadData;
    }

    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUploadData(PointUploadStatus uploadData) {
        this.uploadData = uploadData;
    }

    public void setUploadStatus(UploadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    /**
     * Leaves uploadData null and uploadStatus at EMPTY.
     */
    public ChildSubmitToParentEvent(Integer id, boolean isFinished) {
        this.id = id;
        this.isFinished = isFinished;
    }
}
