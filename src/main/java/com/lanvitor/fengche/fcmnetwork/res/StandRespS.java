/*
 * Standard response keyed by a string code; parseResponse reuses StandSCallback's error mapping.
 */
package com.lanvitor.fengche.fcmnetwork.res;

import retrofit2.Response;

@SuppressWarnings("unchecked")
public class StandRespS<T> extends StandResponse<String, T> {

  public static <T> ResponseError parseResponse(Response<StandRespS<T>> response) {
    return StandSCallback.parseResponseError(response);
  }

}
