/*
 * Holds an int code and a msg string.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class RealNameAuthenBean implements Serializable {
    /**
     * code is an int here, so it is compared as a number, not as text.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
