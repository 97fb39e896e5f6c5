/*
 * Parses the error body of a failed HTTP call into a standard response with string code and data,
 * so that server message and trace id can be read.
 */
package com.lanvitor.fengche.fcmnetwork.res;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import retrofit2.ext.HttpFailureException;

@Keep
@Instrumented
@NBSInstrumented
public class ErrorResponse extends StandRespS<String> {

  @Nullable
  public static ErrorResponse mapErrorRes(Throwable throwable) {
    // Returns null for null or non-HttpFailureException input, a missing response or error body,
    // and any read or parse failure (which is only printed).
    if (throwable != null && throwable instanceof HttpFailureException) {
      HttpFailureException httpException = (HttpFailureException) throwable;
      try {
        if (httpException.getResponse() != null && httpException.getResponse().errorBody() != null) {
          String errRespJsonStr = httpException.getResponse().errorBody().string();
          return NBSGsonInstrumentation.fromJson(new Gson(), errRespJsonStr, ErrorResponse.class);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return null;
  }
}
