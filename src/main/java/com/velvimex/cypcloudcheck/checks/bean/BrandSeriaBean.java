/*
 * Models a series lookup response: a result code and description wrap a list of sub-brand groups,
 * and each group holds the series that belong to it. Readers go from getData to each group's
 * getSeries and read ids and names there. Every class is a plain mutable holder; lists are kept by
 * reference and unset fields are null or 0.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

public class BrandSeriaBean {

    /**
     * Data : [{"Series":[{"BrandId":2,"BrandName":"宝马","Display":"宝马A系","SeriesId":22,"SeriesName":"A系","SubSeriesId":0,"SubSeriesName":""}],"SubBrandId":0,"SubBrandName":""}]
     * StateDescription : success
     * resultCode : 0
     */

    private String StateDescription;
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

    public static class DataBean {
        /**
         * Series : [{"BrandId":2,"BrandName":"宝马","Display":"宝马A系","SeriesId":22,"SeriesName":"A系","SubSeriesId":0,"SubSeriesName":""}]
         * SubBrandId : 0
         * SubBrandName :
         */

        private int SubBrandId;
        private String SubBrandName;
        private List<SeriesBean> Series;

        /**
         * The sample uses 0 with an empty name for the sub-brand; since the field is an int, an
         * absent id also reads as 0, so the two cases look the same.
         */
        public int getSubBrandId() {
            return SubBrandId;
        }

        public void setSubBrandId(int SubBrandId) {
            this.SubBrandId = SubBrandId;
        }

        public String getSubBrandName() {
            return SubBrandName;
        }

        public void setSubBrandName(String SubBrandName) {
            this.SubBrandName = SubBrandName;
        }

        public List<SeriesBean> getSeries() {
            return Series;
        }

        public void setSeries(List<SeriesBean> Series) {
            this.Series = Series;
        }

        /**
         * Unlike BrandSeriesBean.SeriesBean this one is static, created with no enclosing object,
         * and carries brand and sub-series ids as well as its own.
         */
        public static class SeriesBean {
            /**
             * BrandId : 2
             * BrandName : 宝马
             * Display : 宝马A系
             * SeriesId : 22
             * SeriesName : A系
             * SubSeriesId : 0
             * SubSeriesName :
             */

            private int BrandId;
            private String BrandName;
            /**
             * Stored separately from BrandName and SeriesName; in the sample it equals the two
             * joined, but nothing here keeps them in step when one is set.
             */
            private String Display;
            private int SeriesId;
            private String SeriesName;
            /**
             * Sub-series id 0 with an empty name appears in the sample; as an int it also stands
             * for an absent value, so both read the same.
             */
            private int SubSeriesId;
            private String SubSeriesName;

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

            public String getDisplay() {
                return Display;
            }

            public void setDisplay(String Display) {
                this.Display = Display;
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
        }
    }

}
