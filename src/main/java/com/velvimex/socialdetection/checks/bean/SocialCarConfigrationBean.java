/*
 * Reply with a code, a msg and data holding three lists of the same ConfigItemsBean type:
 * configuration items, advance configuration items and defect items. Each item carries its check
 * code and name, an operate type, a list of defect values, and public fields for the current
 * selection and display state.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SocialCarConfigrationBean implements Serializable {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    /**
     * code is the only outer field with a setter, so it can be overwritten after the reply is
     * read.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private ArrayList<ConfigItemsBean> configItems;
        private ArrayList<ConfigItemsBean> advanceConfigItems;
        private ArrayList<ConfigItemsBean> defectItems;

        public ArrayList<ConfigItemsBean> getConfigItems() {
            return configItems;
        }

        public ArrayList<ConfigItemsBean> getAdvanceConfigItems() {
            return advanceConfigItems;
        }

        public ArrayList<ConfigItemsBean> getDefectItems() {
            return defectItems;
        }

        public static class ConfigItemsBean implements Serializable {
            public String checkItemCode;
            public String checkItemName;
            public int operateType;
            /**
             * Item fields are public with no accessors, so they are read and changed directly; int
             * fields default to 0 and this list stays null until assigned.
             */
            public ArrayList<DefectValuesBean> defectValues;
            public String selectCode;
            public String selectName;
            public int confirmindex;
            public int shortcan;
            public int titletype;

            public static class DefectValuesBean implements Serializable {
                public String defectValueCode;
                public String defectValueName;
                public int valueType;
                /**
                 * selected is a public boolean that defaults to false, so each value starts
                 * unselected unless it is set.
                 */
                public boolean selected;
            }
        }
    }
}
