/*
 * Reply with a code, a msg and a list of labels. Each label holds its id, name, order, type, type
 * name, report code, creator and creator code as strings, plus an int checked flag, which is the
 * only field with a setter.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetConflictReportLableResponse implements Serializable {
    private String code;
    private String msg;
    private ArrayList<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String labelID;
        private String labelName;
        /**
         * labelOrder is a string, so comparing it as text puts "10" before "9" unless it is parsed
         * to a number first.
         */
        private String labelOrder;
        private String labelType;
        private String labelTypeName;
        private String reportCode;
        private String creator;
        private String createCode;
        /**
         * checked defaults to 0 when unset; setChecked lets a label be marked after the list
         * arrives.
         */
        private int checked;

        public String getLabelID() {
            return labelID;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getLabelOrder() {
            return labelOrder;
        }

        public String getLabelType() {
            return labelType;
        }

        public String getLabelTypeName() {
            return labelTypeName;
        }

        public String getReportCode() {
            return reportCode;
        }

        public String getCreator() {
            return creator;
        }

        public String getCreateCode() {
            return createCode;
        }

        public int getChecked() {
            return checked;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }
    }
}
