/*
 * Carries a list of CarLocationBean entries as Data, on top of whatever it inherits from
 * CYPBaseEntity.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class CarLocationBeanOut extends CYPBaseEntity implements Serializable{


    /**
     * The list reference is stored and returned as given, so a change made through either side
     * shows in both.
     */
    private List<CarLocationBean> Data;

    public List<CarLocationBean> getData() {
        return Data;
    }

    public void setData(List<CarLocationBean> data) {
        Data = data;
    }
}
