/*
 * Reply whose code, message and data payload are all plain strings, readable only through getters.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class CloudDetectionResultBean implements Serializable {
    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
