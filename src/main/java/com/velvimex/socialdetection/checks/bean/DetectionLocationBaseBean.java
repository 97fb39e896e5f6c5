/*
 * Pairs a Name with a Code as a mutable Serializable holder, in the same shape as CarLocationBean
 * but as a separate type.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class DetectionLocationBaseBean implements Serializable{
    /**
     * These fields are package-private, so code in this package can bypass the setters and assign
     * them directly.
     */
    String Name;
    String Code;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
