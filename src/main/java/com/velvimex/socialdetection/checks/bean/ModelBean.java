/*
 * Holds one car model's descriptive attributes (brand, manufacturer, series, engine, transmission,
 * price and year) as a plain serializable record with a getter and setter for each private field.
 * No method derives or checks anything: each setter stores its argument as given and each getter
 * returns the stored value, so parsing and validation are left to callers.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Because the class implements Serializable, every value stored in it, including whatever lands in
 * the Object-typed fields, must itself be serializable when an instance is written out, or
 * writeObject throws NotSerializableException.
 */
public class ModelBean implements Serializable {
    private String brandId;
    private String brandName;
    private String carModelId;
    private int countryId;
    /**
     * countryName, cylinderArrangement and gears are typed Object, so their runtime type is
     * whatever a caller or deserializer stored; readers must check the type before casting.
     */
    private Object countryName;
    private Object cylinderArrangement;
    /**
     * Displacement, drive mode, fuel type, volume and the other descriptive values are kept as
     * text; nothing here converts them to numbers.
     */
    private String displacement;
    private String driveMode;
    private String fuelType;
    private Object gears;
    /**
     * guidePrice defaults to 0.0, so a model whose price was never set reads the same as one
     * priced at zero.
     */
    private double guidePrice;
    /**
     * hasTurbo is a String rather than a boolean, so callers decide which text means yes.
     */
    private String hasTurbo;

    /**
     * istitle is public with no accessor, so code reads and writes it directly; it starts false
     * for each new instance.
     */
    public boolean istitle=false;
    /**
     * Like countryId and year, manufacturerId is a primitive int that defaults to 0, so an unset
     * id cannot be told apart from an id of 0, and its getter never returns null.
     */
    private int manufacturerId;
    private String manufacturerName;
    private String miitEnduranceMileage;
    private String modelName;
    private String newSeriesId;
    private String newSeriesName;
    private String subSeriesId;
    private String suffix;
    private String transmission;
    private String volume;
    private int year;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCarModelId() {
        return carModelId;
    }

    public int getCountryId() {
        return countryId;
    }

    public Object getCountryName() {
        return countryName;
    }

    public Object getCylinderArrangement() {
        return cylinderArrangement;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getDriveMode() {
        return driveMode;
    }

    public String getFuelType() {
        return fuelType;
    }

    public Object getGears() {
        return gears;
    }

    public double getGuidePrice() {
        return guidePrice;
    }

    public String getHasTurbo() {
        return hasTurbo;
    }

    public int getManufacturerId() {
        return manufacturerId;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public String getMiitEnduranceMileage() {
        return miitEnduranceMileage;
    }

    public String getModelName() {
        return modelName;
    }

    public String getNewSeriesId() {
        return newSeriesId;
    }

    public String getNewSeriesName() {
        return newSeriesName;
    }

    public String getSubSeriesId() {
        return subSeriesId;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getTransmission() {
        return transmission;
    }

    public String getVolume() {
        return volume;
    }

    public int getYear() {
        return year;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    /**
     * Accepts any object, so nothing here ensures the stored name is a String.
     */
    public void setCountryName(Object countryName) {
        this.countryName = countryName;
    }

    public void setCylinderArrangement(Object cylinderArrangement) {
        this.cylinderArrangement = cylinderArrangement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public void setDriveMode(String driveMode) {
        this.driveMode = driveMode;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public void setGears(Object gears) {
        this.gears = gears;
    }

    public void setGuidePrice(double guidePrice) {
        this.guidePrice = guidePrice;
    }

    public void setHasTurbo(String hasTurbo) {
        this.hasTurbo = hasTurbo;
    }

    public void setManufacturerId(int manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public void setMiitEnduranceMileage(String miitEnduranceMileage) {
        this.miitEnduranceMileage = miitEnduranceMileage;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setNewSeriesId(String newSeriesId) {
        this.newSeriesId = newSeriesId;
    }

    public void setNewSeriesName(String newSeriesName) {
        this.newSeriesName = newSeriesName;
    }

    public void setSubSeriesId(String subSeriesId) {
        this.subSeriesId = subSeriesId;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
