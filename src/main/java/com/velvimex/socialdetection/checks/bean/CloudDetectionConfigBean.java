/*
 * Reply with a code, a message and a data object holding a list of configuration entries, where
 * each entry pairs a configName with both a boolean value and an int value.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CloudDetectionConfigBean implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private ArrayList<FieldConfigBean> fieldConfig;

        /**
         * Returns the list the bean holds, not a copy, so changes made by the caller show in the
         * bean; it is null if never assigned.
         */
        public ArrayList<FieldConfigBean> getFieldConfig() {
            return fieldConfig;
        }

        public static class FieldConfigBean implements Serializable {
            private String configName;
            /**
             * These primitive fields default to false and 0, so an entry with neither value set
             * reads the same as one explicitly set to false or 0.
             */
            private boolean configValue;
            private int configValueInt;

            public String getConfigName() {
                return configName;
            }

            public boolean isConfigValue() {
                return configValue;
            }

            public int getConfigValueInt() {
                return configValueInt;
            }
        }
    }
}
