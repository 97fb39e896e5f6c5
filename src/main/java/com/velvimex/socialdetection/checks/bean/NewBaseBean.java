package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Envelope of the inspection API's newer replies: {"code": "...", "msg": "..."}; the subclasses add
 * their data payload.
 */
public class NewBaseBean implements Serializable {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    /**
     * The setters let code and msg be filled in locally as well as by the reply.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
