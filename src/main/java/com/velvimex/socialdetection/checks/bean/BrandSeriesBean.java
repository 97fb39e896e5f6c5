/*
 * Holds a brand id, a brand name and that brand's series list. equals and hashCode use only
 * BrandID, so two beans for the same brand with different series count as equal in sets and maps.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandSeriesBean implements Serializable{

    /**
     * BrandID : 14
     * Brand : 宝马
     * SeriesList : [{"SeriesID":"546","SeriesName":"强型诠释"},{"SeriesID":"547","SeriesName":"运动和豪华型"},{"SeriesID":"548","SeriesName":"四轮驱动"}]
     */

    public String BrandID;
    public String Brand;
    /**
     * Starts as an empty list, so series can be added without setting the list first.
     */
    public List<SeriesBean> SeriesList= new ArrayList<>();

    /**
     * A non-static inner class, so a SeriesBean can only be created through an enclosing
     * BrandSeriesBean instance.
     */
    public class SeriesBean implements Serializable{
        public String SeriesID;
        public String SeriesName;

        public SeriesBean(String seriesId, String seriesName) {
            this.SeriesID = seriesId;
            this.SeriesName = seriesName;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BrandSeriesBean bean = (BrandSeriesBean) o;
        // equals and hashCode both call methods on BrandID, so it must be set before a bean is
        // compared or put into a set or map.
        return BrandID.equals(bean.BrandID);
    }

    @Override
    public int hashCode() {
        return BrandID.hashCode();
    }
}
