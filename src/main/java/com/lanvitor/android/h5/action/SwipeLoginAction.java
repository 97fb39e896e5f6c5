/*
 * Logs in against the "sso" host with only a token and passes the result to the caller's
 * ILoginStepAction. The steps run in order: beforeRequest, then either onSuccess or an
 * errorHandler route, then afterRequest on every outcome. The password is never sent and is only
 * attached to the returned User.
 */
package com.lanvitor.android.h5.action;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lanvitor.android.h5.api.LoginApi;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.model.login.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 易指环进入APP，直接向Sso服务器请求登录（必须存在token）
 */

public class SwipeLoginAction {

    private SwipeLoginAction() {

    }

    /**
     * Creates a new instance on every call, and with no fields there is no state shared between
     * them.
     */
    public static SwipeLoginAction getInstance() {
        return new SwipeLoginAction();
    }

    /**
     * 易指环登录
     *
     * @param token 易指环token
     */
    public void tryDirectLoginToMain(final Context context, final String token, final String password, final ILoginStepAction stepAction) {
        // Runs on the caller's thread before the request is queued, so it always comes first.
        stepAction.beforeRequest();

        Callback callback = new Callback<StandRespS<User>>() {
            @Override
            public void onResponse(@NonNull Call<StandRespS<User>> call, @NonNull Response<StandRespS<User>> response) {
                ResponseError error = StandRespS.parseResponse(response);
                if (error == null) {
                    User user = response.body().getData();
                    // The request carries only the token, so the caller's password is set on the
                    // user here.
                    user.setPassword(password);
                    stepAction.onSuccess(user);
                } else {
                    Router.start(context, RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(error)));
                }
                stepAction.afterRequest();
            }

            @Override
            public void onFailure(@NonNull Call<StandRespS<User>> call, @NonNull Throwable t) {
                // On a transport failure, afterRequest runs before the error route, which is the
                // reverse of the order in onResponse.
                stepAction.afterRequest();
                Router.start(context, RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(ResponseError.networkError())));
            }
        };

        LoginApi api = FCNetwork.getFCRetrofit(SCConfig.with().getHostMap().get("sso")).create(LoginApi.class);
        // enqueue is asynchronous, so this method returns before any callback fires.
        api.yizhihuanLogin(token).enqueue(callback);
    }
}
