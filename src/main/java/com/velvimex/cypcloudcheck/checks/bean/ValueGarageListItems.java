/*
 * Holds one page of a list response: an int code and a msg string sit beside a DataBean, which
 * carries paging counters and a list of ListBean records with vehicle, member, price, status and
 * time fields. Every method here only stores or returns a value. None of them validates, converts
 * or derives anything, so counters, lists and paired time fields stay exactly as the filling code
 * left them. Readers reach the records through getData().getList(). They need a null check at each
 * step, because neither data nor list is initialised.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

/**
 * code and msg are stored apart from data, and nothing here relates them. A given code value says
 * nothing about whether data was filled, and data stays null when it is never set.
 */
public class ValueGarageListItems   {

    /**
     * Primitive int, so it reads 0 both when it was set to 0 and when it was never set.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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
     * Paging block whose five int counters and list are independent fields. For example, setting
     * totalRow to 45 with pageSize 20 leaves totalPage at whatever it held (0 if never set),
     * because no code here computes it.
     */
    public static class DataBean {

        /**
         * Declared as Object, so any value can be stored. Readers must check its runtime type
         * before casting, and it is null until set.
         */
        private Object paramsMap;
        /**
         * pageBegin, pageSize and pageNumber have no range check. Negative or zero values are
         * stored as given, and each reads 0 when unset.
         */
        private int pageBegin;
        private int pageSize;
        private int pageNumber;
        private int totalPage;
        private int totalRow;
        /**
         * Null until setList is called, so an absent list and an empty list are different states
         * that a reader must tell apart.
         */
        private List<ListBean> list;

        public Object getParamsMap() {
            return paramsMap;
        }

        public void setParamsMap(Object paramsMap) {
            this.paramsMap = paramsMap;
        }

        public int getPageBegin() {
            return pageBegin;
        }

        public void setPageBegin(int pageBegin) {
            this.pageBegin = pageBegin;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotalRow() {
            return totalRow;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }

        /**
         * Returns the stored reference itself, so a caller that adds or removes items changes the
         * list this DataBean holds.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's list object rather than a copy, so later changes the caller makes to
         * it show up through getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One record of the list. Most fields are private with a getter and setter pair. Ten
         * public fields, from createTimeDocument to rejectTime, have no accessors and are read and
         * assigned directly. feedBackCount is the only field given an initial value, the string
         * "0", so it is non-null until overwritten, and a caller needing a number must parse it.
         */
        public static class ListBean {   //评估历史对应的评估单

            /**
             * int fields such as userId, optClient, channel, serviceType and modelId read 0 when
             * never set, which cannot be told apart from a real 0.
             */
            private int userId;
            private String memberName;
            private String memberCode;
            private int optClient;
            private int channel;
            private String thirdMemberCode;
            private int serviceType;
            private String reportNo;
            private String orderNo;
            private String reportUrl;
            private int otherService;
            private String otherServiceStr;
            private String registerLocation;
            private String manufacturerName;
            private String seriesName;
            private String modelName;
            /**
             * mileage is the only double in the record. It is stored as given, with no unit
             * conversion or rounding here.
             */
            private double mileage;
            private String rankDesc;
            private String rankLevel;
            private String color;
            private String registerTime;
            /**
             * This public group has no getter or setter, so nothing can check or intercept
             * assignments to these fields. A maintainer changing one must update every direct
             * reader.
             */
            public String createTimeDocument;
            public String bookNo ;
            public String imgUrl;
            public String checkModel;
            /**
             * 是否加急
             *1--加急
             * 0--不加急
             */
            public int isUrgent;
            /**
             * 预计完成时间的document格式字符串
             */
            public String predictedFinishTimeDocument;
            /**
             * 反馈个数
             */
            public String feedBackCount="0";
            /**
             * updateTimeDocument has no plain updateTime partner in this class, unlike createTime
             * and predictedFinishTime.
             */
            public String updateTimeDocument;


            /**
             * rejectTimeDocument and rejectTime are both public strings set independently; writing
             * one leaves the other unchanged.
             */
            public String rejectTimeDocument;

            public String rejectTime;

            /**
             * purpose is a String while purposeStr is an Object. They can hold values of different
             * types, and neither is derived from the other.
             */
            private String purpose;
            private Object purposeStr;
            private int productYear;
            /**
             * evalPrice, evalMaxPrice and guidePrice are held as strings, so no numeric check
             * happens here. A caller must parse them, handling null and unparsable text, before
             * comparing or adding.
             */
            private String evalPrice;
            private String evalMaxPrice;
            /**
             * evalStatus is an int while jgbEvaluationStatus and maintenanceStatus are strings.
             * Each is stored as given, and no code here maps one onto another.
             */
            private int evalStatus;
            private int dataSourceType;
            private String evalTime;
            /**
             * An int rather than a boolean; this class gives no meaning to particular values.
             */
            private int ifExistReport;
            private int modelId;
            /**
             * The Object fields in this block (registerLocationCode, carOwnerName, evalMemberName,
             * qaMemberName, the three snapshot ids and rejectReason) accept any value and default
             * to null, so readers must check the type before casting.
             */
            private Object registerLocationCode;
            private String maintenanceStatus;
            private Object carOwnerName;
            private Object evalMemberName;
            private Object qaMemberName;
            /**
             * createTime and createTimeDocument are separate strings, as are predictedFinishTime
             * and predictedFinishTimeDocument; nothing copies or converts one into the other.
             */
            private String createTime;
            private int reportType;
            private Object maintenanceSnapshotId;
            private Object violationSnapshotId;
            private Object insuranceSnapshotId;
            private Object rejectReason;
            private String predictedFinishTime;
            private String jgbEvaluationStatus;
            private String vin;
            private String license;
            private String guidePrice;
            private String loginMemberTel;

            /**
             * Accessor pair for evaluationNo, whose declaration follows below. Its position has no
             * effect on behaviour, and it is null until set.
             */
            public String getEvaluationNo() {
                return evaluationNo;
            }

            public void setEvaluationNo(String evaluationNo) {
                this.evaluationNo = evaluationNo;
            }

            private String evaluationNo;

            public int getServiceType() {
                return serviceType;
            }

            public void setServiceType(int serviceType) {
                this.serviceType = serviceType;
            }

            public String getReportNo() {
                return reportNo;
            }

            public void setReportNo(String reportNo) {
                this.reportNo = reportNo;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getReportUrl() {
                return reportUrl;
            }

            public void setReportUrl(String reportUrl) {
                this.reportUrl = reportUrl;
            }

            public int getOtherService() {
                return otherService;
            }

            public void setOtherService(int otherService) {
                this.otherService = otherService;
            }

            public String getOtherServiceStr() {
                return otherServiceStr;
            }

            public void setOtherServiceStr(String otherServiceStr) {
                this.otherServiceStr = otherServiceStr;
            }

            public String getRegisterLocation() {
                return registerLocation;
            }

            public void setRegisterLocation(String registerLocation) {
                this.registerLocation = registerLocation;
            }

            public String getManufacturerName() {
                return manufacturerName;
            }

            public void setManufacturerName(String manufacturerName) {
                this.manufacturerName = manufacturerName;
            }

            public String getSeriesName() {
                return seriesName;
            }

            public void setSeriesName(String seriesName) {
                this.seriesName = seriesName;
            }

            public String getModelName() {
                return modelName;
            }

            public void setModelName(String modelName) {
                this.modelName = modelName;
            }

            public double getMileage() {
                return mileage;
            }

            public void setMileage(double mileage) {
                this.mileage = mileage;
            }

            public String getRankDesc() {
                return rankDesc;
            }

            public void setRankDesc(String rankDesc) {
                this.rankDesc = rankDesc;
            }

            public String getRankLevel() {
                return rankLevel;
            }

            public void setRankLevel(String rankLevel) {
                this.rankLevel = rankLevel;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getRegisterTime() {
                return registerTime;
            }

            public void setRegisterTime(String registerTime) {
                this.registerTime = registerTime;
            }

            public String getPurpose() {
                return purpose;
            }

            public void setPurpose(String purpose) {
                this.purpose = purpose;
            }

            /**
             * Returns the Object as stored; a caller expecting text must check its type or convert
             * it.
             */
            public Object getPurposeStr() {
                return purposeStr;
            }

            public void setPurposeStr(Object purposeStr) {
                this.purposeStr = purposeStr;
            }

            public int getProductYear() {
                return productYear;
            }

            public void setProductYear(int productYear) {
                this.productYear = productYear;
            }

            public String getEvalPrice() {
                return evalPrice;
            }

            public void setEvalPrice(String evalPrice) {
                this.evalPrice = evalPrice;
            }

            public String getEvalMaxPrice() {
                return evalMaxPrice;
            }

            public void setEvalMaxPrice(String evalMaxPrice) {
                this.evalMaxPrice = evalMaxPrice;
            }

            public int getEvalStatus() {
                return evalStatus;
            }

            public void setEvalStatus(int evalStatus) {
                this.evalStatus = evalStatus;
            }

            public int getDataSourceType() {
                return dataSourceType;
            }

            public void setDataSourceType(int dataSourceType) {
                this.dataSourceType = dataSourceType;
            }

            public String getEvalTime() {
                return evalTime;
            }

            public void setEvalTime(String evalTime) {
                this.evalTime = evalTime;
            }

            public int getIfExistReport() {
                return ifExistReport;
            }

            public void setIfExistReport(int ifExistReport) {
                this.ifExistReport = ifExistReport;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getMemberName() {
                return memberName;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public String getMemberCode() {
                return memberCode;
            }

            public void setMemberCode(String memberCode) {
                this.memberCode = memberCode;
            }

            public int getOptClient() {
                return optClient;
            }

            public void setOptClient(int optClient) {
                this.optClient = optClient;
            }

            public int getChannel() {
                return channel;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public String getThirdMemberCode() {
                return thirdMemberCode;
            }

            public void setThirdMemberCode(String thirdMemberCode) {
                this.thirdMemberCode = thirdMemberCode;
            }

            public int getModelId() {
                return modelId;
            }

            public void setModelId(int modelId) {
                this.modelId = modelId;
            }

            public Object getRegisterLocationCode() {
                return registerLocationCode;
            }

            public void setRegisterLocationCode(Object registerLocationCode) {
                this.registerLocationCode = registerLocationCode;
            }

            public String getMaintenanceStatus() {
                return maintenanceStatus;
            }

            public void setMaintenanceStatus(String maintenanceStatus) {
                this.maintenanceStatus = maintenanceStatus;
            }

            public Object getCarOwnerName() {
                return carOwnerName;
            }

            public void setCarOwnerName(Object carOwnerName) {
                this.carOwnerName = carOwnerName;
            }

            public Object getEvalMemberName() {
                return evalMemberName;
            }

            public void setEvalMemberName(Object evalMemberName) {
                this.evalMemberName = evalMemberName;
            }

            public Object getQaMemberName() {
                return qaMemberName;
            }

            public void setQaMemberName(Object qaMemberName) {
                this.qaMemberName = qaMemberName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getReportType() {
                return reportType;
            }

            public void setReportType(int reportType) {
                this.reportType = reportType;
            }

            /**
             * The snapshot ids are typed Object, so a reader cannot assume a particular boxed
             * number or a String, and must compare them with equals rather than by reference.
             */
            public Object getMaintenanceSnapshotId() {
                return maintenanceSnapshotId;
            }

            public void setMaintenanceSnapshotId(Object maintenanceSnapshotId) {
                this.maintenanceSnapshotId = maintenanceSnapshotId;
            }

            public Object getViolationSnapshotId() {
                return violationSnapshotId;
            }

            public void setViolationSnapshotId(Object violationSnapshotId) {
                this.violationSnapshotId = violationSnapshotId;
            }

            public Object getInsuranceSnapshotId() {
                return insuranceSnapshotId;
            }

            public void setInsuranceSnapshotId(Object insuranceSnapshotId) {
                this.insuranceSnapshotId = insuranceSnapshotId;
            }

            public Object getRejectReason() {
                return rejectReason;
            }

            public void setRejectReason(Object rejectReason) {
                this.rejectReason = rejectReason;
            }

            public String getPredictedFinishTime() {
                return predictedFinishTime;
            }

            public void setPredictedFinishTime(String predictedFinishTime) {
                this.predictedFinishTime = predictedFinishTime;
            }

            public String getJgbEvaluationStatus() {
                return jgbEvaluationStatus;
            }

            public void setJgbEvaluationStatus(String jgbEvaluationStatus) {
                this.jgbEvaluationStatus = jgbEvaluationStatus;
            }

            public String getVin() {
                return vin;
            }

            public void setVin(String vin) {
                this.vin = vin;
            }

            public String getLicense() {
                return license;
            }

            public void setLicense(String license) {
                this.license = license;
            }

            public String getGuidePrice() {
                return guidePrice;
            }

            public void setGuidePrice(String guidePrice) {
                this.guidePrice = guidePrice;
            }

            /**
             * Last accessor pair. Like every other setter in ListBean, its setter stores the
             * argument without trimming, format checks or null checks.
             */
            public String getLoginMemberTel() {
                return loginMemberTel;
            }

            public void setLoginMemberTel(String loginMemberTel) {
                this.loginMemberTel = loginMemberTel;
            }
        }
    }
}
