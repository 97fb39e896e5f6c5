/*
 * Exchanges a token for a User by calling yizhihuanLogin on the "sso" host and reports progress
 * through an ILoginStepAction. beforeRequest runs synchronously, then onSuccess on a good
 * response, and afterRequest once the call ends. Error responses and network failures are routed
 * to the "errorHandler" route rather than reported to the step action.
 */
package com.belmera.project.jarvisbridge;

import android.content.Context;

import androidx.annotation.NonNull;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.model.login.User;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Instrumented
public class SwipeLoginAction {
    private SwipeLoginAction() {
    }


    /**
     * Returns a new object on every call, so instances share no state.
     */
    public static SwipeLoginAction getInstance() {
        return new SwipeLoginAction();
    }

    /**
     * 根据token尝试登录
     *
     * @param context    context
     * @param token      token
     * @param password   password
     * @param stepAction stepAction
     */
    public void tryDirectLoginToMain(final Context context, final String token, final String password, final ILoginStepAction stepAction) {
        stepAction.beforeRequest();
        Callback<StandRespS<User>> callback = new Callback<StandRespS<User>>() {
            @Override
            public void onResponse(@NonNull Call<StandRespS<User>> call, @NonNull Response<StandRespS<User>> response) {
                // A null result from parseResponse means success, and the response body then holds
                // the user data.
                ResponseError error = StandRespS.parseResponse(response);
                if (error == null) {
                    User user = response.body().getData();
                    user.setPassword(password);
                    stepAction.onSuccess(user);
                } else {
                    Router.start(context, RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(error)));
                }
                // Runs after either branch, so afterRequest follows onSuccess or the error route.
                stepAction.afterRequest();
            }

            @Override
            public void onFailure(@NonNull Call<StandRespS<User>> call, @NonNull Throwable t) {
                // On transport failure afterRequest runs before the error screen is opened, the
                // reverse of the order in onResponse.
                stepAction.afterRequest();
                Router.start(context, RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(ResponseError.networkError())));

            }
        };
        // If the host map has no "sso" entry this throws NullPointerException after beforeRequest
        // has already run, and no afterRequest follows.
        Call<StandRespS<User>> call = FCNetwork.getFCRetrofit(Objects.requireNonNull(SCConfig.with().getHostMap().get("sso"))).create(LoginApi.class).yizhihuanLogin(token);
        // For any non-null call the instanceof test holds, so the request is enqueued through
        // Retrofit2Instrumentation.
        if (!(call instanceof Call)) {
            call.enqueue(callback);
        } else {
            Retrofit2Instrumentation.enqueue(call, callback);
        }
    }
}
