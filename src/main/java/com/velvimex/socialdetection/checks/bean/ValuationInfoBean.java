/*
 * Defines a tree of plain data holders for a valuation record that can be filled and read through
 * getters and setters and written with Java object serialization. The top-level bean carries an
 * int code, a message and one DataBean. The DataBean carries many scalar fields and a list of
 * image categories. Each category holds a list of image infos, and each image info holds a list of
 * image remarks. No method computes, parses or validates anything, so no call order is needed, but
 * every getter returns null, 0 or false until its matching setter has been called.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Keeps the code, the message and a single DataBean. Implementing Serializable lets an instance go
 * through Java object serialization, but that succeeds only if every object reachable from its
 * non-transient fields is serializable too. That is why each nested bean class also implements
 * Serializable.
 */
public class ValuationInfoBean implements Serializable {

    /**
     * Defaults to 0 when never set, so within this class a zero code cannot be told apart from a
     * code that was never assigned.
     */
    private int code;
    /**
     * Stays null until setData is called, so a chained read such as getData().getVin() throws
     * NullPointerException on a fresh instance.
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

    /**
     * Stores the given reference without copying it. A DataBean changed later through another
     * reference to the same object shows those changes here, and passing null clears the field.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so it can be created on its own without an enclosing ValuationInfoBean and
     * keeps no hidden reference to one. The same holds for ImageCategoriesBean, ImageInfosBean and
     * ImageRemarksBean below it.
     */
    public static class DataBean implements Serializable{

        /**
         * Like every int field in this class, this starts at 0 rather than null, while the String
         * fields start at null. A caller can therefore detect an unset String field but not an
         * unset int field.
         */
        private int evaluationId;
        private String evaluationNo;
        private String orderNo;
        private String grabTime;
        private int channel;
        private String memberCode;
        private String memberName;
        private String thirdMemberCode;
        private String thirdMemberName;
        private String userId;
        private String evalMemberCode;
        private String evalMemberName;
        private String evalTime;
        /**
         * Both prices are kept as text exactly as set, and nothing here converts them. A caller
         * that compares evalPrice with evalMaxPrice must parse both first, because comparing the
         * strings themselves orders "9" after "10".
         */
        private String evalPrice;
        private String evalMaxPrice;
        private int evalStatus;
        private String carOwnerName;
        private String carOwnerTel;
        private String carOwnerProvinceId;
        private String carOwnerCityId;
        private String carOwnerProvinceName;
        private String carOwnerCityName;
        private String license;
        private String licenseModel;
        private String vin;
        private String licensePhotoCode;
        private String engineNo;
        /**
         * carRegDate and carRegDateStr have independent setters, and nothing keeps them in step.
         * Setting one leaves the other as it was, and the same applies to the many other time
         * strings in this class, none of which is parsed or checked.
         */
        private String carRegDate;
        private String carRegDateStr;
        private String brandModel;
        private String createTime;
        private String updateTime;
        private int optClient;
        private String reportCode;
        private String reportType;
        private int ifExistReport;
        /**
         * Null until setImageCategories is called. Its elements keep whatever order the supplied
         * list has, since nothing in this class sorts or filters them.
         */
        private List<ImageCategoriesBean> imageCategories;
        private String registerTime;
        private String reportNo;
        private int reportId;
        private String confirmEvalTime;
        private String rejectTime;
        private String rejectReason;
        private String cancelEvalTime;
        private String cancelEvalReason;
        private String reportCreateTime;
        private String reportUpdateTime;
        private int noticeStatus;
        private String releaseTime;
        private int purpose;
        private int needEval;
        private int otherService;

        public String getBrandModel() {
            return brandModel;
        }

        public String getCancelEvalReason() {
            return cancelEvalReason;
        }

        public String getCancelEvalTime() {
            return cancelEvalTime;
        }

        public String getCarOwnerCityId() {
            return carOwnerCityId;
        }

        public String getCarOwnerCityName() {
            return carOwnerCityName;
        }

        public String getCarOwnerName() {
            return carOwnerName;
        }

        public String getCarOwnerProvinceId() {
            return carOwnerProvinceId;
        }

        public String getCarOwnerProvinceName() {
            return carOwnerProvinceName;
        }

        public String getCarOwnerTel() {
            return carOwnerTel;
        }

        public String getCarRegDate() {
            return carRegDate;
        }

        public String getCarRegDateStr() {
            return carRegDateStr;
        }

        public int getChannel() {
            return channel;
        }

        public String getConfirmEvalTime() {
            return confirmEvalTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEngineNo() {
            return engineNo;
        }

        public String getEvalMaxPrice() {
            return evalMaxPrice;
        }

        public String getEvalMemberCode() {
            return evalMemberCode;
        }

        public String getEvalMemberName() {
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

        public int getEvaluationId() {
            return evaluationId;
        }

        public String getEvaluationNo() {
            return evaluationNo;
        }

        public String getGrabTime() {
            return grabTime;
        }

        public int getIfExistReport() {
            return ifExistReport;
        }

        /**
         * Returns the stored list itself rather than a copy, so adding or removing elements
         * through the result changes this bean's content directly.
         */
        public List<ImageCategoriesBean> getImageCategories() {
            return imageCategories;
        }

        public String getLicense() {
            return license;
        }

        public String getLicenseModel() {
            return licenseModel;
        }

        public String getLicensePhotoCode() {
            return licensePhotoCode;
        }

        public String getMemberCode() {
            return memberCode;
        }

        public String getMemberName() {
            return memberName;
        }

        public int getNeedEval() {
            return needEval;
        }

        public int getNoticeStatus() {
            return noticeStatus;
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

        public int getPurpose() {
            return purpose;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public String getRejectTime() {
            return rejectTime;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public String getReportCode() {
            return reportCode;
        }

        public String getReportCreateTime() {
            return reportCreateTime;
        }

        public int getReportId() {
            return reportId;
        }

        public String getReportNo() {
            return reportNo;
        }

        public String getReportType() {
            return reportType;
        }

        public String getReportUpdateTime() {
            return reportUpdateTime;
        }

        public String getThirdMemberCode() {
            return thirdMemberCode;
        }

        public String getThirdMemberName() {
            return thirdMemberName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public String getVin() {
            return vin;
        }

        public void setBrandModel(String brandModel) {
            this.brandModel = brandModel;
        }

        public void setCancelEvalReason(String cancelEvalReason) {
            this.cancelEvalReason = cancelEvalReason;
        }

        public void setCancelEvalTime(String cancelEvalTime) {
            this.cancelEvalTime = cancelEvalTime;
        }

        public void setCarOwnerCityId(String carOwnerCityId) {
            this.carOwnerCityId = carOwnerCityId;
        }

        public void setCarOwnerCityName(String carOwnerCityName) {
            this.carOwnerCityName = carOwnerCityName;
        }

        public void setCarOwnerName(String carOwnerName) {
            this.carOwnerName = carOwnerName;
        }

        public void setCarOwnerProvinceId(String carOwnerProvinceId) {
            this.carOwnerProvinceId = carOwnerProvinceId;
        }

        public void setCarOwnerProvinceName(String carOwnerProvinceName) {
            this.carOwnerProvinceName = carOwnerProvinceName;
        }

        public void setCarOwnerTel(String carOwnerTel) {
            this.carOwnerTel = carOwnerTel;
        }

        public void setCarRegDate(String carRegDate) {
            this.carRegDate = carRegDate;
        }

        public void setCarRegDateStr(String carRegDateStr) {
            this.carRegDateStr = carRegDateStr;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setConfirmEvalTime(String confirmEvalTime) {
            this.confirmEvalTime = confirmEvalTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEngineNo(String engineNo) {
            this.engineNo = engineNo;
        }

        public void setEvalMaxPrice(String evalMaxPrice) {
            this.evalMaxPrice = evalMaxPrice;
        }

        public void setEvalMemberCode(String evalMemberCode) {
            this.evalMemberCode = evalMemberCode;
        }

        public void setEvalMemberName(String evalMemberName) {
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

        public void setEvaluationId(int evaluationId) {
            this.evaluationId = evaluationId;
        }

        public void setEvaluationNo(String evaluationNo) {
            this.evaluationNo = evaluationNo;
        }

        public void setGrabTime(String grabTime) {
            this.grabTime = grabTime;
        }

        public void setIfExistReport(int ifExistReport) {
            this.ifExistReport = ifExistReport;
        }

        /**
         * Keeps the caller's list reference as is, with no copy and no null check. Later changes
         * the caller makes to that list are visible through getImageCategories.
         */
        public void setImageCategories(List<ImageCategoriesBean> imageCategories) {
            this.imageCategories = imageCategories;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public void setLicenseModel(String licenseModel) {
            this.licenseModel = licenseModel;
        }

        public void setLicensePhotoCode(String licensePhotoCode) {
            this.licensePhotoCode = licensePhotoCode;
        }

        public void setMemberCode(String memberCode) {
            this.memberCode = memberCode;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public void setNeedEval(int needEval) {
            this.needEval = needEval;
        }

        public void setNoticeStatus(int noticeStatus) {
            this.noticeStatus = noticeStatus;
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

        public void setPurpose(int purpose) {
            this.purpose = purpose;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }

        public void setRejectTime(String rejectTime) {
            this.rejectTime = rejectTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        public void setReportCreateTime(String reportCreateTime) {
            this.reportCreateTime = reportCreateTime;
        }

        public void setReportId(int reportId) {
            this.reportId = reportId;
        }

        public void setReportNo(String reportNo) {
            this.reportNo = reportNo;
        }

        public void setReportType(String reportType) {
            this.reportType = reportType;
        }

        public void setReportUpdateTime(String reportUpdateTime) {
            this.reportUpdateTime = reportUpdateTime;
        }

        public void setThirdMemberCode(String thirdMemberCode) {
            this.thirdMemberCode = thirdMemberCode;
        }

        public void setThirdMemberName(String thirdMemberName) {
            this.thirdMemberName = thirdMemberName;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        /**
         * Groups images under one category code and name. Both of its lists are null until their
         * setters are called.
         */
        public static class ImageCategoriesBean implements Serializable{

            private String categoryCode;
            private String categoryName;
            /**
             * Declared with a wildcard, so reading an element gives only Object and
             * setImageResults accepts a list of any element type. For serialization to succeed,
             * both the list and each of its elements must be serializable at runtime.
             */
            private List<?> imageResults;
            /**
             * Holds the per-image entries of this category in the order the supplied list gives
             * them.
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

            /**
             * Returns the stored wildcard list directly. Its elements can be read, but through
             * this List<?> type nothing other than null can be added.
             */
            public List<?> getImageResults() {
                return imageResults;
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
             * Stores the reference unchanged, so the same list object may end up shared with
             * whatever code supplied it.
             */
            public void setImageResults(List<?> imageResults) {
                this.imageResults = imageResults;
            }

            /**
             * Describes one image slot. It holds type and code strings, descriptions, two URL
             * strings, flags held as a String and an int, a sort number, two path strings and a
             * list of remarks.
             */
            public static class ImageInfosBean implements Serializable{

                private String photoType;
                private String photoCode;
                private String photoTypeDesc;
                private String photoDesc;
                private String samplePhotoUrl;
                private String helpPhotoUrl;
                /**
                 * The display flag is text while require is an int, so callers must compare them
                 * differently, for example display with equals and require with ==.
                 */
                private String display;
                private int require;
                /**
                 * Defaults to 0. Nothing in this class orders imageInfos by this value, so any
                 * sorting has to be done by whoever uses the list.
                 */
                private int sort;
                /**
                 * localPhotoPath and photoPath are set independently. Assigning one never clears
                 * or updates the other, so both may be null, both set, or just one set at the same
                 * time.
                 */
                private String localPhotoPath;
                /**
                 * Null until setImageRemarks is called. Its remark objects are shared by reference
                 * with the supplied list.
                 */
                private List<ImageRemarksBean> imageRemarks;
                private String photoPath;

                public String getDisplay() {
                    return display;
                }

                public String getHelpPhotoUrl() {
                    return helpPhotoUrl;
                }

                /**
                 * Returns the stored remark list directly, so toggling a remark's selection
                 * through this result changes the bean's state.
                 */
                public List<ImageRemarksBean> getImageRemarks() {
                    return imageRemarks;
                }

                public String getLocalPhotoPath() {
                    return localPhotoPath;
                }

                public String getPhotoCode() {
                    return photoCode;
                }

                public String getPhotoDesc() {
                    return photoDesc;
                }

                public String getPhotoPath() {
                    return photoPath;
                }

                public String getPhotoType() {
                    return photoType;
                }

                public String getPhotoTypeDesc() {
                    return photoTypeDesc;
                }

                public int getRequire() {
                    return require;
                }

                public String getSamplePhotoUrl() {
                    return samplePhotoUrl;
                }

                public int getSort() {
                    return sort;
                }

                public void setDisplay(String display) {
                    this.display = display;
                }

                public void setHelpPhotoUrl(String helpPhotoUrl) {
                    this.helpPhotoUrl = helpPhotoUrl;
                }

                /**
                 * Keeps the given list reference without copying. Passing null leaves
                 * getImageRemarks returning null.
                 */
                public void setImageRemarks(List<ImageRemarksBean> imageRemarks) {
                    this.imageRemarks = imageRemarks;
                }

                public void setLocalPhotoPath(String localPhotoPath) {
                    this.localPhotoPath = localPhotoPath;
                }

                public void setPhotoCode(String photoCode) {
                    this.photoCode = photoCode;
                }

                public void setPhotoDesc(String photoDesc) {
                    this.photoDesc = photoDesc;
                }

                public void setPhotoPath(String photoPath) {
                    this.photoPath = photoPath;
                }

                public void setPhotoType(String photoType) {
                    this.photoType = photoType;
                }

                public void setPhotoTypeDesc(String photoTypeDesc) {
                    this.photoTypeDesc = photoTypeDesc;
                }

                public void setRequire(int require) {
                    this.require = require;
                }

                public void setSamplePhotoUrl(String samplePhotoUrl) {
                    this.samplePhotoUrl = samplePhotoUrl;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                /**
                 * Holds one remark with a code, text and a selection flag. Each remark carries its
                 * own flag, so nothing here stops several remarks in the same list from being
                 * selected at once.
                 */
                public static class ImageRemarksBean implements Serializable {

                    private String code;
                    private String remark;
                    /**
                     * Defaults to false, so a newly created remark counts as not selected until
                     * setIsSelected(true) is called.
                     */
                    private boolean isSelected;

                    public String getCode() {
                        return code;
                    }

                    public String getRemark() {
                        return remark;
                    }

                    /**
                     * Under JavaBeans naming, the pair isIsSelected and setIsSelected gives a
                     * property called "isSelected", which matches the field name. Renaming either
                     * method changes the property name that introspection-based tools see.
                     */
                    public boolean isIsSelected() {
                        return isSelected;
                    }

                    public void setCode(String code) {
                        this.code = code;
                    }

                    /**
                     * Overwrites only this remark's flag and leaves the flags of the other remarks
                     * in the list unchanged.
                     */
                    public void setIsSelected(boolean isSelected) {
                        this.isSelected = isSelected;
                    }

                    public void setRemark(String remark) {
                        this.remark = remark;
                    }
                }
            }
        }
    }
}
