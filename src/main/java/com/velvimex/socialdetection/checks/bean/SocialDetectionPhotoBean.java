/*
 * Holds one data payload made of four lists of positioned points, a list of grade tags, function
 * entries, label entries, free-text remarks, and optional urgent and reject records. Each nested
 * type only holds values behind getters and setters, and the payload's fields are also public, so
 * callers can read and write them either way. No method validates or derives anything, with one
 * exception: the urgent flag getter turns a missing value into 0 and stores it. Every nested type
 * implements Serializable, so these records can go through Java serialization.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SocialDetectionPhotoBean extends NewBaseBean implements Serializable {

    /**
     * data : {"accidentPointInfos":[{"axisX":20.2,"axisY":30.8,"finished":false,"imagePath":"11","messageCount":1,"pointCode":"XP001"}],"functions":[{"finished":true,"functionCode":"XF001","functionName":"发动机","functionValue":1,"messageCount":1}],"labels":[{"groupCode":"H1","keyCode":"H1010","remark":"多次维修记录","value":1},{"groupCode":"H2","keyCode":"H1010","remark":"多次维修记录","value":0}]}
     */

    private DataBean data;

    /**
     * Returns null until setData runs or a deserializer fills the field, so callers must check it
     * before reaching into the lists.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload holder. The list fields start as empty ArrayLists, so a fresh instance can be
     * iterated without null checks, while the four strings, urgentInfo and rejectInfo start as
     * null. A setter or deserializer that writes null replaces the empty list, and no getter
     * restores it.
     */
    public static class DataBean implements Serializable {
        /**
         * All four point lists share one element type, so the same code can handle a point from
         * any of them; only the field it sits in tells them apart.
         */
        public ArrayList<AccidentPointInfosBean> accidentPointInfos = new ArrayList<>();
        public ArrayList<AccidentPointInfosBean> aroundPointInfos = new ArrayList<>();
        public ArrayList<AccidentPointInfosBean> appearancePointInfos = new ArrayList<>();
        public ArrayList<AccidentPointInfosBean> innerPointInfos = new ArrayList<>();

        /**
         * Uses the same FastGradesBean element type as the submit bean's fastGrades, so entries
         * read here can be put into a submission list without conversion.
         */
        public ArrayList<FastGradesBean> fastGrades = new ArrayList<>(); // 评分数组

        public String carConditionRemark; // 外观评分上部分名称
        public String carRemark;  // 外观评分上部分内容

        public String ecuData; // 后台友好输入框的内容
        public String ecuDataUrl; // 后台友好输入框的内容的资源路径

        public ArrayList<FunctionsBean> functions = new ArrayList<>();

        public ArrayList<GetConflictReportLableResponse.DataBean> labels = new ArrayList<>();

        /**
         * Unlike the lists, neither record below has an initializer, so each stays null when
         * absent; check before calling its getters.
         */
        public UrgentInfoBean urgentInfo;

        public RejectInfoBean rejectInfo;



        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this bean.
         */
        public ArrayList<AccidentPointInfosBean> getAccidentPointInfos() {
            return accidentPointInfos;
        }

        public ArrayList<AccidentPointInfosBean> getAppearancePointInfos() {
            return appearancePointInfos;
        }

        public ArrayList<AccidentPointInfosBean> getAroundPointInfos() {
            return aroundPointInfos;
        }

        public String getCarConditionRemark() {
            return carConditionRemark;
        }

        public String getCarRemark() {
            return carRemark;
        }

        public String getEcuData() {
            return ecuData;
        }

        public String getEcuDataUrl() {
            return ecuDataUrl;
        }

        public ArrayList<FastGradesBean> getFastGrades() {
            return fastGrades;
        }

        public ArrayList<FunctionsBean> getFunctions() {
            return functions;
        }

        public ArrayList<AccidentPointInfosBean> getInnerPointInfos() {
            return innerPointInfos;
        }

        public ArrayList<GetConflictReportLableResponse.DataBean> getLabels() {
            return labels;
        }

        public RejectInfoBean getRejectInfo() {
            return rejectInfo;
        }

        public UrgentInfoBean getUrgentInfo() {
            return urgentInfo;
        }

        /**
         * Stores the given reference as is; passing null leaves the field null and later getters
         * return null.
         */
        public void setAccidentPointInfos(ArrayList<AccidentPointInfosBean> accidentPointInfos) {
            this.accidentPointInfos = accidentPointInfos;
        }

        public void setAppearancePointInfos(ArrayList<AccidentPointInfosBean> appearancePointInfos) {
            this.appearancePointInfos = appearancePointInfos;
        }

        public void setAroundPointInfos(ArrayList<AccidentPointInfosBean> aroundPointInfos) {
            this.aroundPointInfos = aroundPointInfos;
        }

        public void setCarConditionRemark(String carConditionRemark) {
            this.carConditionRemark = carConditionRemark;
        }

        public void setCarRemark(String carRemark) {
            this.carRemark = carRemark;
        }

        public void setEcuData(String ecuData) {
            this.ecuData = ecuData;
        }

        public void setEcuDataUrl(String ecuDataUrl) {
            this.ecuDataUrl = ecuDataUrl;
        }

        public void setFastGrades(ArrayList<FastGradesBean> fastGrades) {
            this.fastGrades = fastGrades;
        }

        public void setFunctions(ArrayList<FunctionsBean> functions) {
            this.functions = functions;
        }

        public void setInnerPointInfos(ArrayList<AccidentPointInfosBean> innerPointInfos) {
            this.innerPointInfos = innerPointInfos;
        }

        public void setLabels(ArrayList<GetConflictReportLableResponse.DataBean> labels) {
            this.labels = labels;
        }

        public void setRejectInfo(RejectInfoBean rejectInfo) {
            this.rejectInfo = rejectInfo;
        }

        public void setUrgentInfo(UrgentInfoBean urgentInfo) {
            this.urgentInfo = urgentInfo;
        }

        /**
         * Reject or delay record; its two codes are boxed Integers, so an absent code is null
         * rather than 0.
         */
        public static class RejectInfoBean implements Serializable

        {

            /**
             * rejectRemark : 驳回备注，如司机确认延迟至【03:20】（拍摄照片时如果在时间内就是以司机确认的时间为准，如果在时间之前就是以当前时间为准）超过确认时间未确认，将默认确认验车
             * rejectShowType : 1 为驳回，0 为延迟
             * rejectStatus : 0 可填写，1 只读
             * rejectSuggest : 后台备注
             */

            private String rejectRemark;
            /**
             * Unboxing a null code, e.g. comparing getRejectShowType() with an int literal, throws
             * NullPointerException; compare with equals or check for null first.
             */
            private Integer rejectShowType;
            private Integer rejectStatus;
            private String rejectSuggest;

            public String getRejectRemark() {
                return rejectRemark;
            }

            public Integer getRejectShowType() {
                return rejectShowType;
            }

            public Integer getRejectStatus() {
                return rejectStatus;
            }

            public String getRejectSuggest() {
                return rejectSuggest;
            }

            public void setRejectRemark(String rejectRemark) {
                this.rejectRemark = rejectRemark;
            }

            public void setRejectShowType(Integer rejectShowType) {
                this.rejectShowType = rejectShowType;
            }

            public void setRejectStatus(Integer rejectStatus) {
                this.rejectStatus = rejectStatus;
            }

            public void setRejectSuggest(String rejectSuggest) {
                this.rejectSuggest = rejectSuggest;
            }
        }

        /**
         * Urgent-state record; only hasUrgent gets a fallback, while the count and description
         * stay null when absent.
         */
        public static class UrgentInfoBean implements Serializable {
            private Integer hasUrgent;
            private Integer urgentCount;
            private String urgentDesc;

            public Integer getHasUrgent() {
                // Lazily replaces a missing flag with 0 and writes it back, so after the first
                // call the field is no longer null: a record read without hasUrgent returns 0 here
                // and would then serialize with 0.
                if (hasUrgent == null){
                    hasUrgent = 0;
                }
                return hasUrgent;
            }

            /**
             * No fallback here: the count is null when absent, so unboxing it can throw.
             */
            public Integer getUrgentCount() {
                return urgentCount;
            }

            public String getUrgentDesc() {
                return urgentDesc;
            }

            public void setHasUrgent(Integer hasUrgent) {
                this.hasUrgent = hasUrgent;
            }

            public void setUrgentCount(Integer urgentCount) {
                this.urgentCount = urgentCount;
            }

            public void setUrgentDesc(String urgentDesc) {
                this.urgentDesc = urgentDesc;
            }
        }

        /**
         * One positioned point. axisX, axisY and finished are primitives and read 0.0f, 0.0f and
         * false when never set; the boxed messageCount and sort read null.
         */
        public static class AccidentPointInfosBean implements Serializable {
            private float axisX;
            private float axisY;
            private boolean finished;
            private String imagePath;
            private Integer messageCount;
            private String pointCode; // 节点编号
            /**
             * The initializer makes a point built without a status unbox without error; calling
             * setPointStatus(null) undoes that.
             */
            private Integer pointStatus = 0;// 节点的状态 0 无颜色变化，1 黄色，2 红色
            /**
             * Only stored; nothing in this class orders the point lists by it.
             */
            private Integer sort;

            public float getAxisX() {
                return axisX;
            }

            public float getAxisY() {
                return axisY;
            }

            public String getImagePath() {
                return imagePath;
            }

            public Integer getMessageCount() {
                return messageCount;
            }

            public String getPointCode() {
                return pointCode;
            }

            public Integer getPointStatus() {
                return pointStatus;
            }

            public Integer getSort() {
                return sort;
            }

            public boolean isFinished() {
                return finished;
            }

            public void setAxisX(float axisX) {
                this.axisX = axisX;
            }

            public void setAxisY(float axisY) {
                this.axisY = axisY;
            }

            public void setFinished(boolean finished) {
                this.finished = finished;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            public void setMessageCount(Integer messageCount) {
                this.messageCount = messageCount;
            }

            public void setPointCode(String pointCode) {
                this.pointCode = pointCode;
            }

            public void setPointStatus(Integer pointStatus) {
                this.pointStatus = pointStatus;
            }

            public void setSort(Integer sort) {
                this.sort = sort;
            }
        }

        /**
         * Grade tag entry; also the element type of the submit bean's fastGrades list.
         */
        public static class FastGradesBean implements Serializable {
            /**
             * tagCode : P001
             * tagName : 车辆基础信息
             * tagValue : 0 // 0 正常，1 有疑问
             */

            private String tagCode;
            private String tagName;
            /**
             * Boxed, so a tag with no value is null; unbox only after a null check.
             */
            private Integer tagValue;


            public String getTagCode() {
                return tagCode;
            }

            public String getTagName() {
                return tagName;
            }

            public Integer getTagValue() {
                return tagValue;
            }

            public void setTagCode(String tagCode) {
                this.tagCode = tagCode;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public void setTagValue(Integer tagValue) {
                this.tagValue = tagValue;
            }
        }

        /**
         * finished : true
         * functionCode : XF001
         * functionName : 发动机
         * functionValue : 1
         * messageCount : 1
         */

        public static class FunctionsBean implements Serializable {
            /**
             * Primitive, so an entry without finished reads false; functionValue and messageCount
             * are boxed and stay null when absent.
             */
            private boolean finished;
            private String functionCode;
            private String functionName;
            private Integer functionValue;
            private Integer messageCount;


            public String getFunctionCode() {
                return functionCode;
            }

            public String getFunctionName() {
                return functionName;
            }

            public Integer getFunctionValue() {
                return functionValue;
            }

            public Integer getMessageCount() {
                return messageCount;
            }

            public boolean isFinished() {
                return finished;
            }

            public void setFinished(boolean finished) {
                this.finished = finished;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public void setFunctionValue(Integer functionValue) {
                this.functionValue = functionValue;
            }

            public void setMessageCount(Integer messageCount) {
                this.messageCount = messageCount;
            }
        }

    }
}
