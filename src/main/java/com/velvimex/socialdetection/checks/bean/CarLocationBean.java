/*
 * Pairs a location Name with a Code as a mutable Serializable holder, and both strings stay null
 * until set.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class CarLocationBean implements Serializable{
    /**
     * These fields are package-private, so classes in this package can read and write them without
     * the accessors.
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
