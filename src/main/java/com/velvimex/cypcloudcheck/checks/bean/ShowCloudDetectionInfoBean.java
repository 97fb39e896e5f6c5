/*
 * Holds the parsed reply of the vehicle-condition endpoint: an outer envelope with a String code,
 * a message and one DataBean payload, and that payload carries the vehicle record, its report
 * image info as a CloudDetectionInfoBean and a list of CarSourceLabelBean.DataBean labels. Neither
 * class has logic; each field sits behind a getter and setter, so values appear only when setters
 * are called or the fields are filled reflectively. Nothing is checked, parsed or converted on the
 * way in or out. Fields never set keep Java defaults: null for String, object and list fields, 0
 * for int and false for boolean.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

/**
 * 车况接口返回参数
 */
public class ShowCloudDetectionInfoBean {

    /**
     * The status code is kept as a String, so a caller testing it compares text or parses it
     * first; SkuBean keeps its code as an int, so the two replies cannot share one check.
     */
    private String code;
    private String message;
    /**
     * The payload stays null until set, so a chained call such as getData().getVin() throws a
     * NullPointerException on a reply that carried no data.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static so it can be created on its own, without an enclosing
     * ShowCloudDetectionInfoBean instance, which reflective mappers and plain constructors both
     * rely on.
     */
    public static class DataBean {

        private String commercialInsuranceExpired;
        private String commercialInsuranceNoSee;
        /**
         * Several flags whose names begin with is, such as this one, isInvoice, isTransferTicket
         * and isCarTicket, are ints rather than booleans; no value is interpreted here, so
         * whatever 0, 1 or other numbers mean is decided by the code that reads them.
         */
        private int isInspectionDate;
        private int insurNoSee;
        private String energyType;
        /**
         * The accessors for this field are isSimpleReport() and setSimpleReport(), which name the
         * property simpleReport while the field itself is isSimpleReport; a mapper working from
         * fields and one working from accessors would look for different keys.
         */
        private boolean isSimpleReport;
        private int sourceChannelId;
        private int isInvoice;
        private int isTransferTicket;
        private int isCarTicket;
        /**
         * The accessors getsCarSourceID and setsCarSourceID keep the lower-case s right after get
         * and set, so any lookup by accessor name has to use that exact spelling.
         */
        private int sCarSourceID;
        private String sLongName;
        private int uid;
        private String userMemberCode;
        private String rejectReason;
        /**
         * Dates in this class, including carRegDate, factoryDate, inspectionDate, insureDate,
         * insureExpired and commercialInsuranceExpired, are held as the raw strings received; no
         * format is enforced and nothing is parsed, so comparing or sorting them needs parsing by
         * the caller.
         */
        private String carRegDate;
        private String factoryDate;
        private String licensePhotoCode;
        private String licensePhotoPath;
        private String carOwerName;
        private String carOwerPhoneNo;
        /**
         * Held by reference: the getter hands back this same object, so changes a caller makes to
         * it are seen by every other reader of this payload.
         */
        private CloudDetectionInfoBean reportImageInfo;
        private String reportCode;
        /**
         * A single String, not a collection; any splitting into separate purposes happens outside
         * this class.
         */
        private String purposeList;
        private String memberCode;
        private String memberName;
        private String vin;
        private String license;
        private String licenseModel;
        private String engineNo;
        private String purpose;
        private String carLocationProvinceCode;
        private String carLocationCityCode;
        private String carLocationProvince;
        private String carLocationCity;
        private String emissionStandard;
        private String baseColor;
        /**
         * Mileage is text, so arithmetic needs a parse first, and that parse can fail on an empty,
         * null or non-numeric value.
         */
        private String mileage;
        private String drivingMode;
        private String fuelType;
        private int transferTimes;
        private int registrationCertify;
        private int drivingCertify;
        private String inspectionDate;
        private int invoiceCertify;
        private String insureExpired;
        private String insureDate;
        private int carTicketCertify;
        private int regAddressProvinceId;
        private int regAddressCityId;
        private int tradeTimes;
        private int nowUsed;
        private int insuranceProvinceId;
        private int insuranceCityId;
        private String vehicleType;
        private int seriesId;
        private String seriesName;
        private int modelId;
        private String modelName;
        private int brandId;
        private String brandName;
        private int bodyColorId;
        private String bodyColor;
        private int isCNameplate;
        /**
         * Unset booleans read false, so a reply that omitted maintenance or film cannot be told
         * apart from one that sent false.
         */
        private boolean maintenance;
        private boolean film;
        private String fromExaminerId;
        private String fromExaminerName;
        /**
         * Stored exactly as given; nothing in this class checks that the value is present or
         * unique.
         */
        private String externalUniqueId;//唯一标签 云检的时候接口会返回

        /**
         * The setter stores the caller's list itself and the getter returns that same list, so
         * adding or removing entries through either changes what this bean holds; the field is
         * null when no list was set, so iterate only after a null check.
         */
        private List<CarSourceLabelBean.DataBean> carSourceLabelList;//车源标签

        public List<CarSourceLabelBean.DataBean> getCarSourceLabelList() {
            return carSourceLabelList;
        }

        public void setCarSourceLabelList(List<CarSourceLabelBean.DataBean> carSourceLabelList) {
            this.carSourceLabelList = carSourceLabelList;
        }

        public String getCommercialInsuranceExpired() {
            return commercialInsuranceExpired;
        }

        public void setCommercialInsuranceExpired(String commercialInsuranceExpired) {
            this.commercialInsuranceExpired = commercialInsuranceExpired;
        }

        public String getCommercialInsuranceNoSee() {
            return commercialInsuranceNoSee;
        }

        public void setCommercialInsuranceNoSee(String commercialInsuranceNoSee) {
            this.commercialInsuranceNoSee = commercialInsuranceNoSee;
        }

        public int getIsInspectionDate() {
            return isInspectionDate;
        }

        public void setIsInspectionDate(int isInspectionDate) {
            this.isInspectionDate = isInspectionDate;
        }

        public int getInsurNoSee() {
            return insurNoSee;
        }

        public void setInsurNoSee(int insurNoSee) {
            this.insurNoSee = insurNoSee;
        }

        public String getEnergyType() {
            return energyType;
        }

        public void setEnergyType(String energyType) {
            this.energyType = energyType;
        }

        public int getBodyColorId() {
            return bodyColorId;
        }

        public void setBodyColorId(int bodyColorId) {
            this.bodyColorId = bodyColorId;
        }

        public String getBodyColor() {
            return bodyColor;
        }

        public void setBodyColor(String bodyColor) {
            this.bodyColor = bodyColor;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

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

        public String getExternalUniqueId() {
            return externalUniqueId;
        }

        public void setExternalUniqueId(String externalUniqueId) {
            this.externalUniqueId = externalUniqueId;
        }

        public int getModelId() {
            return modelId;
        }

        public void setModelId(int modelId) {
            this.modelId = modelId;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public int getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(int seriesId) {
            this.seriesId = seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public boolean isSimpleReport() {
            return isSimpleReport;
        }

        /**
         * Assigns the field isSimpleReport directly; the parameter is named simpleReport, so no
         * this qualifier is needed to tell them apart.
         */
        public void setSimpleReport(boolean simpleReport) {
            isSimpleReport = simpleReport;
        }

        public int getSourceChannelId() {
            return sourceChannelId;
        }

        public void setSourceChannelId(int sourceChannelId) {
            this.sourceChannelId = sourceChannelId;
        }

        public int getIsInvoice() {
            return isInvoice;
        }

        public void setIsInvoice(int isInvoice) {
            this.isInvoice = isInvoice;
        }

        public int getIsTransferTicket() {
            return isTransferTicket;
        }

        public void setIsTransferTicket(int isTransferTicket) {
            this.isTransferTicket = isTransferTicket;
        }

        public int getIsCarTicket() {
            return isCarTicket;
        }

        public void setIsCarTicket(int isCarTicket) {
            this.isCarTicket = isCarTicket;
        }

        /**
         * The int 0 is returned when no value was set, the same as an explicit 0.
         */
        public int getsCarSourceID() {
            return sCarSourceID;
        }

        public void setsCarSourceID(int sCarSourceID) {
            this.sCarSourceID = sCarSourceID;
        }

        public String getsLongName() {
            return sLongName;
        }

        public void setsLongName(String sLongName) {
            this.sLongName = sLongName;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUserMemberCode() {
            return userMemberCode;
        }

        public void setUserMemberCode(String userMemberCode) {
            this.userMemberCode = userMemberCode;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }

        /**
         * The field and setter use String but this getter is typed Object, so callers receive the
         * String or null and need a cast or toString(); a cast keeps null as null, whereas
         * toString() on a null value throws.
         */
        public Object getCarRegDate() {
            return carRegDate;
        }

        public void setCarRegDate(String carRegDate) {
            this.carRegDate = carRegDate;
        }

        /**
         * Typed Object like getCarRegDate; the object returned is the stored String or null.
         */
        public Object getFactoryDate() {
            return factoryDate;
        }

        public void setFactoryDate(String factoryDate) {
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

        /**
         * Returns the stored CloudDetectionInfoBean itself, not a copy, and null when the reply
         * had no report image info.
         */
        public CloudDetectionInfoBean getReportImageInfo() {
            return reportImageInfo;
        }

        public void setReportImageInfo(CloudDetectionInfoBean reportImageInfo) {
            this.reportImageInfo = reportImageInfo;
        }

        /**
         * Typed Object over a String field; reportCode, purposeList, memberCode and memberName all
         * follow this pattern, so reading them as text needs a cast.
         */
        public Object getReportCode() {
            return reportCode;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        public Object getPurposeList() {
            return purposeList;
        }

        public void setPurposeList(String purposeList) {
            this.purposeList = purposeList;
        }

        public Object getMemberCode() {
            return memberCode;
        }

        public void setMemberCode(String memberCode) {
            this.memberCode = memberCode;
        }

        public Object getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        /**
         * The VIN, plate and engine number are returned exactly as set, with no length, case or
         * format check.
         */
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

        /**
         * Location codes and location names are independent fields; setting a code does not update
         * the matching name or the reverse, so a change to one should be matched by the other.
         */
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

        public String getCarLocationProvince() {
            return carLocationProvince;
        }

        public void setCarLocationProvince(String carLocationProvince) {
            this.carLocationProvince = carLocationProvince;
        }

        public String getCarLocationCity() {
            return carLocationCity;
        }

        public void setCarLocationCity(String carLocationCity) {
            this.carLocationCity = carLocationCity;
        }

        /**
         * Typed Object over a String field, like emissionStandard, baseColor, drivingMode and
         * fuelType; each returns the stored String or null.
         */
        public Object getEmissionStandard() {
            return emissionStandard;
        }

        public void setEmissionStandard(String emissionStandard) {
            this.emissionStandard = emissionStandard;
        }

        public Object getBaseColor() {
            return baseColor;
        }

        public void setBaseColor(String baseColor) {
            this.baseColor = baseColor;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public Object getDrivingMode() {
            return drivingMode;
        }

        public void setDrivingMode(String drivingMode) {
            this.drivingMode = drivingMode;
        }

        public Object getFuelType() {
            return fuelType;
        }

        public void setFuelType(String fuelType) {
            this.fuelType = fuelType;
        }

        /**
         * Counts such as transferTimes and tradeTimes accept any int, including negatives, because
         * the setters store whatever they are given.
         */
        public int getTransferTimes() {
            return transferTimes;
        }

        public void setTransferTimes(int transferTimes) {
            this.transferTimes = transferTimes;
        }

        /**
         * The certify values are plain ints with no check on range, so any value the reply carries
         * is kept.
         */
        public int getRegistrationCertify() {
            return registrationCertify;
        }

        public void setRegistrationCertify(int registrationCertify) {
            this.registrationCertify = registrationCertify;
        }

        public int getDrivingCertify() {
            return drivingCertify;
        }

        public void setDrivingCertify(int drivingCertify) {
            this.drivingCertify = drivingCertify;
        }

        /**
         * Typed Object although the field is the String inspection date; the separate int
         * isInspectionDate is not derived from or updated by this field.
         */
        public Object getInspectionDate() {
            return inspectionDate;
        }

        public void setInspectionDate(String inspectionDate) {
            this.inspectionDate = inspectionDate;
        }

        public int getInvoiceCertify() {
            return invoiceCertify;
        }

        public void setInvoiceCertify(int invoiceCertify) {
            this.invoiceCertify = invoiceCertify;
        }

        /**
         * insureExpired and insureDate are typed Object over String fields, so they need a cast
         * before string operations.
         */
        public Object getInsureExpired() {
            return insureExpired;
        }

        public void setInsureExpired(String insureExpired) {
            this.insureExpired = insureExpired;
        }

        public Object getInsureDate() {
            return insureDate;
        }

        public void setInsureDate(String insureDate) {
            this.insureDate = insureDate;
        }

        public int getCarTicketCertify() {
            return carTicketCertify;
        }

        public void setCarTicketCertify(int carTicketCertify) {
            this.carTicketCertify = carTicketCertify;
        }

        /**
         * Region ids read 0 when the reply left them out, which cannot be told apart from an
         * explicit id of 0.
         */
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

        public int getTradeTimes() {
            return tradeTimes;
        }

        public void setTradeTimes(int tradeTimes) {
            this.tradeTimes = tradeTimes;
        }

        public int getNowUsed() {
            return nowUsed;
        }

        public void setNowUsed(int nowUsed) {
            this.nowUsed = nowUsed;
        }

        /**
         * The insurance region ids are separate from the registration region ids; setting one pair
         * does not change the other.
         */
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

        /**
         * An int flag like the other is-prefixed fields; its values are stored without
         * interpretation.
         */
        public int getIsCNameplate() {
            return isCNameplate;
        }

        public void setIsCNameplate(int isCNameplate) {
            this.isCNameplate = isCNameplate;
        }

        /**
         * The examiner id is a String while most other ids in this payload are ints, so it is
         * compared as text.
         */
        public String getFromExaminerId() {
            return fromExaminerId;
        }

        public void setFromExaminerId(String fromExaminerId) {
            this.fromExaminerId = fromExaminerId;
        }

        public String getFromExaminerName() {
            return fromExaminerName;
        }

        public void setFromExaminerName(String fromExaminerName) {
            this.fromExaminerName = fromExaminerName;
        }
    }
}
