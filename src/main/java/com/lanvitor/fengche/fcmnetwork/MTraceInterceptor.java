/*
 * Checks each JSON response body for a false success flag and reports its traceId and msg to the
 * configured MITraceServiceAction on the main thread. init stores a new instance in a static
 * field. intercept reads a request header that can suppress the report, proceeds, parses the body,
 * and returns the response with a copied body because reading consumed the original.
 */
package com.lanvitor.fengche.fcmnetwork;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 负责生成通栏解析TraceInfo的拦截器
 */
public class MTraceInterceptor implements Interceptor {

    private static final String TAG = MarketingFCNetwork.TAG;


    public static MITraceServiceAction getServiceAction(MTraceInterceptor traceInterceptor) {
        return traceInterceptor.mITraceServiceAction;
    }


    public static MTraceInterceptor init(MITraceServiceAction serverTraceAction) {
        INSTANCE = new MTraceInterceptor(serverTraceAction);
        return INSTANCE;
    }

    private final MITraceServiceAction mITraceServiceAction;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static MTraceInterceptor INSTANCE;

    /**
     * Request header whose integer value 1 suppresses the report; a missing header or any other
     * value leaves reporting on.
     */
    private static final String QR_NONE = "sccQrNnone";

    private MTraceInterceptor(MITraceServiceAction mITraceServiceAction) {
        this.mITraceServiceAction = mITraceServiceAction;
    }


    /**
     * Returns -1 for null, empty or non-integer text. For example, "true" gives -1 and does not
     * suppress the report, while "1" gives 1.
     */
    private int safeParseInteger(String numberString) {
        int number = -1;
        if (!TextUtils.isEmpty(numberString)) {
            try {
                number = Integer.parseInt(numberString);
            } catch (NumberFormatException e) {
                e.getMessage();
            }
        }
        return number;
    }
    //解析TraceID，动态的，需要随着请求发生变化

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        //取出QR的值
        String qrNoneBooleanString = request.headers().get(QR_NONE);

        Response response = chain.proceed(request);


        if (null != response.body()) {

            // Keep the response data for further network service
            ResponseBody peekBody = response.peekBody(Long.MAX_VALUE);

            // The peeked copy already holds the full body in memory, so consuming the original
            // here loses nothing for the caller.
            String body = response.body().string();

            try {
                JSONObject object = new JSONObject(body);
                // A missing success field reads as false, so any JSON object without it is
                // reported. optString gives an empty string for an absent msg or traceId.
                boolean success = object.optBoolean("success");

                if (!success && safeParseInteger(qrNoneBooleanString) != 1) {
                    final String msg = object.optString("msg");
                    final String traceid = object.optString("traceId");
                    // Posted to a main-looper Handler because the callback is marked @MainThread,
                    // while intercept runs on whichever thread executes the call.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getServiceAction(MTraceInterceptor.this).parseServerTraceInfo(traceid, msg);
                        }
                    });

                }
            } catch (Exception e) {
                // Non-JSON bodies and top-level arrays end up here and are ignored; the response
                // is still returned.
                e.getMessage();
            }

            // The peeked copy replaces the consumed body, so later readers still get the full
            // content.
            return response.newBuilder()
                    .body(peekBody)
                    .build();
        }
        return response;
    }
}
