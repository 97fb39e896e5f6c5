package com.velvimex.core.base.retrofit.call;

/**
 * Receives every parsed response envelope when the client parses state codes.
 */
public interface ICallBackStatusCode {
    /**
     * Called on the main thread, before the request's own callback.
     */
    void getCallBackStatusCode(CoreBaseRetrofitCallBackResponse coreBaseRetrofitCallBackResponse);
}
