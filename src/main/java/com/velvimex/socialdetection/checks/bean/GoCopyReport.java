/*
 * Reply with a code, a msg and a data string, each exposed through a getter and none settable.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class GoCopyReport implements Serializable {
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
