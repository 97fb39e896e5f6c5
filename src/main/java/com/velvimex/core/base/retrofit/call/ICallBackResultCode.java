package com.velvimex.core.base.retrofit.call;

/**
 * Receives the result code and message of every response that carries one, when the client
 * parses state codes.
 */
public interface ICallBackResultCode {
    /**
     * Called on the main thread, only for envelopes whose result code isn't null.
     */
    void getCallBackResultCode(String code, String msg);
}
