/*
 * Adapts a Retrofit callback for StandResp bodies into two outcomes: onSuccess with the unwrapped
 * data, or onFailed with a ResponseError. parseResponse classifies each response, and onResponse
 * dispatches on its result. onFailure converts transport throwables through ResponseError.error,
 * and callOnSuccess and callOnFailed let other code trigger the same handlers directly.
 */
package com.lanvitor.fengche.lib.base.retrofit;

import com.lanvitor.android.sdk.network.retrofit.StandResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Deprecated
public abstract class StandCallback<T> implements Callback<StandResp<T>> {

    /**
     * Returns null only for an HTTP success with a non-null body whose isSuccess() holds; every
     * other case becomes an error.
     */
    private static <T> ResponseError parseResponse(Response<StandResp<T>> response) {
        if (!(response.isSuccessful() && response.body() != null)) {
            return new ResponseError.Builder().setErrorCode(ResponseError.NETWORK_ERROR)
                    .setHttpErrorCode(response.code())
                    .setHttpErrorMsg(response.message())
                    .build();
        }

        StandResp<T> stand = response.body();
        if (stand.isSuccess()) {
            return null;
        } else {
            // A null or non-numeric code makes parseInt throw, so it stays -1. For example, "E01"
            // gives -1 while "500" gives 500.
            int code = -1;
            try {
                code = Integer.parseInt(stand.getCode());
            } catch (Exception e) {
            }
            return new ResponseError.Builder().setErrorCode(ResponseError.SERVE_ERROR)
                    .setServeErrorCode(code)
                    .setTraceId(stand.getTraceId())
                    .setServeErrorMsg(stand.getMessage())
                    .build();
        }
    }

    public abstract void onSuccess(T data);

    public abstract void onFailed(ResponseError error);

    @Override
    public void onResponse(Call<StandResp<T>> call, Response<StandResp<T>> response) {
        ResponseError error = parseResponse(response);
        if (error == null) {
            // The body is non-null here, because parseResponse returns null only in that case.
            onSuccess(response.body().getData());
        } else {
            onFailed(error);
        }
    }

    @Override
    public void onFailure(Call<StandResp<T>> call, Throwable t) {
        onFailed(ResponseError.error(t));
    }

    public void callOnFailed(ResponseError error) {
        onFailed(error);
    }

    public void callOnSuccess(T data) {
        onSuccess(data);
    }
}
