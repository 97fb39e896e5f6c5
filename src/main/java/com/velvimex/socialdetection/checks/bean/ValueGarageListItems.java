/*
 * Holds one paged listing response as plain data: a status code and message at the top, a DataBean
 * with paging counters, and a list of ListBean records, one per item. Nothing here computes or
 * checks values. Each getter returns exactly what its setter, or the matching public field, last
 * stored. Consumers read data, then its counters and list, and must handle data or list being null
 * when they were never set. All three levels implement Serializable, so a whole response tree can
 * go through Java serialization as long as every value placed in its Object-typed fields is itself
 * serializable.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from each class's shape. Adding,
 * removing or retyping a field here or in a nested class makes bytes written before the change
 * fail to deserialize.
 */
public class ValueGarageListItems implements Serializable{

    /**
     * Stays 0 until set, because Java zero-initializes int fields, so callers cannot tell an
     * absent code from a literal 0.
     */
    private int code;
    /**
     * Null until setData is called. getData creates nothing lazily, so callers must null-check
     * before reading paging values or the list.
     */
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Paging envelope whose counters are stored exactly as given. Nothing cross-checks them, so
     * nothing keeps pageNumber within totalPage or list size equal to pageSize.
     */
    public static class DataBean implements Serializable{

        private int pageBegin;
        private int pageNumber;
        private int pageSize;
        /**
         * Typed as Object, so any shape can be stored here. Callers must test its runtime type
         * before casting, and it must hold a Serializable value for the enclosing object to
         * serialize.
         */
        private Object paramsMap;
        private int totalPage;
        private int totalRow;
        /**
         * Keeps the caller's list reference exactly as passed to setList, with no copy. Later
         * changes to that list show through getList, and the records stay in the order the caller
         * put them.
         */
        private List<ListBean> list;

        public int getPageBegin() {
            return pageBegin;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public int getPageSize() {
            return pageSize;
        }

        public Object getParamsMap() {
            return paramsMap;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalRow() {
            return totalRow;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setPageBegin(int pageBegin) {
            this.pageBegin = pageBegin;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setParamsMap(Object paramsMap) {
            this.paramsMap = paramsMap;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One record of the listing. Most String fields and every Object field start as an empty
         * string, so a freshly constructed record returns "" rather than null from those getters.
         * modelId and createTimeDocument have no initializer and start null, and the int and
         * double fields start at 0.
         */
        public static class ListBean implements Serializable{

            private int channel;
            private String color = "";
            /**
             * Times throughout the record are plain strings with no format enforced here, so any
             * parsing, and handling of its failures, belongs to the caller.
             */
            private String createTime = "";
            private int dataSourceType;
            /**
             * Prices here and in evalPrice and guidePrice are kept as text, so comparing or adding
             * them needs parsing by the caller. The empty default makes Double.parseDouble throw
             * NumberFormatException.
             */
            private String evalMaxPrice = "";
            /**
             * Object-typed fields such as this one default to an empty String but accept any value
             * through their setters. A getter may therefore return a String, another type or null,
             * so check with instanceof before casting.
             */
            private Object evalMemberName = "";
            private String evalPrice = "";
            /**
             * Status, type and channel values are bare ints with no constants or range check in
             * this class, so any int is accepted and 0 is both the default and a storable value.
             */
            private int evalStatus;
            private String evalTime = "";
            private String evaluationNo = "";
            private String guidePrice = "";
            private int ifExistReport;
            private Object insuranceSnapshotId = "";
            private String jgbEvaluationStatus = "";
            private String license = "";
            private String loginMemberTel = "";
            private Object maintenanceSnapshotId = "";
            private String maintenanceStatus = "";
            private String manufacturerName = "";
            private String memberCode = "";
            private String memberName = "";
            /**
             * Mileage is a double, unlike the String price fields around it. 0.0 is both the
             * default and a value a setter may store, so an unset mileage looks like zero.
             */
            private double mileage;
            /**
             * Unlike its neighbours, this field has no initializer, so getModelId returns null,
             * not an empty string, until it is set.
             */
            private String modelId;
            private String modelName = "";
            private int optClient;
            private String orderNo = "";
            private int otherService;
            private String otherServiceStr = "";
            private String predictedFinishTime = "";
            private int productYear;
            private String purpose = "";
            private Object purposeStr = "";
            private Object qaMemberName = "";
            private String rankDesc = "";
            private String rankLevel = "";
            private Object rejectReason = "";
            private String registerLocation = "";
            private Object registerLocationCode = "";
            private String registerTime = "";
            private String reportNo = "";
            private int reportType;
            private String reportUrl = "";
            private String seriesName = "";
            private int serviceType;
            private String thirdMemberCode = "";
            private int userId;
            private String vin = "";
            private Object violationSnapshotId = "";
            private Object carOwnerName = "";
            /**
             * From here the record adds public fields with no accessors, and code reads and writes
             * them directly. isUrgent is an int starting at 0, and the String fields start empty.
             */
            public int isUrgent = 0;
            public String checkModel = "";//检车模式
            public String imgUrl = "";
            public String bookNo = "";
            public String rejectTime = "";

            public Object getCarOwnerName() {
                return carOwnerName;
            }

            public void setCarOwnerName(Object carOwnerName) {
                this.carOwnerName = carOwnerName;
            }

            public int getChannel() {
                return channel;
            }

            public String getColor() {
                return color;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getDataSourceType() {
                return dataSourceType;
            }

            public String getEvalMaxPrice() {
                return evalMaxPrice;
            }

            public Object getEvalMemberName() {
                return evalMemberName;
            }

            public String getEvalPrice() {
                return evalPrice;
            }

            public int getEvalStatus() {
                return evalStatus;
            }

            public String getEvalTime() {
                return evalTime;
            }

            public String getEvaluationNo() {
                return evaluationNo;
            }

            public String getGuidePrice() {
                return guidePrice;
            }

            /**
             * Any int is kept, and nothing limits this field to two values even though the getter
             * name reads like a yes/no check.
             */
            public int getIfExistReport() {
                return ifExistReport;
            }

            public Object getInsuranceSnapshotId() {
                return insuranceSnapshotId;
            }

            public String getJgbEvaluationStatus() {
                return jgbEvaluationStatus;
            }

            public String getLicense() {
                return license;
            }

            public String getLoginMemberTel() {
                return loginMemberTel;
            }

            public Object getMaintenanceSnapshotId() {
                return maintenanceSnapshotId;
            }

            public String getMaintenanceStatus() {
                return maintenanceStatus;
            }

            public String getManufacturerName() {
                return manufacturerName;
            }

            public String getMemberCode() {
                return memberCode;
            }

            public String getMemberName() {
                return memberName;
            }

            public double getMileage() {
                return mileage;
            }

            public String getModelId() {
                return modelId;
            }

            public String getModelName() {
                return modelName;
            }

            public int getOptClient() {
                return optClient;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public int getOtherService() {
                return otherService;
            }

            public String getOtherServiceStr() {
                return otherServiceStr;
            }

            public String getPredictedFinishTime() {
                return predictedFinishTime;
            }

            public int getProductYear() {
                return productYear;
            }

            public String getPurpose() {
                return purpose;
            }

            public Object getPurposeStr() {
                return purposeStr;
            }

            public Object getQaMemberName() {
                return qaMemberName;
            }

            public String getRankDesc() {
                return rankDesc;
            }

            public String getRankLevel() {
                return rankLevel;
            }

            public Object getRejectReason() {
                return rejectReason;
            }

            public String getRegisterLocation() {
                return registerLocation;
            }

            public Object getRegisterLocationCode() {
                return registerLocationCode;
            }

            public String getRegisterTime() {
                return registerTime;
            }

            public String getReportNo() {
                return reportNo;
            }

            public int getReportType() {
                return reportType;
            }

            public String getReportUrl() {
                return reportUrl;
            }

            public String getSeriesName() {
                return seriesName;
            }

            public int getServiceType() {
                return serviceType;
            }

            public String getThirdMemberCode() {
                return thirdMemberCode;
            }

            public int getUserId() {
                return userId;
            }

            public String getVin() {
                return vin;
            }

            public Object getViolationSnapshotId() {
                return violationSnapshotId;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            /**
             * Setters store the argument as given, including null. A null passed to any setter
             * replaces the empty-string default, so getters can return null after a setter call
             * even where the field began as "".
             */
            public void setColor(String color) {
                this.color = color;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDataSourceType(int dataSourceType) {
                this.dataSourceType = dataSourceType;
            }

            public void setEvalMaxPrice(String evalMaxPrice) {
                this.evalMaxPrice = evalMaxPrice;
            }

            public void setEvalMemberName(Object evalMemberName) {
                this.evalMemberName = evalMemberName;
            }

            public void setEvalPrice(String evalPrice) {
                this.evalPrice = evalPrice;
            }

            public void setEvalStatus(int evalStatus) {
                this.evalStatus = evalStatus;
            }

            public void setEvalTime(String evalTime) {
                this.evalTime = evalTime;
            }

            public void setEvaluationNo(String evaluationNo) {
                this.evaluationNo = evaluationNo;
            }

            public void setGuidePrice(String guidePrice) {
                this.guidePrice = guidePrice;
            }

            public void setIfExistReport(int ifExistReport) {
                this.ifExistReport = ifExistReport;
            }

            public void setInsuranceSnapshotId(Object insuranceSnapshotId) {
                this.insuranceSnapshotId = insuranceSnapshotId;
            }

            public void setJgbEvaluationStatus(String jgbEvaluationStatus) {
                this.jgbEvaluationStatus = jgbEvaluationStatus;
            }

            public void setLicense(String license) {
                this.license = license;
            }

            public void setLoginMemberTel(String loginMemberTel) {
                this.loginMemberTel = loginMemberTel;
            }

            public void setMaintenanceSnapshotId(Object maintenanceSnapshotId) {
                this.maintenanceSnapshotId = maintenanceSnapshotId;
            }

            public void setMaintenanceStatus(String maintenanceStatus) {
                this.maintenanceStatus = maintenanceStatus;
            }

            public void setManufacturerName(String manufacturerName) {
                this.manufacturerName = manufacturerName;
            }

            public void setMemberCode(String memberCode) {
                this.memberCode = memberCode;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public void setMileage(double mileage) {
                this.mileage = mileage;
            }

            public void setModelId(String modelId) {
                this.modelId = modelId;
            }

            public void setModelName(String modelName) {
                this.modelName = modelName;
            }

            public void setOptClient(int optClient) {
                this.optClient = optClient;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setOtherService(int otherService) {
                this.otherService = otherService;
            }

            public void setOtherServiceStr(String otherServiceStr) {
                this.otherServiceStr = otherServiceStr;
            }

            public void setPredictedFinishTime(String predictedFinishTime) {
                this.predictedFinishTime = predictedFinishTime;
            }

            public void setProductYear(int productYear) {
                this.productYear = productYear;
            }

            public void setPurpose(String purpose) {
                this.purpose = purpose;
            }

            public void setPurposeStr(Object purposeStr) {
                this.purposeStr = purposeStr;
            }

            public void setQaMemberName(Object qaMemberName) {
                this.qaMemberName = qaMemberName;
            }

            public void setRankDesc(String rankDesc) {
                this.rankDesc = rankDesc;
            }

            public void setRankLevel(String rankLevel) {
                this.rankLevel = rankLevel;
            }

            public void setRejectReason(Object rejectReason) {
                this.rejectReason = rejectReason;
            }

            public void setRegisterLocation(String registerLocation) {
                this.registerLocation = registerLocation;
            }

            public void setRegisterLocationCode(Object registerLocationCode) {
                this.registerLocationCode = registerLocationCode;
            }

            public void setRegisterTime(String registerTime) {
                this.registerTime = registerTime;
            }

            public void setReportNo(String reportNo) {
                this.reportNo = reportNo;
            }

            public void setReportType(int reportType) {
                this.reportType = reportType;
            }

            public void setReportUrl(String reportUrl) {
                this.reportUrl = reportUrl;
            }

            public void setSeriesName(String seriesName) {
                this.seriesName = seriesName;
            }

            public void setServiceType(int serviceType) {
                this.serviceType = serviceType;
            }

            public void setThirdMemberCode(String thirdMemberCode) {
                this.thirdMemberCode = thirdMemberCode;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setVin(String vin) {
                this.vin = vin;
            }

            public void setViolationSnapshotId(Object violationSnapshotId) {
                this.violationSnapshotId = violationSnapshotId;
            }

            /**
             * Declared without an initializer, so unlike the other Document fields it starts null
             * rather than empty.
             */
            public String createTimeDocument;
            /**
             * The count is a String starting at "0", so numeric use needs Integer.parseInt, which
             * throws NumberFormatException on empty or non-numeric text.
             */
            public String feedBackCount = "0";//反馈变更消息条数
            /**
             * These Document fields are set only from outside. Nothing in the class derives them
             * from createTime, predictedFinishTime or rejectTime, so each pair can disagree.
             */
            public String predictedFinishTimeDocument = "";
            public String rejectTimeDocument = "";
            public String updateTimeDocument = "";
        }

    }
}
