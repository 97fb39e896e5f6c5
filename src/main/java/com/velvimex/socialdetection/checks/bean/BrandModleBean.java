/*
 * Holds one response of car models grouped by the AnnualModel string. A status text and an int
 * result code wrap a list of DataBean entries, and each entry holds a CarModelListBean list. Each
 * CarModelListBean carries the brand, series and sub-series ids and names of one model, beside its
 * own id, name and text fields. All of the types are mutable holders with no validation, and all
 * of them implement Serializable so the full tree can be written as one object.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or renaming a field makes instances serialized earlier fail to deserialize.
 */
public class BrandModleBean  implements Serializable{

    private String StateDescription;
    /**
     * This is an int, so it reads 0 when it was never set.
     */
    private int resultCode;

    /**
     * This is null until set. A null list and an empty list both mean there are no model groups,
     * and callers must handle both cases.
     */
    private List<DataBean> Data;

    public String getStateDescription() {
        return StateDescription;
    }

    public void setStateDescription(String StateDescription) {
        this.StateDescription = StateDescription;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean implements Serializable{
        private String AnnualModel;

        private List<CarModelListBean> CarModelList;

        public String getAnnualModel() {
            return AnnualModel;
        }

        public void setAnnualModel(String AnnualModel) {
            this.AnnualModel = AnnualModel;
        }

        public List<CarModelListBean> getCarModelList() {
            return CarModelList;
        }

        public void setCarModelList(List<CarModelListBean> CarModelList) {
            this.CarModelList = CarModelList;
        }

        /**
         * This is a flat record in which the brand, series and sub-series data are repeated in
         * each model rather than referenced. Two models of one series therefore carry equal copies
         * that can be changed independently.
         */
        public static class CarModelListBean implements Serializable{
            private int BrandId;
            private String BrandName;
            private String CC;
            private String Display;
            private String Gear;
            /**
             * GuidePrice, CC and Year are kept as String, so no numeric parsing happens here. A
             * caller that compares or adds them must parse them and handle text that is not a
             * number.
             */
            private String GuidePrice;
            /**
             * The ids are int, so an id that was never set reads 0.
             */
            private int ModelId;
            private String ModelName;
            private int SeriesId;
            private String SeriesName;
            private int SubSeriesId;
            private String SubSeriesName;
            private String Suffix;
            private String Year;

            public int getBrandId() {
                return BrandId;
            }

            public void setBrandId(int BrandId) {
                this.BrandId = BrandId;
            }

            public String getBrandName() {
                return BrandName;
            }

            public void setBrandName(String BrandName) {
                this.BrandName = BrandName;
            }

            public String getCC() {
                return CC;
            }

            public void setCC(String CC) {
                this.CC = CC;
            }

            public String getDisplay() {
                return Display;
            }

            public void setDisplay(String Display) {
                this.Display = Display;
            }

            public String getGear() {
                return Gear;
            }

            public void setGear(String Gear) {
                this.Gear = Gear;
            }

            public String getGuidePrice() {
                return GuidePrice;
            }

            public void setGuidePrice(String GuidePrice) {
                this.GuidePrice = GuidePrice;
            }

            public int getModelId() {
                return ModelId;
            }

            public void setModelId(int ModelId) {
                this.ModelId = ModelId;
            }

            public String getModelName() {
                return ModelName;
            }

            public void setModelName(String ModelName) {
                this.ModelName = ModelName;
            }

            public int getSeriesId() {
                return SeriesId;
            }

            public void setSeriesId(int SeriesId) {
                this.SeriesId = SeriesId;
            }

            public String getSeriesName() {
                return SeriesName;
            }

            public void setSeriesName(String SeriesName) {
                this.SeriesName = SeriesName;
            }

            public int getSubSeriesId() {
                return SubSeriesId;
            }

            public void setSubSeriesId(int SubSeriesId) {
                this.SubSeriesId = SubSeriesId;
            }

            public String getSubSeriesName() {
                return SubSeriesName;
            }

            public void setSubSeriesName(String SubSeriesName) {
                this.SubSeriesName = SubSeriesName;
            }

            public String getSuffix() {
                return Suffix;
            }

            public void setSuffix(String Suffix) {
                this.Suffix = Suffix;
            }

            public String getYear() {
                return Year;
            }

            public void setYear(String Year) {
                this.Year = Year;
            }
        }
    }
}
