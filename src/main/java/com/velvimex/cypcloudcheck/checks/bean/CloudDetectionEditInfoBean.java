/*
 * Holds vehicle detection information that Gson maps to and from JSON. The outer class maps the
 * key data onto dataX. DataBean carries vehicle, owner, location and flag fields, and
 * ReportImageInfoBean nests categories of photo entries. There is no logic beyond getters and
 * setters, so the tree is filled and read field by field. Fields typed Object receive whatever
 * Gson builds for the JSON value, and primitive int and boolean fields fall back to 0 or false
 * when their key is missing. reportCode appears in both DataBean and ReportImageInfoBean, and
 * nothing keeps the two in step.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//检测信息相关的填写
public class CloudDetectionEditInfoBean {

    /**
     * Without this annotation, Gson would look for a key named dataX and leave the field null.
     * With it, the JSON key data fills dataX, and the same name is used when writing. Only data is
     * accepted, so a body that uses dataX is not read into this field.
     */
    @SerializedName(value = "data")
    private DataBean dataX;

    /**
     * Returns null when the body had no data key or its value was JSON null, so callers must check
     * before reading fields.
     */
    public DataBean getDataX() {
        return dataX;
    }

    public void setDataX(DataBean dataX) {
        this.dataX = dataX;
    }

    /**
     * Mixes String, int and Object fields. The int fields read 0 when their key is absent, so a
     * missing flag and an explicit 0 look the same.
     */
    public static class DataBean {

        /**
         * carRegDate and factoryDate are typed Object. Under Gson's default handling, a JSON
         * string arrives as a String, a number as a Double and an object as a Map, so callers must
         * check the runtime type before casting.
         */
        private Object carRegDate;
        private Object factoryDate;
        /**
         * licensePhotoCode and licensePhotoPath are kept as separate strings; setting one leaves
         * the other as it was.
         */
        private String licensePhotoCode;
        private String licensePhotoPath;
        private String carOwerName;
        private String carOwerPhoneNo;
        /**
         * Nested photo report block; it is null when the body omits it.
         */
        private ReportImageInfoBean reportImageInfo;

        /**
         * Location is stored as string codes, while the transfer and insurance regions below are
         * int ids. The two sets cannot be compared directly, and an unset id reads as 0.
         */
        private String carLocationCityCode;//所在地 市
        private String carLocationProvinceCode;//所在地 省
        private int regAddressProvinceId;//过户省份
        private int regAddressCityId;//过户城市

        private int insuranceProvinceId;//保险省份
        private int insuranceCityId;//保险地区

        /**
         * memberCode and memberName, like the other Object fields, have no fixed type. A JSON
         * number here comes back as a Double, so 12 would read as 12.0 if turned into text.
         */
        private Object memberCode;//委托方代码
        private Object memberName;//委托方名称
        /**
         * Because this is a primitive int, a body without the key leaves 0, which under the 1/0
         * scheme reads as having none. The same holds for isCheckVoucher, isLicenseTag, isInvoice
         * and isCarTicket.
         */
        private int isCnameplate;//是否有铭牌 1=有，0=没有
        private Object checkResultMsg;//回显信息检测结论
        private Object inspectionDate;//年检到期时间
        private Object emissionStandard;//排放标准
        private Object baseColor;//颜色
        private Object fuelType;//燃料种类
        private Object drivingMode;//驱动方式：前驱，后驱，四驱
        /**
         * An int, so a fractional JSON value such as 12.5 makes Gson fail rather than round, and a
         * missing key gives 0.
         */
        private int mileage;//表显里程
        private int isCheckVoucher;//有无出厂合格证 0=无，1=有
        private int isLicenseTag;//是否有权利人标签 1=有，0=没有
        private int isInvoice;//有无购车发票 0=无，1=有
        private int isCarTicket;//是否车票 1=有，0=没有
        private Object insureExpired;//最近一次保险到期时间
        private Object insureDate;//最近一次保险购买时间
        /**
         * Reads 0 both when the count is zero and when the key is missing.
         */
        private int tradeTimes;//过户次数
        private int nowUsed;//当前用途:  1 运营  0 非运营
        private String vin; // 车架号
        private String license; //车牌号
        /**
         * purpose holds one String, while purposeList holds the multi-value form as an untyped
         * Object. Nothing here keeps the two consistent, and a JSON array in purposeList arrives
         * as a List under Gson's default handling.
         */
        private String purpose; //使用用途
        private Object purposeList; //使用用途 多个
        private String engineNo; //发动机号
        private String licenseModel; //车型

        public String getLicenseModel() {
            return licenseModel;
        }

        public void setLicenseModel(String licenseModel) {
            this.licenseModel = licenseModel;
        }

        public String getEngineNo() {
            return engineNo;
        }

        public void setEngineNo(String engineNo) {
            this.engineNo = engineNo;
        }

        public String getPurpose() {
            return purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }


        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        /**
         * Returns the raw Object that Gson stored, with no conversion to a date type.
         */
        public Object getCarRegDate() {
            return carRegDate;
        }

        public void setCarRegDate(Object carRegDate) {
            this.carRegDate = carRegDate;
        }

        public Object getFactoryDate() {
            return factoryDate;
        }

        public void setFactoryDate(Object factoryDate) {
            this.factoryDate = factoryDate;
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

        public ReportImageInfoBean getReportImageInfo() {
            return reportImageInfo;
        }

        public void setReportImageInfo(ReportImageInfoBean reportImageInfo) {
            this.reportImageInfo = reportImageInfo;
        }

        /**
         * Declared among the accessors rather than with the other fields. It is independent of
         * ReportImageInfoBean.reportCode, so setting one does not change the other.
         */
        private String reportCode;
        public String getReportCode() {
            return reportCode;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        public Object getPurposeList() {
            return purposeList;
        }

        public void setPurposeList(Object purposeList) {
            this.purposeList = purposeList;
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

        public String getCarLocationProvinceCode() {
            return carLocationProvinceCode;
        }

        public void setCarLocationProvinceCode(String carLocationProvinceCode) {
            this.carLocationProvinceCode = carLocationProvinceCode;
        }

        public String getCarLocationCityCode() {
            return carLocationCityCode;
        }

        public void setCarLocationCityCode(String carLocationCityCode) {
            this.carLocationCityCode = carLocationCityCode;
        }

        public Object getEmissionStandard() {
            return emissionStandard;
        }

        public void setEmissionStandard(Object emissionStandard) {
            this.emissionStandard = emissionStandard;
        }

        public Object getBaseColor() {
            return baseColor;
        }

        public void setBaseColor(Object baseColor) {
            this.baseColor = baseColor;
        }

        public int getMileage() {
            return mileage;
        }

        public void setMileage(int mileage) {
            this.mileage = mileage;
        }

        public Object getDrivingMode() {
            return drivingMode;
        }

        public void setDrivingMode(Object drivingMode) {
            this.drivingMode = drivingMode;
        }

        public Object getFuelType() {
            return fuelType;
        }

        public void setFuelType(Object fuelType) {
            this.fuelType = fuelType;
        }

        public int getTradeTimes() {
            return tradeTimes;
        }

        public void setTradeTimes(int tradeTimes) {
            this.tradeTimes = tradeTimes;
        }

        public int getIsCheckVoucher() {
            return isCheckVoucher;
        }

        public void setIsCheckVoucher(int isCheckVoucher) {
            this.isCheckVoucher = isCheckVoucher;
        }

        public int getIsLicenseTag() {
            return isLicenseTag;
        }

        public void setIsLicenseTag(int isLicenseTag) {
            this.isLicenseTag = isLicenseTag;
        }

        public Object getInspectionDate() {
            return inspectionDate;
        }

        public void setInspectionDate(Object inspectionDate) {
            this.inspectionDate = inspectionDate;
        }

        public int getIsInvoice() {
            return isInvoice;
        }

        public void setIsInvoice(int isInvoice) {
            this.isInvoice = isInvoice;
        }

        public Object getInsureExpired() {
            return insureExpired;
        }

        public void setInsureExpired(Object insureExpired) {
            this.insureExpired = insureExpired;
        }

        public Object getInsureDate() {
            return insureDate;
        }

        public void setInsureDate(Object insureDate) {
            this.insureDate = insureDate;
        }

        public int getIsCarTicket() {
            return isCarTicket;
        }

        public void setIsCarTicket(int isCarTicket) {
            this.isCarTicket = isCarTicket;
        }

        public int getRegAddressProvinceId() {
            return regAddressProvinceId;
        }

        public void setRegAddressProvinceId(int regAddressProvinceId) {
            this.regAddressProvinceId = regAddressProvinceId;
        }

        public int getRegAddressCityId() {
            return regAddressCityId;
        }

        public void setRegAddressCityId(int regAddressCityId) {
            this.regAddressCityId = regAddressCityId;
        }

        public int getNowUsed() {
            return nowUsed;
        }

        public void setNowUsed(int nowUsed) {
            this.nowUsed = nowUsed;
        }

        public int getInsuranceProvinceId() {
            return insuranceProvinceId;
        }

        public void setInsuranceProvinceId(int insuranceProvinceId) {
            this.insuranceProvinceId = insuranceProvinceId;
        }

        public int getInsuranceCityId() {
            return insuranceCityId;
        }

        public void setInsuranceCityId(int insuranceCityId) {
            this.insuranceCityId = insuranceCityId;
        }

        public int getIsCnameplate() {
            return isCnameplate;
        }

        public void setIsCnameplate(int isCnameplate) {
            this.isCnameplate = isCnameplate;
        }

        public Object getCheckResultMsg() {
            return checkResultMsg;
        }

        public void setCheckResultMsg(Object checkResultMsg) {
            this.checkResultMsg = checkResultMsg;
        }

        /**
         * Describes a photo report layout: a basic triple and an extend triple of model, version
         * and description, an int model, and a list of categories that each hold photo entries.
         */
        public static class ReportImageInfoBean {

            /**
             * The extend triple travels as a set, mirrored by the basic triple below. Nothing
             * checks that a version or description is present when a model is.
             */
            private String extendModel;
            private String extendModelVersion;
            private String extendModelDesc;

            private String reportCode;
            /**
             * The only int field in this block, so a missing key gives 0.
             */
            private int model;
            private String basicModel;
            private String basicModelVersion;
            private String basicModelDesc;

            /**
             * The field named list holds the categories; it may be null when the body omits it.
             */
            private List<ListBean> list;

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

            public String getReportCode() {
                return reportCode;
            }

            public void setReportCode(String reportCode) {
                this.reportCode = reportCode;
            }

            public int getModel() {
                return model;
            }

            public void setModel(int model) {
                this.model = model;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One photo category. categoryCode is a String, but categoryName is an Object, so the
             * name may arrive as a String, Double, Map or null depending on the JSON.
             */
            public static class ListBean {

                private String categoryCode;
                private Object categoryName;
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
                 * One photo entry within a category: three path strings, the int values sort,
                 * require and display, and several untyped extras.
                 */
                public static class ImageInfosBean {

                    private String photoCode;
                    private String photoDesc;
                    private String photoType;
                    private Object photoTypeDesc;
                    /**
                     * Gson maps by field name, so the JSON key here is isExtend. The accessor pair
                     * isIsExtend and setIsExtend only matters to code that maps through accessors.
                     */
                    private boolean isExtend;
                    /**
                     * photoPath, fullPhotoPath and smallPhotoPath are stored independently;
                     * nothing derives one from another, so each must be set on its own.
                     */
                    private String photoPath;
                    private String fullPhotoPath;
                    private String smallPhotoPath;
                    /**
                     * A plain int stored as given. The list keeps the JSON array order, and
                     * nothing here reorders entries by this value.
                     */
                    private int sort;
                    private int require;
                    /**
                     * Typed Object, so a URL string arrives as a String, but null or any other
                     * JSON type passes through unchecked.
                     */
                    private Object samplePhotoUrl;
                    private Object helpPhotoUrl;
                    private int display;
                    /**
                     * Gson does not know the element type, so each entry becomes a String, Double,
                     * Boolean, List or Map according to the JSON, and callers must check each
                     * element's type.
                     */
                    private List<?> imageRemarks;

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

                    public Object getPhotoTypeDesc() {
                        return photoTypeDesc;
                    }

                    public void setPhotoTypeDesc(Object photoTypeDesc) {
                        this.photoTypeDesc = photoTypeDesc;
                    }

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

                    public Object getSamplePhotoUrl() {
                        return samplePhotoUrl;
                    }

                    public void setSamplePhotoUrl(Object samplePhotoUrl) {
                        this.samplePhotoUrl = samplePhotoUrl;
                    }

                    public Object getHelpPhotoUrl() {
                        return helpPhotoUrl;
                    }

                    public void setHelpPhotoUrl(Object helpPhotoUrl) {
                        this.helpPhotoUrl = helpPhotoUrl;
                    }

                    public int getDisplay() {
                        return display;
                    }

                    public void setDisplay(int display) {
                        this.display = display;
                    }

                    /**
                     * Returns the list with a wildcard type, so callers can read elements only as
                     * Object and cannot add anything but null.
                     */
                    public List<?> getImageRemarks() {
                        return imageRemarks;
                    }

                    public void setImageRemarks(List<?> imageRemarks) {
                        this.imageRemarks = imageRemarks;
                    }
                }
            }
        }
    }
}
