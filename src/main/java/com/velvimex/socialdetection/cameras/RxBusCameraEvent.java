package com.velvimex.socialdetection.cameras;

import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The camera screens' RxBus2 event: an id (310xx/311xx) tells the receivers what happened, the
 * camera bean list carries the photos, and the flag is read as isException() by some receivers
 * and as isFinshClick() by others (the caller's "finished"/"deleted"/"exception" boolean).
 * Events 31018/31019 carry the additional-photo items instead, 31118 a recorded video, and
 * attrs holds the extra positions some screens send along.
 */
public class RxBusCameraEvent<T> {

    /**
     * Receivers switch on this id first; which of the other fields are filled depends on it.
     */
    private Integer id;
    private List<CameraBean> cameraBeanList;
    private boolean exception;
    private boolean finshClick;
    private ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItemBean;
    /**
     * -1 means no row; only the video constructor sets a real position.
     */
    private int position = -1;
    private String videoPath;
    private HashMap<String, Object> attrs;

    public RxBusCameraEvent(Integer id, List<CameraBean> cameraBeanList, boolean exception) {
        this.id = id;
        this.cameraBeanList = cameraBeanList;
        this.exception = exception;
        // With one flag given, isException() and isFinshClick() always return the same value.
        this.finshClick = exception;
    }

    public RxBusCameraEvent(Integer id, List<CameraBean> cameraBeanList, boolean exception, boolean finshClick) {
        this.id = id;
        this.cameraBeanList = cameraBeanList;
        this.exception = exception;
        this.finshClick = finshClick;
    }

    /**
     * The camera bean list stays null and both flags false in an event built this way.
     */
    public RxBusCameraEvent(Integer id, ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItemBean) {
        this.id = id;
        this.additionalTypeListItemBean = additionalTypeListItemBean;
    }

    /**
     * Used for 31118: the camera bean list and additional items stay null.
     */
    public RxBusCameraEvent(Integer id, int position, String videoPath) {
        this.id = id;
        this.position = position;
        this.videoPath = videoPath;
    }

    public Integer getId() {
        return id;
    }

    public List<CameraBean> getCameraBeanList() {
        return cameraBeanList;
    }

    public boolean isException() {
        return exception;
    }

    public boolean isFinshClick() {
        return finshClick;
    }

    public ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> getAdditionalTypeListItemBean() {
        return additionalTypeListItemBean;
    }

    public int getPosition() {
        return position;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public HashMap<String, Object> getAttrs() {
        return attrs;
    }

    /**
     * Null unless a sender sets it, so receivers check for null before reading a key.
     */
    public void setAttrs(HashMap<String, Object> attrs) {
        this.attrs = attrs;
    }
}
