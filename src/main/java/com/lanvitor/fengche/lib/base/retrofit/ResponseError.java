/*
 * Wraps the network library's ResponseError in this package's type, adding the legacy errorCode
 * field, status constants and shortcuts for common failures. Every factory and the Builder go
 * through the one constructor, which copies errorCodeStatus into errorCode so both start out
 * equal. makeRouterParam packs an error as a key/value pair under ERROR_INFO_PARAM.
 */
package com.lanvitor.fengche.lib.base.retrofit;

@Deprecated
public class ResponseError extends com.lanvitor.fengche.fcnetwork.res.ResponseError {
    public static final String ERROR_OPEN = "open";
    public static final String ERROR_HANDLER_ACTION = "errorHandler";
    public static final String ERROR_INFO_PARAM = "errorInfo";

    public static final int UNKNOWN_ERROR = -1;
    public static final int NETWORK_ERROR = 1;
    public static final int SERVE_ERROR = 2;

    @Deprecated
    public int errorCode = UNKNOWN_ERROR;


    public ResponseError(int errorCodeStatus, int httpErrorCode, String httpErrorMsg, int serveErrorCode, String serveErrorMsg, String traceId) {
        super(errorCodeStatus, httpErrorCode, httpErrorMsg, serveErrorCode, serveErrorMsg, traceId);
        this.errorCode = errorCodeStatus;
    }

    public static ResponseError error(Throwable t) {
        // The base class classifies the throwable, then each of its fields is copied into this
        // subclass so callers get the legacy type.
        com.lanvitor.fengche.fcnetwork.res.ResponseError responseError = com.lanvitor.fengche.fcnetwork.res.ResponseError.error(t);
        return new ResponseError(responseError.errorCodeStatus, responseError.httpErrorCode, responseError.httpErrorMsg, responseError.serveErrorCode, responseError.serveErrorMsg, responseError.traceId);
    }

    public static ResponseError networkError() {
        // UNKNOWN_ERROR (-1) also marks the HTTP and server codes as not available, while the
        // messages and trace id stay null.
        return new ResponseError(NETWORK_ERROR, UNKNOWN_ERROR, null, UNKNOWN_ERROR, null, null);
    }

    public static ResponseError serverError() {
        return new ResponseError(SERVE_ERROR, UNKNOWN_ERROR, null, UNKNOWN_ERROR, null, null);
    }

    public static ResponseError unknownError() {
        return new ResponseError(UNKNOWN_ERROR, UNKNOWN_ERROR, null, UNKNOWN_ERROR, null, null);
    }

    /**
     * Fields left unset keep Java defaults, which are 0 for codes and null for strings, not the -1
     * that the static factories use. For example, setting only SERVE_ERROR gives httpErrorCode 0.
     */
    public static class Builder {
        private int errorCode;
        private int httpErrorCode;
        private String httpErrorMsg;
        private int serveErrorCode;
        private String serveErrorMsg;
        private String traceId;

        public ResponseError build() {
            return new ResponseError(errorCode, httpErrorCode, httpErrorMsg, serveErrorCode, serveErrorMsg, traceId);
        }

        public String getTraceId() {
            return traceId;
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

        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }
    }

    /**
     * Returns a two-element array with the key first, e.g. {"errorInfo", error}, for passing the
     * error as a router parameter.
     */
    public static Object[] makeRouterParam(ResponseError errorInfo){
        return new Object[]{ERROR_INFO_PARAM, errorInfo};
    }
}
