/*
 * A Retrofit converter factory built on one Gson instance: request bodies are encoded with
 * StandGsonRequestBodyConverter and responses decoded with StandGsonResponseBodyConverter, each
 * given the adapter Gson resolves for the declared type.
 */
package com.lanvitor.android.sdk.network.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.fengche.fcnetwork.gson.StandGsonRequestBodyConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converters whose response side retries without "data" when it does not match the declared
 * type ({@link StandGsonResponseBodyConverter}).
 */
public final class StandRespGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    /**
     * The constructor is private, so create is the only way in; a null Gson fails here rather than
     * at the first call.
     */
    public static StandRespGsonConverterFactory create(Gson gson) {
        return new StandRespGsonConverterFactory(gson);
    }

    private StandRespGsonConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Gson is asked for an adapter for every parameter and return type, so any type adapter
        // factory registered on that Gson, such as a null-to-empty String adapter, applies.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new StandGsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new StandGsonResponseBodyConverter<>(gson, adapter);
    }
}
