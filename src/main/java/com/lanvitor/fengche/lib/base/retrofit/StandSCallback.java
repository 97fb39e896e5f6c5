/*
 * Same success/failure split as StandCallback, but for StandRespS bodies. parseResponse is public
 * and static so StandRespS can reuse it. onResponse calls onSuccess with the data only when
 * parseResponse returns null, and calls onFailed otherwise.
 */
package com.lanvitor.fengche.lib.base.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Deprecated
public abstract class StandSCallback<T> implements Callback<StandRespS<T>> {
    public static <T> ResponseError parseResponse(Response<StandRespS<T>> response){
        if (!( response.isSuccessful() && response.body() != null)){
            return new ResponseError.Builder()
                    .setErrorCode(ResponseError.NETWORK_ERROR)
                    .setHttpErrorCode(response.code())
                    .setHttpErrorMsg(response.message())
                    .build();
        }

        StandRespS<T> stand = response.body();
        if (stand.isSuccess()){
            return null;
        }else{
            // A null or non-numeric code keeps -1, while "1001" becomes 1001.
            int code = -1;
            try{
                code = Integer.parseInt(stand.getCode());
            }catch (Exception e){
            }
            return new ResponseError.Builder()
                    .setErrorCode(ResponseError.SERVE_ERROR)
                    .setServeErrorCode(code)
                    .setTraceId(stand.getTraceId())
                    .setServeErrorMsg(stand.getMessage()).build();
        }
    }
    public abstract void onSuccess(T data);
    public abstract void onFailed(ResponseError error);

    @Override
    public void onResponse(Call<StandRespS<T>> call, Response<StandRespS<T>> response) {
        ResponseError error = parseResponse(response);
        if (error == null){
            // parseResponse returned null, which happens only when the body is non-null.
            onSuccess(response.body().getData());
        }else{
            onFailed(error);
        }
    }

    @Override
    public void onFailure(Call<StandRespS<T>> call, Throwable t) {
        // Transport failures report networkError(), which is NETWORK_ERROR with -1 codes and no
        // trace id, whatever the throwable was.
        onFailed(ResponseError.networkError());
    }

    public void callOnFailed(ResponseError error){
        onFailed(error);
    }
    public void callOnSuccess(T data){
        onSuccess(data);
    }
}
