/*
 * Models a car model lookup response: resultCode and StateDescription describe the outcome, and
 * Data is a list of groups, each with an AnnualModel label and the CarModelList of models under
 * it. A consumer walks getData, then each group's getCarModelList, then reads the identifiers and
 * display text of every model. All three classes are mutable holders with plain getters and
 * setters; lists are stored by reference and every field is null or 0 until set.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

public class BrandModleBean {

    /**
     * Data : [{"AnnualModel":"","CarModelList":[{"BrandId":112,"BrandName":"丰田","CC":"1.5","Display":"丰田威驰 1.5L手动舒适版","Gear":"","GuidePrice":"","ModelId":20755,"ModelName":"2006款 1.5L手动舒适版","SeriesId":1179,"SeriesName":"威驰","SubSeriesId":2333,"SubSeriesName":"威驰2008款","Suffix":"","Year":""}]}]
     * StateDescription : success
     * resultCode : 0
     */

    private String StateDescription;
    /**
     * An int, so it reads as 0 when the payload omits it, the same value the sample uses for a
     * successful reply.
     */
    private int resultCode;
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

    /**
     * One group of models; AnnualModel is a free string and may be empty, as in the sample, so
     * grouping by it can put many models under an empty label.
     */
    public static class DataBean {
        /**
         * AnnualModel :
         * CarModelList : [{"BrandId":112,"BrandName":"丰田","CC":"1.5","Display":"丰田威驰 1.5L手动舒适版","Gear":"","GuidePrice":"","ModelId":20755,"ModelName":"2006款 1.5L手动舒适版","SeriesId":1179,"SeriesName":"威驰","SubSeriesId":2333,"SubSeriesName":"威驰2008款","Suffix":"","Year":""}]
         */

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
         * Each model carries its full chain of ids, brand, series, sub-series and model, so a
         * single entry can be traced back up the hierarchy without the enclosing lists.
         */
        public static class CarModelListBean {
            /**
             * BrandId : 112
             * BrandName : 丰田
             * CC : 1.5
             * Display : 丰田威驰 1.5L手动舒适版
             * Gear :
             * GuidePrice :
             * ModelId : 20755
             * ModelName : 2006款 1.5L手动舒适版
             * SeriesId : 1179
             * SeriesName : 威驰
             * SubSeriesId : 2333
             * SubSeriesName : 威驰2008款
             * Suffix :
             * Year :
             */

            private int BrandId;
            private String BrandName;
            /**
             * Kept as text rather than a number, so a value like 1.5 needs parsing before
             * arithmetic and an empty string must be handled.
             */
            private String CC;
            /**
             * A ready-made label stored apart from ModelName; in the sample it joins the brand and
             * series names with part of the model name, but nothing here keeps it in step when
             * either is set.
             */
            private String Display;
            private String Gear;
            /**
             * Price is a String and may be empty, as in the sample; convert and check it before
             * comparing or summing prices.
             */
            private String GuidePrice;
            /**
             * The ids are primitive ints, so absent ids read as 0 and cannot be told apart from a
             * real id of 0.
             */
            private int ModelId;
            private String ModelName;
            private int SeriesId;
            private String SeriesName;
            private int SubSeriesId;
            private String SubSeriesName;
            private String Suffix;
            /**
             * Year is a String, not a number, and is empty in the sample, so callers must not
             * assume it parses.
             */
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
