/*
 * Reply with a code, a msg and an Integer data value.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class NewRejectModePhotoSubmitBean implements Serializable {
    private String code;
    private String msg;
    /**
     * Because data is an Integer it may be null, and unboxing it to int without a check throws
     * NullPointerException.
     */
    private Integer data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getData() {
        return data;
    }
}
