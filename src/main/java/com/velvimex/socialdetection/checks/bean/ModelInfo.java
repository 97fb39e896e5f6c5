/*
 * One labelled group of ModelBean options; getOptions returns the held list itself, or null.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelInfo implements Serializable {
    private String label;
    private ArrayList<ModelBean> options;

    public String getLabel() {
        return label;
    }

    public ArrayList<ModelBean> getOptions() {
        return options;
    }
}
