/*
 * Response of the collection-info submission: a code, a message and an untyped data payload, with
 * getters only.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class SubmitCollectionInfoResultBean implements Serializable {
    private String code;
    private String msg;
    private Object data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
