/*
 * Reply with gearbox and engine-volume option lists, each with a title, plus candidate models
 * grouped by model year. Each model carries its code and name, its brand and series codes, and its
 * own gearbox and engine volume as strings. Nesting runs from data to the year groups to the
 * models in each group.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandByVinModelBean implements Serializable {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The DataBean fields are public; gearbox and engineVolume also have getters, but models
         * has none, so it is read as a field.
         */
        public OptionsVO gearbox;
        public OptionsVO engineVolume;
        public ArrayList<CarModelVinGroupYearVO> models;

        public OptionsVO getGearbox() {
            return gearbox;
        }

        public OptionsVO getEngineVolume() {
            return engineVolume;
        }
    }

    public static class OptionsVO implements Serializable {
        private String title;
        private ArrayList<String> list;

        public String getTitle() {
            return title;
        }

        public ArrayList<String> getList() {
            return list;
        }
    }

    public static class CarModelVinGroupYearVO implements Serializable {
        /**
         * The year is kept as a string, and the groups keep their reply order, since nothing here
         * sorts them.
         */
        private String modelYear;
        private ArrayList<ScCarModelVO> modelList;

        public String getModelYear() {
            return modelYear;
        }

        public ArrayList<ScCarModelVO> getModelList() {
            return modelList;
        }
    }

    public static class ScCarModelVO implements Serializable {
        private String code;
        private String name;
        private String brandCode;
        private String seriesCode;
        private String gearBox;
        private String engineVolume;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getBrandCode() {
            return brandCode;
        }

        public String getSeriesCode() {
            return seriesCode;
        }

        public String getGearBox() {
            return gearBox;
        }

        public String getEngineVolume() {
            return engineVolume;
        }
    }
}
