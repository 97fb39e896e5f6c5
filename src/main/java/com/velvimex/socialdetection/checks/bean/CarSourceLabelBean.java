/*
 * Reply listing car-source labels for selection: each carries an id and name from the reply, plus
 * an isselect flag that the client sets.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CarSourceLabelBean implements Serializable {
    private String code;
    private String message;
    private ArrayList<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String carSourceId;
        private String carSourceName;
        /**
         * Public and also reachable through isIsselect and setIsselect; it starts false, as Java
         * booleans do, until set.
         */
        public boolean isselect;

        public String getCarSourceId() {
            return carSourceId;
        }

        public String getCarSourceName() {
            return carSourceName;
        }

        public boolean isIsselect() {
            return isselect;
        }

        public void setIsselect(boolean isselect) {
            this.isselect = isselect;
        }
    }
}
