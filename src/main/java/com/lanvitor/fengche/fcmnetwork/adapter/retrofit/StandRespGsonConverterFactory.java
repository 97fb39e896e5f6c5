/*
 * Retrofit converter factory that builds Gson-based request and response converters from one Gson
 * instance. Request bodies go through StandGsonRequestBodyConverter. For responses,
 * needMsgConverter chooses between the converter that renames "msg" to "rawMsg" and the one that
 * parses the body as is. The flag is read each time Retrofit asks for a response converter, so
 * configMsgConverter only affects converters requested after it is called.
 */
package com.lanvitor.fengche.fcmnetwork.adapter.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.fengche.fcnetwork.gson.StandGsonRequestBodyConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class StandRespGsonConverterFactory extends Converter.Factory {
  private final Gson gson;

  /**
   * Defaults to false, which selects StandGsonResponseBodyConverter.
   */
  private boolean needMsgConverter;

  public static StandRespGsonConverterFactory create() {
    return create(new Gson());
  }

  public static StandRespGsonConverterFactory create(Gson gson) {
    return new StandRespGsonConverterFactory(gson);
  }

  private StandRespGsonConverterFactory(Gson gson) {
    // Fails fast here rather than when the first converter is built.
    Objects.requireNonNull(gson, "gson == null");
    this.gson = gson;
  }

  /**
   * 选项拓展：
   * 是否对msg转换成rawMsg
   */
  public void configMsgConverter(boolean needMsgConverter) {
    this.needMsgConverter = needMsgConverter;
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                        Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new StandGsonRequestBodyConverter<>(gson, adapter);
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                          Annotation[] annotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return needMsgConverter
        ? new MsgResponseGsonConverter<>(gson, adapter)
        : new StandGsonResponseBodyConverter<>(gson, adapter);
  }
}
