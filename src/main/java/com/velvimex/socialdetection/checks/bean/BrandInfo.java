/*
 * One labelled group of BrandBean options, read-only through its getters.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandInfo implements Serializable {
    private String label;
    private ArrayList<BrandBean> options;

    public String getLabel() {
        return label;
    }

    public ArrayList<BrandBean> getOptions() {
        return options;
    }
}
