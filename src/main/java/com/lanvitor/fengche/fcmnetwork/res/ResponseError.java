/*
 * Carries a request failure as a Throwable: a category (unknown, network or server), HTTP and
 * server codes and messages, a trace id and a display message. Instances come from the factory
 * methods, from the Builder, or from StandSCallback.parseResponseError. error(Throwable) tells
 * server failures from network ones by whether the error body parses. makeRouterParam packs an
 * instance under the ERROR_INFO_PARAM key as a two-element key/value array.
 */
package com.lanvitor.fengche.fcmnetwork.res;

public class ResponseError extends Throwable {
  /**
   * These are the values of errorCodeStatus. -1 also marks HTTP and server codes as not known.
   */
  public static final int UNKNOWN_ERROR = -1;
  public static final int NETWORK_ERROR = 1;
  public static final int SERVE_ERROR = 2;

  public static final String ERROR_INFO_PARAM = "errorInfo";
  public static final String ERROR_HANDLER_ACTION = "errorHandler";
  public static final String ERROR_OPEN =  "open";

  public static ResponseError unknownError() {
    return new Builder()
        .setErrorCode(UNKNOWN_ERROR)
        .setHttpErrorCode(UNKNOWN_ERROR)
        .setServeErrorCode(UNKNOWN_ERROR)
        .build();
  }

  public static ResponseError networkError() {
    return new Builder()
        .setErrorCode(NETWORK_ERROR)
        .setHttpErrorCode(UNKNOWN_ERROR)
        .setServeErrorCode(UNKNOWN_ERROR)
        .build();
  }

  public static ResponseError serverError() {
    return new Builder()
        .setErrorCode(SERVE_ERROR)
        .setHttpErrorCode(UNKNOWN_ERROR)
        .setServeErrorCode(UNKNOWN_ERROR)
        .build();
  }

  /**
   * An HTTP failure with a parseable error body gives SERVE_ERROR carrying that body's message and
   * trace id. Any other throwable, including null, maps to NETWORK_ERROR with every message and
   * the trace id null.
   */
  public static ResponseError error(Throwable ex) {
    StandResponse errorResponse = ErrorResponse.mapErrorRes(ex);
    if (errorResponse != null) {
      return new Builder()
          .setErrorCode(SERVE_ERROR)
          .setHttpErrorCode(UNKNOWN_ERROR)
          .setHttpErrorMsg(null)
          .setServeErrorCode(UNKNOWN_ERROR)
          .setServeErrorMsg(null)
          .setMsgCompat(errorResponse.getMsgCompat())
          .setTraceId(errorResponse.getTraceId())
          .build();
    }
    return new Builder()
        .setErrorCode(NETWORK_ERROR)
        .setHttpErrorCode(UNKNOWN_ERROR)
        .setHttpErrorMsg(null)
        .setServeErrorCode(UNKNOWN_ERROR)
        .setServeErrorMsg(null)
        .setMsgCompat(null)
        .setTraceId(null)
        .build();
  }

  public int errorCodeStatus = UNKNOWN_ERROR;
  public int httpErrorCode = UNKNOWN_ERROR;
  public String httpErrorMsg;
  public int serveErrorCode;
  public String serveErrorMsg;
  public String traceId;
  public String msgCompat;

  /**
   * This form copies serveErrorMsg into msgCompat, so both fields hold the same text.
   */
  public ResponseError(int errorCodeStatus, int httpErrorCode, String httpErrorMsg, int serveErrorCode, String serveErrorMsg, String traceId) {
    this.errorCodeStatus = errorCodeStatus;
    this.httpErrorCode = httpErrorCode;
    this.httpErrorMsg = httpErrorMsg;
    this.serveErrorCode = serveErrorCode;
    this.serveErrorMsg = serveErrorMsg;
    this.traceId = traceId;
    this.msgCompat = serveErrorMsg;
  }

  /**
   * This form takes msgCompat separately. The Builder uses it, so a built instance keeps msgCompat
   * exactly as it was set.
   */
  public ResponseError(int errorCodeStatus, int httpErrorCode, String httpErrorMsg, int serveErrorCode, String serveErrorMsg, String msgCompat, String traceId) {
    this.errorCodeStatus = errorCodeStatus;
    this.httpErrorCode = httpErrorCode;
    this.httpErrorMsg = httpErrorMsg;
    this.serveErrorCode = serveErrorCode;
    this.serveErrorMsg = serveErrorMsg;
    this.msgCompat = msgCompat;
    this.traceId = traceId;
  }

  public static Object[] makeRouterParam(ResponseError responseError) {
    return new Object[]{ERROR_INFO_PARAM, responseError};
  }


  /**
   * Int fields that are never set stay 0, not UNKNOWN_ERROR. For example, the NETWORK_ERROR path
   * of parseResponseError leaves serveErrorCode at 0, and its SERVE_ERROR path leaves
   * httpErrorCode at 0.
   */
  public static class Builder {
    private int errorCode;
    private int httpErrorCode;
    private String httpErrorMsg;
    private int serveErrorCode;
    private String serveErrorMsg;
    private String msgCompat;
    private String traceId;

    public ResponseError build() {
      return new ResponseError(errorCode, httpErrorCode, httpErrorMsg, serveErrorCode, serveErrorMsg, msgCompat, traceId);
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

    public Builder setMsgCompat(String msgCompat) {
      this.msgCompat = msgCompat;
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
