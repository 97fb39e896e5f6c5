package com.lanvitor.fengche.lib.base.model;

/**
 * A city of a province: code and name.
 */
public class City {
    /**
     * Both fields stay null until their setters run or deserialization fills them.
     */
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
