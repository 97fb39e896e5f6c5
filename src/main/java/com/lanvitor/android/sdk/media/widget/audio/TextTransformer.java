/*
 * Posts a multipart form that points at an uploaded audio file to a text-conversion endpoint and
 * returns the transcribed text from the JSON reply. One Gson and one OkHttpClient are created on
 * first use and shared by all calls. syncAudioToText blocks the calling thread until the reply
 * arrives and reports request or parse failures as null instead of throwing.
 */
package com.lanvitor.android.sdk.media.widget.audio;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.lanvitor.android.sdk.media.audio.model.AudioText;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Instrumented
@NBSInstrumented
public class TextTransformer {

    /**
     * Header names for the request; the TT and _security_token headers both carry the same value.
     */
    private static final String TOKEN = "TT";
    private static final String TOKEN_2 = "_security_token";
    private static final String STD = "Lanvitor-Std-Response";
    private static final String USER_AGENT = "User-Agent";
    private static final String APPNAME = "appname";
    private static final String VERSION = "version";

    /**
     * volatile lets the double-checked locking in the accessors below publish a fully built
     * instance to other threads.
     */
    private static volatile Gson gsonInstance;
    private static volatile OkHttpClient okHttpClientInstance;

    /**
     * The unlocked null test keeps later calls lock-free, and the second test inside the lock
     * stops two racing threads from each creating an instance.
     */
    public static Gson gsonInstance() {
        if (gsonInstance == null) {
            synchronized (TextTransformer.class) {
                if (gsonInstance == null) {
                    gsonInstance = new Gson();
                }
            }
        }

        return gsonInstance;
    }

    /**
     * Uses the same double-checked pattern as gsonInstance, with the client built by
     * NBSOkHttp3Instrumentation.init().
     */
    public static OkHttpClient okHttpClientInstance() {
        if (okHttpClientInstance == null) {
            synchronized (TextTransformer.class) {
                if (okHttpClientInstance == null) {
                    okHttpClientInstance = NBSOkHttp3Instrumentation.init();
                }
            }
        }

        return okHttpClientInstance;
    }


    /**
     * Returns the mediumtext of the reply's data, or null on IOException, on JsonParseException,
     * or when the reply has no data; textUrl is the endpoint, and fileUrl, format and rate go into
     * the form.
     */
    public static String syncAudioToText(String textUrl, String audioUrl, String fileUrl, String format, int rate) {

        // The code field carries the host app name from Sdk, and rate is sent as decimal text, so
        // 16000 becomes "16000".
        MultipartBody requestBody = new MultipartBody.Builder()
                .addFormDataPart("format", format)
                .addFormDataPart("rate", String.valueOf(rate))
                .addFormDataPart("roleType", "application")
                .addFormDataPart("code", Sdk.getHostInfo().getAppName())
                .addFormDataPart("fileUrl", fileUrl)
                .build();

        // The audioUrl argument is written under both the TT and _security_token headers.
        Request request = new Request.Builder()
                .header(STD, "1")
                .header(USER_AGENT, "Android")
                .header(TOKEN, audioUrl)
                .header(TOKEN_2, audioUrl)
                .url(textUrl)
                .post(requestBody)
                .build();

        OkHttpClient client = okHttpClientInstance();
        // When client is a non-null OkHttpClient, the call is created through
        // OkHttp3Instrumentation.
        Call call = !(client instanceof OkHttpClient) ? client.newCall(request)
                : OkHttp3Instrumentation.newCall(client, request);

        try {
            // Blocks until the server answers; connection failures surface as IOException.
            Response response = call.execute();

            // The body is read whatever the HTTP status; a non-JSON error body reaches the parser
            // and is handled by the parse handler below.
            String opResult = response.body().string();
            Gson gson = gsonInstance();
            // For a non-null gson the outer test fails, so NBSGsonInstrumentation parses the body;
            // malformed JSON throws JsonParseException, which is caught below.
            AudioText audioText = !(gson instanceof Gson)
                    ? !(gson instanceof Gson) ? gson.fromJson(opResult, AudioText.class)
                    : GsonInstrumentation.fromJson(gson, opResult, AudioText.class)
                    : NBSGsonInstrumentation.fromJson(gson, opResult, AudioText.class);

            // Gson returns null for an empty body, so an empty reply and a reply without data both
            // yield null.
            if (audioText == null || audioText.getData() == null) {
                return null;
            }

            return audioText.getData().getMediumtext();
        } catch (IOException e) {
            // Failures are only printed, so callers must treat null as failure.
            e.printStackTrace();
            return null;
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }


}
