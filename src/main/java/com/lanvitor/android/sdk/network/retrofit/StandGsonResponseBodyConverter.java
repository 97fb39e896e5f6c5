/*
 * Retrofit response converter that parses the body text with a Gson TypeAdapter. If that fails for
 * any reason, it retries once after deleting the top-level data field, so the envelope still
 * parses when data has an unexpected shape.
 */
package com.lanvitor.android.sdk.network.retrofit;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 当数据类型不match时，清理掉{@link com.lanvitor.android.sdk.network.retrofit.StandResp#getData()}
 * 字段的json以转换实例
 *
 */
@Instrumented
@NBSInstrumented
public class StandGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public StandGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * Example: {"code":"0","data":"x"} read as an object-typed data fails, then parses as
     * {"code":"0"} with data left null. If the text is not a JSON object, the original string is
     * reparsed unchanged and any exception from that read propagates.
     */
    private T handleDataTypeNotMatchCase(String responseString)  throws IOException{
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                jsonObject.remove("data");
                responseString = NBSJSONObjectInstrumentation.toString(jsonObject);
            } catch (Exception e2) {
            }

            JsonReader JR = gson.newJsonReader(new StringReader(responseString));
            return adapter.read(JR);

    }

    @Override public T convert(ResponseBody value) throws IOException {

        // Reading the body into a string first lets the fallback parse the same text a second
        // time.
        String responseString = value.string();

            JsonReader jsonReader = gson.newJsonReader(new StringReader(responseString));
            try {
                return adapter.read(jsonReader);
            }catch (Exception e){
                return handleDataTypeNotMatchCase(responseString);
            } finally {

                // Runs after the fallback returns or throws, so the body is closed on every path.
                value.close();
            }
        }


}
