/*
 * One labelled group of SeriesBean options; getOptions hands back the held list itself, or null.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SeriesInfo implements Serializable {
    private String label;
    private ArrayList<SeriesBean> options;

    public String getLabel() {
        return label;
    }

    public ArrayList<SeriesBean> getOptions() {
        return options;
    }
}
