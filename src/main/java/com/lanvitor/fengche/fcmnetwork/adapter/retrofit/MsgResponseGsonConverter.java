/*
 * Turns a Retrofit response body into T with Gson, after moving the top-level "msg" value into a
 * "rawMsg" field. The body is read once into a string. The renamed JSON is parsed first. If the
 * rename or that parse throws, the original string is parsed again with its "data" member removed,
 * and there "msg" keeps its name. The body is closed on every path.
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

@Instrumented
@NBSInstrumented
public class MsgResponseGsonConverter<T> implements Converter<ResponseBody, T> {
  private static final String TAG = MarketingFCNetwork.TAG;

  private final Gson gson;
  private final TypeAdapter<T> adapter;

  public MsgResponseGsonConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  private String convertMsgFields(String jsonStr) throws JSONException {
    JSONObject jsonObject = new JSONObject(jsonStr);
    // The value is copied and then "msg" is removed so that the target type sees only rawMsg, e.g.
    // {"code":"0","msg":"ok"} becomes {"code":"0","rawMsg":"ok"}.
    jsonObject.put("rawMsg", jsonObject.optString("msg"));
    jsonObject.remove("msg");
    return NBSJSONObjectInstrumentation.toString(jsonObject);
  }

  /**
   * Used when the first read fails, e.g. when "data" has a shape the adapter cannot bind; dropping
   * "data" lets code, success and message still arrive. If the text is not a JSON object, the
   * removal is skipped with a warning and the unchanged text is read, so a failure of that read
   * reaches the caller.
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
    // string() consumes the stream, so the text is kept here for the fallback to parse again.
    String jsonStr = value.string();
    try {
      JsonReader jsonReader = gson.newJsonReader(new StringReader(convertMsgFields(jsonStr)));
      return adapter.read(jsonReader);
    } catch (Exception e) {
      return handleDataTypeNotMatchCase(jsonStr);
    } finally {
      value.close();
    }
  }
}
