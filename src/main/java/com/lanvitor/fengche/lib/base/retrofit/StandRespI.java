/*
 * Server response envelope whose status code is an Integer, with a static parser that returns null
 * for success or a ResponseError describing the failure.
 */
package com.lanvitor.fengche.lib.base.retrofit;

import com.lanvitor.fengche.fcmnetwork.res.StandResponse;

import retrofit2.Response;

@Deprecated
public class StandRespI<T> extends StandResponse<Integer, T> {

    @Deprecated
    public static <T> ResponseError parseResponse(Response<StandRespI<T>> response) {
        if (!(response.isSuccessful() && response.body() != null)) {
            return new ResponseError.Builder().setErrorCode(ResponseError.NETWORK_ERROR)
                    .setHttpErrorCode(response.code())
                    .setHttpErrorMsg(response.message())
                    .build();
        }
        StandRespI<T> stand = response.body();
        if (stand.isSuccess()) {
            return null;
        } else {
            // Unlike the String-code variants, the Integer code is passed on as is, with no
            // parsing or fallback to -1.
            return new ResponseError.Builder().setErrorCode(ResponseError.SERVE_ERROR)
                    .setServeErrorCode(stand.getCode())
                    .setServeErrorMsg(stand.getMessage())
                    .setTraceId(stand.getTraceId())
                    .build();
        }
    }

}
