/*
 * Holds one location's name and code as strings; the fields have package access, so code in this
 * package can read them without the getters.
 */
package com.velvimex.cypcloudcheck.checks.bean;

public class CarLocationBean {

    /**
     * Name : 00E12 小城市
     * Code : 00E12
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
