/*
 * Valuation response whose code is an int, not a String, so an unset code reads as 0; data holds
 * the evaluation number.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class ValuationResultBean implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String evaluationNo;

        public String getEvaluationNo() {
            return evaluationNo;
        }
    }
}
