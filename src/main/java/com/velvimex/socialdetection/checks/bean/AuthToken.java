/*
 * Reply wrapping one token string in data beside code and msg; callers read it through
 * getData().getToken().
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class AuthToken implements Serializable {
    private String code;
    private String msg;
    private Token data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Token getData() {
        return data;
    }

    public static class Token implements Serializable {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
