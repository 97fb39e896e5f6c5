/*
 * Holds the settings and results for one photo slot as plain fields with getters and setters. It
 * covers what kind of photo is wanted and how many, whether it is required, and where example and
 * guide images live. It also keeps the local and network paths of the shot once taken, a list of
 * x/y points, signature photo paths, a reject reason, a report code and an attached defect data
 * object. No method does more than read or write its own field, so any checks on the values belong
 * to callers.
 */
package com.velvimex.cypcloudcheck.cameras.bean;

import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java serialization of an instance succeeds only if every non-null
 * field value is serializable too. PointBean is, but the list object held in pointBeans and the
 * CloudAddDefectDataBean.DataBean in mAddDefectDataBean must be as well, or a
 * NotSerializableException is thrown.
 */
public class CameraBean implements Serializable {

    public int getEnableSearchCheckItem() {
        return enableSearchCheckItem;
    }

    public void setEnableSearchCheckItem(int enableSearchCheckItem) {
        this.enableSearchCheckItem = enableSearchCheckItem;
    }

    public int getEnableSelectCheckItem() {
        return enableSelectCheckItem;
    }

    public void setEnableSelectCheckItem(int enableSelectCheckItem) {
        this.enableSelectCheckItem = enableSelectCheckItem;
    }

    /**
     * These int fields, like voiceTextRemarks, require and number below, start at 0 until a setter
     * runs, so an unset bean reads as 0 rather than as missing.
     */
    private int enableSearchCheckItem;
    private int enableSelectCheckItem;

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    /**
     * Starts as null; nothing in this class turns null into an empty string.
     */
    private String reportCode;
    public int getVoiceTextRemarks() {
        return voiceTextRemarks;
    }

    public void setVoiceTextRemarks(int voiceTextRemarks) {
        this.voiceTextRemarks = voiceTextRemarks;
    }

    private int voiceTextRemarks;

    /**
     * Both signature paths and rejectReason are independent strings; setting one never clears or
     * fills another.
     */
    private String signPhotoNetPath;// 车主签字图片网络地址
    private String signPhotoPath;
    private String rejectReason;//不检拒绝原因


    public String getSignPhotoNetPath() {
        return signPhotoNetPath;
    }

    public void setSignPhotoNetPath(String signPhotoNetPath) {
        this.signPhotoNetPath = signPhotoNetPath;
    }

    public String getSignPhotoPath() {
        return signPhotoPath;
    }

    public void setSignPhotoPath(String signPhotoPath) {
        this.signPhotoPath = signPhotoPath;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public List<PointBean> getPointBeans() {
        return pointBeans;
    }

    /**
     * Stores the caller's list reference as it is, and getPointBeans returns that same reference,
     * so edits made through either side change the bean.
     */
    public void setPointBeans(List<PointBean> pointBeans) {
        this.pointBeans = pointBeans;
    }

    private List<PointBean> pointBeans;//点位信息

    /**
     * Static nested, so a PointBean holds no reference to a CameraBean and can be created and
     * serialized on its own.
     */
    public static class PointBean implements Serializable {
        public int getxPoint() {
            return xPoint;
        }

        public void setxPoint(int xPoint) {
            this.xPoint = xPoint;
        }

        public int getyPoint() {
            return yPoint;
        }

        public void setyPoint(int yPoint) {
            this.yPoint = yPoint;
        }

        /**
         * Plain ints with no range check, defaulting to 0.
         */
        private int xPoint;//点位X坐标
        private int yPoint;//点位Y坐标
    }

    private int require;//是否必填

    public int getRequire() {
        return require;
    }

    public void setRequire(int require) {
        this.require = require;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    private int number;//拍摄张数

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public String getPhotoTypeDesc() {
        return photoTypeDesc;
    }

    public void setPhotoTypeDesc(String photoTypeDesc) {
        this.photoTypeDesc = photoTypeDesc;
    }

    public String getPhotoOnlyCode() {
        return photoOnlyCode;
    }

    public void setPhotoOnlyCode(String photoOnlyCode) {
        this.photoOnlyCode = photoOnlyCode;
    }

    public String getPhotoGroupCode() {
        return photoGroupCode;
    }

    public void setPhotoGroupCode(String photoGroupCode) {
        this.photoGroupCode = photoGroupCode;
    }


    private String photoType;//拍摄类型
    private String photoTypeDesc;//拍摄类型描述
    private String photoOnlyCode;//拍摄唯一标示码
    private String photoGroupCode;//拍摄群组代码

    public String getPhotoDesc() {
        return photoDesc;
    }

    public void setPhotoDesc(String photoDesc) {
        this.photoDesc = photoDesc;
    }

    private String photoDesc;//照片描述信息

    public String getPhotoLocalSmallPath() {
        return photoLocalSmallPath;
    }

    public void setPhotoLocalSmallPath(String photoLocalSmallPath) {
        this.photoLocalSmallPath = photoLocalSmallPath;
    }

    public String getPhotoLocalPath() {
        return photoLocalPath;
    }

    public void setPhotoLocalPath(String photoLocalPath) {
        this.photoLocalPath = photoLocalPath;
    }

    public String getPhotoNetPath() {
        return photoNetPath;
    }

    public void setPhotoNetPath(String photoNetPath) {
        this.photoNetPath = photoNetPath;
    }

    public String getSmallPhotoPath() {
        return smallPhotoPath;
    }

    public void setSmallPhotoPath(String smallPhotoPath) {
        this.smallPhotoPath = smallPhotoPath;
    }

    /**
     * The two local paths and the two network paths are four separate fields; setting a local path
     * leaves the network paths untouched, and the reverse.
     */
    private String photoLocalSmallPath;//查勘照片本地小图地址
    private String photoLocalPath;//查勘照片本地地址
    private String photoNetPath;//照片网络地址
    private String smallPhotoPath;//照片网络地址

    public String getExampleImageAddress() {
        return exampleImageAddress;
    }

    public void setExampleImageAddress(String exampleImageAddress) {
        this.exampleImageAddress = exampleImageAddress;
    }

    public String getGuideAddress() {
        return guideAddress;
    }

    public void setGuideAddress(String guideAddress) {
        this.guideAddress = guideAddress;
    }

    public String getRemarksInfo() {
        return remarksInfo;
    }

    public void setRemarksInfo(String remarksInfo) {
        this.remarksInfo = remarksInfo;
    }

    private String exampleImageAddress;//照片范例网络地址
    private String guideAddress;//照片辅助地址
    private String remarksInfo;//照片备注信息

    public CloudAddDefectDataBean.DataBean getAddDefectDataBean() {
        return mAddDefectDataBean;
    }

    public void setAddDefectDataBean(CloudAddDefectDataBean.DataBean addDefectDataBean) {
        mAddDefectDataBean = addDefectDataBean;
    }

    /**
     * Exposed through getAddDefectDataBean and setAddDefectDataBean without the m prefix, and null
     * until set.
     */
    private CloudAddDefectDataBean.DataBean mAddDefectDataBean;//缺陷标记实体
}
