/*
 * Retrofit callback that resolves a StandRespS call to either onSuccess with the data or onFailed
 * with a ResponseError. Transport failures go through ResponseError.error. Completed responses go
 * through parseResponseError, which is static so that StandRespS can reuse the same mapping.
 */
package com.lanvitor.fengche.fcmnetwork.res;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class StandSCallback<T> implements Callback<StandRespS<T>> {
  public abstract void onSuccess(T data);

  public abstract void onFailed(ResponseError error);

  @Override
  public void onFailure(Call<StandRespS<T>> call, Throwable t) {
    onFailed(ResponseError.error(t));
  }

  @Override
  public void onResponse(Call<StandRespS<T>> call, Response<StandRespS<T>> response) {
    ResponseError error = parseResponseError(response);
    if (error == null) {
      // A null error means the body was non-null and reported success, so body() cannot be null
      // here.
      onSuccess(response.body().getData());
    } else {
      onFailed(error);
    }
  }

  /**
   * Returns null only when the HTTP status is successful and the body reports success. A null body
   * or an unsuccessful status gives NETWORK_ERROR with the HTTP code and reason. A body with
   * success false gives SERVE_ERROR with its parsed code, trace id and message.
   */
  public static <T> ResponseError parseResponseError(Response<StandRespS<T>> response) {
    if (response.isSuccessful()) {
      StandRespS<T> standRespS = response.body();
      if (standRespS == null) {
        return ((new ResponseError.Builder())
            .setErrorCode(ResponseError.NETWORK_ERROR)
            .setHttpErrorCode(response.code())
            .setMsgCompat(response.message())
            .setTraceId("http_failed"))
            .build();
      } else {
        if (standRespS.isSuccess()) {
          return null;
        } else {
          // A code that is not an integer, such as "E01" or null, leaves -1.
          int errorCode = -1;
          try {
            errorCode = Integer.parseInt(standRespS.getCode());
          } catch (Exception e) {
            // DO NOTHING
          }
          return ((new ResponseError.Builder())
              .setErrorCode(ResponseError.SERVE_ERROR)
              .setServeErrorCode(errorCode)
              .setTraceId(standRespS.getTraceId())
              .setMsgCompat(standRespS.getMsgCompat()))
              .build();
        }
      }
    } else {
      return ((new ResponseError.Builder())
          .setErrorCode(ResponseError.NETWORK_ERROR)
          .setHttpErrorCode(response.code())
          .setMsgCompat(response.message())
          .setTraceId("http_failed"))
          .build();
    }
  }

  /**
   * Lets callers trigger the outcome callbacks directly without a Retrofit response.
   */
  public void callOnSuccess(T data) {
    onSuccess(data);
  }

  public void callOnFailed(ResponseError error) {
    onFailed(error);
  }
}
