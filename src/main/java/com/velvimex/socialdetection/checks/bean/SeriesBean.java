/*
 * Holds one vehicle series entry: brand, main series and sub-series identifiers, names in Chinese
 * and English forms, and the manufacturer name. All ids are strings rather than numbers, so
 * comparisons and sorting work on text; for example, "27" sorts before "3". The class is
 * Serializable with plain accessors, plus a public istitle flag that starts false and has no
 * accessor.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class SeriesBean implements Serializable {

    /**
     * brandId : 27
     * brandName : 奥迪
     * brandNameCH : 奥迪
     * brandNameEN : AO DI
     * mainSeriesId : 1869
     * mainSeriesNameCH : 奥迪A6新能源
     * mainSeriesNameEN : AO DI A6 XIN NENG YUAN
     * subSeriesId : 2509
     * subSeriesNameCH : 标准版新能源(自动 舒适型)
     * manufacturerName : 一汽大众奥迪
     */

    private String brandId;
    /**
     * brandName sits beside brandNameCH and brandNameEN; in the sample it equals brandNameCH, but
     * nothing here keeps these fields in step.
     */
    private String brandName;
    private String brandNameCH;
    private String brandNameEN;
    /**
     * ModelBean stores series ids as int, while this class stores mainSeriesId and subSeriesId as
     * strings, so moving values between the two needs a parse.
     */
    private String mainSeriesId;
    private String mainSeriesNameCH;
    private String mainSeriesNameEN;
    private String subSeriesId;
    private String subSeriesNameCH;
    private String manufacturerName;
    /**
     * Public field outside the accessor pattern; being non-transient, it is serialized with the
     * other fields.
     */
    public boolean istitle = false;

    public String getSubSeriesId() {
        return subSeriesId;
    }

    public void setSubSeriesId(String subSeriesId) {
        this.subSeriesId = subSeriesId;
    }

    public String getSubSeriesNameCH() {
        return subSeriesNameCH;
    }

    public void setSubSeriesNameCH(String subSeriesNameCH) {
        this.subSeriesNameCH = subSeriesNameCH;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandNameCH() {
        return brandNameCH;
    }

    public void setBrandNameCH(String brandNameCH) {
        this.brandNameCH = brandNameCH;
    }

    public String getBrandNameEN() {
        return brandNameEN;
    }

    public void setBrandNameEN(String brandNameEN) {
        this.brandNameEN = brandNameEN;
    }

    public String getMainSeriesNameCH() {
        return mainSeriesNameCH;
    }

    public void setMainSeriesNameCH(String mainSeriesNameCH) {
        this.mainSeriesNameCH = mainSeriesNameCH;
    }

    public String getMainSeriesNameEN() {
        return mainSeriesNameEN;
    }

    public void setMainSeriesNameEN(String mainSeriesNameEN) {
        this.mainSeriesNameEN = mainSeriesNameEN;
    }

    public String getMainSeriesId() {
        return mainSeriesId;
    }

    public void setMainSeriesId(String mainSeriesId) {
        this.mainSeriesId = mainSeriesId;
    }
}
