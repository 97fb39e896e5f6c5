package com.lanvitor.fengche.lib.base.event;

/**
 * A province was picked (posted on the bus): its code and name.
 */
public class ProvinceEvent {
    /**
     * Both fields stay null until set, because no constructor fills them.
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
