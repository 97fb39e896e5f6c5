/*
 * A serializable data holder for one photo slot in an inspection flow. It carries file paths,
 * remote URLs, requirement and search flags, marked points, defect item lists, remarks, upload
 * status and reject state. Most state sits in private fields reached through plain getters and
 * setters; a few fields are public and read or written directly. No method validates or copies
 * what it stores, and each list getter hands back the bean's own list. Serializing an instance
 * only succeeds if every object held in its fields is itself Serializable.
 */
package com.velvimex.socialdetection.cameras.bean;

import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.bean.WaterDefecterBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Setters store their argument as given, so null or out-of-range flag values pass through
 * unchanged; int flags default to 0 and object fields to null until set, except where an
 * initializer is shown.
 */
public class CameraBean implements Serializable {
    /**
     * These public fields are read and written directly; only photoname also has a getter and
     * setter.
     */
    public  String photoname;
    public  String photourl;
    public  int rejecttype;
    public  int answerposition;
    public  int questionposition;

    /**
     * Holds one integer coordinate pair; both values stay 0 until their setters are called.
     */
    public static class PointBean implements Serializable {

        private int xPoint;//x坐标

        private int yPoint;//y坐标

        public int getxPoint() {
            return xPoint;
        }

        public int getyPoint() {
            return yPoint;
        }

        public void setxPoint(int xPoint) {
            this.xPoint = xPoint;
        }

        public void setyPoint(int yPoint) {
            this.yPoint = yPoint;
        }
    }

    private int number;
    private String photoType;//图片编号
    private String photoLocalPath;//本地路径
    private String photoLocalSmallPath;//本地小图的路径
    private String smallPhotoPath;//网络小图的路径
    private String photoNetPath;//网络大图
    private String photoDesc;//图片的描述
    private int fromPanoramicPhoto;//是够来自全景图 0=否 1=是

    /**
     * This list is public with no accessor, so callers use it directly; it starts empty, not null,
     * but any caller may reassign it.
     */
    public
    ArrayList<WaterDefecterBean.DataBean.DefectValuesBean> defectitems = new ArrayList<>();//部位，小组件，质损项

    /**
     * A boxed Integer starting at -1 rather than 0, so "not set" differs from any 0/1 value;
     * setNotFound(null) is allowed, and unboxing that null into an int in a caller would throw
     * NullPointerException.
     */
    private Integer notFound = -1;//是否标未找到
    /**
     * Kept as text rather than an int, so checks against it must compare strings, for example with
     * equals("1").
     */
    private String notFoundIsOpen = "0";//0： 不可以标未找到 1：可以标未找到
    private String photoOnlyCode;//照片的唯一标识
    private String guideAddress;//引导
    private String exampleImageAddress;
    /**
     * No initializer, so getCheckItemList returns null until setCheckItemList is called.
     */
    private ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean>checkItemList;

    private int require;//是否需要 0=非必传 1=必传
    private int enableSearchCheckItem;//能否搜索 0  不能搜索 1  能搜索
    private int enableSelectCheckItem;//是否能选 0=不能查询必传项 1=查询必传项

    private String photoGroupCode;//图片类型code
    private String photoTypeDesc;//图片类型  图片类型描述
    private String reportCode;//照片所属reportCode
    private boolean isDelete = false;//是否被选中循环删除
    private boolean isSelected = false;
    /**
     * Null until setPointBeans is called.
     */
    private  List<PointBean>pointBeans;

    private int voiceTextRemarks;// 是否有录音文字备注 0 无，1 有

    private String remarksInfo;// 备注信息

    private  int ringCarPointPosition;
    /**
     * These two lists start empty so their getters return a non-null list unless a setter later
     * passes null.
     */
    private ArrayList<DefectItemsBaseBean>ringCarDefectItemList = new ArrayList<>();//绕车照片循环质损项的数据
    /**
     * Starts at UploadStatus.EMPTY, so a fresh bean reports a defined status before any upload
     * step runs.
     */
    private UploadStatus uploadStatus = UploadStatus.EMPTY;// 绕车图片，上传状态
    private ArrayList<DefectItemsBaseBean>rejectModeDefectItemList = new ArrayList<>();

    
    /**
     * A boxed Integer with no initializer, so it is null until set, unlike the int fields, which
     * start at 0.
     */
    private Integer rejectModeStatus;
    /**
     * The accessors for this field drop the "m" prefix: getAddDefectDataBean and
     * setAddDefectDataBean.
     */
    private CloudAddDefectDataBean.DataBean mAddDefectDataBean;//手动新增缺陷图返回的数据

    private String signPhotoPath;
    private String signPhotoNetPath;

    /**
     * Public and not initialized, so it stays null until some caller assigns a list.
     */
    public List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks;//备注


    /**
     * Public strings with no accessors; null until assigned.
     */
    public String defectValueCode;
    public String pointposition;

    private String rejectReason;// 驳回备注

    private String photoNetHalfPath;// 网络二分之一图


    public CloudAddDefectDataBean.DataBean getAddDefectDataBean() {
        return mAddDefectDataBean;
    }

    public ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> getCheckItemList() {
        return checkItemList;
    }

    public int getEnableSearchCheckItem() {
        return enableSearchCheckItem;
    }

    public int getEnableSelectCheckItem() {
        return enableSelectCheckItem;
    }

    public String getExampleImageAddress() {
        return exampleImageAddress;
    }

    public int getFromPanoramicPhoto() {
        return fromPanoramicPhoto;
    }

    public String getGuideAddress() {
        return guideAddress;
    }

    public Integer getNotFound() {
        return notFound;
    }

    public String getNotFoundIsOpen() {
        return notFoundIsOpen;
    }

    public int getNumber() {
        return number;
    }

    public String getPhotoDesc() {
        return photoDesc;
    }

    public String getPhotoGroupCode() {
        return photoGroupCode;
    }

    public String getPhotoLocalPath() {
        return photoLocalPath;
    }

    public String getPhotoLocalSmallPath() {
        return photoLocalSmallPath;
    }

    public String getPhotoNetHalfPath() {
        return photoNetHalfPath;
    }

    public String getPhotoNetPath() {
        return photoNetPath;
    }

    public String getPhotoOnlyCode() {
        return photoOnlyCode;
    }

    public String getPhotoType() {
        return photoType;
    }

    public String getPhotoTypeDesc() {
        return photoTypeDesc;
    }

    public String getPhotoname() {
        return photoname;
    }

    public List<PointBean> getPointBeans() {
        return pointBeans;
    }

    /**
     * Returns the bean's own list rather than a copy, so a caller's add or remove changes this
     * bean directly.
     */
    public ArrayList<DefectItemsBaseBean> getRejectModeDefectItemList() {
        return rejectModeDefectItemList;
    }

    public Integer getRejectModeStatus() {
        return rejectModeStatus;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getRemarksInfo() {
        return remarksInfo;
    }

    public String getReportCode() {
        return reportCode;
    }

    public int getRequire() {
        return require;
    }

    /**
     * Returns the live list, so edits by the caller are stored in this bean.
     */
    public ArrayList<DefectItemsBaseBean> getRingCarDefectItemList() {
        return ringCarDefectItemList;
    }

    public int getRingCarPointPosition() {
        return ringCarPointPosition;
    }

    public String getSignPhotoNetPath() {
        return signPhotoNetPath;
    }

    public String getSignPhotoPath() {
        return signPhotoPath;
    }

    public String getSmallPhotoPath() {
        return smallPhotoPath;
    }

    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

    public int getVoiceTextRemarks() {
        return voiceTextRemarks;
    }

    /**
     * Boolean getters use the "is" form, so the property names are "delete" and "selected",
     * matching setDelete and setSelected.
     */
    public boolean isDelete() {
        return isDelete;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAddDefectDataBean(CloudAddDefectDataBean.DataBean addDefectDataBean) {
        mAddDefectDataBean = addDefectDataBean;
    }

    public void setCheckItemList(ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> checkItemList) {
        this.checkItemList = checkItemList;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setEnableSearchCheckItem(int enableSearchCheckItem) {
        this.enableSearchCheckItem = enableSearchCheckItem;
    }

    public void setEnableSelectCheckItem(int enableSelectCheckItem) {
        this.enableSelectCheckItem = enableSelectCheckItem;
    }

    public void setExampleImageAddress(String exampleImageAddress) {
        this.exampleImageAddress = exampleImageAddress;
    }

    public void setFromPanoramicPhoto(int fromPanoramicPhoto) {
        this.fromPanoramicPhoto = fromPanoramicPhoto;
    }

    public void setGuideAddress(String guideAddress) {
        this.guideAddress = guideAddress;
    }

    public void setNotFound(Integer notFound) {
        this.notFound = notFound;
    }

    public void setNotFoundIsOpen(String notFoundIsOpen) {
        this.notFoundIsOpen = notFoundIsOpen;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPhotoDesc(String photoDesc) {
        this.photoDesc = photoDesc;
    }

    public void setPhotoGroupCode(String photoGroupCode) {
        this.photoGroupCode = photoGroupCode;
    }

    public void setPhotoLocalPath(String photoLocalPath) {
        this.photoLocalPath = photoLocalPath;
    }

    public void setPhotoLocalSmallPath(String photoLocalSmallPath) {
        this.photoLocalSmallPath = photoLocalSmallPath;
    }

    public void setPhotoNetHalfPath(String photoNetHalfPath) {
        this.photoNetHalfPath = photoNetHalfPath;
    }

    public void setPhotoNetPath(String photoNetPath) {
        this.photoNetPath = photoNetPath;
    }

    public void setPhotoOnlyCode(String photoOnlyCode) {
        this.photoOnlyCode = photoOnlyCode;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public void setPhotoTypeDesc(String photoTypeDesc) {
        this.photoTypeDesc = photoTypeDesc;
    }

    public void setPhotoname(String photoname) {
        this.photoname = photoname;
    }

    public void setPointBeans(List<PointBean> pointBeans) {
        this.pointBeans = pointBeans;
    }

    public void setRejectModeDefectItemList(ArrayList<DefectItemsBaseBean> rejectModeDefectItemList) {
        this.rejectModeDefectItemList = rejectModeDefectItemList;
    }

    public void setRejectModeStatus(Integer rejectModeStatus) {
        this.rejectModeStatus = rejectModeStatus;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setRemarksInfo(String remarksInfo) {
        this.remarksInfo = remarksInfo;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public void setRequire(int require) {
        this.require = require;
    }

    public void setRingCarDefectItemList(ArrayList<DefectItemsBaseBean> ringCarDefectItemList) {
        this.ringCarDefectItemList = ringCarDefectItemList;
    }

    public void setRingCarPointPosition(int ringCarPointPosition) {
        this.ringCarPointPosition = ringCarPointPosition;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSignPhotoNetPath(String signPhotoNetPath) {
        this.signPhotoNetPath = signPhotoNetPath;
    }

    public void setSignPhotoPath(String signPhotoPath) {
        this.signPhotoPath = signPhotoPath;
    }

    public void setSmallPhotoPath(String smallPhotoPath) {
        this.smallPhotoPath = smallPhotoPath;
    }

    public void setUploadStatus(UploadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setVoiceTextRemarks(int voiceTextRemarks) {
        this.voiceTextRemarks = voiceTextRemarks;
    }
}
