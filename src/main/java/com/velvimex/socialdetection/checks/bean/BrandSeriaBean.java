/*
 * Holds one response of series grouped under sub-brands. A status text and an int result code wrap
 * a list of DataBean entries, and each entry has a SubBrandId, a SubBrandName and a SeriesBean
 * list. Each SeriesBean repeats its brand id and name beside its series and sub-series ids and
 * names. The types are mutable holders with no checks, and all of them implement Serializable.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class BrandSeriaBean implements Serializable{

    private String StateDescription;
    private int resultCode;

    /**
     * This is null until setData is called, and the list instance the caller passes in is stored
     * as it is.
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
        /**
         * This is an int, so it reads 0 when it was never set.
         */
        private int SubBrandId;
        private String SubBrandName;

        private List<SeriesBean> Series;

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
         * Nothing links a SeriesBean's SubSeriesId to the SubBrandId of the DataBean that holds
         * it. Both are stored as given, and matching them is left to callers.
         */
        public static class SeriesBean implements Serializable{
            private int BrandId;
            private String BrandName;
            private String Display;
            private int SeriesId;
            private String SeriesName;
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
