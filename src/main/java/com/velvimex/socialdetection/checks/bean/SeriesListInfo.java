/*
 * Reply with a code, a msg and a list of SeriesInfo groups, each with its own label and its
 * SeriesBean options.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SeriesListInfo implements Serializable {
    private String code;
    private String msg;
    private ArrayList<SeriesInfo> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<SeriesInfo> getData() {
        return data;
    }
}
