/*
 * Carries an Integer id with a brand id and name and a sub-series id and SubSeriesNameCH value.
 * All five are set together in the constructor and can be changed through setters.
 */
package com.velvimex.socialdetection.checks.event;

public class CloudCheckFilmDetectionEvent {
    private Integer id;
    private String SubSeriesNameCH;
    private String SubSeriesId;
    private String BrandId;
    private String BrandName;

    public CloudCheckFilmDetectionEvent(Integer id, String subSeriesNameCH, String subSeriesId, String brandId, String brandName) {
        this.id = id;
        this.SubSeriesNameCH = subSeriesNameCH;
        this.SubSeriesId = subSeriesId;
        this.BrandId = brandId;
        this.BrandName = brandName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSubSeriesNameCH() {
        return SubSeriesNameCH;
    }

    /**
     * The setters assign without "this." because the capitalized field names differ from the
     * lowercase parameters and Java names are case-sensitive. Renaming a parameter to match its
     * field would silently turn the assignment into a self-assignment.
     */
    public void setSubSeriesNameCH(String subSeriesNameCH) {
        SubSeriesNameCH = subSeriesNameCH;
    }

    public String getSubSeriesId() {
        return SubSeriesId;
    }

    public void setSubSeriesId(String subSeriesId) {
        SubSeriesId = subSeriesId;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }
}
