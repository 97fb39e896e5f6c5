/*
 * Gson target for the config center's reply envelope. The data's type comes from the type the
 * caller passes to Gson.
 */
package com.lanvitor.android.sdk.config.service;

/**
 * The config center's reply: {"code": ..., "msg": "...", "data": ...}.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    /**
     * Null when the reply has no data.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
