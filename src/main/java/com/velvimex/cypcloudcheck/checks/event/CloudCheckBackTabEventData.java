/*
 * Holds a tab index and a type as boxed Integers. Either one reads as null until it is set, and
 * unboxing an unset value throws NullPointerException.
 */
package com.velvimex.cypcloudcheck.checks.event;

public class CloudCheckBackTabEventData {
    private Integer tabIndex;
    private Integer type;

    public Integer getTabIndex() {
        return this.tabIndex;
    }

    public void setTabIndex(Integer tabIndex) {
        this.tabIndex = tabIndex;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
