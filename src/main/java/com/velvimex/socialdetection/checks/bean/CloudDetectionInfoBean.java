/*
 * Models a nested response as plain Serializable beans: the outer object holds a String code, two
 * message strings and one DataBean, and DataBean holds scalar flags, three model
 * name/description/version groups and lists of photo groups, photo categories, labels, urgent
 * items and videos. Values are stored by setters or public field writes and read back unchanged,
 * because no method here computes, validates or converts anything. Each getter returns the stored
 * reference itself, so a list fetched from a bean and then edited changes what every holder of
 * that bean sees. On a fresh object every reference field starts null except videoList and two
 * strings in vedioItem, so callers must null-check before chaining.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Being Serializable covers only this class; Java serialization of a filled instance succeeds only
 * if every object actually reachable from it, including list implementations and the DataBean
 * types borrowed from other classes, is serializable too, otherwise writeObject throws
 * NotSerializableException. No serialVersionUID is declared, so the runtime derives one from the
 * class structure and adding or removing fields or methods makes earlier serialized copies
 * unreadable.
 */
public class CloudDetectionInfoBean implements Serializable {


    /**
     * The code is kept as a String, so checks against it must use equals rather than ==, and it
     * stays null when the source never supplied one.
     */
    private String code;
    private DataBean data;
    /**
     * message and msg are two independent fields; writing one never updates the other, so a reader
     * that wants whichever text was supplied has to look at both.
     */
    private String message;
    /**
     * msg is public and also has a getter and setter, so it can be changed without going through
     * setMsg and getMsg simply returns whatever was written last by either route.
     */
    public String msg;


    public String getCode() {
        return code;
    }

    /**
     * Returns the same DataBean object that was stored, not a copy; it is null until setData runs,
     * so a chain such as getData().getList() fails with a NullPointerException on an empty
     * envelope.
     */
    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }


    /**
     * Stores the value as given, with no trimming or null check; passing null clears the code.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Replaces the reference only; the previous DataBean is neither copied nor cleared, so any
     * other holder of it keeps seeing its old contents.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested holder for the payload; because it is static it carries no hidden link to an
     * outer instance and can be created, serialized and passed around on its own.
     */
    public static class DataBean implements Serializable {

        /**
         * additionalPhotoCode and additionalPhotoName are stored separately, so nothing keeps a
         * code and its name consistent when only one of them is set.
         */
        private String additionalPhotoCode;
        private String additionalPhotoName;
        /**
         * Boolean fields default to false and int fields to 0 when never written, so a getter
         * returning false or 0 cannot tell an explicit value from a missing one.
         */
        private boolean configSelection;
        private String ecuData;
        /**
         * Kept as a plain int with no range check; any value, including negatives, is stored and
         * returned as-is.
         */
        private int ecuFlag;
        private int enableFirstPaintFilmDataImport;
        private int enablePanoramicPhoto;
        private int enableSearchCheckItem;
        private int enableSelectCheckItem;
        /**
         * extendModel, its description and its version form one of three groups with the same
         * String triple shape, alongside stationaryModel and basicModel; the three groups are
         * independent and none is filled from another.
         */
        private String extendModel;
        private String extendModelDesc;
        private String extendModelVersion;
        /**
         * faultSelect, filmFlag and hasValuation are plain ints rather than booleans, so callers
         * compare them numerically; no constant set is enforced here.
         */
        private int faultSelect;
        private int filmFlag;
        private int hasValuation;
        private String imgSmallpath;
        private String imgSourcePath;
        /**
         * These is-prefixed fields are ints, not booleans, which is why their accessors are named
         * getIsAccident, getIsFire and so on and return the raw number rather than true or false.
         */
        private int isAccident;
        private int isFire;
        private int isNormal;
        private int isSoakWater;
        private int isUrgent;
        private int lableFlag;
        private int model;
        /**
         * Public with no accessor pair in this class, so it is read and written only as a field;
         * it defaults to 0.
         */
        public int photoAlbumImport;
        private boolean procedurePhotoNotFound;
        /**
         * Stored as a String and set through a String parameter, while its getter is declared to
         * return Object.
         */
        private String reportCode;
        /**
         * An int counter with no lower bound here; a negative value is stored and returned
         * unchanged.
         */
        private int residualUrgentTimes;
        private String stationaryModel;
        private String stationaryModelDesc;
        private String stationaryModelVersion;
        /**
         * thridPartDetect and thridPartDetectFlag are two separate int fields; setting one has no
         * effect on the other.
         */
        private int thridPartDetect;
        private int thridPartDetectFlag;
        private String urgentDesc;
        private int urgentFlag;
        private int voiceTextRemarks;
        private String basicModel;
        private String basicModelDesc;
        private String basicModelVersion;
        /**
         * Public like photoAlbumImport and likewise without accessors, so any code holding the
         * DataBean can change it directly.
         */
        public int carVideo;

        /**
         * Element type is this class's own AdditionalPhotoListBean; the list is null until
         * setAdditionalPhotoList runs, so iterating it needs a null check.
         */
        private List<AdditionalPhotoListBean> additionalPhotoList;

        private List<AdditionalTypeListBean> additionalTypeList;
        /**
         * Elements are DataBean objects declared in GetConflictReportLableResponse; serializing
         * this bean with a non-empty list works only if that type is serializable as well.
         */
        private List<GetConflictReportLableResponse.DataBean> lableList;
        /**
         * Holds categories of photos, each ListBean carrying its own imageInfos list, giving a
         * two-level structure of category then image.
         */
        private List<ListBean> list;
        /**
         * Plain strings; null until set, and duplicates or empty strings are kept as given.
         */
        private List<String> urgentItemList;
        /**
         * Created eagerly, so a new DataBean has an empty, non-null list and callers can add to it
         * directly; being public, it can still be replaced, including with null, and it is typed
         * as ArrayList rather than List.
         */
        public ArrayList<vedioItem> videoList = new ArrayList<>();
        /**
         * carRemark, carRemarkFlag and hasCarRemark are three separate fields; none is derived
         * from another, so a remark text can be present while hasCarRemark reads false.
         */
        private String carRemark;
        private int carRemarkFlag;
        private String panoramicPhotoRejectReason;
        /**
         * An int status with default 0; no set of allowed values is enforced here.
         */
        private int panoramicPhotoStatus;
        private String panoramicPhotoTaskId;
        /**
         * These boolean fields use isHas-prefixed getters such as isHasCarRemark, because the
         * field names already begin with has.
         */
        private boolean hasCarRemark;
        private boolean hasConfigData;
        private boolean hasFastConfirmLevel;
        private boolean hasPaintFilmData;
        private boolean maintenance;
        private boolean film;

        public String getAdditionalPhotoCode() {
            return additionalPhotoCode;
        }

        public String getAdditionalPhotoName() {
            return additionalPhotoName;
        }

        /**
         * Boolean getters in this class use the is prefix while int flags use get, so the return
         * type, not the name alone, tells which kind a property is.
         */
        public boolean isConfigSelection() {
            return configSelection;
        }

        public String getEcuData() {
            return ecuData;
        }

        public int getEcuFlag() {
            return ecuFlag;
        }

        public int getEnableFirstPaintFilmDataImport() {
            return enableFirstPaintFilmDataImport;
        }

        public int getEnablePanoramicPhoto() {
            return enablePanoramicPhoto;
        }

        public int getEnableSearchCheckItem() {
            return enableSearchCheckItem;
        }

        public int getEnableSelectCheckItem() {
            return enableSelectCheckItem;
        }

        public String getExtendModel() {
            return extendModel;
        }

        public String getExtendModelDesc() {
            return extendModelDesc;
        }

        public String getExtendModelVersion() {
            return extendModelVersion;
        }

        public int getFaultSelect() {
            return faultSelect;
        }

        public int getFilmFlag() {
            return filmFlag;
        }

        public int getHasValuation() {
            return hasValuation;
        }

        public String getImgSmallpath() {
            return imgSmallpath;
        }

        public String getImgSourcePath() {
            return imgSourcePath;
        }

        public int getIsAccident() {
            return isAccident;
        }

        public int getIsFire() {
            return isFire;
        }

        public int getIsNormal() {
            return isNormal;
        }

        public int getIsSoakWater() {
            return isSoakWater;
        }

        public int getIsUrgent() {
            return isUrgent;
        }

        public int getLableFlag() {
            return lableFlag;
        }

        public int getModel() {
            return model;
        }

        public boolean isProcedurePhotoNotFound() {
            return procedurePhotoNotFound;
        }

        /**
         * Hands back the String field widened to Object, so a caller needs a cast or toString to
         * use it as text, and a null field gives null.
         */
        public Object getReportCode() {
            return reportCode;
        }

        public int getResidualUrgentTimes() {
            return residualUrgentTimes;
        }

        public String getStationaryModel() {
            return stationaryModel;
        }

        public String getStationaryModelDesc() {
            return stationaryModelDesc;
        }

        public String getStationaryModelVersion() {
            return stationaryModelVersion;
        }

        public int getThridPartDetect() {
            return thridPartDetect;
        }

        public int getThridPartDetectFlag() {
            return thridPartDetectFlag;
        }

        public String getUrgentDesc() {
            return urgentDesc;
        }

        public int getUrgentFlag() {
            return urgentFlag;
        }

        public int getVoiceTextRemarks() {
            return voiceTextRemarks;
        }

        public String getBasicModel() {
            return basicModel;
        }

        public String getBasicModelDesc() {
            return basicModelDesc;
        }

        public String getBasicModelVersion() {
            return basicModelVersion;
        }

        /**
         * Returns the live list, so adding or removing elements through the result changes this
         * DataBean's contents without any setter.
         */
        public List<AdditionalPhotoListBean> getAdditionalPhotoList() {
            return additionalPhotoList;
        }

        public List<AdditionalTypeListBean> getAdditionalTypeList() {
            return additionalTypeList;
        }

        public List<GetConflictReportLableResponse.DataBean> getLableList() {
            return lableList;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<String> getUrgentItemList() {
            return urgentItemList;
        }

        /**
         * Setters in this class assign the argument straight to the field with no validation or
         * copy, so null or any int is accepted.
         */
        public void setAdditionalPhotoCode(String additionalPhotoCode) {
            this.additionalPhotoCode = additionalPhotoCode;
        }

        public void setAdditionalPhotoName(String additionalPhotoName) {
            this.additionalPhotoName = additionalPhotoName;
        }

        public void setConfigSelection(boolean configSelection) {
            this.configSelection = configSelection;
        }

        public void setEcuData(String ecuData) {
            this.ecuData = ecuData;
        }

        public void setEcuFlag(int ecuFlag) {
            this.ecuFlag = ecuFlag;
        }

        public void setEnableFirstPaintFilmDataImport(int enableFirstPaintFilmDataImport) {
            this.enableFirstPaintFilmDataImport = enableFirstPaintFilmDataImport;
        }

        public void setEnablePanoramicPhoto(int enablePanoramicPhoto) {
            this.enablePanoramicPhoto = enablePanoramicPhoto;
        }

        public void setEnableSearchCheckItem(int enableSearchCheckItem) {
            this.enableSearchCheckItem = enableSearchCheckItem;
        }

        public void setEnableSelectCheckItem(int enableSelectCheckItem) {
            this.enableSelectCheckItem = enableSelectCheckItem;
        }

        public void setExtendModel(String extendModel) {
            this.extendModel = extendModel;
        }

        public void setExtendModelDesc(String extendModelDesc) {
            this.extendModelDesc = extendModelDesc;
        }

        public void setExtendModelVersion(String extendModelVersion) {
            this.extendModelVersion = extendModelVersion;
        }

        public void setFaultSelect(int faultSelect) {
            this.faultSelect = faultSelect;
        }

        public void setFilmFlag(int filmFlag) {
            this.filmFlag = filmFlag;
        }

        public void setHasValuation(int hasValuation) {
            this.hasValuation = hasValuation;
        }

        public void setImgSmallpath(String imgSmallpath) {
            this.imgSmallpath = imgSmallpath;
        }

        public void setImgSourcePath(String imgSourcePath) {
            this.imgSourcePath = imgSourcePath;
        }

        public void setIsAccident(int isAccident) {
            this.isAccident = isAccident;
        }

        public void setIsFire(int isFire) {
            this.isFire = isFire;
        }

        public void setIsNormal(int isNormal) {
            this.isNormal = isNormal;
        }

        public void setIsSoakWater(int isSoakWater) {
            this.isSoakWater = isSoakWater;
        }

        public void setIsUrgent(int isUrgent) {
            this.isUrgent = isUrgent;
        }

        public void setLableFlag(int lableFlag) {
            this.lableFlag = lableFlag;
        }

        public void setModel(int model) {
            this.model = model;
        }

        public void setProcedurePhotoNotFound(boolean procedurePhotoNotFound) {
            this.procedurePhotoNotFound = procedurePhotoNotFound;
        }

        /**
         * Accepts only a String, so values read back through getReportCode as Object always
         * started out as a String or null.
         */
        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        public void setResidualUrgentTimes(int residualUrgentTimes) {
            this.residualUrgentTimes = residualUrgentTimes;
        }

        public void setStationaryModel(String stationaryModel) {
            this.stationaryModel = stationaryModel;
        }

        public void setStationaryModelDesc(String stationaryModelDesc) {
            this.stationaryModelDesc = stationaryModelDesc;
        }

        public void setStationaryModelVersion(String stationaryModelVersion) {
            this.stationaryModelVersion = stationaryModelVersion;
        }

        public void setThridPartDetect(int thridPartDetect) {
            this.thridPartDetect = thridPartDetect;
        }

        public void setThridPartDetectFlag(int thridPartDetectFlag) {
            this.thridPartDetectFlag = thridPartDetectFlag;
        }

        public void setUrgentDesc(String urgentDesc) {
            this.urgentDesc = urgentDesc;
        }

        public void setUrgentFlag(int urgentFlag) {
            this.urgentFlag = urgentFlag;
        }

        public void setVoiceTextRemarks(int voiceTextRemarks) {
            this.voiceTextRemarks = voiceTextRemarks;
        }

        /**
         * Keeps the caller's list object itself; later changes the caller makes to that list show
         * through this bean, and the reverse.
         */
        public void setAdditionalPhotoList(List<AdditionalPhotoListBean> additionalPhotoList) {
            this.additionalPhotoList = additionalPhotoList;
        }

        public void setAdditionalTypeList(List<AdditionalTypeListBean> additionalTypeList) {
            this.additionalTypeList = additionalTypeList;
        }

        /**
         * Replaces the label list reference without touching the old list's contents.
         */
        public void setLableList(List<GetConflictReportLableResponse.DataBean> lableList) {
            this.lableList = lableList;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setUrgentItemList(List<String> urgentItemList) {
            this.urgentItemList = urgentItemList;
        }

        /**
         * film and maintenance are plain booleans defaulting to false and are independent of
         * filmFlag, which is a separate int.
         */
        public boolean isFilm() {
            return film;
        }

        public void setFilm(boolean film) {
            this.film = film;
        }

        public boolean isMaintenance() {
            return maintenance;
        }

        public void setMaintenance(boolean maintenance) {
            this.maintenance = maintenance;
        }

        /**
         * hasPaintFilmData is a separate boolean from enableFirstPaintFilmDataImport, which is an
         * int; neither is computed from the other.
         */
        public boolean isHasPaintFilmData() {
            return hasPaintFilmData;
        }

        public void setHasPaintFilmData(boolean hasPaintFilmData) {
            this.hasPaintFilmData = hasPaintFilmData;
        }


        /**
         * Returns 0 for a bean whose status was never set, the same as an explicit 0.
         */
        public int getPanoramicPhotoStatus() {
            return panoramicPhotoStatus;
        }

        public void setPanoramicPhotoStatus(int panoramicPhotoStatus) {
            this.panoramicPhotoStatus = panoramicPhotoStatus;
        }

        /**
         * Setters for the basicModel triple sit apart from its getters; declaration order within a
         * Java class does not affect behaviour.
         */
        public void setBasicModel(String basicModel) {
            this.basicModel = basicModel;
        }

        public void setBasicModelDesc(String basicModelDesc) {
            this.basicModelDesc = basicModelDesc;
        }

        public void setBasicModelVersion(String basicModelVersion) {
            this.basicModelVersion = basicModelVersion;
        }

        public boolean isHasConfigData() {
            return hasConfigData;
        }

        public void setHasConfigData(boolean hasConfigData) {
            this.hasConfigData = hasConfigData;
        }

        public boolean isHasFastConfirmLevel() {
            return hasFastConfirmLevel;
        }

        public void setHasFastConfirmLevel(boolean hasFastConfirmLevel) {
            this.hasFastConfirmLevel = hasFastConfirmLevel;
        }

        /**
         * Reads only the stored flag; it does not inspect carRemark or carRemarkFlag.
         */
        public boolean isHasCarRemark() {
            return hasCarRemark;
        }

        public void setHasCarRemark(boolean hasCarRemark) {
            this.hasCarRemark = hasCarRemark;
        }

        /**
         * Task id and reject reason are plain strings, null until set, and stored independently of
         * panoramicPhotoStatus.
         */
        public String getPanoramicPhotoTaskId() {
            return panoramicPhotoTaskId;
        }

        public void setPanoramicPhotoTaskId(String panoramicPhotoTaskId) {
            this.panoramicPhotoTaskId = panoramicPhotoTaskId;
        }

        public String getCarRemark() {
            return carRemark;
        }

        public void setCarRemark(String carRemark) {
            this.carRemark = carRemark;
        }

        public int getCarRemarkFlag() {
            return carRemarkFlag;
        }

        public void setCarRemarkFlag(int carRemarkFlag) {
            this.carRemarkFlag = carRemarkFlag;
        }

        public String getPanoramicPhotoRejectReason() {
            return panoramicPhotoRejectReason;
        }

        public void setPanoramicPhotoRejectReason(String panoramicPhotoRejectReason) {
            this.panoramicPhotoRejectReason = panoramicPhotoRejectReason;
        }

        /**
         * One group of extra photos: a code, a name and a list of items, with remarkType as a
         * separate public int on the group itself.
         */
        public static class AdditionalTypeListBean implements Serializable {
            private String additionalTypeCode;
            private String additionalTypeName;
            /**
             * Items use the nested AdditionalTypeListItemBean type, whose axis and remark lists
             * reuse AdditionalPhotoListBean's nested types.
             */
            private List<AdditionalTypeListItemBean> additionalTypeListItem;

            public String getAdditionalTypeCode() {
                return additionalTypeCode;
            }

            public String getAdditionalTypeName() {
                return additionalTypeName;
            }

            public List<AdditionalTypeListItemBean> getAdditionalTypeListItem() {
                return additionalTypeListItem;
            }

            public void setAdditionalTypeCode(String additionalTypeCode) {
                this.additionalTypeCode = additionalTypeCode;
            }

            public void setAdditionalTypeName(String additionalTypeName) {
                this.additionalTypeName = additionalTypeName;
            }

            public void setAdditionalTypeListItem(List<AdditionalTypeListItemBean> additionalTypeListItem) {
                this.additionalTypeListItem = additionalTypeListItem;
            }
            /**
             * Public and placed after the methods; field position has no effect in Java, and it
             * defaults to 0 while staying separate from the remarkType field of each item.
             */
            public int remarkType;
            /**
             * A single photo slot inside a group, combining server paths, a local path, selection
             * and upload state, and lists of axis points, remarks and check items.
             */
            public static class AdditionalTypeListItemBean implements Serializable {

                /**
                 * The is-prefixed field name makes its accessors isSubscript and setSubscript, so
                 * the bean property name is subscript, not isSubscript.
                 */
                private boolean isSubscript;
                private boolean isEditAdditionalPhoto;
                /**
                 * Separate from additionalPhotoPath and photoPath; setting one path never fills
                 * the others.
                 */
                private String additionalPhotoLocalPath;
                private String additionalPhotoPath;
                /**
                 * Holds AdditionalPhotoListBean.AxisListBean, not the AxisListBean nested in this
                 * item; the two classes have identical fields but are distinct types, so instances
                 * of one cannot be added to a list of the other.
                 */
                private List<AdditionalPhotoListBean.AxisListBean> axisList;
                private int display;
                private String fullPhotoLabelPath;
                private String fullPhotoPath;
                private String helpPhotoUrl;
                /**
                 * Likewise typed with AdditionalPhotoListBean.ImageRemarksBeanX rather than this
                 * item's own nested ImageRemarksBeanX, so the nested copy's instances do not fit
                 * here.
                 */
                private List<AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks;
                private int index;
                private boolean isExtend;
                private boolean isLocalAddPhotoSign;
                private boolean isRemake;
                private String photoCode;
                /**
                 * A DataBean declared in CloudAddDefectDataBean; it must also be serializable for
                 * a filled item to be serialized.
                 */
                private CloudAddDefectDataBean.DataBean photoDefect;
                private String photoDefectDesc;
                private String photoDesc;
                private String photoLabelPath;
                private String photoPath;
                private String photoType;
                private String photoTypeDesc;
                private String remark;
                private String repairRemark;
                /**
                 * require, display, index and sort are plain ints defaulting to 0, with no range
                 * check and no link between them.
                 */
                private int require;
                private String samplePhotoUrl;
                private String signPhotoPath;
                private String smallPhotoLabelPath;
                private String smallPhotoPath;
                private int sort;
                private String sourcePhotoId;

                /**
                 * Public and also exposed through isSelected and setSelected, so direct field
                 * writes and setter calls change the same value; it starts false.
                 */
                public boolean isSelected=false;
                /**
                 * Declared as ArrayList rather than List, so the setter only accepts ArrayList
                 * instances; null until set.
                 */
                private ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> checkItemList;
                /**
                 * Distinct from the group-level remarkType, so setting one on a group does not
                 * propagate to its items.
                 */
                public int remarkType;
                private String helpPhotoRelativeUrl;
                /**
                 * Starts at -1 instead of the int default 0, so an item whose upload state was
                 * never set can be told apart from one explicitly set to 0.
                 */
                private int uploadStatus=-1;

                public String getHelpPhotoRelativeUrl() {
                    return helpPhotoRelativeUrl;
                }

                public void setHelpPhotoRelativeUrl(String helpPhotoRelativeUrl) {
                    this.helpPhotoRelativeUrl = helpPhotoRelativeUrl;
                }

                public boolean isSubscript() {
                    return isSubscript;
                }

                /**
                 * The parameter has a different name from the field, so a plain assignment without
                 * this. reaches the field.
                 */
                public void setSubscript(boolean subscript) {
                    isSubscript = subscript;
                }

                public boolean isEditAdditionalPhoto() {
                    return isEditAdditionalPhoto;
                }

                public void setEditAdditionalPhoto(boolean editAdditionalPhoto) {
                    isEditAdditionalPhoto = editAdditionalPhoto;
                }

                public String getAdditionalPhotoLocalPath() {
                    return additionalPhotoLocalPath;
                }

                public void setAdditionalPhotoLocalPath(String additionalPhotoLocalPath) {
                    this.additionalPhotoLocalPath = additionalPhotoLocalPath;
                }

                public ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> getCheckItemList() {
                    return checkItemList;
                }

                public void setCheckItemList(ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> checkItemList) {
                    this.checkItemList = checkItemList;
                }

                public String getAdditionalPhotoPath() {
                    return additionalPhotoPath;
                }

                public void setAdditionalPhotoPath(String additionalPhotoPath) {
                    this.additionalPhotoPath = additionalPhotoPath;
                }

                /**
                 * Returns the public isSelected field, so it reflects direct field writes as well
                 * as setSelected calls.
                 */
                public boolean isSelected() {
                    return isSelected;
                }

                public void setSelected(boolean selected) {
                    isSelected = selected;
                }

                public String getSignPhotoPath() {
                    return signPhotoPath;
                }

                public void setSignPhotoPath(String signPhotoPath) {
                    this.signPhotoPath = signPhotoPath;
                }

                public String getPhotoDefectDesc() {
                    return photoDefectDesc;
                }

                public void setPhotoDefectDesc(String photoDefectDesc) {
                    this.photoDefectDesc = photoDefectDesc;
                }

                /**
                 * Returns -1 for a fresh item until setUploadStatus runs.
                 */
                public int getUploadStatus() {
                    return uploadStatus;
                }

                public void setUploadStatus(int uploadStatus) {
                    this.uploadStatus = uploadStatus;
                }

                public String getRepairRemark() {
                    return repairRemark;
                }

                public void setRepairRemark(String repairRemark) {
                    this.repairRemark = repairRemark;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                /**
                 * Accessors drop the is prefix from isLocalAddPhotoSign, giving the bean property
                 * name localAddPhotoSign.
                 */
                public boolean isLocalAddPhotoSign() {
                    return isLocalAddPhotoSign;
                }

                public void setLocalAddPhotoSign(boolean localAddPhotoSign) {
                    isLocalAddPhotoSign = localAddPhotoSign;
                }

                public List<AdditionalPhotoListBean.AxisListBean> getAxisList() {
                    return axisList;
                }

                public void setAxisList(List<AdditionalPhotoListBean.AxisListBean> axisList) {
                    this.axisList = axisList;
                }

                public int getDisplay() {
                    return display;
                }

                public void setDisplay(int display) {
                    this.display = display;
                }

                public String getFullPhotoLabelPath() {
                    return fullPhotoLabelPath;
                }

                public void setFullPhotoLabelPath(String fullPhotoLabelPath) {
                    this.fullPhotoLabelPath = fullPhotoLabelPath;
                }

                public String getFullPhotoPath() {
                    return fullPhotoPath;
                }

                public void setFullPhotoPath(String fullPhotoPath) {
                    this.fullPhotoPath = fullPhotoPath;
                }

                public String getHelpPhotoUrl() {
                    return helpPhotoUrl;
                }

                public void setHelpPhotoUrl(String helpPhotoUrl) {
                    this.helpPhotoUrl = helpPhotoUrl;
                }

                /**
                 * isExtend/setExtend and isIsExtend/setIsExtend read and write the same field, so
                 * the value written under either property name is visible under both.
                 */
                public boolean isExtend() {
                    return isExtend;
                }

                public void setExtend(boolean extend) {
                    isExtend = extend;
                }

                public boolean isIsExtend() {
                    return isExtend;
                }

                /**
                 * The parameter shares the field's name, so this. is needed here; without it the
                 * assignment would only change the parameter.
                 */
                public void setIsExtend(boolean isExtend) {
                    this.isExtend = isExtend;
                }

                public boolean isRemake() {
                    return isRemake;
                }

                public void setRemake(boolean remake) {
                    isRemake = remake;
                }

                public String getPhotoCode() {
                    return photoCode;
                }

                public void setPhotoCode(String photoCode) {
                    this.photoCode = photoCode;
                }

                public CloudAddDefectDataBean.DataBean getPhotoDefect() {
                    return photoDefect;
                }

                public void setPhotoDefect(CloudAddDefectDataBean.DataBean photoDefect) {
                    this.photoDefect = photoDefect;
                }

                public String getPhotoDesc() {
                    return photoDesc;
                }

                public void setPhotoDesc(String photoDesc) {
                    this.photoDesc = photoDesc;
                }

                public String getPhotoLabelPath() {
                    return photoLabelPath;
                }

                public void setPhotoLabelPath(String photoLabelPath) {
                    this.photoLabelPath = photoLabelPath;
                }

                public String getPhotoPath() {
                    return photoPath;
                }

                public void setPhotoPath(String photoPath) {
                    this.photoPath = photoPath;
                }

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

                public int getRequire() {
                    return require;
                }

                public void setRequire(int require) {
                    this.require = require;
                }

                public String getSamplePhotoUrl() {
                    return samplePhotoUrl;
                }

                public void setSamplePhotoUrl(String samplePhotoUrl) {
                    this.samplePhotoUrl = samplePhotoUrl;
                }

                public String getSmallPhotoLabelPath() {
                    return smallPhotoLabelPath;
                }

                public void setSmallPhotoLabelPath(String smallPhotoLabelPath) {
                    this.smallPhotoLabelPath = smallPhotoLabelPath;
                }

                public String getSmallPhotoPath() {
                    return smallPhotoPath;
                }

                public void setSmallPhotoPath(String smallPhotoPath) {
                    this.smallPhotoPath = smallPhotoPath;
                }

                public List<AdditionalPhotoListBean.ImageRemarksBeanX> getImageRemarks() {
                    return imageRemarks;
                }

                public void setImageRemarks(List<AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks) {
                    this.imageRemarks = imageRemarks;
                }

                /**
                 * index and sort are separate fields; changing one does not reorder or renumber by
                 * the other.
                 */
                public int getIndex() {
                    return index;
                }

                public void setIndex(int index) {
                    this.index = index;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }
                /**
                 * A plain String with no relation enforced to photoCode or the path fields.
                 */
                public String getSourcePhotoId() {
                    return sourcePhotoId;
                }

                public void setSourcePhotoId(String sourcePhotoId) {
                    this.sourcePhotoId = sourcePhotoId;
                }
                /**
                 * Coordinate record with the same field set as
                 * AdditionalPhotoListBean.AxisListBean but declared as its own type.
                 */
                public static class AxisListBean implements Serializable {

                    /**
                     * Coordinates are doubles here, whereas ImageInfosBean.AxisListBean keeps them
                     * as Strings, so moving points between those types requires parsing or
                     * formatting.
                     */
                    private double axisX;
                    private double axisY;
                    private String createDate;
                    /**
                     * Several fields are typed Object, so they hold whatever value was assigned;
                     * callers must check the runtime type before casting, and serialization fails
                     * if such a field holds a non-serializable object.
                     */
                    private Object creator;
                    private Object creatorCode;
                    private Object creatorUid;
                    /**
                     * id, photoId and notFound are ints defaulting to 0; photoType here is an int
                     * while the photo beans keep photoType as a String.
                     */
                    private int id;
                    /**
                     * The boolean getter is isDeleteTag; the flag defaults to false and nothing
                     * here removes a point whose flag is true.
                     */
                    private boolean deleteTag;
                    private String labelEnd;
                    private Object labelType;
                    private Object modifier;
                    private Object modifierCode;
                    private Object modifyDate;
                    private int notFound;
                    private Object photoCode;
                    private int photoId;
                    private Object photoLabelPath;
                    private Object photoName;
                    private Object photoPath;
                    private int photoType;
                    private Object remark;
                    private Object repairRemark;
                    private Object reportCode;

                    public double getAxisX() {
                        return axisX;
                    }

                    public void setAxisX(double axisX) {
                        this.axisX = axisX;
                    }

                    public double getAxisY() {
                        return axisY;
                    }

                    public void setAxisY(double axisY) {
                        this.axisY = axisY;
                    }

                    public String getCreateDate() {
                        return createDate;
                    }

                    public void setCreateDate(String createDate) {
                        this.createDate = createDate;
                    }

                    public Object getCreator() {
                        return creator;
                    }

                    public void setCreator(Object creator) {
                        this.creator = creator;
                    }

                    public Object getCreatorCode() {
                        return creatorCode;
                    }

                    public void setCreatorCode(Object creatorCode) {
                        this.creatorCode = creatorCode;
                    }

                    public Object getCreatorUid() {
                        return creatorUid;
                    }

                    public void setCreatorUid(Object creatorUid) {
                        this.creatorUid = creatorUid;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public boolean isDeleteTag() {
                        return deleteTag;
                    }

                    public void setDeleteTag(boolean deleteTag) {
                        this.deleteTag = deleteTag;
                    }

                    public String getLabelEnd() {
                        return labelEnd;
                    }

                    public void setLabelEnd(String labelEnd) {
                        this.labelEnd = labelEnd;
                    }

                    public Object getLabelType() {
                        return labelType;
                    }

                    public void setLabelType(Object labelType) {
                        this.labelType = labelType;
                    }

                    public Object getModifier() {
                        return modifier;
                    }

                    public void setModifier(Object modifier) {
                        this.modifier = modifier;
                    }

                    public Object getModifierCode() {
                        return modifierCode;
                    }

                    public void setModifierCode(Object modifierCode) {
                        this.modifierCode = modifierCode;
                    }

                    public Object getModifyDate() {
                        return modifyDate;
                    }

                    public void setModifyDate(Object modifyDate) {
                        this.modifyDate = modifyDate;
                    }

                    public int getNotFound() {
                        return notFound;
                    }

                    public void setNotFound(int notFound) {
                        this.notFound = notFound;
                    }

                    public Object getPhotoCode() {
                        return photoCode;
                    }

                    public void setPhotoCode(Object photoCode) {
                        this.photoCode = photoCode;
                    }

                    public int getPhotoId() {
                        return photoId;
                    }

                    public void setPhotoId(int photoId) {
                        this.photoId = photoId;
                    }

                    public Object getPhotoLabelPath() {
                        return photoLabelPath;
                    }

                    public void setPhotoLabelPath(Object photoLabelPath) {
                        this.photoLabelPath = photoLabelPath;
                    }

                    public Object getPhotoName() {
                        return photoName;
                    }

                    public void setPhotoName(Object photoName) {
                        this.photoName = photoName;
                    }

                    public Object getPhotoPath() {
                        return photoPath;
                    }

                    public void setPhotoPath(Object photoPath) {
                        this.photoPath = photoPath;
                    }

                    public int getPhotoType() {
                        return photoType;
                    }

                    public void setPhotoType(int photoType) {
                        this.photoType = photoType;
                    }

                    public Object getRemark() {
                        return remark;
                    }

                    public void setRemark(Object remark) {
                        this.remark = remark;
                    }

                    public Object getRepairRemark() {
                        return repairRemark;
                    }

                    public void setRepairRemark(Object repairRemark) {
                        this.repairRemark = repairRemark;
                    }

                    public Object getReportCode() {
                        return reportCode;
                    }

                    public void setReportCode(Object reportCode) {
                        this.reportCode = reportCode;
                    }
                }

                /**
                 * Remark record nested in the item class; the item's imageRemarks list uses the
                 * AdditionalPhotoListBean version of this type instead.
                 */
                public static class ImageRemarksBeanX implements Serializable {
                    private String code;
                    private String remark;
                    /**
                     * With the field named isSelected, the accessors become isIsSelected and
                     * setIsSelected, so the bean property name is isSelected.
                     */
                    private boolean isSelected;
                    /**
                     * remarkType and remarkTypeDesc are Object here, unlike the int remarkType on
                     * items and groups, so their values need a type check before use.
                     */
                    private Object remarkType;
                    private Object remarkTypeDesc;

                    public Object getRemarkTypeDesc() {
                        return remarkTypeDesc;
                    }

                    public void setRemarkTypeDesc(Object remarkTypeDesc) {
                        this.remarkTypeDesc = remarkTypeDesc;
                    }

                    public Object getRemarkType() {
                        return remarkType;
                    }

                    public void setRemarkType(Object remarkType) {
                        this.remarkType = remarkType;
                    }

                    public String getCode() {
                        return code;
                    }

                    public void setCode(String code) {
                        this.code = code;
                    }

                    public boolean isIsSelected() {
                        return isSelected;
                    }

                    public void setIsSelected(boolean isSelected) {
                        this.isSelected = isSelected;
                    }

                    public String getRemark() {
                        return remark;
                    }

                    public void setRemark(String remark) {
                        this.remark = remark;
                    }
                }
            }
        }

        /**
         * A single additional photo entry with paths, defect data and its own nested axis and
         * remark types, which AdditionalTypeListItemBean borrows for its lists.
         */
        public static class AdditionalPhotoListBean implements Serializable {

            private int display;
            private String fullPhotoLabelPath;
            private String fullPhotoPath;
            private String helpPhotoRelativeUrl;
            private String helpPhotoUrl;
            private boolean isExtend;
            private boolean isRemake;
            private String photoCode;
            private CloudAddDefectDataBean.DataBean photoDefect;
            private String photoDefectDesc;
            private String photoDesc;
            private String photoLabelPath;
            private String photoPath;
            private String photoType;
            private String photoTypeDesc;
            private int require;
            private String smallPhotoLabelPath;
            private String smallPhotoPath;
            private int sort;

            /**
             * These lists use this class's own nested AxisListBean and ImageRemarksBeanX, the same
             * types referenced from AdditionalTypeListItemBean.
             */
            private List<AxisListBean> axisList;
            private List<ImageRemarksBeanX> imageRemarks;
            public String getSourcePhotoId() {
                return sourcePhotoId;
            }

            public void setSourcePhotoId(String sourcePhotoId) {
                this.sourcePhotoId = sourcePhotoId;
            }

            /**
             * Declared below its accessors; Java resolves the field regardless of placement.
             */
            private String sourcePhotoId;

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public List<AxisListBean> getAxisList() {
                return axisList;
            }

            public void setAxisList(List<AxisListBean> axisList) {
                this.axisList = axisList;
            }

            public int getDisplay() {
                return display;
            }

            public void setDisplay(int display) {
                this.display = display;
            }

            public String getFullPhotoLabelPath() {
                return fullPhotoLabelPath;
            }

            public void setFullPhotoLabelPath(String fullPhotoLabelPath) {
                this.fullPhotoLabelPath = fullPhotoLabelPath;
            }

            public String getFullPhotoPath() {
                return fullPhotoPath;
            }

            public void setFullPhotoPath(String fullPhotoPath) {
                this.fullPhotoPath = fullPhotoPath;
            }

            public String getHelpPhotoRelativeUrl() {
                return helpPhotoRelativeUrl;
            }

            public void setHelpPhotoRelativeUrl(String helpPhotoRelativeUrl) {
                this.helpPhotoRelativeUrl = helpPhotoRelativeUrl;
            }

            public String getHelpPhotoUrl() {
                return helpPhotoUrl;
            }

            public void setHelpPhotoUrl(String helpPhotoUrl) {
                this.helpPhotoUrl = helpPhotoUrl;
            }

            /**
             * isIsExtend here and isExtend further down both read the same field, and both setters
             * write it.
             */
            public boolean isIsExtend() {
                return isExtend;
            }

            public void setIsExtend(boolean isExtend) {
                this.isExtend = isExtend;
            }

            public String getPhotoCode() {
                return photoCode;
            }

            public void setPhotoCode(String photoCode) {
                this.photoCode = photoCode;
            }

            public CloudAddDefectDataBean.DataBean getPhotoDefect() {
                return photoDefect;
            }

            public void setPhotoDefect(CloudAddDefectDataBean.DataBean photoDefect) {
                this.photoDefect = photoDefect;
            }

            public String getPhotoDefectDesc() {
                return photoDefectDesc;
            }

            public void setPhotoDefectDesc(String photoDefectDesc) {
                this.photoDefectDesc = photoDefectDesc;
            }

            public String getPhotoDesc() {
                return photoDesc;
            }

            public void setPhotoDesc(String photoDesc) {
                this.photoDesc = photoDesc;
            }

            public String getPhotoLabelPath() {
                return photoLabelPath;
            }

            public void setPhotoLabelPath(String photoLabelPath) {
                this.photoLabelPath = photoLabelPath;
            }

            public String getPhotoPath() {
                return photoPath;
            }

            public void setPhotoPath(String photoPath) {
                this.photoPath = photoPath;
            }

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

            public int getRequire() {
                return require;
            }

            public void setRequire(int require) {
                this.require = require;
            }

            public String getSmallPhotoLabelPath() {
                return smallPhotoLabelPath;
            }

            public void setSmallPhotoLabelPath(String smallPhotoLabelPath) {
                this.smallPhotoLabelPath = smallPhotoLabelPath;
            }

            public String getSmallPhotoPath() {
                return smallPhotoPath;
            }

            public void setSmallPhotoPath(String smallPhotoPath) {
                this.smallPhotoPath = smallPhotoPath;
            }

            public List<ImageRemarksBeanX> getImageRemarks() {
                return imageRemarks;
            }

            public void setImageRemarks(List<ImageRemarksBeanX> imageRemarks) {
                this.imageRemarks = imageRemarks;
            }

            /**
             * Point record whose coordinates are doubles; AdditionalTypeListItemBean's axisList
             * holds instances of this type.
             */
            public static class AxisListBean implements Serializable {

                private double axisX;
                private double axisY;
                private String createDate;
                private Object creator;
                private Object creatorCode;
                private Object creatorUid;
                private int id;
                private boolean deleteTag;
                private String labelEnd;
                private Object labelType;
                private Object modifier;
                private Object modifierCode;
                private Object modifyDate;
                private int notFound;
                private Object photoCode;
                private int photoId;
                private Object photoLabelPath;
                private Object photoName;
                private Object photoPath;
                private int photoType;
                private Object remark;
                private Object repairRemark;
                private Object reportCode;

                public double getAxisX() {
                    return axisX;
                }

                public void setAxisX(double axisX) {
                    this.axisX = axisX;
                }

                public double getAxisY() {
                    return axisY;
                }

                public void setAxisY(double axisY) {
                    this.axisY = axisY;
                }

                public String getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(String createDate) {
                    this.createDate = createDate;
                }

                public Object getCreator() {
                    return creator;
                }

                public void setCreator(Object creator) {
                    this.creator = creator;
                }

                public Object getCreatorCode() {
                    return creatorCode;
                }

                public void setCreatorCode(Object creatorCode) {
                    this.creatorCode = creatorCode;
                }

                public Object getCreatorUid() {
                    return creatorUid;
                }

                public void setCreatorUid(Object creatorUid) {
                    this.creatorUid = creatorUid;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public boolean isDeleteTag() {
                    return deleteTag;
                }

                public void setDeleteTag(boolean deleteTag) {
                    this.deleteTag = deleteTag;
                }

                public String getLabelEnd() {
                    return labelEnd;
                }

                public void setLabelEnd(String labelEnd) {
                    this.labelEnd = labelEnd;
                }

                public Object getLabelType() {
                    return labelType;
                }

                public void setLabelType(Object labelType) {
                    this.labelType = labelType;
                }

                public Object getModifier() {
                    return modifier;
                }

                public void setModifier(Object modifier) {
                    this.modifier = modifier;
                }

                public Object getModifierCode() {
                    return modifierCode;
                }

                public void setModifierCode(Object modifierCode) {
                    this.modifierCode = modifierCode;
                }

                public Object getModifyDate() {
                    return modifyDate;
                }

                public void setModifyDate(Object modifyDate) {
                    this.modifyDate = modifyDate;
                }

                public int getNotFound() {
                    return notFound;
                }

                public void setNotFound(int notFound) {
                    this.notFound = notFound;
                }

                public Object getPhotoCode() {
                    return photoCode;
                }

                public void setPhotoCode(Object photoCode) {
                    this.photoCode = photoCode;
                }

                public int getPhotoId() {
                    return photoId;
                }

                public void setPhotoId(int photoId) {
                    this.photoId = photoId;
                }

                public Object getPhotoLabelPath() {
                    return photoLabelPath;
                }

                public void setPhotoLabelPath(Object photoLabelPath) {
                    this.photoLabelPath = photoLabelPath;
                }

                public Object getPhotoName() {
                    return photoName;
                }

                public void setPhotoName(Object photoName) {
                    this.photoName = photoName;
                }

                public Object getPhotoPath() {
                    return photoPath;
                }

                public void setPhotoPath(Object photoPath) {
                    this.photoPath = photoPath;
                }

                public int getPhotoType() {
                    return photoType;
                }

                public void setPhotoType(int photoType) {
                    this.photoType = photoType;
                }

                public Object getRemark() {
                    return remark;
                }

                public void setRemark(Object remark) {
                    this.remark = remark;
                }

                public Object getRepairRemark() {
                    return repairRemark;
                }

                public void setRepairRemark(Object repairRemark) {
                    this.repairRemark = repairRemark;
                }

                public Object getReportCode() {
                    return reportCode;
                }

                public void setReportCode(Object reportCode) {
                    this.reportCode = reportCode;
                }
            }


            /**
             * A second accessor pair for isExtend under the shorter property name extend; it
             * shares state with isIsExtend and setIsExtend.
             */
            public boolean isExtend() {
                return isExtend;
            }

            public void setExtend(boolean extend) {
                isExtend = extend;
            }


            public String getSamplePhotoUrl() {
                return samplePhotoUrl;
            }

            public void setSamplePhotoUrl(String samplePhotoUrl) {
                this.samplePhotoUrl = samplePhotoUrl;
            }

            /**
             * samplePhotoUrl, repairRemark and remark are declared after their accessors;
             * placement has no effect on behaviour and each is null until set.
             */
            private String samplePhotoUrl;

            public String getRepairRemark() {
                return repairRemark;
            }

            public void setRepairRemark(String repairRemark) {
                this.repairRemark = repairRemark;
            }

            private String repairRemark;

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            private String remark;

            /**
             * The accessor pair drops the is prefix, giving the bean property name remake.
             */
            public boolean isRemake() {
                return isRemake;
            }

            public void setRemake(boolean remake) {
                isRemake = remake;
            }

            /**
             * Remark record with Object-typed remarkType and remarkTypeDesc; used by both this
             * class's imageRemarks and AdditionalTypeListItemBean's.
             */
            public static class ImageRemarksBeanX implements Serializable {
                private String code;
                private String remark;
                private boolean isSelected;
                private Object remarkType;
                private Object remarkTypeDesc;

                public Object getRemarkTypeDesc() {
                    return remarkTypeDesc;
                }

                public void setRemarkTypeDesc(Object remarkTypeDesc) {
                    this.remarkTypeDesc = remarkTypeDesc;
                }

                public Object getRemarkType() {
                    return remarkType;
                }

                public void setRemarkType(Object remarkType) {
                    this.remarkType = remarkType;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public boolean isIsSelected() {
                    return isSelected;
                }

                public void setIsSelected(boolean isSelected) {
                    this.isSelected = isSelected;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }
            }
        }

        /**
         * A category of photos: a code, a name and the ImageInfosBean entries that belong to it.
         */
        public static class ListBean implements Serializable {

            private String categoryCode;
            private String categoryName;
            /**
             * Null until set; an empty category and a missing one are different cases for callers
             * iterating it.
             */
            private List<ImageInfosBean> imageInfos;

            public String getCategoryCode() {
                return categoryCode;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public List<ImageInfosBean> getImageInfos() {
                return imageInfos;
            }

            public void setCategoryCode(String categoryCode) {
                this.categoryCode = categoryCode;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setImageInfos(List<ImageInfosBean> imageInfos) {
                this.imageInfos = imageInfos;
            }

            /**
             * A single photo within a category, with server paths, a separate local path, defect
             * data and its own simpler axis and remark types.
             */
            public static class ImageInfosBean implements Serializable {

                private int display;
                private String fullPhotoLabelPath;
                private String fullPhotoPath;
                private String helpPhotoRelativeUrl;
                private String helpPhotoUrl;
                private boolean isExtend;
                private String photoCode;
                private CloudAddDefectDataBean.DataBean photoDefect;
                private String photoDesc;
                private String photoLabelPath;
                private String photoPath;
                private String photoType;
                private String photoTypeDesc;
                private String remark;
                private String repairRemark;
                private String samplePhotoUrl;
                private String smallPhotoLabelPath;
                private String smallPhotoPath;
                private List<AxisListBean> axisList;
                private List<ImageRemarksBean> imageRemarks;
                /**
                 * Explicitly starts false, the same as the boolean default.
                 */
                private boolean isEditAdditionalPhoto = false;
                private  String photoDefectDesc;
                private String sourcePhotoId;

                private int require;
                private int sort;
                /**
                 * localPhotoPath is kept apart from photoPath and the other server path fields, so
                 * neither is derived from the other.
                 */
                private String localPhotoPath;
                /**
                 * notFound and fromPanoramicPhoto are ints defaulting to 0, and each is stored
                 * unchanged with no range check.
                 */
                private int notFound;
                private int fromPanoramicPhoto;


                public String getSourcePhotoId() {
                    return sourcePhotoId;
                }

                public void setSourcePhotoId(String sourcePhotoId) {
                    this.sourcePhotoId = sourcePhotoId;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }
                public int getNotFound() {
                    return notFound;
                }

                public void setNotFound(int notFound) {
                    this.notFound = notFound;
                }
                public int getFromPanoramicPhoto() {
                    return fromPanoramicPhoto;
                }

                public void setFromPanoramicPhoto(int fromPanoramicPhoto) {
                    this.fromPanoramicPhoto = fromPanoramicPhoto;
                }

                public String getPhotoDefectDesc() {
                    return photoDefectDesc;
                }

                public void setPhotoDefectDesc(String photoDefectDesc) {
                    this.photoDefectDesc = photoDefectDesc;
                }

                public boolean isEditAdditionalPhoto() {
                    return isEditAdditionalPhoto;
                }

                public void setEditAdditionalPhoto(boolean editAdditionalPhoto) {
                    isEditAdditionalPhoto = editAdditionalPhoto;
                }

                public String getRepairRemark() {
                    return repairRemark;
                }

                public void setRepairRemark(String repairRemark) {
                    this.repairRemark = repairRemark;
                }

                public String getLocalPhotoPath() {
                    return localPhotoPath;
                }

                public void setLocalPhotoPath(String localPhotoPath) {
                    this.localPhotoPath = localPhotoPath;
                }

                public List<AxisListBean> getAxisList() {
                    return axisList;
                }

                public void setAxisList(List<AxisListBean> axisList) {
                    this.axisList = axisList;
                }

                public int getDisplay() {
                    return display;
                }

                public void setDisplay(int display) {
                    this.display = display;
                }

                public String getFullPhotoLabelPath() {
                    return fullPhotoLabelPath;
                }

                public void setFullPhotoLabelPath(String fullPhotoLabelPath) {
                    this.fullPhotoLabelPath = fullPhotoLabelPath;
                }

                public String getFullPhotoPath() {
                    return fullPhotoPath;
                }

                public void setFullPhotoPath(String fullPhotoPath) {
                    this.fullPhotoPath = fullPhotoPath;
                }

                public String getHelpPhotoRelativeUrl() {
                    return helpPhotoRelativeUrl;
                }

                public void setHelpPhotoRelativeUrl(String helpPhotoRelativeUrl) {
                    this.helpPhotoRelativeUrl = helpPhotoRelativeUrl;
                }

                public String getHelpPhotoUrl() {
                    return helpPhotoUrl;
                }

                public void setHelpPhotoUrl(String helpPhotoUrl) {
                    this.helpPhotoUrl = helpPhotoUrl;
                }

                public boolean isExtend() {
                    return isExtend;
                }

                public void setExtend(boolean extend) {
                    isExtend = extend;
                }

                public String getPhotoCode() {
                    return photoCode;
                }

                public void setPhotoCode(String photoCode) {
                    this.photoCode = photoCode;
                }

                public CloudAddDefectDataBean.DataBean getPhotoDefect() {
                    return photoDefect;
                }

                public void setPhotoDefect(CloudAddDefectDataBean.DataBean photoDefect) {
                    this.photoDefect = photoDefect;
                }

                public String getPhotoDesc() {
                    return photoDesc;
                }

                public void setPhotoDesc(String photoDesc) {
                    this.photoDesc = photoDesc;
                }

                public String getPhotoLabelPath() {
                    return photoLabelPath;
                }

                public void setPhotoLabelPath(String photoLabelPath) {
                    this.photoLabelPath = photoLabelPath;
                }

                public String getPhotoPath() {
                    return photoPath;
                }

                public void setPhotoPath(String photoPath) {
                    this.photoPath = photoPath;
                }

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

                public int getRequire() {
                    return require;
                }

                public void setRequire(int require) {
                    this.require = require;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getSamplePhotoUrl() {
                    return samplePhotoUrl;
                }

                public void setSamplePhotoUrl(String samplePhotoUrl) {
                    this.samplePhotoUrl = samplePhotoUrl;
                }

                public String getSmallPhotoLabelPath() {
                    return smallPhotoLabelPath;
                }

                public void setSmallPhotoLabelPath(String smallPhotoLabelPath) {
                    this.smallPhotoLabelPath = smallPhotoLabelPath;
                }

                public String getSmallPhotoPath() {
                    return smallPhotoPath;
                }

                public void setSmallPhotoPath(String smallPhotoPath) {
                    this.smallPhotoPath = smallPhotoPath;
                }

                public List<ImageRemarksBean> getImageRemarks() {
                    return imageRemarks;
                }

                public void setImageRemarks(List<ImageRemarksBean> imageRemarks) {
                    this.imageRemarks = imageRemarks;
                }

                /**
                 * Only two coordinates, kept as Strings rather than doubles, so numeric use
                 * requires parsing and a malformed or null value has to be handled by the caller.
                 */
                public static class AxisListBean implements Serializable {
                    private String axisX;
                    private String axisY;

                    public String getAxisX() {
                        return axisX;
                    }

                    public void setAxisX(String axisX) {
                        this.axisX = axisX;
                    }

                    public String getAxisY() {
                        return axisY;
                    }

                    public void setAxisY(String axisY) {
                        this.axisY = axisY;
                    }
                }

                /**
                 * A three-field remark record without the remarkType fields of ImageRemarksBeanX;
                 * its isSelected flag is exposed as isIsSelected and setIsSelected.
                 */
                public static class ImageRemarksBean implements Serializable {
                    private String code;
                    private String remark;
                    private boolean isSelected;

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

                    public boolean isIsSelected() {
                        return isSelected;
                    }

                    public void setIsSelected(boolean isSelected) {
                        this.isSelected = isSelected;
                    }
                }
            }
        }
        /**
         * A video entry with only public fields and no accessors, so every value is read and
         * written directly on the field.
         */
        public static class vedioItem implements Serializable {
            /**
             * An int defaulting to 0, so an item whose position was never set reads as position 0.
             */
            public int potition;
            public String videoName;

            public String videoPath;
            /**
             * videoTime and duration are Strings, so any arithmetic on them needs parsing first.
             */
            public String videoTime;
            public String videoId;
            public String duration;
            /**
             * Starts at 0 explicitly; any int can be assigned since the field is public.
             */
            public int iscompress = 0;
            /**
             * Starts as a non-null String, so a fresh item's reason can be read with String
             * methods without a null check, though direct assignment can still set null.
             */
            public String rejectReason = "";
            /**
             * Both flags start false explicitly and can be changed by any holder of the item.
             */
            public boolean isReCareme = false;
            public boolean isNewInRejection = false;

            /**
             * Like rejectReason, starts non-null so a fresh item has a usable String value before
             * anything assigns one.
             */
            public String videoTypeCode = "";

        }

    }
}
