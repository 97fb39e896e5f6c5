/*
 * Reply with a code, a msg and a list of dictionary entries, each pairing a dictValue with a
 * dictName.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FollowPeopleCarSourceBean implements Serializable {
    private String code;
    private String msg;
    private ArrayList<Data> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the held list itself, not a copy, or null when none was assigned.
     */
    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String dictValue;
        private String dictName;

        public String getDictValue() {
            return dictValue;
        }

        public String getDictName() {
            return dictName;
        }
    }
}
