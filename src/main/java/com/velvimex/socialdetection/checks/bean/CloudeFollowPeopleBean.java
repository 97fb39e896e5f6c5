/*
 * Reply with a code, a message and a list of people, each with an int id, a real name and a user
 * name.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CloudeFollowPeopleBean implements Serializable {
    private String code;
    private String message;
    private ArrayList<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the held list itself, or null when none was assigned.
     */
    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The int id defaults to 0 when unset, which cannot be told apart from a real id of 0.
         */
        private int id;
        private String realName;
        private String userName;

        public int getId() {
            return id;
        }

        public String getRealName() {
            return realName;
        }

        public String getUserName() {
            return userName;
        }
    }
}
