/*
 * Holds a nested, serializable data record: an outer envelope with a text message, an integer code
 * and one data object, which carries a long flat set of string and integer fields plus a list of
 * image categories, each with image entries that each have remark entries. The types are plain
 * holders with no logic: every getter returns its field as stored and every setter overwrites it,
 * with no checks, conversions or defensive copies. Data enters only through setters and leaves
 * through getters, so lists are shared by reference between these objects and their callers. Each
 * nested class is static and Serializable, so the whole tree can be serialized from the outer
 * object down.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Outer envelope. None of the four classes declares a serialVersionUID, so Java serialization
 * derives one from each class's shape; adding, removing or retyping a field changes it and makes
 * earlier serialized forms unreadable.
 */
public class ValuationInfoBean implements Serializable {

    private String msg;
    /**
     * The fields start as null, 0 and null until set, so a fresh instance reports code 0 and
     * callers cannot tell an unset code from a stored 0.
     */
    private int code;
    /**
     * A single object, not a list; it stays null unless setData is called, so chains such as
     * getData().getVin() need a null check first.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any int is accepted; nothing here checks the code against a known set of values.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Flat record of the payload. Times, dates, prices and identifiers are kept as raw strings
     * with no parsing or format check, so whatever text was set comes back unchanged, and any
     * arithmetic or date comparison must parse the values where they are used.
     */
    public static class DataBean implements Serializable {

        private String engineNo;
        private String brandModel;
        private String carOwnerProvinceId;
        private String carOwnerProvinceName;
        private String cancelEvalReason;
        /**
         * Time fields like this one are plain text, so ordering them as strings only matches time
         * order when every value uses the same zero-padded format; for example "9:05" sorts after
         * "10:05".
         */
        private String cancelEvalTime;
        private String carOwnerCityId;
        private String carOwnerCityName;
        /**
         * Owner name and phone are stored as given; nothing here trims, validates or formats them.
         */
        private String carOwnerName;
        private String carOwnerTel;
        /**
         * carRegDate and carRegDateStr are independent fields; nothing keeps them consistent, so
         * setting one leaves the other unchanged.
         */
        private String carRegDate;
        private String carRegDateStr;
        /**
         * The int fields here (channel, evalStatus, evaluationId, ifExistReport, needEval,
         * noticeStatus, optClient, otherService, purpose, reportId) default to 0, so an absent
         * value and a stored 0 look the same, and any value, including negatives, is accepted.
         */
        private int channel;
        private String confirmEvalTime;
        private String createTime;
        /**
         * evalMaxPrice and evalPrice are strings, so comparing them as text gives lexical order,
         * for example "900" sorts after "1000"; convert them to numbers before any price
         * comparison.
         */
        private String evalMaxPrice;
        private String evalMemberCode;
        private String evalMemberName;
        private String evalPrice;
        private int evalStatus;
        private String evalTime;
        /**
         * evaluationId (int) and evaluationNo (String) are separate fields with no link between
         * them; updating one does not touch the other.
         */
        private int evaluationId;
        private String evaluationNo;
        private String grabTime;
        private int ifExistReport;
        private String license;
        private String licenseModel;
        private String licensePhotoCode;
        private String memberCode;
        private String memberName;
        private int needEval;
        private int noticeStatus;
        private int optClient;
        private String orderNo;
        private int otherService;
        private int purpose;
        private String rejectReason;
        private String registerTime;
        private String rejectTime;
        private String releaseTime;
        private String reportCode;
        private String reportCreateTime;
        /**
         * reportId, reportNo and reportCode are likewise stored independently, so a caller that
         * changes one must set the others itself if they should match.
         */
        private int reportId;
        private String reportNo;
        private String reportType;
        private String reportUpdateTime;
        private String thirdMemberCode;
        private String thirdMemberName;
        private String userId;
        private String updateTime;
        private String vin;
        /**
         * Null until setImageCategories is called; every element must be serializable for the
         * whole tree to serialize, which ImageCategoriesBean is as long as its own lists hold
         * serializable elements.
         */
        private List<ImageCategoriesBean> imageCategories;

        public String getEngineNo() {
            return engineNo;
        }

        public void setEngineNo(String engineNo) {
            this.engineNo = engineNo;
        }

        public String getBrandModel() {
            return brandModel;
        }

        public void setBrandModel(String brandModel) {
            this.brandModel = brandModel;
        }

        public String getCarOwnerProvinceId() {
            return carOwnerProvinceId;
        }

        public void setCarOwnerProvinceId(String carOwnerProvinceId) {
            this.carOwnerProvinceId = carOwnerProvinceId;
        }

        public String getCarOwnerProvinceName() {
            return carOwnerProvinceName;
        }

        public void setCarOwnerProvinceName(String carOwnerProvinceName) {
            this.carOwnerProvinceName = carOwnerProvinceName;
        }

        public String getCancelEvalReason() {
            return cancelEvalReason;
        }

        public void setCancelEvalReason(String cancelEvalReason) {
            this.cancelEvalReason = cancelEvalReason;
        }

        public String getCancelEvalTime() {
            return cancelEvalTime;
        }

        public void setCancelEvalTime(String cancelEvalTime) {
            this.cancelEvalTime = cancelEvalTime;
        }

        public String getCarOwnerCityId() {
            return carOwnerCityId;
        }

        public void setCarOwnerCityId(String carOwnerCityId) {
            this.carOwnerCityId = carOwnerCityId;
        }

        public String getCarOwnerCityName() {
            return carOwnerCityName;
        }

        public void setCarOwnerCityName(String carOwnerCityName) {
            this.carOwnerCityName = carOwnerCityName;
        }

        public String getCarOwnerName() {
            return carOwnerName;
        }

        public void setCarOwnerName(String carOwnerName) {
            this.carOwnerName = carOwnerName;
        }

        public String getCarOwnerTel() {
            return carOwnerTel;
        }

        public void setCarOwnerTel(String carOwnerTel) {
            this.carOwnerTel = carOwnerTel;
        }

        public String getCarRegDate() {
            return carRegDate;
        }

        public void setCarRegDate(String carRegDate) {
            this.carRegDate = carRegDate;
        }

        public String getCarRegDateStr() {
            return carRegDateStr;
        }

        public void setCarRegDateStr(String carRegDateStr) {
            this.carRegDateStr = carRegDateStr;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public String getConfirmEvalTime() {
            return confirmEvalTime;
        }

        public void setConfirmEvalTime(String confirmEvalTime) {
            this.confirmEvalTime = confirmEvalTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEvalMaxPrice() {
            return evalMaxPrice;
        }

        public void setEvalMaxPrice(String evalMaxPrice) {
            this.evalMaxPrice = evalMaxPrice;
        }

        public String getEvalMemberCode() {
            return evalMemberCode;
        }

        public void setEvalMemberCode(String evalMemberCode) {
            this.evalMemberCode = evalMemberCode;
        }

        public String getEvalMemberName() {
            return evalMemberName;
        }

        public void setEvalMemberName(String evalMemberName) {
            this.evalMemberName = evalMemberName;
        }

        public String getEvalPrice() {
            return evalPrice;
        }

        public void setEvalPrice(String evalPrice) {
            this.evalPrice = evalPrice;
        }

        public int getEvalStatus() {
            return evalStatus;
        }

        public void setEvalStatus(int evalStatus) {
            this.evalStatus = evalStatus;
        }

        public String getEvalTime() {
            return evalTime;
        }

        public void setEvalTime(String evalTime) {
            this.evalTime = evalTime;
        }

        public int getEvaluationId() {
            return evaluationId;
        }

        public void setEvaluationId(int evaluationId) {
            this.evaluationId = evaluationId;
        }

        public String getEvaluationNo() {
            return evaluationNo;
        }

        public void setEvaluationNo(String evaluationNo) {
            this.evaluationNo = evaluationNo;
        }

        public String getGrabTime() {
            return grabTime;
        }

        public void setGrabTime(String grabTime) {
            this.grabTime = grabTime;
        }

        public int getIfExistReport() {
            return ifExistReport;
        }

        public void setIfExistReport(int ifExistReport) {
            this.ifExistReport = ifExistReport;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getLicenseModel() {
            return licenseModel;
        }

        public void setLicenseModel(String licenseModel) {
            this.licenseModel = licenseModel;
        }

        public String getLicensePhotoCode() {
            return licensePhotoCode;
        }

        public void setLicensePhotoCode(String licensePhotoCode) {
            this.licensePhotoCode = licensePhotoCode;
        }

        public String getMemberCode() {
            return memberCode;
        }

        public void setMemberCode(String memberCode) {
            this.memberCode = memberCode;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public int getNeedEval() {
            return needEval;
        }

        public void setNeedEval(int needEval) {
            this.needEval = needEval;
        }

        public int getNoticeStatus() {
            return noticeStatus;
        }

        public void setNoticeStatus(int noticeStatus) {
            this.noticeStatus = noticeStatus;
        }

        public int getOptClient() {
            return optClient;
        }

        public void setOptClient(int optClient) {
            this.optClient = optClient;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getOtherService() {
            return otherService;
        }

        public void setOtherService(int otherService) {
            this.otherService = otherService;
        }

        public int getPurpose() {
            return purpose;
        }

        public void setPurpose(int purpose) {
            this.purpose = purpose;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public String getRejectTime() {
            return rejectTime;
        }

        public void setRejectTime(String rejectTime) {
            this.rejectTime = rejectTime;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public String getReportCode() {
            return reportCode;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        public String getReportCreateTime() {
            return reportCreateTime;
        }

        public void setReportCreateTime(String reportCreateTime) {
            this.reportCreateTime = reportCreateTime;
        }

        public int getReportId() {
            return reportId;
        }

        public void setReportId(int reportId) {
            this.reportId = reportId;
        }

        public String getReportNo() {
            return reportNo;
        }

        public void setReportNo(String reportNo) {
            this.reportNo = reportNo;
        }

        public String getReportType() {
            return reportType;
        }

        public void setReportType(String reportType) {
            this.reportType = reportType;
        }

        public String getReportUpdateTime() {
            return reportUpdateTime;
        }

        public void setReportUpdateTime(String reportUpdateTime) {
            this.reportUpdateTime = reportUpdateTime;
        }

        public String getThirdMemberCode() {
            return thirdMemberCode;
        }

        public void setThirdMemberCode(String thirdMemberCode) {
            this.thirdMemberCode = thirdMemberCode;
        }

        public String getThirdMemberName() {
            return thirdMemberName;
        }

        public void setThirdMemberName(String thirdMemberName) {
            this.thirdMemberName = thirdMemberName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this object's contents too.
         */
        public List<ImageCategoriesBean> getImageCategories() {
            return imageCategories;
        }

        /**
         * Keeps the passed reference, so later changes the caller makes to that list show up here;
         * passing null clears the categories.
         */
        public void setImageCategories(List<ImageCategoriesBean> imageCategories) {
            this.imageCategories = imageCategories;
        }

        /**
         * One category of images: a name, a code, an untyped result list and the image entries
         * that belong to it.
         */
        public static class ImageCategoriesBean implements Serializable {

            private String categoryName;
            private String categoryCode;
            /**
             * Declared with a wildcard, so elements of any type can be stored and readers get only
             * Object back and must cast; serializing the tree fails with NotSerializableException
             * if any element is not serializable.
             */
            private List<?> imageResults;
            /**
             * Null until set; each entry is an ImageInfosBean, so the same shared-reference rules
             * as the category list apply.
             */
            private List<ImageInfosBean> imageInfos;

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getCategoryCode() {
                return categoryCode;
            }

            public void setCategoryCode(String categoryCode) {
                this.categoryCode = categoryCode;
            }

            /**
             * Callers can read elements only as Object; adding anything but null requires casting
             * the returned list.
             */
            public List<?> getImageResults() {
                return imageResults;
            }

            public void setImageResults(List<?> imageResults) {
                this.imageResults = imageResults;
            }

            public List<ImageInfosBean> getImageInfos() {
                return imageInfos;
            }

            public void setImageInfos(List<ImageInfosBean> imageInfos) {
                this.imageInfos = imageInfos;
            }

            /**
             * A single image entry within a category, with its own list of remarks.
             */
            public static class ImageInfosBean implements Serializable {

                private String display;
                private String photoType;
                /**
                 * sort defaults to 0 and nothing here orders the list by it, so entries stored
                 * with sort 2, 0, 1 stay in that order until a caller sorts the list itself.
                 */
                private int sort;
                private String photoDesc;
                /**
                 * require is an int that defaults to 0 when unset; no check limits it to
                 * particular values.
                 */
                private int require;
                private String photoTypeDesc;
                private String photoCode;
                /**
                 * photoPath and localPhotoPath are separate; setting one does not update the
                 * other, so code that switches between them must keep both in step.
                 */
                private String photoPath;
                private String localPhotoPath;
                private String helpPhotoUrl;
                private String samplePhotoUrl;
                /**
                 * Null until setImageRemarks is called; each remark carries its own selection
                 * flag.
                 */
                private List<ImageRemarksBean> imageRemarks;

                /**
                 * Returned and stored as given, with no check that the text is a well-formed URL;
                 * the same holds for helpPhotoUrl.
                 */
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

                public String getDisplay() {
                    return display;
                }

                public void setDisplay(String display) {
                    this.display = display;
                }

                public String getPhotoType() {
                    return photoType;
                }

                public void setPhotoType(String photoType) {
                    this.photoType = photoType;
                }

                /**
                 * Returns the stored number only; it has no effect on where this entry sits in its
                 * category's list.
                 */
                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public String getPhotoDesc() {
                    return photoDesc;
                }

                public void setPhotoDesc(String photoDesc) {
                    this.photoDesc = photoDesc;
                }

                public int getRequire() {
                    return require;
                }

                public void setRequire(int require) {
                    this.require = require;
                }

                public String getPhotoTypeDesc() {
                    return photoTypeDesc;
                }

                public void setPhotoTypeDesc(String photoTypeDesc) {
                    this.photoTypeDesc = photoTypeDesc;
                }

                public String getPhotoCode() {
                    return photoCode;
                }

                public void setPhotoCode(String photoCode) {
                    this.photoCode = photoCode;
                }

                public String getPhotoPath() {
                    return photoPath;
                }

                public void setPhotoPath(String photoPath) {
                    this.photoPath = photoPath;
                }

                public String getLocalPhotoPath() {
                    return localPhotoPath;
                }

                public void setLocalPhotoPath(String localPhotoPath) {
                    this.localPhotoPath = localPhotoPath;
                }

                /**
                 * Returns the stored remark list itself, so selecting or deselecting remarks
                 * through it changes this image entry in place.
                 */
                public List<ImageRemarksBean> getImageRemarks() {
                    return imageRemarks;
                }

                public void setImageRemarks(List<ImageRemarksBean> imageRemarks) {
                    this.imageRemarks = imageRemarks;
                }

                /**
                 * One selectable remark: its text, a code and a selection flag.
                 */
                public static class ImageRemarksBean implements Serializable {

                    private String remark;
                    private String code;
                    /**
                     * A primitive boolean, so it starts as false and can never be null; an unset
                     * flag reads as not selected.
                     */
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

                    /**
                     * The getter is named isIsSelected for the field isSelected; JavaBeans
                     * introspection derives the property name from accessor names, so renaming
                     * either accessor changes the property name seen by tools that rely on it.
                     */
                    public boolean isIsSelected() {
                        return isSelected;
                    }

                    /**
                     * Overwrites only this flag with no link to other remarks, so several remarks
                     * in one list can be selected at the same time.
                     */
                    public void setIsSelected(boolean isSelected) {
                        this.isSelected = isSelected;
                    }
                }

            }
        }
    }
}
