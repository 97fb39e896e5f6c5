/*
 * Holds one vehicle model record as a plain serializable value object. Each private field is read
 * and written only through its matching getter and setter, with no validation, defaults or derived
 * values. Numeric ids and the price start at zero and text fields at null until set, so callers
 * cannot tell an unset id from a real zero. The public istitle flag sits outside the getter and
 * setter pattern and starts false; nothing in this class reads or changes it.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.io.Serializable;

/**
 * 车型实体类
 */
public class ModelBean implements Serializable {

    /**
     * Key of the model record; as an int it reads 0 until setCarModelId is called.
     */
    private int carModelId;
    private int manufacturerId;
    private String manufacturerName;
    private int brandId;
    private String brandName;
    private int newSeriesId;
    private String newSeriesName;
    private int subSeriesId;
    private int year;
    private String suffix;
    /**
     * Guide price held as a double; the setter stores the value as given, with no unit conversion
     * or rounding here.
     */
    private double guidePrice;
    /**
     * Displacement, volume and the turbo marker are kept as strings, so any unit text or
     * formatting in them passes through unchanged.
     */
    private String displacement;
    private String volume;
    private String hasTurbo;
    private String transmission;
    private String modelName;
    /**
     * Typed as Object, so it holds whatever value a caller passes in; readers must check or cast
     * the type before use, and serializing this record requires the stored value to be
     * serializable too.
     */
    private Object countryName;
    private int countryId;
    private String driveMode;
    /**
     * Gears and cylinder arrangement are also plain Object values, with the same type and
     * serialization rules as countryName.
     */
    private Object gears;
    private Object cylinderArrangement;
    /**
     * Public and mutable with no accessor; it starts false and, being non-transient, is serialized
     * along with the rest of the record.
     */
    public boolean istitle = false;


    public int getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(int carModelId) {
        this.carModelId = carModelId;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public double getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(double guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getHasTurbo() {
        return hasTurbo;
    }

    public void setHasTurbo(String hasTurbo) {
        this.hasTurbo = hasTurbo;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public int getSubSeriesId() {
        return subSeriesId;
    }

    public void setSubSeriesId(int subSeriesId) {
        this.subSeriesId = subSeriesId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getNewSeriesId() {
        return newSeriesId;
    }

    public void setNewSeriesId(int newSeriesId) {
        this.newSeriesId = newSeriesId;
    }

    public String getNewSeriesName() {
        return newSeriesName;
    }

    public void setNewSeriesName(String newSeriesName) {
        this.newSeriesName = newSeriesName;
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

    public int getManufacturerId() {
        return manufacturerId;
    }

    public void setManufacturerId(int manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public Object getCountryName() {
        return countryName;
    }

    public void setCountryName(Object countryName) {
        this.countryName = countryName;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getDriveMode() {
        return driveMode;
    }

    public void setDriveMode(String driveMode) {
        this.driveMode = driveMode;
    }

    public Object getGears() {
        return gears;
    }

    public void setGears(Object gears) {
        this.gears = gears;
    }

    public Object getCylinderArrangement() {
        return cylinderArrangement;
    }

    public void setCylinderArrangement(Object cylinderArrangement) {
        this.cylinderArrangement = cylinderArrangement;
    }
}
