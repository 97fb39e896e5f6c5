/*
 * Response of the check submission: a code, a message and a list of strings. Code and message can
 * also be set; the list can only be read.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SocialDetectionSubmitCheckBean implements Serializable {
    private String code;
    private String msg;
    private ArrayList<String> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<String> getData() {
        return data;
    }
}
