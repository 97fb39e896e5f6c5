/*
 * Reply listing dictionary entries, each a stored value (dictValue) with its display text
 * (valueDesc).
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BodyColourBean extends NewBaseBean implements Serializable {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String dictValue;
        private String valueDesc;

        public String getDictValue() {
            return dictValue;
        }

        public String getValueDesc() {
            return valueDesc;
        }
    }
}
