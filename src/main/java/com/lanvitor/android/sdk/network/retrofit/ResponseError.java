/*
 * Error value for failed requests. errorCode tells network, server or unknown failure. Network
 * cases carry an HTTP status and message, server cases a backend code and message. The static
 * factories give preset kinds with -1 codes and null messages, and Builder sets the fields one by
 * one.
 */
package com.lanvitor.android.sdk.network.retrofit;

/**
 * 请求失败的错误异常
 *
 */
public class ResponseError {

    public static final int NETWORK_ERROR = 1;
    public static final int SERVE_ERROR = 2;
    public static final int UNKNOWN_ERROR = -1;

    /**
     * The single constructor assigns every field, so these initial values never show through.
     */
    public int errorCode = UNKNOWN_ERROR;

    public int httpErrorCode = UNKNOWN_ERROR;
    public String httpErrorMsg;

    public int serveErrorCode;
    public String serveErrorMsg;

    /**
     * 未定义类型的Error
     *
     * @return not define ResponseError exp;
     */
    public static ResponseError unknownError() {
        return new ResponseError(UNKNOWN_ERROR, -1, null, -1, null);
    }

    /**
     * 网络连接失败
     *
     * @return connect error exp
     */
    public static ResponseError networkError() {
        return new ResponseError(NETWORK_ERROR, -1, null, -1, null);
    }

    /**
     * 适用于HTTP连接OK，但后台接口调用不成功的情况
     *
     * @return server error exp
     */
    public static ResponseError serverError() {
        return new ResponseError(SERVE_ERROR, -1, null, -1, null);
    }

    public ResponseError(int errorCode, int httpErrorCode, String httpErrorMsg, int serveErrorCode, String serveErrorMsg) {
        this.errorCode = errorCode;
        this.httpErrorCode = httpErrorCode;
        this.httpErrorMsg = httpErrorMsg;
        this.serveErrorCode = serveErrorCode;
        this.serveErrorMsg = serveErrorMsg;
    }

    /**
     * Unset Builder fields stay at Java defaults, not UNKNOWN_ERROR. Building with only
     * setErrorCode(NETWORK_ERROR) gives serveErrorCode 0 and null messages, unlike the factory
     * methods, which use -1.
     */
    public static class Builder {
        private int errorCode;

        private int httpErrorCode;
        private String httpErrorMsg;

        private int serveErrorCode;
        private String serveErrorMsg;

        public ResponseError build() {
            return new ResponseError(errorCode, httpErrorCode, httpErrorMsg, serveErrorCode, serveErrorMsg);
        }

        public Builder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }
        public Builder setHttpErrorCode(int httpErrorCode) {
            this.httpErrorCode = httpErrorCode;
            return this;
        }
        public Builder setHttpErrorMsg(String httpErrorMsg) {
            this.httpErrorMsg = httpErrorMsg;
            return this;
        }
        public Builder setServeErrorCode(int serveErrorCode) {
            this.serveErrorCode = serveErrorCode;
            return this;
        }
        public Builder setServeErrorMsg(String serveErrorMsg) {
            this.serveErrorMsg = serveErrorMsg;
            return this;
        }
    }
}
