package com.lanvitor.fengche.lib.hscroll.model;

import java.io.Serializable;
import java.util.List;

/**
 * The configuration table of the car models a VIN matches: one header per model, and one row per
 * configuration item with a value for each model.
 */
public class HsModelConfigBean {
    private List<HeadersBean> header;
    /**
     * Each row's values are indexed like header: the i-th value belongs to the i-th model column.
     */
    private List<ItemsBean> items;

    public List<HeadersBean> getHeader() {
        return header;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /** A model column: its brand, series and model; selected while the user has picked it. */
    public static class HeadersBean implements Serializable {
        private String brandCode;
        private String brandName;
        private String seriesCode;
        private String seriesName;
        private String modelCode;
        private String modelName;
        /**
         * The only field with a setter. It changes with the user's pick, while the model fields
         * stay as they were received.
         */
        private boolean isSelected;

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

        public String getModelCode() {
            return modelCode;
        }

        public String getModelName() {
            return modelName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

    /**
     * A configuration row: its module (section), its name, the value of each model; alike when
     * every model has the same value, different when the values differ.
     */
    public static class ItemsBean {
        private String moduleName;
        private String itemName;
        private List<String> values;
        /**
         * alike and different are read as sent. Nothing here works them out from values.
         */
        private boolean alike;
        private boolean different;

        public String getModuleName() {
            return moduleName;
        }

        public String getItemName() {
            return itemName;
        }

        public List<String> getValues() {
            return values;
        }

        public boolean isAlike() {
            return alike;
        }

        public boolean isDifferent() {
            return different;
        }
    }
}
