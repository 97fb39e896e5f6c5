package com.velvimex.socialdetection.basecomponents.utils;

/** The plain answer of the inspection server: a code and a message. */
public class DisguseResponse {
    private String code;
    private String msg;
    /**
     * Has no setter, so only reflection, such as Gson's, fills it.
     */
    private Object data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }
}
