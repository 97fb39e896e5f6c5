/*
 * Static router targets. MainRouter opens the React Native main module at the index route.
 * SwipeLoginRouter rejects an empty phone or password, checks the credentials against the sso host
 * and, when the check succeeds, passes the returned data to the swipe-login flow. Failures are
 * reported through the callback id with success false and a message; success is reported only when
 * the swipe-login flow calls back.
 */
package com.lanvitor.app.yizhihuan.utils;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.api.dashboard.LoginApi;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.swp.login.util.LoginUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExtraRouter {
    public static final class BugtagsRouter {
        public static void save(
                Context context,
                String key,
                String value) {
        }
    }

    public static final class MainRouter {
        public static void open(Context context) {
            // The props map carries the route "/Index" that the React Native module starts on.
            Map map = new HashMap();
            map.put("route", "/Index");
            IntellijCall.create("reactnative", "open")
                    .put("module", "yizhihuan_main")
                    .put("props", map)
                    .call(context);
        }
    }


    public static final class SwipeLoginRouter {
        public static void open(
                final Context context,
                final int callbackId,
                String phone,
                String password) {
            // The empty checks run before any network call, and each failure returns right after
            // one callback.
            if (TextUtils.isEmpty(phone)) {
                sendFailure(callbackId, "\u624b\u673a\u53f7\u4e0d\u5f97\u4e3a\u7a7a");
                return;
            }

            if (TextUtils.isEmpty(password)) {
                sendFailure(callbackId, "\u5bc6\u7801\u4e0d\u5f97\u4e3a\u7a7a");
                return;
            }
            // The Retrofit base URL is the "sso" entry of the SCConfig host map.
            LoginApi api = FCNetwork.getFCRetrofit(SCConfig.with().getHostMap().get("sso")).create(LoginApi.class);
            Call<StandRespS<String>> loginCall = api.checkLoginInputInfo(phone, password);
            loginCall.enqueue(new Callback<StandRespS<String>>() {
                @Override
                public void onResponse(@NonNull Call<StandRespS<String>> call, @NonNull final Response<StandRespS<String>> response) {
                    ResponseError error = StandRespS.parseResponse(response);
                    StandRespS<String> body = response.body();
                    // Success needs no parsed error and non-null data; the returned data string,
                    // not the phone passed in, becomes the phone argument of goSwipeLogin.
                    if (error == null && body != null && body.getData() != null) {
                        LoginUtil.goSwipeLogin(context, body.getData(), map -> sendSuccess(callbackId));
                    } else if (error == null) {
                        // Reached when error is null but the body or data is missing.
                        sendFailure(callbackId, "\u7f51\u7edc\u5f02\u5e38\uff0c\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    } else {
                        // The traceId is blanked before the error is turned into parameters for
                        // the errorHandler route, which starts before the caller gets the server's
                        // message.
                        error.traceId = "";
                        Router.start(context, RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(error)));
                        sendFailure(callbackId, error.serveErrorMsg);
                    }
                }

                @Override
                public void onFailure(Call<StandRespS<String>> call, Throwable t) {
                    // Transport failures with no HTTP response start the error route with a
                    // generic network error and report the fixed network message.
                    ResponseError error = ResponseError.networkError();
                    Router.start(context, RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(error)));
                    sendFailure(callbackId, "\u7f51\u7edc\u5f02\u5e38\uff0c\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");

                }
            });
        }

        /**
         * Both helpers send the same two keys, so the receiver can always read success and error;
         * on success error is "".
         */
        static void sendFailure(int callbackId, String error) {
            Map<String, Object> response = new HashMap<>();
            response.put("success", false);
            response.put("error", error);
            Router.invokeCallback(callbackId, response);
        }

        static void sendSuccess(int callbackId) {
            Map<String, Object> response = new HashMap<>();
            response.put("success", true);
            response.put("error", "");
            Router.invokeCallback(callbackId, response);
        }
    }
}
