/*
 * Response with public fields for a success flag, code, message and trace id, plus a list of
 * question entries.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FireDefecterBean implements Serializable {
    public boolean success;
    public String code;
    public String msg;
    public String traceId;

    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean>data;
}
