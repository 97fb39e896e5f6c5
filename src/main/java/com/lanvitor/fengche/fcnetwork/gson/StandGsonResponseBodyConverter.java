/*
 * Converts a Retrofit response body into T with a Gson TypeAdapter. When the first parse throws,
 * it retries once after removing the top-level "data" member, so the other envelope fields can
 * still be read. For example, {"code":0,"data":"x"} whose data does not match T is reparsed as
 * {"code":0}. The body is read into a string once, so both attempts use the same text, and it is
 * closed in every case.
 */
package com.lanvitor.fengche.fcnetwork.gson;

import android.util.Log;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.lanvitor.fengche.fcnetwork.FCNetwork;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

@Instrumented
@NBSInstrumented
public class StandGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private final Gson gson;
  private final TypeAdapter<T> adapter;
  private static final String TAG = FCNetwork.TAG;

  public StandGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @SuppressWarnings("all")
  private T handleDataTypeNotMatchCase(String value) throws IOException {
    try {
      // Input that is not a JSON object is logged and reparsed unchanged, so the adapter's error
      // reaches the caller.
      JSONObject node = new JSONObject(value);
      if (node.has("data")) {
        node.remove("data");
      }
      value = NBSJSONObjectInstrumentation.toString(node);
    } catch (Exception e) {
      Log.w(TAG, e.getMessage(), e);
    }
    final JsonReader jsonReader = gson.newJsonReader(new StringReader(value));
    return adapter.read(jsonReader);
  }

  @Override public T convert(ResponseBody value) throws IOException {
    // Reads the whole body at once, because the fallback needs the text again after the stream is
    // used.
    String stringValue = value.string();
    JsonReader jsonReader = gson.newJsonReader(new StringReader(stringValue));
    try {
      return adapter.read(jsonReader);
    } catch (Exception e) {
      Log.w(TAG, e.getMessage(), e);
      return handleDataTypeNotMatchCase(stringValue);
    } finally {
      value.close();
    }
  }
}
