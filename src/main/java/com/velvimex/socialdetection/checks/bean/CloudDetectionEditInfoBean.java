/*
 * Maps a JSON reply into a tree of beans with Gson: the top bean holds a DataBean of vehicle and
 * owner details, which holds a ReportImageInfoBean, whose list holds ListBean categories, each
 * with a list of ImageInfosBean photo entries. Only the top field is renamed, through
 * @SerializedName, so every other JSON key must match a Java field name exactly. Many fields are
 * typed Object, which Gson fills with whatever JSON shape arrives, such as a String, a Double for
 * any number, a map or a list. Every nested class is static, each class is Serializable, and
 * accessors only store and return references.
 */
package com.velvimex.socialdetection.checks.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Has no field besides dataX, so Gson skips any other top-level key in the reply because no field
 * matches it.
 */
public class CloudDetectionEditInfoBean implements Serializable{

    /**
     * Gson reads and writes this field under the key "data", so the Java name dataX can change
     * freely but the annotation value must match the reply. Without it Gson would look for a key
     * named dataX and leave the field null.
     */
    @SerializedName("data")
    private DataBean dataX;


    /**
     * Returns null when the reply had no data key or sent JSON null, so callers check before
     * descending.
     */
    public DataBean getDataX() {
        return dataX;
    }

    public void setDataX(DataBean dataX) {
        this.dataX = dataX;
    }

    /**
     * Vehicle, owner and report fields of one record, mixing String, int, Object and a nested
     * bean; ints read 0 when their key is missing, and Strings and Objects read null.
     */
    public static class DataBean implements Serializable{

        private String carLocationCityCode;
        private String carLocationProvinceCode;
        private String carOwerName;
        private String carOwerPhoneNo;
        /**
         * Declared Object, so a JSON string arrives as a String, a number as a Double and an
         * object as a map. Callers must test the runtime type before casting, since a wrong cast
         * throws ClassCastException.
         */
        private Object carRegDate;
        private Object checkResultMsg;
        private Object drivingMode;
        private Object emissionStandard;
        private String engineNo;
        private Object factoryDate;
        private Object fuelType;
        private Object inspectionDate;
        /**
         * Primitive ints: a missing key leaves 0, and a JSON null also leaves the default, so 0
         * cannot be told apart from absent.
         */
        private int insuranceCityId;
        private int insuranceProvinceId;
        private Object insureDate;
        private Object insureExpired;
        /**
         * These is-prefixed fields are ints, not booleans, so a reply sending true or false for
         * them fails to parse, while any integer is accepted.
         */
        private int isCarTicket;
        private int isCheckVoucher;
        private int isCnameplate;
        private int isInvoice;
        private int isLicenseTag;
        private String license;
        private String licenseModel;
        /**
         * The photo code and photo path are separate strings set independently; nothing here ties
         * a path to a code.
         */
        private String licensePhotoCode;
        private String licensePhotoPath;
        private Object memberCode;
        private Object memberName;
        /**
         * Gson fails to parse a reply whose value here has a fraction or exceeds the int range,
         * rather than truncating it.
         */
        private int mileage;
        private int nowUsed;
        private String purpose;
        /**
         * A JSON array here arrives as a List whose numbers are Doubles and whose objects are
         * maps; nothing converts it further.
         */
        private Object purposeList;
        private int regAddressCityId;
        private int regAddressProvinceId;
        /**
         * Stored independently of ReportImageInfoBean's reportCode; setting one does not update
         * the other, so callers that need them equal must set both.
         */
        private String reportCode;
        /**
         * Entry point to the photo tree; when the key is absent this is null and the categories
         * below it cannot be reached.
         */
        private ReportImageInfoBean reportImageInfo;
        private int tradeTimes;
        /**
         * Kept as a String with no length or format check in this class.
         */
        private String vin;
        /**
         * Declared last but read and written like any other Object field; Gson binds by name, so
         * field order has no effect on parsing.
         */
        private Object baseColor;

        public Object getBaseColor() {
            return baseColor;
        }

        public void setBaseColor(Object baseColor) {
            this.baseColor = baseColor;
        }

        /**
         * Location province and city are held as String codes, while the insurance and
         * registration regions use int ids; callers compare each pair with its own type.
         */
        public String getCarLocationCityCode() {
            return carLocationCityCode;
        }

        public void setCarLocationCityCode(String carLocationCityCode) {
            this.carLocationCityCode = carLocationCityCode;
        }

        public String getCarLocationProvinceCode() {
            return carLocationProvinceCode;
        }

        public void setCarLocationProvinceCode(String carLocationProvinceCode) {
            this.carLocationProvinceCode = carLocationProvinceCode;
        }

        public String getCarOwerName() {
            return carOwerName;
        }

        public void setCarOwerName(String carOwerName) {
            this.carOwerName = carOwerName;
        }

        public String getCarOwerPhoneNo() {
            return carOwerPhoneNo;
        }

        public void setCarOwerPhoneNo(String carOwerPhoneNo) {
            this.carOwerPhoneNo = carOwerPhoneNo;
        }

        public Object getCarRegDate() {
            return carRegDate;
        }

        public void setCarRegDate(Object carRegDate) {
            this.carRegDate = carRegDate;
        }

        public Object getCheckResultMsg() {
            return checkResultMsg;
        }

        public void setCheckResultMsg(Object checkResultMsg) {
            this.checkResultMsg = checkResultMsg;
        }

        public Object getDrivingMode() {
            return drivingMode;
        }

        public void setDrivingMode(Object drivingMode) {
            this.drivingMode = drivingMode;
        }

        public Object getEmissionStandard() {
            return emissionStandard;
        }

        public void setEmissionStandard(Object emissionStandard) {
            this.emissionStandard = emissionStandard;
        }

        public String getEngineNo() {
            return engineNo;
        }

        public void setEngineNo(String engineNo) {
            this.engineNo = engineNo;
        }

        public Object getFactoryDate() {
            return factoryDate;
        }

        public void setFactoryDate(Object factoryDate) {
            this.factoryDate = factoryDate;
        }

        public Object getFuelType() {
            return fuelType;
        }

        public void setFuelType(Object fuelType) {
            this.fuelType = fuelType;
        }

        public Object getInspectionDate() {
            return inspectionDate;
        }

        public void setInspectionDate(Object inspectionDate) {
            this.inspectionDate = inspectionDate;
        }

        public int getInsuranceCityId() {
            return insuranceCityId;
        }

        public void setInsuranceCityId(int insuranceCityId) {
            this.insuranceCityId = insuranceCityId;
        }

        public int getInsuranceProvinceId() {
            return insuranceProvinceId;
        }

        public void setInsuranceProvinceId(int insuranceProvinceId) {
            this.insuranceProvinceId = insuranceProvinceId;
        }

        public Object getInsureDate() {
            return insureDate;
        }

        public void setInsureDate(Object insureDate) {
            this.insureDate = insureDate;
        }

        public Object getInsureExpired() {
            return insureExpired;
        }

        public void setInsureExpired(Object insureExpired) {
            this.insureExpired = insureExpired;
        }

        public int getIsCarTicket() {
            return isCarTicket;
        }

        public void setIsCarTicket(int isCarTicket) {
            this.isCarTicket = isCarTicket;
        }

        public int getIsCheckVoucher() {
            return isCheckVoucher;
        }

        public void setIsCheckVoucher(int isCheckVoucher) {
            this.isCheckVoucher = isCheckVoucher;
        }

        public int getIsCnameplate() {
            return isCnameplate;
        }

        public void setIsCnameplate(int isCnameplate) {
            this.isCnameplate = isCnameplate;
        }

        public int getIsInvoice() {
            return isInvoice;
        }

        public void setIsInvoice(int isInvoice) {
            this.isInvoice = isInvoice;
        }

        public int getIsLicenseTag() {
            return isLicenseTag;
        }

        public void setIsLicenseTag(int isLicenseTag) {
            this.isLicenseTag = isLicenseTag;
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

        public String getLicensePhotoPath() {
            return licensePhotoPath;
        }

        public void setLicensePhotoPath(String licensePhotoPath) {
            this.licensePhotoPath = licensePhotoPath;
        }

        public Object getMemberCode() {
            return memberCode;
        }

        public void setMemberCode(Object memberCode) {
            this.memberCode = memberCode;
        }

        public Object getMemberName() {
            return memberName;
        }

        public void setMemberName(Object memberName) {
            this.memberName = memberName;
        }

        public int getMileage() {
            return mileage;
        }

        public void setMileage(int mileage) {
            this.mileage = mileage;
        }

        public int getNowUsed() {
            return nowUsed;
        }

        public void setNowUsed(int nowUsed) {
            this.nowUsed = nowUsed;
        }

        public String getPurpose() {
            return purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public Object getPurposeList() {
            return purposeList;
        }

        public void setPurposeList(Object purposeList) {
            this.purposeList = purposeList;
        }

        public int getRegAddressCityId() {
            return regAddressCityId;
        }

        public void setRegAddressCityId(int regAddressCityId) {
            this.regAddressCityId = regAddressCityId;
        }

        public int getRegAddressProvinceId() {
            return regAddressProvinceId;
        }

        public void setRegAddressProvinceId(int regAddressProvinceId) {
            this.regAddressProvinceId = regAddressProvinceId;
        }

        public String getReportCode() {
            return reportCode;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        /**
         * Returns the nested bean itself, so changes made through it show in this DataBean.
         */
        public ReportImageInfoBean getReportImageInfo() {
            return reportImageInfo;
        }

        public void setReportImageInfo(ReportImageInfoBean reportImageInfo) {
            this.reportImageInfo = reportImageInfo;
        }

        public int getTradeTimes() {
            return tradeTimes;
        }

        public void setTradeTimes(int tradeTimes) {
            this.tradeTimes = tradeTimes;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        /**
         * Describes the report's photo layout: basic and extend model strings with their
         * descriptions and versions, an int model, and the category list. None of these fields are
         * checked against each other.
         */
        public static class ReportImageInfoBean implements Serializable{

            private String basicModel;
            private String basicModelDesc;
            private String basicModelVersion;
            private String extendModel;
            private String extendModelDesc;
            private String extendModelVersion;
            /**
             * Categories in the order the reply lists them; Gson fills this with an ArrayList, or
             * leaves it null when the key is absent.
             */
            private List<ListBean> list;
            private int model;
            private String reportCode;

            public String getBasicModel() {
                return basicModel;
            }

            public void setBasicModel(String basicModel) {
                this.basicModel = basicModel;
            }

            public String getBasicModelDesc() {
                return basicModelDesc;
            }

            public void setBasicModelDesc(String basicModelDesc) {
                this.basicModelDesc = basicModelDesc;
            }

            public String getBasicModelVersion() {
                return basicModelVersion;
            }

            public void setBasicModelVersion(String basicModelVersion) {
                this.basicModelVersion = basicModelVersion;
            }

            public String getExtendModel() {
                return extendModel;
            }

            public void setExtendModel(String extendModel) {
                this.extendModel = extendModel;
            }

            public String getExtendModelDesc() {
                return extendModelDesc;
            }

            public void setExtendModelDesc(String extendModelDesc) {
                this.extendModelDesc = extendModelDesc;
            }

            public String getExtendModelVersion() {
                return extendModelVersion;
            }

            public void setExtendModelVersion(String extendModelVersion) {
                this.extendModelVersion = extendModelVersion;
            }

            /**
             * Returns the live list, not a copy, so adding or removing elements changes this
             * bean's contents.
             */
            public List<ListBean> getList() {
                return list;
            }

            /**
             * Stores the caller's list reference, so later changes the caller makes to that list
             * show through here.
             */
            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * An int, unlike the String basicModel and extendModel, and it reads 0 when absent.
             */
            public int getModel() {
                return model;
            }

            public void setModel(int model) {
                this.model = model;
            }

            public String getReportCode() {
                return reportCode;
            }

            public void setReportCode(String reportCode) {
                this.reportCode = reportCode;
            }

            /**
             * One photo category with a code, a name and its photo entries. The name is typed
             * Object, so a text name arrives as a String but a number would arrive as a Double.
             */
            public static class ListBean implements Serializable{

                private String categoryCode;
                private Object categoryName;
                /**
                 * Null when the key is absent, while an empty JSON array gives an empty list, so
                 * callers handle both.
                 */
                private List<ImageInfosBean> imageInfos;

                public String getCategoryCode() {
                    return categoryCode;
                }

                public void setCategoryCode(String categoryCode) {
                    this.categoryCode = categoryCode;
                }

                public Object getCategoryName() {
                    return categoryName;
                }

                public void setCategoryName(Object categoryName) {
                    this.categoryName = categoryName;
                }

                public List<ImageInfosBean> getImageInfos() {
                    return imageInfos;
                }

                public void setImageInfos(List<ImageInfosBean> imageInfos) {
                    this.imageInfos = imageInfos;
                }

                /**
                 * One photo slot: full, normal and small path strings, type and description, and
                 * sort, display and require ints. The four Object fields and the untyped remarks
                 * list take whatever JSON shape arrives.
                 */
                public static class ImageInfosBean implements Serializable{

                    private int display;
                    private String fullPhotoPath;
                    private Object helpPhotoUrl;
                    /**
                     * Wildcard list: Gson fills it with generic elements such as strings, Doubles
                     * or maps, and callers can read from it but cannot add typed items.
                     */
                    private List<?> imageRemarks;
                    /**
                     * Gson matches the JSON key isExtend to this field by name; the accessors
                     * isIsExtend and setIsExtend play no part in parsing.
                     */
                    private boolean isExtend;
                    private String photoCode;
                    private String photoDesc;
                    private String photoPath;
                    private String photoType;
                    private Object photoTypeDesc;
                    private int require;
                    private Object samplePhotoUrl;
                    private String smallPhotoPath;
                    /**
                     * Nothing in these beans orders imageInfos by this value, so the list keeps
                     * reply order unless a caller sorts it.
                     */
                    private int sort;

                    public int getDisplay() {
                        return display;
                    }

                    public void setDisplay(int display) {
                        this.display = display;
                    }

                    public String getFullPhotoPath() {
                        return fullPhotoPath;
                    }

                    public void setFullPhotoPath(String fullPhotoPath) {
                        this.fullPhotoPath = fullPhotoPath;
                    }

                    public Object getHelpPhotoUrl() {
                        return helpPhotoUrl;
                    }

                    public void setHelpPhotoUrl(Object helpPhotoUrl) {
                        this.helpPhotoUrl = helpPhotoUrl;
                    }

                    public List<?> getImageRemarks() {
                        return imageRemarks;
                    }

                    public void setImageRemarks(List<?> imageRemarks) {
                        this.imageRemarks = imageRemarks;
                    }

                    /**
                     * Returns the raw field, which is false when the key was absent because
                     * boolean defaults to false.
                     */
                    public boolean isIsExtend() {
                        return isExtend;
                    }

                    /**
                     * The parameter is named extend, so the assignment needs no this prefix; the
                     * field it sets is still isExtend.
                     */
                    public void setIsExtend(boolean extend) {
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

                    public Object getPhotoTypeDesc() {
                        return photoTypeDesc;
                    }

                    public void setPhotoTypeDesc(Object photoTypeDesc) {
                        this.photoTypeDesc = photoTypeDesc;
                    }

                    public int getRequire() {
                        return require;
                    }

                    public void setRequire(int require) {
                        this.require = require;
                    }

                    public Object getSamplePhotoUrl() {
                        return samplePhotoUrl;
                    }

                    public void setSamplePhotoUrl(Object samplePhotoUrl) {
                        this.samplePhotoUrl = samplePhotoUrl;
                    }

                    public String getSmallPhotoPath() {
                        return smallPhotoPath;
                    }

                    public void setSmallPhotoPath(String smallPhotoPath) {
                        this.smallPhotoPath = smallPhotoPath;
                    }

                    public int getSort() {
                        return sort;
                    }

                    public void setSort(int sort) {
                        this.sort = sort;
                    }
                }
            }
        }
    }
}
