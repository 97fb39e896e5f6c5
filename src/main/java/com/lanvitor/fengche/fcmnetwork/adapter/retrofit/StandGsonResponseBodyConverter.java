/*
 * Converts a Retrofit response body into T with Gson. When the first parse throws, it parses a
 * second time with the "data" member removed. The body text is read once so that both attempts
 * share it, and the body is closed whether or not either attempt succeeds.
 */
package com.lanvitor.fengche.fcmnetwork.adapter.retrofit;

import android.util.Log;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.lanvitor.fengche.fcmnetwork.MarketingFCNetwork;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

@Instrumented
@NBSInstrumented
public class StandGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private static final String TAG = MarketingFCNetwork.TAG;

  private final Gson gson;
  private final TypeAdapter<T> adapter;

  public StandGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  /**
   * Dropping "data" lets a payload whose data does not match T still yield code, success and
   * message. If the text is not a JSON object, a warning is logged and the text is read as is, so
   * a failure of that read propagates to the caller.
   */
  @SuppressWarnings("unchecked")
  private T handleDataTypeNotMatchCase(String jsonStr) throws IOException {
    try {
      JSONObject jsonObject = new JSONObject(jsonStr);
      jsonObject.remove("data");
      jsonStr = NBSJSONObjectInstrumentation.toString(jsonObject);
    } catch (Exception exception) {
      Log.w(TAG, exception.getMessage(), exception);
    }

    JsonReader jsonReader = gson.newJsonReader(new StringReader(jsonStr));
    return adapter.read(jsonReader);
  }

  @Override
  public T convert(ResponseBody value) throws IOException {
    // The body is buffered as a string because string() consumes it and the fallback needs the
    // same text again.
    String jsonStr = value.string();
    JsonReader jsonReader = gson.newJsonReader(new StringReader(jsonStr));
    try {
      return adapter.read(jsonReader);
    } catch (Exception e) {
      Log.w(TAG, e.getMessage(), e);
      return handleDataTypeNotMatchCase(jsonStr);
    } finally {
      value.close();
    }
  }
}
