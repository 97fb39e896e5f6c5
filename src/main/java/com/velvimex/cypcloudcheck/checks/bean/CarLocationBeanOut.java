/*
 * Adds a list of CarLocationBean entries to its parent's fields; the list is stored by reference
 * and null until set.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

public class CarLocationBeanOut extends CYPBaseEntity {

    private List<CarLocationBean> Data;

    public List<CarLocationBean> getData() {
        return Data;
    }

    public void setData(List<CarLocationBean> Data) {
        this.Data = Data;
    }

}
