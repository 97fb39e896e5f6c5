package com.velvimex.core.base.retrofit.call;

/**
 * The common envelope of the services' JSON answers: a result code, its message and the payload.
 */
public class CoreBaseRetrofitCallBackResponse<T> {
    /**
     * Filled by Gson straight into the fields, so no setters are needed; absent JSON fields stay
     * null.
     */
    private String resultCode;
    private String message;
    private T data;

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
