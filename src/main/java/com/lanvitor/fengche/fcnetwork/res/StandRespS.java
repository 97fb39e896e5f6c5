/*
 * Fixes the envelope's first type argument to String and exposes the shared response check for
 * callers that have no callback.
 */
package com.lanvitor.fengche.fcnetwork.res;

import com.lanvitor.fengche.fcmnetwork.res.StandResponse;

import retrofit2.Response;

public class StandRespS<T> extends StandResponse<String,T> {

   public static <T>ResponseError parseResponse(Response<StandRespS<T>> response){
      return StandSCallback.<T>toResponseError(response);
   }
}
