/*
 * String key constants, grouped in a nested Log class and at top level, so that the code writing a
 * value and the code reading it use the same key.
 */
package com.lanvitor.swp.login.util;

public class Constant {


    public static class Log{
        public static final String LAST_ACTIVITY = "last_activity";

        public static final String USERNAME = "username";

        public static final String TOKEN = "token";

        public static final String BUILD_STAMP = "build_stamp";

    }



    public static final String URL = "url";

    public static final String PREF_LOGIN_LIST = "loginList";
    public static final String PREF_HISTORY_USERS_INFO = "historyUsersInfo";
    public static final String PREF_OUT_LINK_URI = "out_link_uri";



}
