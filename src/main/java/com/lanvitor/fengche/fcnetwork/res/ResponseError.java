/*
 * Describes a failed request as a Throwable that carries a category, the HTTP status and message,
 * the server's own code and message, and a trace id. Static factories cover the fixed cases, and
 * the Builder fills the fields one at a time. The standard response check uses the Builder when it
 * has a status or an envelope to report. makeRouterParam packs an error under a fixed key so it
 * can be passed on.
 */
package com.lanvitor.fengche.fcnetwork.res;

import retrofit2.Response;
import retrofit2.ext.HttpFailureException;

/**
 * @Description: 网络请求异常
 */
public class ResponseError extends Throwable {

    public static final int UNKNOWN_ERROR=-1;//未知错误
    public static final int NETWORK_ERROR=1;//网络错误
    public static final int SERVE_ERROR=2;//服务器错误

    public static final String ERROR_INFO_PARAM ="errorInfo";
    public static final String ERROR_HANDLER_ACTION ="errorHandler";
    public static final String ERROR_OPEN ="open";

    /**
     * When an error comes from a factory this is one of UNKNOWN_ERROR, NETWORK_ERROR or
     * SERVE_ERROR. The -1 initial values here and on httpErrorCode are always overwritten by the
     * only constructor.
     */
    public int errorCodeStatus=UNKNOWN_ERROR;
    public int httpErrorCode =-1;
    public String httpErrorMsg;
    public int serveErrorCode;
    public String serveErrorMsg;
    public String traceId;

    public  ResponseError(int errorCodeStatus, int httpErrorCode, String httpErrorMsg, int serveErrorCode, String serveErrorMsg,String traceId){
        this.errorCodeStatus = errorCodeStatus;
        this.httpErrorCode = httpErrorCode;
        this.httpErrorMsg = httpErrorMsg;
        this.serveErrorCode = serveErrorCode;
        this.serveErrorMsg = serveErrorMsg;
        this.traceId=traceId;
    }

    /**
     * All three fixed factories set both codes to -1 and every string to null; only the category
     * differs.
     */
    public static ResponseError networkError(){
        return new ResponseError(NETWORK_ERROR,-1,null,-1,null,null);
    }
    /**
     * Classifies a failed call: an HTTP failure keeps its status and message; any other throwable
     * counts as a network error.
     */
    public static ResponseError error(Throwable t){
        if (t instanceof HttpFailureException && ((HttpFailureException) t).getResponse() != null) {
            Response response = ((HttpFailureException) t).getResponse();
            return new ResponseError(NETWORK_ERROR, response.code(), response.message(), -1, null, null);
        }
        return networkError();
    }
    public static ResponseError serverError(){
        return new ResponseError(SERVE_ERROR,-1,null,-1,null,null);
    }
    public static ResponseError unknownError(){
        return new ResponseError(UNKNOWN_ERROR,-1,null,-1,null,null);
    }

    /**
     * Returns a two-element key/value array: ERROR_INFO_PARAM followed by the error itself.
     */
    public static Object[] makeRouterParam(ResponseError responseError){
        return new Object[]{ERROR_INFO_PARAM,responseError};
    }


    /**
     * Fields that are never set keep Java defaults, so unset numbers build as 0 rather than -1 and
     * unset strings as null. An errorCode of 0 matches none of the three category constants.
     */
    public static class Builder{
        private int errorCode;
        private int httpErrorCode;
        private String httpErrorMsg;
        private int serveErrorCode;
        private String serveErrorMsg;
        private String traceId;

        public ResponseError build(){
            return new ResponseError(errorCode,httpErrorCode,httpErrorMsg,serveErrorCode,serveErrorMsg,traceId);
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

}
