/*
 * Models a code/message/data envelope as a tree of plain serializable beans, with a DataBean
 * payload that carries category lists of image items, additional photo lists, grouped additional
 * type lists, model codes and many integer or boolean flags. Nothing here computes a value: each
 * getter returns its field and each setter overwrites it, so every value is exactly what a parser
 * or caller last stored. The tree runs from DataBean.list to ListBean to ImageInfosBean, from
 * additionalTypeList to AdditionalTypeListBean to AdditionalTypeListItemBean, and from
 * additionalPhotoList to AdditionalPhotoListBean. Item types also share
 * AdditionalPhotoListBean.ImageRemarksBeanX and AdditionalPhotoListBean.AxisListBean, so editing
 * those two nested classes affects more than one list.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Outer envelope of the tree. No serialVersionUID is declared here or in any nested class, so the
 * JVM derives one from each class's shape. Adding, removing or retyping a member therefore changes
 * that id, and copies written by Java serialization before the change then fail to deserialize.
 * Each nested class is static, so a nested bean can be created and serialized without an outer
 * instance.
 */
public class CloudDetectionInfoBean implements Serializable {

    /**
     * code : 200
     * message : SUCCESS！
     * data : {"List":[{"categoryCode":"HEX","categoryName":"左尾灯","imageInfos":[{"photoCode":"CRB","photoDesc":"左尾灯","photoType":"C","sort":1,"Require":1,"display":1,"Remark":"","axisList":[]},{"photoCode":"CRC","photoDesc":"右尾灯","photoType":"X","sort":2,"Require":0,"display":1,"Remark":"","axisList":[]},{"photoCode":"CRE","photoDesc":"右侧灯","photoType":"X","sort":3,"Require":0,"display":1,"Remark":"","axisList":[]}]}],"model":0,"residualUrgentTimes":1000}
     */

    private String code;
    /**
     * message and msg are two independent fields. Neither getter falls back to the other, so a
     * payload that fills only one of them leaves the other null. Read both, or null-check the one
     * you use.
     */
    private String message;
    /**
     * Declared public and also given accessors, so code can assign it directly and bypass setMsg.
     * Nothing in this class reacts to either kind of write.
     */
    public String msg;
    /**
     * Stays null until setData is called or a parser fills it. Chains such as getData().getList()
     * therefore need a null check at each step before the nested lists are walked.
     */
    private DataBean data;

    /**
     * code is held as text, so a status such as 200 arrives as "200". Compare it with
     * "200".equals(getCode()); that form also returns false instead of throwing when code is null.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of the envelope. Its int and boolean fields default to 0 and false when nothing sets
     * them, so a missing key cannot be told apart from an explicit 0 or false. Each rule that
     * reads a flag must treat 0 as both "absent" and "the zero meaning" documented beside the
     * field. Java serialization of this bean also writes every object it references, including
     * lableList entries and the photoDefect objects of nested items. Their types must be
     * Serializable too, or writeObject throws NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * List : [{"categoryCode":"HEX","categoryName":"左尾灯","imageInfos":[{"photoCode":"CRB","photoDesc":"左尾灯","photoTypeDesc":"检测项拍照","photoType":"C","sort":1,"Require":1,"display":1,"Remark":"","axisList":[]},{"photoCode":"CRC","photoDesc":"右尾灯","photoType":"X","sort":2,"Require":0,"display":1,"Remark":"","axisList":[]},{"photoCode":"CRE","photoDesc":"右侧灯","photoType":"X","sort":3,"Require":0,"display":1,"Remark":"","axisList":[]}]}]
         * model : 0
         * residualUrgentTimes : 1000
         */

        private String reportCode;
        /**
         * Plain int with no range check. A payload without this key leaves it at 0, the same value
         * the sample data shows.
         */
        private int model;
        /**
         * Stored as given, including negative numbers; no setter clamps it. Unset, it reads 0, so
         * a caller counting down from it sees no remaining uses.
         */
        private int residualUrgentTimes;
        //云检电子审核
        private int isAccident;//是否存在事故车 0 不存在 ， 1 存在
        /**
         * isNormal, isSoakWater and isFire have no values documented in the code. They are read
         * through getIsNormal, getIsSoakWater and getIsFire and default to 0 like isAccident.
         * Nothing cross-checks them against each other, so any combination of values can be
         * stored.
         */
        private int isNormal;//是否正常车
        private int isSoakWater;//是否存在泡水车
        private int isFire;//是否火烧车
        /**
         * Top-level category list. Each ListBean owns its own imageInfos list, so reaching a
         * single photo item takes two loops, and either list may be null.
         */
        private List<ListBean> list;
        /**
         * Plain string with no default; it stays null, not empty, until set. Callers that append
         * to it or display it should handle null first.
         */
        private String carRemark;//车况备注 是 默认为空，如果当前SPU页面检测项有拍照，则需要返回值
        /**
         * Holds flat AdditionalPhotoListBean items. These are a different class from the grouped
         * AdditionalTypeListItemBean items under additionalTypeList, so items from one list cannot
         * be added to the other without copying fields.
         */
        private List<AdditionalPhotoListBean> additionalPhotoList;//附加拍照列表 是 (高拍仪) 车况其他不作显示
        private boolean hasPaintFilmData;//是否有底漆膜信息缺省值false （工程宝专用数据）
        private boolean hasConfigData;//是否有配置数据缺省值false （工程宝专用数据）
        /**
         * The explicit false equals Java's default for boolean, so a bean built by the no-argument
         * constructor and one filled from a payload lacking this key both read false.
         */
        private boolean procedurePhotoNotFound = false;//过程照片拍摄中未找到  默认false （工程宝专用数据）
        /**
         * Groups of additional photo items. Each group carries its own type code and name plus an
         * item list, so one photo code can appear under several groups.
         */
        private List<AdditionalTypeListBean> additionalTypeList;//车况二拍子项-附加拍照列表 是
        private boolean configSelection;//是否需要配置勾选，缺省值：false （工程宝专用数据）
        /**
         * This one is an int while its neighbours hasPaintFilmData, hasConfigData, configSelection
         * and maintenance are booleans. Compare it with a number such as getHasValuation() != 0,
         * not as a boolean.
         */
        private int hasValuation;//是否存在估车结果 缺省值：0 （工程宝专用数据）
        private boolean maintenance;//是否存在保养信息 缺省值：false （工程宝专用数据）
        private String ecuData;//ECU类型 缺省值：空 （工程宝专用数据）
        /**
         * ecuFlag, filmFlag, urgentFlag and faultSelect share the three-state scheme 0, 1 and 2
         * shown beside them. A check such as flag == 2 picks only the last state. flag > 0 picks
         * both 1 and 2, and an unset field reads as 0.
         */
        private int ecuFlag;//ECU标识 缺省值：0  (0 未采 、 1 可采 、 2 已采)  （工程宝专用数据）
        private int filmFlag;//底漆膜信息标识 缺省值：0  (0 未采 、 1 可采 、 2 已采)  （工程宝专用数据）
        private boolean film;//是否有底漆数据缺省值：false （工程宝专用数据）
        private int urgentFlag;//是否影响加急标识 缺省值：0  (0 未采 、 1 可采 、 2 已采)  （工程宝专用数据）
        private int isUrgent;//是否加急    0 普通车  1 加急车  缺省值：0  （工程宝专用数据）
        private int faultSelect;//故障码采集标识 缺省值：0  (0 未采 、 1 可采 、 2 已采)  （工程宝专用数据）
        /**
         * Typed with a DataBean class that belongs to GetConflictReportLableResponse. Changing
         * that class changes what this list can hold, and serializing this bean serializes those
         * entries too.
         */
        private List<GetConflictReportLableResponse.DataBean> lableList;//云检标签列表 是 默认为空   （工程宝专用数据）
        private int lableFlag;//云检标签标识 0 无采集标识 1 有采集标识 默认 0   （工程宝专用数据）
        private int voiceTextRemarks;//是否开始语音转文字备注 0 未开启 1 开启 （工程宝专用数据）
        private String imgSourcePath;//聚合页全景素材大图
        private String imgSmallpath;//聚合页全景素材小图
        private int thridPartDetect;//是否可以进行第三方检测
        private int thridPartDetectFlag;//第三方检测标识
        /**
         * The four enable* fields are inverted compared with most flags here: 0 means allowed and
         * 1 means not allowed. An "allowed" test is therefore value == 0, and a response that
         * omits the key defaults to allowed.
         */
        private int enableSelectCheckItem;//是否允许复选事故外观项 0 允许 1 不允许 默认0
        private int enableSearchCheckItem;//是否允许搜索事故外观项 0 允许 1 不允许 默认0
        private int enableFirstPaintFilmDataImport;//是否允许底漆数据导入 0 允许 1 不允许 默认0
        /**
         * For example, an unset enablePanoramicPhoto reads 0 and passes the allowed test, while a
         * stored 1 fails it. A stored 2 would also fail that test, because only 0 counts as
         * allowed.
         */
        private int enablePanoramicPhoto;//是否允许全景拍摄 0 允许 1 不允许 默认0

        /**
         * Accessors keep the field's int type, so the inverted meaning above is left to each
         * caller. Nothing here converts it to a boolean.
         */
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

        public int getEnableFirstPaintFilmDataImport() {
            return enableFirstPaintFilmDataImport;
        }

        public void setEnableFirstPaintFilmDataImport(int enableFirstPaintFilmDataImport) {
            this.enableFirstPaintFilmDataImport = enableFirstPaintFilmDataImport;
        }

        public int getEnablePanoramicPhoto() {
            return enablePanoramicPhoto;
        }

        public void setEnablePanoramicPhoto(int enablePanoramicPhoto) {
            this.enablePanoramicPhoto = enablePanoramicPhoto;
        }

        /**
         * lableFlag uses 0 and 1 only, per its field comment. It is stored separately from
         * lableList, so a flag of 1 with a null or empty list is possible and callers should check
         * both.
         */
        public int getLableFlag() {
            return lableFlag;
        }

        public void setLableFlag(int lableFlag) {
            this.lableFlag = lableFlag;
        }

        public int getResidualUrgentTimes() {
            return residualUrgentTimes;
        }

        public void setResidualUrgentTimes(int residualUrgentTimes) {
            this.residualUrgentTimes = residualUrgentTimes;
        }

        /**
         * thridPartDetect and thridPartDetectFlag are stored under these spellings, and the
         * accessor names follow them. Code or payload keys that use a different spelling will not
         * reach these fields.
         */
        public int getThridPartDetectFlag() {
            return thridPartDetectFlag;
        }

        public void setThridPartDetectFlag(int thridPartDetectFlag) {
            this.thridPartDetectFlag = thridPartDetectFlag;
        }

        public int getThridPartDetect() {
            return thridPartDetect;
        }

        public void setThridPartDetect(int thridPartDetect) {
            this.thridPartDetect = thridPartDetect;
        }

        public String getImgSourcePath() {
            return imgSourcePath;
        }

        public void setImgSourcePath(String imgSourcePath) {
            this.imgSourcePath = imgSourcePath;
        }

        public String getImgSmallpath() {
            return imgSmallpath;
        }

        public void setImgSmallpath(String imgSmallpath) {
            this.imgSmallpath = imgSmallpath;
        }

        public int getVoiceTextRemarks() {
            return voiceTextRemarks;
        }

        public void setVoiceTextRemarks(int voiceTextRemarks) {
            this.voiceTextRemarks = voiceTextRemarks;
        }

        /**
         * Returns the stored list reference itself, so adding to or removing from the returned
         * list changes this bean's contents directly.
         */
        public List<GetConflictReportLableResponse.DataBean> getLableList() {
            return lableList;
        }

        public void setLableList(List<GetConflictReportLableResponse.DataBean> lableList) {
            this.lableList = lableList;
        }

        public int getFaultSelect() {
            return faultSelect;
        }

        public void setFaultSelect(int faultSelect) {
            this.faultSelect = faultSelect;
        }

        public int getUrgentFlag() {
            return urgentFlag;
        }

        public void setUrgentFlag(int urgentFlag) {
            this.urgentFlag = urgentFlag;
        }

        /**
         * isUrgent and urgentFlag are separate ints, and neither setter updates the other. A bean
         * can therefore hold isUrgent 1 with urgentFlag 0, for example.
         */
        public int getIsUrgent() {
            return isUrgent;
        }

        public void setIsUrgent(int isUrgent) {
            this.isUrgent = isUrgent;
        }

        /**
         * Declared after some of the accessors; Java allows fields anywhere in the class body. Per
         * the comment these are filled only for urgent cases, so code reading the list should
         * expect null as well as an empty list.
         */
        private List<String> urgentItemList;//影响紧急程度条件集合 是紧急车才返回，否则默认为空;
        private String urgentDesc;//影响紧急程度描述 是紧急车才返回，否则默认为空;


        /**
         * Returns the stored list reference, or null when unset; iterating it without a null check
         * throws NullPointerException for non-urgent cases.
         */
        public List<String> getUrgentItemList() {
            return urgentItemList;
        }

        public void setUrgentItemList(List<String> urgentItemList) {
            this.urgentItemList = urgentItemList;
        }

        public String getUrgentDesc() {
            return urgentDesc;
        }

        public void setUrgentDesc(String urgentDesc) {
            this.urgentDesc = urgentDesc;
        }

        /**
         * film, filmFlag and hasPaintFilmData are three separate fields. No accessor derives one
         * from another, so keeping them consistent is up to whoever fills the bean.
         */
        public boolean isFilm() {
            return film;
        }

        public void setFilm(boolean film) {
            this.film = film;
        }

        public int getFilmFlag() {
            return filmFlag;
        }

        public void setFilmFlag(int filmFlag) {
            this.filmFlag = filmFlag;
        }

        public int getEcuFlag() {
            return ecuFlag;
        }

        public void setEcuFlag(int ecuFlag) {
            this.ecuFlag = ecuFlag;
        }

        public String getEcuData() {
            return ecuData;
        }

        public void setEcuData(String ecuData) {
            this.ecuData = ecuData;
        }

        public boolean isMaintenance() {
            return maintenance;
        }

        public void setMaintenance(boolean maintenance) {
            this.maintenance = maintenance;
        }

        public int getHasValuation() {
            return hasValuation;
        }

        public void setHasValuation(int hasValuation) {
            this.hasValuation = hasValuation;
        }

        public boolean isConfigSelection() {
            return configSelection;
        }

        public void setConfigSelection(boolean configSelection) {
            this.configSelection = configSelection;
        }

        /**
         * Returns the live list, so a caller that sorts or filters it in place changes the order
         * every other reader of this bean sees.
         */
        public List<AdditionalTypeListBean> getAdditionalTypeList() {
            return additionalTypeList;
        }

        public void setAdditionalTypeList(List<AdditionalTypeListBean> additionalTypeList) {
            this.additionalTypeList = additionalTypeList;
        }

        public boolean isProcedurePhotoNotFound() {
            return procedurePhotoNotFound;
        }

        public void setProcedurePhotoNotFound(boolean procedurePhotoNotFound) {
            this.procedurePhotoNotFound = procedurePhotoNotFound;
        }

        public boolean isHasPaintFilmData() {
            return hasPaintFilmData;
        }

        public void setHasPaintFilmData(boolean hasPaintFilmData) {
            this.hasPaintFilmData = hasPaintFilmData;
        }

        public boolean isHasConfigData() {
            return hasConfigData;
        }

        public void setHasConfigData(boolean hasConfigData) {
            this.hasConfigData = hasConfigData;
        }

        public List<AdditionalPhotoListBean> getAdditionalPhotoList() {
            return additionalPhotoList;
        }

        public void setAdditionalPhotoList(List<AdditionalPhotoListBean> additionalPhotoList) {
            this.additionalPhotoList = additionalPhotoList;
        }

        /**
         * Each model kind (stationary, extend, basic) keeps its code, version and description as
         * three separate strings, and setting one never touches the other two.
         */
        private String stationaryModel;//固有模型
        /**
         * Versions are text, so ordering them by String.compareTo works only while they keep the
         * fixed one-letter-plus-three-digit form. For example "M010" sorts after "M002", but a
         * four-digit "M1000" would sort before "M200".
         */
        private String stationaryModelVersion;//固有模型版本号 固有模型-模型版本号 是 单字母+三位数字，例如： M002 当天固定
        private String stationaryModelDesc;//固有模型-模型描述
        private String extendModel;//扩展模型
        private String extendModelVersion;//扩展模型版本号
        private String extendModelDesc;//扩展模型描述
        private String basicModel;//基础模型代码
        private String basicModelVersion;//基础模型版本号
        private String basicModelDesc;//基础模型描述

        public String getStationaryModel() {
            return stationaryModel;
        }

        public void setStationaryModel(String stationaryModel) {
            this.stationaryModel = stationaryModel;
        }

        public String getStationaryModelVersion() {
            return stationaryModelVersion;
        }

        public void setStationaryModelVersion(String stationaryModelVersion) {
            this.stationaryModelVersion = stationaryModelVersion;
        }

        public String getStationaryModelDesc() {
            return stationaryModelDesc;
        }

        public void setStationaryModelDesc(String stationaryModelDesc) {
            this.stationaryModelDesc = stationaryModelDesc;
        }

        /**
         * Returns null rather than an empty string when no remark was set, since the field has no
         * initializer.
         */
        public String getCarRemark() {
            return carRemark;
        }

        public void setCarRemark(String carRemark) {
            this.carRemark = carRemark;
        }

        /**
         * These accessors return the raw ints, so the 0 and 1 meanings noted on the fields are
         * applied by callers, not here.
         */
        public int getIsAccident() {
            return isAccident;
        }

        public void setIsAccident(int isAccident) {
            this.isAccident = isAccident;
        }

        public int getIsSoakWater() {
            return isSoakWater;
        }

        public void setIsSoakWater(int isSoakWater) {
            this.isSoakWater = isSoakWater;
        }

        public int getIsNormal() {
            return isNormal;
        }

        public void setIsNormal(int isNormal) {
            this.isNormal = isNormal;
        }

        public int getIsFire() {
            return isFire;
        }

        public void setIsFire(int isFire) {
            this.isFire = isFire;
        }

        /**
         * additionalPhotoCode and additionalPhotoName sit on DataBean itself. They are separate
         * from the codes held by items in additionalPhotoList and additionalTypeList, so nothing
         * here keeps them in step with those lists.
         */
        private String additionalPhotoCode;//附加拍照代码

        public String getAdditionalPhotoCode() {
            return additionalPhotoCode;
        }

        public void setAdditionalPhotoCode(String additionalPhotoCode) {
            this.additionalPhotoCode = additionalPhotoCode;
        }

        public String getAdditionalPhotoName() {
            return additionalPhotoName;
        }

        public void setAdditionalPhotoName(String additionalPhotoName) {
            this.additionalPhotoName = additionalPhotoName;
        }

        /**
         * Declared after its own accessors, which compile fine because field order inside a class
         * does not matter to method bodies.
         */
        private String additionalPhotoName;//附加拍照名称


        private boolean hasFastConfirmLevel;//是否有快速确认等级
        /**
         * hasCarRemark and carRemarkFlag are independent. The boolean is not derived from the
         * flag, so a flag of 1 or 2 with hasCarRemark false is storable.
         */
        private boolean hasCarRemark;//是否显示车况备注(当同SPU下所有检测项均为加智能圈时进行卡控)
        /**
         * The flag takes 0, 1 or 2 as listed beside it. An unset field reads 0, which is the "not
         * shown" case.
         */
        private int carRemarkFlag;//车况备注标识 (0 不显示，1 语音转文字 2 自动检测)

        public boolean isHasFastConfirmLevel() {
            return hasFastConfirmLevel;
        }

        public void setHasFastConfirmLevel(boolean hasFastConfirmLevel) {
            this.hasFastConfirmLevel = hasFastConfirmLevel;
        }

        public boolean isHasCarRemark() {
            return hasCarRemark;
        }

        public void setHasCarRemark(boolean hasCarRemark) {
            this.hasCarRemark = hasCarRemark;
        }

        public int getCarRemarkFlag() {
            return carRemarkFlag;
        }

        public void setCarRemarkFlag(int carRemarkFlag) {
            this.carRemarkFlag = carRemarkFlag;
        }

        public String getExtendModel() {
            return extendModel;
        }

        public void setExtendModel(String extendModel) {
            this.extendModel = extendModel;
        }

        public String getExtendModelVersion() {
            return extendModelVersion;
        }

        public void setExtendModelVersion(String extendModelVersion) {
            this.extendModelVersion = extendModelVersion;
        }

        public String getExtendModelDesc() {
            return extendModelDesc;
        }

        public void setExtendModelDesc(String extendModelDesc) {
            this.extendModelDesc = extendModelDesc;
        }

        public String getBasicModel() {
            return basicModel;
        }

        public void setBasicModel(String basicModel) {
            this.basicModel = basicModel;
        }

        public String getBasicModelVersion() {
            return basicModelVersion;
        }

        public void setBasicModelVersion(String basicModelVersion) {
            this.basicModelVersion = basicModelVersion;
        }

        public String getBasicModelDesc() {
            return basicModelDesc;
        }

        public void setBasicModelDesc(String basicModelDesc) {
            this.basicModelDesc = basicModelDesc;
        }

        /**
         * Declared to return Object although the field and setter use String. Callers must cast,
         * as in (String) getReportCode(), or call toString on a non-null result before using
         * String methods. String.valueOf on a null result yields "null" rather than null.
         */
        public Object getReportCode() {
            return reportCode;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        /**
         * Returns the int as stored; 0 both when the payload sent 0 and when it sent nothing.
         */
        public int getModel() {
            return model;
        }

        public void setModel(int model) {
            this.model = model;
        }

        /**
         * Hands back the same list instance held by the bean, and setList stores the caller's
         * instance, so later changes to either side show up in the other.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }


        /**
         * One group of additional photo items. The group code and name are plain strings, and
         * nothing ties them to the codes inside the items.
         */
        public static class AdditionalTypeListBean implements Serializable {
            /**
             * additionalTypeCode : 0830PN
             * additionalTypeName : 车况
             * additionalTypeListItem : [{"additionalPhotoCode":"0830TC","additionalPhotoName":"主驾正前","taskCode":"1","maxIndex":"1","mustTake":1,"additionalPhotoDesc":"事故I级","sort":0,"additionalPhotoCodeForExtend":"12312312","additionalPhotoNameForExtend":"主驾正前111","additionalPhotoDescForExtend":"事故I级33333","imageRemarks":[{"code":"LH","remark":"左中","isSelected":false},{"code":"RH","remark":"右中","isSelected":false},{"code":"LR","remark":"左后","isSelected":false},{"code":"RR","remark":"右后","isSelected":false}],"samplePhotoUrl":"http://*.jpg","helpPhotoUrl":"","helpPhotoRelativeUrl":"http://*.mp4"}]
             */
            private String additionalTypeCode;//附加拍照项类别代码
            private String additionalTypeName;//附加拍照项类别名称 是 车况
            /**
             * May be null or empty for a group. Loops over groups should check this before reading
             * items.
             */
            private List<AdditionalTypeListItemBean> additionalTypeListItem;//附加拍照列表 是

            public String getAdditionalTypeCode() {
                return additionalTypeCode;
            }

            public void setAdditionalTypeCode(String additionalTypeCode) {
                this.additionalTypeCode = additionalTypeCode;
            }

            public String getAdditionalTypeName() {
                return additionalTypeName;
            }

            public void setAdditionalTypeName(String additionalTypeName) {
                this.additionalTypeName = additionalTypeName;
            }

            public List<AdditionalTypeListItemBean> getAdditionalTypeListItem() {
                return additionalTypeListItem;
            }

            public void setAdditionalTypeListItem(List<AdditionalTypeListItemBean> additionalTypeListItem) {
                this.additionalTypeListItem = additionalTypeListItem;
            }

            /**
             * One item of a group. It mixes values read from a payload, such as photoCode, sort
             * and require, with fields that only local code sets: local paths, sign and subscript
             * markers, and the edit marker. Because all of these are serialized together, a copy
             * passed through Java serialization keeps the local fields as well.
             */
            public static class AdditionalTypeListItemBean implements Serializable {
                /**
                 * additionalPhotoCode : 0830TC
                 * additionalPhotoName : 主驾正前
                 * taskCode : 1
                 * maxIndex : 1
                 * mustTake : 1
                 * additionalPhotoDesc : 事故I级
                 * sort : 0
                 * additionalPhotoCodeForExtend : 12312312
                 * additionalPhotoNameForExtend : 主驾正前111
                 * additionalPhotoDescForExtend : 事故I级33333
                 * imageRemarks : [{"code":"LH","remark":"左中","isSelected":false},{"code":"RH","remark":"右中","isSelected":false},{"code":"LR","remark":"左后","isSelected":false},{"code":"RR","remark":"右后","isSelected":false}]
                 * samplePhotoUrl : http://*.jpg
                 * helpPhotoUrl :
                 * helpPhotoRelativeUrl : http://*.mp4
                 */

                private String additionalPhotoPath;
                /**
                 * A local file path kept alongside the remote path fields. Setting one path does
                 * not clear or update any other.
                 */
                private String additionalPhotoLocalPath;//本地图片路径
                private String signPhotoPath;//打圈或者批注图片路径
                private String sourcePhotoId;//原始拍照id
                /**
                 * Named isRemake with accessors isRemake() and setRemake(boolean). The explicit
                 * false is the same as the default.
                 */
                private boolean isRemake = false;//是否重拍
                private String photoCode;//拍照代码
                private String photoDesc;//拍照项名称
                private String photoType;//拍照模式
                private String photoTypeDesc;//拍照类型
                private String samplePhotoUrl;//样例照片地址
                private String helpPhotoUrl;//协助视频地址
                private String helpPhotoRelativeUrl;
                /**
                 * Reached through two accessor pairs, isIsExtend/setIsExtend and
                 * isExtend/setExtend, which read and write this same field, so either pair sees
                 * the other's writes. It is a boolean, so the 0/1 noted in the comment must become
                 * false/true before it is stored.
                 */
                private boolean isExtend;//是否为扩展项 0不是 1是
                /**
                 * The six path strings (photo, small, label, small label, full label, full) are
                 * independent. Replacing photoPath after a retake leaves smallPhotoPath and the
                 * label paths pointing at their old values unless each is set too.
                 */
                private String photoPath;//拍照路径
                private String smallPhotoPath;
                private String photoLabelPath;
                private String smallPhotoLabelPath;
                private String fullPhotoLabelPath;
                private String fullPhotoPath;
                /**
                 * An int with no ordering enforced here. Sorting a list by it is up to callers,
                 * and equal values keep whatever order the list sort they use gives them.
                 */
                private int sort;//顺序编号
                private String repairRemark;//出险区域
                /**
                 * Compared as an int, for example getRequire() == 1 for a required item. An unset
                 * field reads 0, so an item without this key counts as optional.
                 */
                private int require;//是否必拍照项  必拍为1，自选为0
                private int display;//是否为可显示的拍照项
                private String remark;//备注
                /**
                 * Typed with AdditionalPhotoListBean.ImageRemarksBeanX, not with the
                 * ImageRemarksBeanX nested in this class. Only instances of the
                 * AdditionalPhotoListBean class can be put in this list.
                 */
                private List<AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks;//区域备注要求--选项列表 是 [{"Code":"LH","Remark":"左中","IsSelected":true}]

                /**
                 * Likewise typed with AdditionalPhotoListBean.AxisListBean, so coordinates here
                 * are doubles. Changes to that class's fields also change what this item holds.
                 */
                private List<AdditionalPhotoListBean.AxisListBean> axisList;
                private boolean isLocalAddPhotoSign;//本地是否已打圈
                private boolean isSubscript = false;//本地是否添加打圈角标   true需要添加角标，false不需要添加角标
                private boolean isEditAdditionalPhoto = false;//本地是否编辑了附加拍照项   true编辑了，false未编辑
                /**
                 * Points to a CloudAddDefectDataBean.DataBean. This bean stores only the
                 * reference, and serializing it requires that type to be Serializable.
                 */
                private CloudAddDefectDataBean.DataBean photoDefect;//车况二拍子项风险+属性层级对象，增加电子审核（成功后）的拍照子项
                private String photoDefectDesc;//车况二拍子项风险等级描述（暂时没用默认空），增加电子审核（成功后）的拍照子项
                /**
                 * Tracks only a local edit marker. Setting it has no side effect on any path or
                 * remark field.
                 */
                public boolean isEditAdditionalPhoto() {
                    return isEditAdditionalPhoto;
                }

                public void setEditAdditionalPhoto(boolean editAdditionalPhoto) {
                    isEditAdditionalPhoto = editAdditionalPhoto;
                }

                /**
                 * The sign marker and the subscript marker below are separate booleans. Setting
                 * one leaves the other as it was.
                 */
                public boolean isLocalAddPhotoSign() {
                    return isLocalAddPhotoSign;
                }

                public void setLocalAddPhotoSign(boolean localAddPhotoSign) {
                    isLocalAddPhotoSign = localAddPhotoSign;
                }

                public boolean isSubscript() {
                    return isSubscript;
                }

                public void setSubscript(boolean subscript) {
                    isSubscript = subscript;
                }

                public String getAdditionalPhotoPath() {
                    return additionalPhotoPath;
                }

                public void setAdditionalPhotoPath(String additionalPhotoPath) {
                    this.additionalPhotoPath = additionalPhotoPath;
                }

                public String getAdditionalPhotoLocalPath() {
                    return additionalPhotoLocalPath;
                }

                public void setAdditionalPhotoLocalPath(String additionalPhotoLocalPath) {
                    this.additionalPhotoLocalPath = additionalPhotoLocalPath;
                }

                public String getSignPhotoPath() {
                    return signPhotoPath;
                }

                public void setSignPhotoPath(String signPhotoPath) {
                    this.signPhotoPath = signPhotoPath;
                }

                public String getSourcePhotoId() {
                    return sourcePhotoId;
                }

                public void setSourcePhotoId(String sourcePhotoId) {
                    this.sourcePhotoId = sourcePhotoId;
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

                public String getPhotoDesc() {
                    return photoDesc;
                }

                public void setPhotoDesc(String photoDesc) {
                    this.photoDesc = photoDesc;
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

                public String getSamplePhotoUrl() {
                    return samplePhotoUrl;
                }

                public void setSamplePhotoUrl(String samplePhotoUrl) {
                    this.samplePhotoUrl = samplePhotoUrl;
                }

                public String getHelpPhotoUrl() {
                    return helpPhotoUrl;
                }

                public void setHelpPhotoUrl(String helpPhotoUrl) {
                    this.helpPhotoUrl = helpPhotoUrl;
                }

                public String getHelpPhotoRelativeUrl() {
                    return helpPhotoRelativeUrl;
                }

                public void setHelpPhotoRelativeUrl(String helpPhotoRelativeUrl) {
                    this.helpPhotoRelativeUrl = helpPhotoRelativeUrl;
                }

                /**
                 * Same field as isExtend(); both getters always return the same value.
                 */
                public boolean isIsExtend() {
                    return isExtend;
                }

                public void setIsExtend(boolean isExtend) {
                    this.isExtend = isExtend;
                }

                public String getPhotoPath() {
                    return photoPath;
                }

                public void setPhotoPath(String photoPath) {
                    this.photoPath = photoPath;
                }

                public String getFullPhotoPath() {
                    return fullPhotoPath;
                }

                public void setFullPhotoPath(String fullPhotoPath) {
                    this.fullPhotoPath = fullPhotoPath;
                }

                public String getSmallPhotoPath() {
                    return smallPhotoPath;
                }

                public void setSmallPhotoPath(String smallPhotoPath) {
                    this.smallPhotoPath = smallPhotoPath;
                }

                public String getPhotoLabelPath() {
                    return photoLabelPath;
                }

                public void setPhotoLabelPath(String photoLabelPath) {
                    this.photoLabelPath = photoLabelPath;
                }

                public String getFullPhotoLabelPath() {
                    return fullPhotoLabelPath;
                }

                public void setFullPhotoLabelPath(String fullPhotoLabelPath) {
                    this.fullPhotoLabelPath = fullPhotoLabelPath;
                }

                public String getSmallPhotoLabelPath() {
                    return smallPhotoLabelPath;
                }

                public void setSmallPhotoLabelPath(String smallPhotoLabelPath) {
                    this.smallPhotoLabelPath = smallPhotoLabelPath;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public int getRequire() {
                    return require;
                }

                public void setRequire(int require) {
                    this.require = require;
                }

                public int getDisplay() {
                    return display;
                }

                public void setDisplay(int display) {
                    this.display = display;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getRepairRemark() {
                    return repairRemark;
                }

                public void setRepairRemark(String repairRemark) {
                    this.repairRemark = repairRemark;
                }

                /**
                 * Returns the live list of AdditionalPhotoListBean.ImageRemarksBeanX entries.
                 * Toggling isSelected on an entry changes the bean in place.
                 */
                public List<AdditionalPhotoListBean.ImageRemarksBeanX> getImageRemarks() {
                    return imageRemarks;
                }

                public void setImageRemarks(List<AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks) {
                    this.imageRemarks = imageRemarks;
                }

                public List<AdditionalPhotoListBean.AxisListBean> getAxisList() {
                    return axisList;
                }

                public void setAxisList(List<AdditionalPhotoListBean.AxisListBean> axisList) {
                    this.axisList = axisList;
                }

                public boolean isExtend() {
                    return isExtend;
                }

                public void setExtend(boolean extend) {
                    isExtend = extend;
                }

                /**
                 * A separate class with the same fields as
                 * AdditionalPhotoListBean.ImageRemarksBeanX. The two are not
                 * assignment-compatible, and the list fields of this item are declared with the
                 * other one.
                 */
                public static class ImageRemarksBeanX implements Serializable {
                    /**
                     * code : LH
                     * remark : 左中
                     * isSelected : false
                     */

                    private String code;//区域备注代码
                    private String remark;//区域备注内容
                    /**
                     * The accessors are isIsSelected and setIsSelected, following the field name
                     * isSelected.
                     */
                    private boolean isSelected;//是否勾选

                    /**
                     * Typed Object, so it holds whatever value was assigned, or null. Check the
                     * runtime type with instanceof before casting.
                     */
                    private Object remarkType;
                    private Object remarkTypeDesc;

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

                    public Object getRemarkType() {
                        return remarkType;
                    }

                    public void setRemarkType(Object remarkType) {
                        this.remarkType = remarkType;
                    }

                    public Object getRemarkTypeDesc() {
                        return remarkTypeDesc;
                    }

                    public void setRemarkTypeDesc(Object remarkTypeDesc) {
                        this.remarkTypeDesc = remarkTypeDesc;
                    }
                }

                /**
                 * Same shape as AdditionalPhotoListBean.AxisListBean but a distinct class.
                 * Instances of one cannot be stored where the other is expected.
                 */
                public static class AxisListBean implements Serializable {
                    /**
                     * Id : 1
                     * PhotoId : 1
                     * ReportCode : null
                     * PhotoCode : null
                     * PhotoName : null
                     * LabelType : null
                     * AxisX : 50
                     * AxisY : 50
                     * Remark : null
                     * LabelEnd : 1616641161012
                     * PhotoPath : null
                     * PhotoType : 0
                     * PhotoLabelPath : null
                     * NotFound : 0
                     * RepairRemark : null
                     * CreatorCode : null
                     * Creator : null
                     * CreatorUid : null
                     * ModifierCode : null
                     * Modifier : null
                     * ModifyDate : null
                     * DeleteTag : false
                     */

                    private int id;
                    private int photoId;
                    private Object reportCode;
                    private Object photoCode;
                    private Object photoName;
                    private Object labelType;
                    /**
                     * axisX and axisY are doubles here but Strings in ImageInfosBean.AxisListBean.
                     * Code that moves coordinates between the two must convert, for example
                     * Double.parseDouble("50") gives 50.0.
                     */
                    private double axisX;
                    private double axisY;
                    private Object remark;
                    /**
                     * Held as text, so sorting by it with compareTo is lexical. "9" sorts after
                     * "10", so parse it to a number first when order matters.
                     */
                    private String labelEnd;
                    private Object photoPath;
                    private int photoType;
                    private Object photoLabelPath;
                    /**
                     * An int with the sample value 0. No meaning for other values is defined in
                     * this class.
                     */
                    private int notFound;
                    private Object repairRemark;
                    private Object creatorCode;
                    private Object creator;
                    private String createDate;
                    private Object creatorUid;
                    private Object modifierCode;
                    private Object modifier;
                    private Object modifyDate;
                    /**
                     * Defaults to false. Readers that want only active entries filter on it
                     * themselves, since nothing here removes deleted entries.
                     */
                    private boolean deleteTag;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getPhotoId() {
                        return photoId;
                    }

                    public void setPhotoId(int photoId) {
                        this.photoId = photoId;
                    }

                    public Object getReportCode() {
                        return reportCode;
                    }

                    public void setReportCode(Object reportCode) {
                        this.reportCode = reportCode;
                    }

                    public Object getPhotoCode() {
                        return photoCode;
                    }

                    public void setPhotoCode(Object photoCode) {
                        this.photoCode = photoCode;
                    }

                    public Object getPhotoName() {
                        return photoName;
                    }

                    public void setPhotoName(Object photoName) {
                        this.photoName = photoName;
                    }

                    public Object getLabelType() {
                        return labelType;
                    }

                    public void setLabelType(Object labelType) {
                        this.labelType = labelType;
                    }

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

                    public Object getRemark() {
                        return remark;
                    }

                    public void setRemark(Object remark) {
                        this.remark = remark;
                    }

                    public String getLabelEnd() {
                        return labelEnd;
                    }

                    public void setLabelEnd(String labelEnd) {
                        this.labelEnd = labelEnd;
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

                    public Object getPhotoLabelPath() {
                        return photoLabelPath;
                    }

                    public void setPhotoLabelPath(Object photoLabelPath) {
                        this.photoLabelPath = photoLabelPath;
                    }

                    public int getNotFound() {
                        return notFound;
                    }

                    public void setNotFound(int notFound) {
                        this.notFound = notFound;
                    }

                    public Object getRepairRemark() {
                        return repairRemark;
                    }

                    public void setRepairRemark(Object repairRemark) {
                        this.repairRemark = repairRemark;
                    }

                    public Object getCreatorCode() {
                        return creatorCode;
                    }

                    public void setCreatorCode(Object creatorCode) {
                        this.creatorCode = creatorCode;
                    }

                    public Object getCreator() {
                        return creator;
                    }

                    public void setCreator(Object creator) {
                        this.creator = creator;
                    }

                    public String getCreateDate() {
                        return createDate;
                    }

                    public void setCreateDate(String createDate) {
                        this.createDate = createDate;
                    }

                    public Object getCreatorUid() {
                        return creatorUid;
                    }

                    public void setCreatorUid(Object creatorUid) {
                        this.creatorUid = creatorUid;
                    }

                    public Object getModifierCode() {
                        return modifierCode;
                    }

                    public void setModifierCode(Object modifierCode) {
                        this.modifierCode = modifierCode;
                    }

                    public Object getModifier() {
                        return modifier;
                    }

                    public void setModifier(Object modifier) {
                        this.modifier = modifier;
                    }

                    public Object getModifyDate() {
                        return modifyDate;
                    }

                    public void setModifyDate(Object modifyDate) {
                        this.modifyDate = modifyDate;
                    }

                    public boolean isDeleteTag() {
                        return deleteTag;
                    }

                    public void setDeleteTag(boolean deleteTag) {
                        this.deleteTag = deleteTag;
                    }
                }

                /**
                 * Returns the stored reference. Changes made through it alter the shared object,
                 * not a copy.
                 */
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
            }

        }

        /**
         * Flat photo item used by DataBean.additionalPhotoList. It has no local path, sign,
         * subscript or edit-marker fields, so converting a grouped item into this type drops those
         * values unless they are kept elsewhere. No conversion method exists in this class.
         */
        public static class AdditionalPhotoListBean implements Serializable {
            /**
             * photoCode : APB
             * photoDesc : +左中 90度
             * photoType : C
             * photoTypeDesc:拍照类型
             * sort : 1
             * require：是否必拍离开照片
             * samplePhotoUrl:样例照片地址
             * helpPhotoUrl:协助视频地址
             * helpPhotoRelativeUrl:
             * display : 1
             * repairRemark:区域备注代码
             * imageRemarks:区域备注要求--选项列表
             * Remark : 附加拍照项备注内容
             * photoPath:拍照路径
             * smallPhotoPath:缩略图路径
             * photoLabelPath:批注路径
             * smallPhotoLabelPath:缩略批注路径
             * fullPhotoLabelPath:原图批注路径
             * fullPhotoPath：原图拍照路径
             * axisList : [
             * {
             * "Id": 498,
             * "PhotoId": 897,
             * "ReportCode": null,
             * "PhotoCode": null,
             * "PhotoName": null,
             * "LabelType": null,
             * "AxisX": 627.0,
             * "AxisY": 261.0,
             * "Remark": null,
             * "LabelEnd": "638200077622803591",
             * "PhotoPath": null,
             * "PhotoType": 0,
             * "PhotoLabelPath": null,
             * "NotFound": 0,
             * "RepairRemark": null,
             * "CreatorCode": null,
             * "Creator": null,
             * "CreatorUid": null,
             * "ModifierCode": null,
             * "ModifyDate": null,
             * "DeleteTag": false
             * }
             * ],
             * "imageRemarks": [         //区域备注要求
             * {
             * "Code": "LF",
             * "Remark": "左前",
             * "IsSelected": false
             * }
             * ]
             */
            private String photoCode;//拍照代码
            /**
             * An unset value reads 0. Payloads that omit the key make the item look optional to
             * any require == 1 test.
             */
            private int require;//是否必拍离开照片
            private int sort;//顺序编号
            private int display;//是否为可显示的拍照项
            private String photoDesc;//拍照项名称
            private String remark;//附加拍照项备注内容
            private String repairRemark;//出险区域代码
            /**
             * photoType and photoTypeDesc are separate strings. Setting the type leaves the
             * description unchanged.
             */
            private String photoType;//拍照类型
            private String photoTypeDesc;//拍照类型
            private boolean isExtend;//是否为扩展项 0不是 1是

            /**
             * Plain string reference. Nothing here ties it to any of the path fields below it.
             */
            private String sourcePhotoId;//原始拍照id
            private String photoPath;//拍照路径
            private String smallPhotoPath;//缩略图路径
            private String fullPhotoPath;//原图路径
            private String photoLabelPath;//批注路径
            private String smallPhotoLabelPath;//缩略批注路径
            private String fullPhotoLabelPath;//原图批注路径
            private String samplePhotoUrl;//样例照片地址
            private String helpPhotoUrl;//协助视频地址
            private String helpPhotoRelativeUrl;

            /**
             * Accessed through isRemake() and setRemake(boolean). It starts false, the same as
             * Java's default for boolean.
             */
            private boolean isRemake = false;//是否重拍
            /**
             * Elements are this class's own nested ImageRemarksBeanX, the same type the grouped
             * items use.
             */
            private List<ImageRemarksBeanX> imageRemarks;//区域备注要求--选项列表 是 [{"Code":"LH","Remark":"左中","IsSelected":true}]
            /**
             * Elements are this class's own AxisListBean, which stores coordinates as doubles.
             */
            private List<AxisListBean> axisList;
            private CloudAddDefectDataBean.DataBean photoDefect;//车况二拍子项风险+属性层级对象，增加电子审核（成功后）的拍照子项
            private String photoDefectDesc;//车况二拍子项风险等级描述（暂时没用默认空），增加电子审核（成功后）的拍照子项
            public String getSourcePhotoId() {
                return sourcePhotoId;
            }

            public void setSourcePhotoId(String sourcePhotoId) {
                this.sourcePhotoId = sourcePhotoId;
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

            public String getPhotoDesc() {
                return photoDesc;
            }

            public void setPhotoDesc(String photoDesc) {
                this.photoDesc = photoDesc;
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

            /**
             * Shares its field with isExtend() and setExtend(), so a write through either pair is
             * visible through both.
             */
            public boolean isIsExtend() {
                return isExtend;
            }

            public void setIsExtend(boolean isExtend) {
                this.isExtend = isExtend;
            }

            public String getPhotoPath() {
                return photoPath;
            }

            public void setPhotoPath(String photoPath) {
                this.photoPath = photoPath;
            }

            public String getFullPhotoPath() {
                return fullPhotoPath;
            }

            public void setFullPhotoPath(String fullPhotoPath) {
                this.fullPhotoPath = fullPhotoPath;
            }

            public String getSmallPhotoPath() {
                return smallPhotoPath;
            }

            public void setSmallPhotoPath(String smallPhotoPath) {
                this.smallPhotoPath = smallPhotoPath;
            }

            public String getPhotoLabelPath() {
                return photoLabelPath;
            }

            public void setPhotoLabelPath(String photoLabelPath) {
                this.photoLabelPath = photoLabelPath;
            }

            public String getFullPhotoLabelPath() {
                return fullPhotoLabelPath;
            }

            public void setFullPhotoLabelPath(String fullPhotoLabelPath) {
                this.fullPhotoLabelPath = fullPhotoLabelPath;
            }

            public String getSmallPhotoLabelPath() {
                return smallPhotoLabelPath;
            }

            public void setSmallPhotoLabelPath(String smallPhotoLabelPath) {
                this.smallPhotoLabelPath = smallPhotoLabelPath;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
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

            public String getHelpPhotoUrl() {
                return helpPhotoUrl;
            }

            public void setHelpPhotoUrl(String helpPhotoUrl) {
                this.helpPhotoUrl = helpPhotoUrl;
            }

            public String getHelpPhotoRelativeUrl() {
                return helpPhotoRelativeUrl;
            }

            public void setHelpPhotoRelativeUrl(String helpPhotoRelativeUrl) {
                this.helpPhotoRelativeUrl = helpPhotoRelativeUrl;
            }

            public int getDisplay() {
                return display;
            }

            public void setDisplay(int display) {
                this.display = display;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getRepairRemark() {
                return repairRemark;
            }

            public void setRepairRemark(String repairRemark) {
                this.repairRemark = repairRemark;
            }

            public List<ImageRemarksBeanX> getImageRemarks() {
                return imageRemarks;
            }

            public void setImageRemarks(List<ImageRemarksBeanX> imageRemarks) {
                this.imageRemarks = imageRemarks;
            }

            public List<AxisListBean> getAxisList() {
                return axisList;
            }

            public void setAxisList(List<AxisListBean> axisList) {
                this.axisList = axisList;
            }

            public boolean isExtend() {
                return isExtend;
            }

            public void setExtend(boolean extend) {
                isExtend = extend;
            }

            /**
             * The shared remark option type, used by this bean's imageRemarks and by
             * AdditionalTypeListItemBean.imageRemarks. Adding a field here changes both lists and
             * the serialized form of both.
             */
            public static class ImageRemarksBeanX implements Serializable {
                /**
                 * code : LH
                 * remark : 左中
                 * isSelected : false
                 */

                private String code;//区域备注代码
                private String remark;//区域备注内容
                private boolean isSelected;//是否勾选

                /**
                 * remarkType and remarkTypeDesc are Object, so callers get whatever was stored, or
                 * null. instanceof checks come before any cast.
                 */
                private Object remarkType;
                private Object remarkTypeDesc;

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

                /**
                 * The boolean getter uses the isIs prefix because the field is named isSelected.
                 */
                public boolean isIsSelected() {
                    return isSelected;
                }

                public void setIsSelected(boolean isSelected) {
                    this.isSelected = isSelected;
                }

                public Object getRemarkType() {
                    return remarkType;
                }

                public void setRemarkType(Object remarkType) {
                    this.remarkType = remarkType;
                }

                public Object getRemarkTypeDesc() {
                    return remarkTypeDesc;
                }

                public void setRemarkTypeDesc(Object remarkTypeDesc) {
                    this.remarkTypeDesc = remarkTypeDesc;
                }
            }

            /**
             * The shared coordinate type, used by this bean's axisList and by
             * AdditionalTypeListItemBean.axisList.
             */
            public static class AxisListBean implements Serializable {
                /**
                 * Id : 1
                 * PhotoId : 1
                 * ReportCode : null
                 * PhotoCode : null
                 * PhotoName : null
                 * LabelType : null
                 * AxisX : 50
                 * AxisY : 50
                 * Remark : null
                 * LabelEnd : 1616641161012
                 * PhotoPath : null
                 * PhotoType : 0
                 * PhotoLabelPath : null
                 * NotFound : 0
                 * RepairRemark : null
                 * CreatorCode : null
                 * Creator : null
                 * CreatorUid : null
                 * ModifierCode : null
                 * Modifier : null
                 * ModifyDate : null
                 * DeleteTag : false
                 */

                private int id;
                private int photoId;
                private Object reportCode;
                private Object photoCode;
                private Object photoName;
                private Object labelType;
                /**
                 * Doubles accept any value, including negatives and NaN. Nothing here limits them
                 * to a range.
                 */
                private double axisX;
                private double axisY;
                private Object remark;
                /**
                 * Text, not a number. Ordering by it with compareTo is character by character, so
                 * values of different lengths can sort out of numeric order.
                 */
                private String labelEnd;
                private Object photoPath;
                private int photoType;
                private Object photoLabelPath;
                private int notFound;
                private Object repairRemark;
                private Object creatorCode;
                private Object creator;
                /**
                 * A string with no format enforced; parsing it as a date is left to callers.
                 */
                private String createDate;
                private Object creatorUid;
                private Object modifierCode;
                private Object modifier;
                private Object modifyDate;
                /**
                 * A boolean that starts false. Entries marked true stay in the list until a caller
                 * removes them.
                 */
                private boolean deleteTag;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getPhotoId() {
                    return photoId;
                }

                public void setPhotoId(int photoId) {
                    this.photoId = photoId;
                }

                public Object getReportCode() {
                    return reportCode;
                }

                public void setReportCode(Object reportCode) {
                    this.reportCode = reportCode;
                }

                public Object getPhotoCode() {
                    return photoCode;
                }

                public void setPhotoCode(Object photoCode) {
                    this.photoCode = photoCode;
                }

                public Object getPhotoName() {
                    return photoName;
                }

                public void setPhotoName(Object photoName) {
                    this.photoName = photoName;
                }

                public Object getLabelType() {
                    return labelType;
                }

                public void setLabelType(Object labelType) {
                    this.labelType = labelType;
                }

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

                public Object getRemark() {
                    return remark;
                }

                public void setRemark(Object remark) {
                    this.remark = remark;
                }

                public String getLabelEnd() {
                    return labelEnd;
                }

                public void setLabelEnd(String labelEnd) {
                    this.labelEnd = labelEnd;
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

                public Object getPhotoLabelPath() {
                    return photoLabelPath;
                }

                public void setPhotoLabelPath(Object photoLabelPath) {
                    this.photoLabelPath = photoLabelPath;
                }

                public int getNotFound() {
                    return notFound;
                }

                public void setNotFound(int notFound) {
                    this.notFound = notFound;
                }

                public Object getRepairRemark() {
                    return repairRemark;
                }

                public void setRepairRemark(Object repairRemark) {
                    this.repairRemark = repairRemark;
                }

                public Object getCreatorCode() {
                    return creatorCode;
                }

                public void setCreatorCode(Object creatorCode) {
                    this.creatorCode = creatorCode;
                }

                public Object getCreator() {
                    return creator;
                }

                public void setCreator(Object creator) {
                    this.creator = creator;
                }

                public String getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(String createDate) {
                    this.createDate = createDate;
                }

                public Object getCreatorUid() {
                    return creatorUid;
                }

                public void setCreatorUid(Object creatorUid) {
                    this.creatorUid = creatorUid;
                }

                public Object getModifierCode() {
                    return modifierCode;
                }

                public void setModifierCode(Object modifierCode) {
                    this.modifierCode = modifierCode;
                }

                public Object getModifier() {
                    return modifier;
                }

                public void setModifier(Object modifier) {
                    this.modifier = modifier;
                }

                public Object getModifyDate() {
                    return modifyDate;
                }

                public void setModifyDate(Object modifyDate) {
                    this.modifyDate = modifyDate;
                }

                public boolean isDeleteTag() {
                    return deleteTag;
                }

                public void setDeleteTag(boolean deleteTag) {
                    this.deleteTag = deleteTag;
                }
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
        }

        /**
         * One category with its image items. categoryCode and categoryName are independent strings
         * and nothing links them to the photo codes inside imageInfos.
         */
        public static class ListBean implements Serializable {
            /**
             * categoryCode : HEX
             * categoryName : 左尾灯
             * imageInfos : [{"photoCode":"CRB","photoDesc":"左尾灯","photoTypeDesc":"检测项拍照","photoType":"C","sort":1,"Require":1,"display":1,"Remark":"","axisList":[]},{"photoCode":"CRC","photoDesc":"右尾灯","photoType":"X","sort":2,"Require":0,"display":1,"Remark":"","axisList":[]},{"photoCode":"CRE","photoDesc":"右侧灯","photoType":"X","sort":3,"Require":0,"display":1,"Remark":"","axisList":[]}]
             */

            private String categoryCode;
            private String categoryName;
            /**
             * May be null or empty. Loops over categories should check it before reading items.
             */
            private List<ImageInfosBean> imageInfos;

            public String getCategoryCode() {
                return categoryCode;
            }

            public void setCategoryCode(String categoryCode) {
                this.categoryCode = categoryCode;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public List<ImageInfosBean> getImageInfos() {
                return imageInfos;
            }

            public void setImageInfos(List<ImageInfosBean> imageInfos) {
                this.imageInfos = imageInfos;
            }

            /**
             * One image item inside a category. It has its own remark type, ImageRemarksBean, and
             * its own coordinate type, whose axisX and axisY are Strings. It therefore shares no
             * nested types with the additional photo classes.
             */
            public static class ImageInfosBean implements Serializable {
                /**
                 * photoCode : CRB
                 * photoDesc : 左尾灯
                 * photoTypeDesc:检测拍照类型
                 * photoType : C
                 * sort : 1
                 * Require：是否必拍离开照片
                 * display:是否为可显示的拍照项
                 * Remark:
                 * axisList : []
                 * imageRemarks: 区域备注要求--选项列表 是
                 * repairRemark:出险区域备注
                 * axisX:横纵坐标X
                 * axisY:横纵坐标Y
                 */
                private String photoCode;//拍照代码
                private String photoDesc;//拍照项名称
                private String photoTypeDesc;//拍照类型描述
                private String photoType;//拍照类型
                private int sort;//顺序编号
                /**
                 * 1 marks a required item, by the existing field comments of the sibling classes.
                 * An unset value is 0.
                 */
                private int require;//是否必拍离开照片
                private int display;//是否为可显示的拍照项
                private String remark;//备注
                private String repairRemark;//出险区域备注
                /**
                 * Elements are ImageRemarksBean, which lacks remarkType and remarkTypeDesc. Moving
                 * entries to or from ImageRemarksBeanX needs field-by-field copying.
                 */
                private List<ImageRemarksBean> imageRemarks;//区域备注要求--选项列表 是
                /**
                 * Elements are this class's own AxisListBean with String coordinates, not the
                 * double-based AxisListBean of AdditionalPhotoListBean.
                 */
                private List<AxisListBean> axisList;
                private String sourcePhotoId;//原始拍照id
                /**
                 * A local path kept next to the remote paths. None of the setters keeps them in
                 * step.
                 */
                private String localPhotoPath;//本地图片
                private boolean isExtend;//是否为扩展项 0不是 1是
                /**
                 * Starts false, and only setEditAdditionalPhoto changes it.
                 */
                private boolean isEditAdditionalPhoto = false;//本地是否编辑了附加拍照项   true编辑了，false未编辑

                /**
                 * As in the other item types, each of these path strings is set on its own.
                 * Updating one leaves the rest unchanged.
                 */
                private String photoPath;//拍照路径
                private String smallPhotoPath;//缩略图路径
                private String fullPhotoPath;//原图路径
                private String photoLabelPath;//批注路径
                private String smallPhotoLabelPath;//缩略批注路径
                private String fullPhotoLabelPath;//原图批注路径
                private String samplePhotoUrl;//样例照片地址
                private String helpPhotoUrl;//协助视频地址
                private String helpPhotoRelativeUrl;
                private CloudAddDefectDataBean.DataBean photoDefect;//车况二拍子项风险+属性层级对象，增加电子审核（成功后）的拍照子项
                private String photoDefectDesc;//车况二拍子项风险等级描述（暂时没用默认空），增加电子审核（成功后）的拍照子项

                public boolean isEditAdditionalPhoto() {
                    return isEditAdditionalPhoto;
                }

                public void setEditAdditionalPhoto(boolean editAdditionalPhoto) {
                    isEditAdditionalPhoto = editAdditionalPhoto;
                }

                public String getSourcePhotoId() {
                    return sourcePhotoId;
                }

                public void setSourcePhotoId(String sourcePhotoId) {
                    this.sourcePhotoId = sourcePhotoId;
                }

                public String getLocalPhotoPath() {
                    return localPhotoPath;
                }

                public void setLocalPhotoPath(String localPhotoPath) {
                    this.localPhotoPath = localPhotoPath;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getRepairRemark() {
                    return repairRemark;
                }

                public void setRepairRemark(String repairRemark) {
                    this.repairRemark = repairRemark;
                }

                /**
                 * This class has only the isExtend/setExtend pair for the field, unlike the two
                 * other item types, which also offer isIsExtend/setIsExtend.
                 */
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

                public String getPhotoDesc() {
                    return photoDesc;
                }

                public void setPhotoDesc(String photoDesc) {
                    this.photoDesc = photoDesc;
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

                public String getPhotoPath() {
                    return photoPath;
                }

                public void setPhotoPath(String photoPath) {
                    this.photoPath = photoPath;
                }

                public String getFullPhotoPath() {
                    return fullPhotoPath;
                }

                public void setFullPhotoPath(String fullPhotoPath) {
                    this.fullPhotoPath = fullPhotoPath;
                }

                public String getSmallPhotoPath() {
                    return smallPhotoPath;
                }

                public void setSmallPhotoPath(String smallPhotoPath) {
                    this.smallPhotoPath = smallPhotoPath;
                }

                public String getPhotoLabelPath() {
                    return photoLabelPath;
                }

                public void setPhotoLabelPath(String photoLabelPath) {
                    this.photoLabelPath = photoLabelPath;
                }

                public String getFullPhotoLabelPath() {
                    return fullPhotoLabelPath;
                }

                public void setFullPhotoLabelPath(String fullPhotoLabelPath) {
                    this.fullPhotoLabelPath = fullPhotoLabelPath;
                }

                public String getSmallPhotoLabelPath() {
                    return smallPhotoLabelPath;
                }

                public void setSmallPhotoLabelPath(String smallPhotoLabelPath) {
                    this.smallPhotoLabelPath = smallPhotoLabelPath;
                }

                public String getSamplePhotoUrl() {
                    return samplePhotoUrl;
                }

                public void setSamplePhotoUrl(String samplePhotoUrl) {
                    this.samplePhotoUrl = samplePhotoUrl;
                }

                public String getHelpPhotoUrl() {
                    return helpPhotoUrl;
                }

                public void setHelpPhotoUrl(String helpPhotoUrl) {
                    this.helpPhotoUrl = helpPhotoUrl;
                }

                public String getHelpPhotoRelativeUrl() {
                    return helpPhotoRelativeUrl;
                }

                public void setHelpPhotoRelativeUrl(String helpPhotoRelativeUrl) {
                    this.helpPhotoRelativeUrl = helpPhotoRelativeUrl;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public int getRequire() {
                    return require;
                }

                public void setRequire(int require) {
                    this.require = require;
                }

                public int getDisplay() {
                    return display;
                }

                public void setDisplay(int display) {
                    this.display = display;
                }

                public List<ImageRemarksBean> getImageRemarks() {
                    return imageRemarks;
                }

                public void setImageRemarks(List<ImageRemarksBean> imageRemarks) {
                    this.imageRemarks = imageRemarks;
                }

                public List<AxisListBean> getAxisList() {
                    return axisList;
                }

                public void setAxisList(List<AxisListBean> axisList) {
                    this.axisList = axisList;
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

                /**
                 * Simpler remark option with only code, remark and isSelected.
                 */
                public static class ImageRemarksBean implements Serializable {
                    /**
                     * code : LF
                     * remark : 左前
                     * isSelected : false
                     */

                    private String code;//区域备注代码
                    private String remark;//区域备注内容
                    /**
                     * Defaults to false, so options that come without a selection value read as
                     * not selected.
                     */
                    private boolean isSelected;//是否勾选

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

                /**
                 * Coordinates here are Strings, per the existing comment percentages. Arithmetic
                 * needs parsing first, for example Double.parseDouble("50") gives 50.0. Parsing
                 * null throws NullPointerException, and parsing an empty or non-numeric string
                 * throws NumberFormatException.
                 */
                public static class AxisListBean implements Serializable {
                    //axisX，axisY	X，Y轴百分比
                    private String axisX;
                    /**
                     * Set independently of axisX. A point may hold one coordinate and a null for
                     * the other.
                     */
                    private String axisY;

                    /**
                     * Returns the raw text without trimming or validation.
                     */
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
            }
        }
    }
}
