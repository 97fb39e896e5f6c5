/*
 * Holds a response envelope with a code, a message and one DataBean payload; the payload carries a
 * vehicle's identity, registration, ownership, insurance, location and report fields for a
 * detection record. Every member is a plain field reached through a getter and setter that only
 * store or return it, with no validation or conversion, so whatever a caller or a deserializer
 * sets comes back unchanged. The payload also points to a CloudDetectionInfoBean for report images
 * and to a list of CarSourceLabelBean.DataBean labels, both held by reference. Both classes
 * implement Serializable, so every non-transient field is part of their Java serialized form.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure; adding,
 * removing or retyping a field changes that value, and a stream written before such a change fails
 * to deserialize afterwards.
 */
public class ShowCloudDetectionInfoBean implements Serializable {

    /**
     * The status code is a String here, unlike the int code in SkuBean, so checks against it must
     * use string equality rather than numeric comparison.
     */
    private String code;
    /**
     * Stays null until setData is called, so a caller reading payload fields through getData()
     * must handle a missing payload first.
     */
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class, so it can be created and serialized without an enclosing
     * ShowCloudDetectionInfoBean; serializing it also writes reportImageInfo and the label list,
     * which only works if those types and the list implementation are serializable too.
     */
    public static class DataBean implements Serializable {

        /**
         * Numeric ids are primitives, so an id that was never set reads as 0 rather than null, and
         * 0 cannot be told apart from an id actually set to 0.
         */
        private int brandId;
        private String brandName;
        private int seriesId;
        private String seriesName;
        private String modelId;
        private String modelName;
        private String vin;

        /**
         * Declared to return Object while the field and its setter use String, so callers get the
         * same String reference typed as Object and must cast it or call toString to use it as
         * text; several other getters below follow the same pattern.
         */
        public Object getCarRegDate() {
            return carRegDate;
        }

        public void setCarRegDate(String carRegDate) {
            this.carRegDate = carRegDate;
        }

        /**
         * This and the other date fields (factoryDate, inspectionDate, insureDate, insureExpired,
         * commercialInsuranceExpired) are raw Strings with no parsing, so any format or range
         * check is left to the caller.
         */
        private String carRegDate;
        private String license;
        /**
         * Kept as a String, so leading zeros and separators survive exactly as they were set.
         */
        private String carOwerPhoneNo;
        private String carOwerName;
        private String energyType;
        private String bodyColor;
        private String engineNo;
        /**
         * Mileage is text, not a number; any arithmetic needs parsing by the caller, and that
         * parse can fail on empty or non-numeric content.
         */
        private String mileage;
        private int sourceChannelId;
        private String purpose;
        private int insuranceCityId;
        private int insuranceProvinceId;
        private int nowUsed;
        private String licenseModel;
        /**
         * The is* flags and the *Certify fields are plain ints; this class gives no meaning to
         * particular values and applies no range check, so any int, including negatives, is stored
         * as given.
         */
        private int isTransferTicket;
        private int isInvoice;
        private int isCarTicket;
        private int isCNameplate;
        private int bodyColorId;
        private String factoryDate;
        private int isInspectionDate;
        private String sLongName;
        private int regAddressCityId;
        private int regAddressProvinceId;
        private String licensePhotoPath;
        private String userMemberCode;
        private int invoiceCertify;
        private int carTicketCertify;
        private int drivingCertify;
        private int registrationCertify;
        private String commercialInsuranceExpired;
        private String commercialInsuranceNoSee;
        private int insurNoSee;
        private String insureExpired;
        private String insureDate;
        /**
         * Held by reference, so changes made to the CloudDetectionInfoBean after
         * setReportImageInfo are visible through getReportImageInfo.
         */
        private CloudDetectionInfoBean reportImageInfo;
        /**
         * The setter stores and the getter returns the same list instance without copying, so a
         * caller that adds to or removes from the returned list changes this bean's contents; the
         * field is null until set.
         */
        private List<CarSourceLabelBean.DataBean> carSourceLabelList;
        private String externalUniqueId;
        private String emissionStandard;
        private String vehicleType;
        private String inspectionDate;
        private String drivingMode;
        private String fuelType;
        private String memberCode;
        private String memberName;
        private String reportCode;
        private String rejectReason;
        private String baseColor;
        /**
         * Typed as a single String, not a collection; splitting it into separate items is up to
         * the caller.
         */
        private String purposeList;
        private String carLocationProvinceCode;
        private String carLocationProvince;
        private String carLocationCityCode;
        private String carLocationCity;
        private int sCarSourceID;
        /**
         * The field is named isSimpleReport but its accessors are isSimpleReport() and
         * setSimpleReport, so bean introspection reports a property called simpleReport while
         * anything mapping by field name sees isSimpleReport.
         */
        private boolean isSimpleReport;

        public String getBrandName() {
            return brandName;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setSeriesId(int seriesId) {
            this.seriesId = seriesId;
        }

        public int getSeriesId() {

            return seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public int getDrivingCertify() {
            return drivingCertify;
        }

        public int getInvoiceCertify() {
            return invoiceCertify;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setRegistrationCertify(int registrationCertify) {
            this.registrationCertify = registrationCertify;
        }

        public void setCarTicketCertify(int carTicketCertify) {
            this.carTicketCertify = carTicketCertify;
        }

        public void setInvoiceCertify(int invoiceCertify) {
            this.invoiceCertify = invoiceCertify;
        }

        public void setDrivingCertify(int drivingCertify) {
            this.drivingCertify = drivingCertify;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getModelId() {
            return modelId;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        /**
         * Reads the uid field declared just below; being a primitive, it returns 0 when never set.
         */
        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        private int uid;

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getCarOwerPhoneNo() {
            return carOwerPhoneNo;
        }

        public void setCarOwerPhoneNo(String carOwerPhoneNo) {
            this.carOwerPhoneNo = carOwerPhoneNo;
        }

        public String getCarOwerName() {
            return carOwerName;
        }

        public void setCarOwerName(String carOwerName) {
            this.carOwerName = carOwerName;
        }

        public String getEnergyType() {
            return energyType;
        }

        public void setEnergyType(String energyType) {
            this.energyType = energyType;
        }

        public String getBodyColor() {
            return bodyColor;
        }

        public void setBodyColor(String bodyColor) {
            this.bodyColor = bodyColor;
        }

        public Object getBaseColor() {
            return baseColor;
        }

        public void setBaseColor(String baseColor) {
            this.baseColor = baseColor;
        }

        public String getEngineNo() {
            return engineNo;
        }

        public void setEngineNo(String engineNo) {
            this.engineNo = engineNo;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public Object getEmissionStandard() {
            return emissionStandard;
        }

        public void setEmissionStandard(String emissionStandard) {
            this.emissionStandard = emissionStandard;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public int getSourceChannelId() {
            return sourceChannelId;
        }

        public void setSourceChannelId(int sourceChannelId) {
            this.sourceChannelId = sourceChannelId;
        }

        public String getPurpose() {
            return purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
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

        public int getNowUsed() {
            return nowUsed;
        }

        public void setNowUsed(int nowUsed) {
            this.nowUsed = nowUsed;
        }

        /**
         * A null field comes back as a null Object here, so calling toString on the result without
         * a null check throws NullPointerException.
         */
        public Object getDrivingMode() {
            return drivingMode;
        }

        public void setDrivingMode(String drivingMode) {
            this.drivingMode = drivingMode;
        }

        public Object getInspectionDate() {
            return inspectionDate;
        }

        public void setInspectionDate(String inspectionDate) {
            this.inspectionDate = inspectionDate;
        }

        public String getLicenseModel() {
            return licenseModel;
        }

        public void setLicenseModel(String licenseModel) {
            this.licenseModel = licenseModel;
        }

        public Object getFuelType() {
            return fuelType;
        }

        public void setFuelType(String fuelType) {
            this.fuelType = fuelType;
        }

        public int getIsTransferTicket() {
            return isTransferTicket;
        }

        public void setIsTransferTicket(int isTransferTicket) {
            this.isTransferTicket = isTransferTicket;
        }

        public int getIsInvoice() {
            return isInvoice;
        }

        public void setIsInvoice(int isInvoice) {
            this.isInvoice = isInvoice;
        }

        public int getIsCarTicket() {
            return isCarTicket;
        }

        public void setIsCarTicket(int isCarTicket) {
            this.isCarTicket = isCarTicket;
        }


        public int getIsCNameplate() {
            return isCNameplate;
        }

        public void setIsCNameplate(int isCNameplate) {
            this.isCNameplate = isCNameplate;
        }

        public int getBodyColorId() {
            return bodyColorId;
        }

        public void setBodyColorId(int bodyColorId) {
            this.bodyColorId = bodyColorId;
        }

        public Object getFactoryDate() {
            return factoryDate;
        }

        public void setFactoryDate(String factoryDate) {
            this.factoryDate = factoryDate;
        }

        public int getIsInspectionDate() {
            return isInspectionDate;
        }

        public void setIsInspectionDate(int isInspectionDate) {
            this.isInspectionDate = isInspectionDate;
        }

        /**
         * The accessor names keep the field's lowercase s prefix (getsLongName), so bean
         * introspection derives the property name sLongName rather than longName; getsCarSourceID
         * behaves the same way.
         */
        public String getsLongName() {
            return sLongName;
        }

        public void setsLongName(String sLongName) {
            this.sLongName = sLongName;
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

        public String getLicensePhotoPath() {
            return licensePhotoPath;
        }

        public void setLicensePhotoPath(String licensePhotoPath) {
            this.licensePhotoPath = licensePhotoPath;
        }

        public String getUserMemberCode() {
            return userMemberCode;
        }

        public void setUserMemberCode(String userMemberCode) {
            this.userMemberCode = userMemberCode;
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

        public String getExternalUniqueId() {
            return externalUniqueId;
        }

        public void setExternalUniqueId(String externalUniqueId) {
            this.externalUniqueId = externalUniqueId;
        }

        public int getCarTicketCertify() {
            return carTicketCertify;
        }

        public int getRegistrationCertify() {
            return registrationCertify;
        }

        public String getCommercialInsuranceNoSee() {
            return commercialInsuranceNoSee;
        }

        public void setCommercialInsuranceNoSee(String commercialInsuranceNoSee) {
            this.commercialInsuranceNoSee = commercialInsuranceNoSee;
        }

        public String getCommercialInsuranceExpired() {
            return commercialInsuranceExpired;
        }

        public void setCommercialInsuranceExpired(String commercialInsuranceExpired) {
            this.commercialInsuranceExpired = commercialInsuranceExpired;
        }


        public int getInsurNoSee() {
            return insurNoSee;
        }

        public void setInsurNoSee(int insurNoSee) {
            this.insurNoSee = insurNoSee;
        }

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

        /**
         * Returns the stored reference, or null when setReportImageInfo was never called.
         */
        public CloudDetectionInfoBean getReportImageInfo() {
            return reportImageInfo;
        }

        public void setReportImageInfo(CloudDetectionInfoBean reportImageInfo) {
            this.reportImageInfo = reportImageInfo;
        }

        public List<CarSourceLabelBean.DataBean> getCarSourceLabelList() {
            return carSourceLabelList;
        }

        public void setCarSourceLabelList(List<CarSourceLabelBean.DataBean> carSourceLabelList) {
            this.carSourceLabelList = carSourceLabelList;
        }

        /**
         * Although typed as Object, the runtime value is the String that was set, so equals
         * against a String literal still compares the text.
         */
        public Object getReportCode() {
            return reportCode;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }

        public Object getPurposeList() {
            return purposeList;
        }

        public void setPurposeList(String purposeList) {
            this.purposeList = purposeList;
        }


        public String getCarLocationProvinceCode() {
            return carLocationProvinceCode;
        }

        public void setCarLocationProvinceCode(String carLocationProvinceCode) {
            this.carLocationProvinceCode = carLocationProvinceCode;
        }

        public String getCarLocationProvince() {
            return carLocationProvince;
        }

        public void setCarLocationProvince(String carLocationProvince) {
            this.carLocationProvince = carLocationProvince;
        }

        public String getCarLocationCityCode() {
            return carLocationCityCode;
        }

        public void setCarLocationCityCode(String carLocationCityCode) {
            this.carLocationCityCode = carLocationCityCode;
        }

        public String getCarLocationCity() {
            return carLocationCity;
        }

        public void setCarLocationCity(String carLocationCity) {
            this.carLocationCity = carLocationCity;
        }

        public int getsCarSourceID() {
            return sCarSourceID;
        }

        public void setsCarSourceID(int sCarSourceID) {
            this.sCarSourceID = sCarSourceID;
        }

        /**
         * Plain read of the flag; false both when set to false and when never set.
         */
        public boolean isSimpleReport() {
            return isSimpleReport;
        }

        /**
         * Assigns without this because the parameter simpleReport has a different name from the
         * field isSimpleReport, so it does not shadow it.
         */
        public void setSimpleReport(boolean simpleReport) {
            isSimpleReport = simpleReport;
        }

        /**
         * Both flags default to false, so an unset flag reads the same as one explicitly set to
         * false.
         */
        private boolean maintenance;
        private boolean film;

        public void setMaintenance(boolean maintenance) {
            this.maintenance = maintenance;
        }

        public boolean isMaintenance() {
            return maintenance;
        }

        public boolean isFilm() {
            return film;
        }

        public void setFilm(boolean film) {
            this.film = film;
        }

        /**
         * Returns the count as stored; nothing here increments it or keeps it in step with
         * transferTimes.
         */
        public int getTradeTimes() {
            return tradeTimes;
        }

        public void setTradeTimes(int tradeTimes) {
            this.tradeTimes = tradeTimes;
        }

        public int getTransferTimes() {
            return transferTimes;
        }

        public void setTransferTimes(int transferTimes) {
            this.transferTimes = transferTimes;
        }

        /**
         * Counts are plain ints with no lower bound, so negative values are accepted as given;
         * both read 0 when unset.
         */
        private int tradeTimes;
        private int transferTimes;

        /**
         * Independent of licensePhotoPath; setting one never updates the other.
         */
        public String getLicensePhotoCode() {
            return licensePhotoCode;
        }

        public void setLicensePhotoCode(String licensePhotoCode) {
            this.licensePhotoCode = licensePhotoCode;
        }

        private String licensePhotoCode;

        /**
         * Set only through setFromExaminerId and setFromExaminerName; both are null until set and
         * are not checked against each other.
         */
        private String fromExaminerId;
        private String fromExaminerName;
        /**
         * Public fields with no accessors: callers read and write them directly, and bean
         * introspection, which looks only at getter and setter methods, does not list them as
         * properties.
         */
        public String manualCarSeries;
        public String manualCarYear;

        /**
         * Returns the stored id String as is, or null when never set.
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

        /**
         * Stores the name without trimming or checks, so an empty string is kept as empty rather
         * than turned into null.
         */
        public void setFromExaminerName(String fromExaminerName) {
            this.fromExaminerName = fromExaminerName;
        }

    }
}
