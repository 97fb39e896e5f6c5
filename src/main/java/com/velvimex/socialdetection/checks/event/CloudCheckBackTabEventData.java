/*
 * Holds a tab index and a type as boxed Integers, so each stays null until its setter is called;
 * only the default constructor exists.
 */
package com.velvimex.socialdetection.checks.event;

public class CloudCheckBackTabEventData {
    private Integer tabIndex;
    private Integer type;

    public Integer getTabIndex() {
        return tabIndex;
    }

    public Integer getType() {
        return type;
    }

    public void setTabIndex(Integer tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
