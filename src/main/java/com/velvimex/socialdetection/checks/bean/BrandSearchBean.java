/*
 * Reply of a brand search: each hit pairs a brand code and name with a series code and name. code
 * is a String status beside the list.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandSearchBean implements Serializable {
    private String code;
    private ArrayList<BrandSearchData> data;

    public String getCode() {
        return code;
    }

    public ArrayList<BrandSearchData> getData() {
        return data;
    }

    public static class BrandSearchData implements Serializable {
        private String brandCode;
        private String brandName;
        private String seriesCode;
        private String seriesName;

        public String getBrandCode() {
            return brandCode;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getSeriesCode() {
            return seriesCode;
        }

        public String getSeriesName() {
            return seriesName;
        }
    }
}
