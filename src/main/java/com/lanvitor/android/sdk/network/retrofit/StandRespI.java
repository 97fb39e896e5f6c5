/*
 * Envelope variant whose code is an Integer. Its static parseResponse classifies a Retrofit
 * response the same way StandCallback does, but passes the code through without string parsing.
 */
package com.lanvitor.android.sdk.network.retrofit;

import com.lanvitor.fengche.fcmnetwork.res.StandResponse;

import retrofit2.Response;

/**
 * 标准Retrofit2 返回的实体
 * code的类型为Integer
 *
 */
public class StandRespI<T> extends StandResponse<Integer, T> {

    public static <T> ResponseError parseResponse(Response<StandRespI<T>> response) {
        // Returns null only for a successful HTTP response whose non-null body reports success.
        if (!response.isSuccessful() || response.body() == null) {
            return new ResponseError.Builder()
                    .setErrorCode(ResponseError.NETWORK_ERROR)
                    .setHttpErrorCode(response.code())
                    .setHttpErrorMsg(response.message()).build();
        }
        StandRespI<T> middle = response.body();

        if (middle.isSuccess()) {
            return null;
        }

        return  new ResponseError.Builder()
                .setErrorCode(ResponseError.SERVE_ERROR)
                .setServeErrorCode(middle.getCode())
                .setServeErrorMsg(middle.getMessage()).build();


    }
}
