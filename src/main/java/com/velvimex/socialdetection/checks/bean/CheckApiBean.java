/*
 * Holds a single string code, with a getter and no setter.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class CheckApiBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }
}
