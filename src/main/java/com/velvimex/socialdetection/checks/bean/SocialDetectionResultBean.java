/*
 * Reply with a code, a msg and a data string; code and msg have setters so they can be
 * overwritten, while data can only be read.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class SocialDetectionResultBean implements Serializable {
    private String code;
    private String msg;
    private String data;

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

    public String getData() {
        return data;
    }
}
