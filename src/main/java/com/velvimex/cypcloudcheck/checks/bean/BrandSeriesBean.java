/*
 * Holds one brand id and name with a list of its series and defines equality and hashing by
 * BrandID alone: two beans with BrandID 5 are equal and share hash 5 even if their names or series
 * lists differ, so a HashSet keeps only the first.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandSeriesBean implements Serializable {

    public List<SeriesBean> SeriesList = new ArrayList<SeriesBean>();
    public int              BrandID;
    public String           Brand;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BrandSeriesBean that = (BrandSeriesBean) o;
        if (BrandID != that.BrandID) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return BrandID;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing BrandSeriesBean, created as
     * outer.new SeriesBean(id, name), and keeps a reference to it that serialization also writes.
     */
    public class SeriesBean implements Serializable {
        public int    SeriesID;
        public String SeriesName;

        public SeriesBean(int seriesID, String seriesName) {
            SeriesID = seriesID;
            SeriesName = seriesName;
        }

    }
}
