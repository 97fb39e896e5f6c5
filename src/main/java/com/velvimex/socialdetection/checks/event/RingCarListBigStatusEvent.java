/*
 * Reports a status change for one point, identified by id plus either a point position or a point
 * code. Each of the three constructors fills its own group of fields and leaves the rest at Java
 * defaults, so a reader must know which constructor the sender used.
 */
package com.velvimex.socialdetection.checks.event;

import com.velvimex.socialdetection.checks.bean.UploadStatus;

public class RingCarListBigStatusEvent {
    private String pointCode;
    private Integer id;
    private int pointPosition;//模块(外环检测,部件检测等)
    private boolean isFinished;
    /**
     * No default here: uploadStatus is null unless the pointCode and UploadStatus constructor or
     * the setter supplies it.
     */
    private UploadStatus uploadStatus;
    private int status;

    /**
     * Sets no pointCode, so getPointCode returns null and getStatus returns 0.
     */
    public RingCarListBigStatusEvent(Integer id, int pointPosition, boolean isFinished) {
        this.id = id;
        this.pointPosition = pointPosition;
        this.isFinished = isFinished;
    }

    public Integer getId() {
        return id;
    }

    public String getPointCode() {
        return pointCode;
    }

    public int  getPointPosition() {
        return pointPosition;
    }

    public int getStatus() {
        return status;
    }

    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        this.isFinished = finished;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    public void setPointCode(String pointCode) {
        this.pointCode = pointCode;
    }

    public void setPointPosition(int pointPosition) {
        this.pointPosition = pointPosition;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUploadStatus(UploadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public RingCarListBigStatusEvent(Integer id, String pointCode, UploadStatus uploadStatus) {
        this.id = id;
        this.pointCode = pointCode;
        this.uploadStatus = uploadStatus;
    }

    /**
     * The int status is separate from uploadStatus, which this constructor leaves null.
     */
    public RingCarListBigStatusEvent(Integer id, String pointCode, int status) {
        this.id = id;
        this.pointCode = pointCode;
        this.status = status;
    }
}
