/*
 * Envelope with a String status code. Parsing is delegated to StandSCallback.parseResponse so both
 * use one set of rules.
 */
package com.lanvitor.fengche.lib.base.retrofit;

import com.lanvitor.fengche.fcmnetwork.res.StandResponse;

import retrofit2.Response;

@Deprecated
public class StandRespS<T> extends StandResponse<String, T> {

    public static <T> ResponseError parseResponse(Response<StandRespS<T>> response) {
        return StandSCallback.parseResponse(response);
    }
}
