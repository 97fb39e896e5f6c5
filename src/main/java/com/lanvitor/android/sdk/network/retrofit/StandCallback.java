/*
 * Retrofit callback base that reduces every outcome to onSuccess with the unwrapped data or
 * onFailed with a ResponseError. onResponse classifies the result through parseResponse. Transport
 * failures reach onFailure, which always reports a network error.
 */
package com.lanvitor.android.sdk.network.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络请求回调监听器{@link retrofit2.Callback}的默认实现。
 * 根据{@link com.lanvitor.android.sdk.network.retrofit.StandResp} 的返回类型
 * 做了相应的逻辑处理；
 * <p>
 * 使用此Callback,不需要根据http errorcode 单独处理；所有失败的请求将为
 * {@link #onFailed(ResponseError)}的回调, 你只需要处理
 * onSuccess和onFailed这两个回调
 * <p>
 * 同时去掉了与UI有关系的逻辑处理，如无网络Toast；
 *
 */
public abstract class StandCallback<T> implements Callback<StandResp<T>> {

    @Override
    public void onResponse(Call<StandResp<T>> call, Response<StandResp<T>> response) {
        ResponseError error = parseResponse(response);
        if (error == null) {
            // The body is non-null here because parseResponse returns null only after checking it.
            onSuccess(response.body().getData());
        } else {
            onFailed(error);
        }
    }

    @Override
    public void onFailure(Call<StandResp<T>> call, Throwable t) {
        // The Throwable is dropped; subclasses see only NETWORK_ERROR with -1 codes.
        onFailed(ResponseError.networkError());
    }

    /**
     * 直接触发失败回调{@link #onFailed(ResponseError)}
     * @param error 错误信息
     */
    public void callOnFailed(ResponseError error){
        onFailed(error);
    }

    public void callOnSuccess(T data){
        onSuccess(data);
    }

    public abstract void onSuccess(T data);

    public abstract void onFailed(ResponseError error);

    /**
     * An HTTP failure or empty body yields NETWORK_ERROR with the HTTP status. A StandResp
     * reporting success yields null. Anything else becomes SERVE_ERROR with the backend code and
     * message.
     */
    private ResponseError parseResponse(Response<StandResp<T>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            return new ResponseError.Builder()
                    .setErrorCode(ResponseError.NETWORK_ERROR)
                    .setHttpErrorCode(response.code())
                    .setHttpErrorMsg(response.message()).build();
        }
        StandResp<T> middle = response.body();

        if (middle.isSuccess()) {
            return null;
        }

        int code;
        try {
            // A non-numeric or null code such as E42 becomes -1.
            code = Integer.parseInt(middle.getCode());
        } catch (Exception ignore) {
            code = -1;
        }
        return new ResponseError.Builder()
                .setErrorCode(ResponseError.SERVE_ERROR)
                .setServeErrorCode(code)
                .setServeErrorMsg(middle.getMessage()).build();


    }

}
