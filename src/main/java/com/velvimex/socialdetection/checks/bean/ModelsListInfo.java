/*
 * Reply with a code, a msg and a list of ModelInfo groups, each holding its own label and its
 * ModelBean options.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelsListInfo implements Serializable {
    private String code;
    private String msg;
    private ArrayList<ModelInfo> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ModelInfo> getData() {
        return data;
    }
}
