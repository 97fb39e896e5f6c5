/*
 * Supplies Retrofit with converters that share one Gson instance. Each request converter gets a
 * Gson adapter for the declared type and is handed to StandGsonRequestBodyConverter. Each response
 * converter is handed to StandGsonResponseBodyConverter, which retries without "data" when parsing
 * fails. A null Gson is rejected at construction, and the no-argument create uses a default Gson.
 */
package com.lanvitor.fengche.fcnetwork.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class StandRespGsonConverterFactory extends Converter.Factory {
    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static StandRespGsonConverterFactory create() {
        // A new Gson with default settings, so no custom type adapters are registered.
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static StandRespGsonConverterFactory create(Gson gson) {
        return new StandRespGsonConverterFactory(gson);
    }

    private final Gson gson;

    private StandRespGsonConverterFactory(Gson gson) {
        if (gson == null) {
            // Fails here rather than later, when a converter first uses the instance.
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                                    Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is looked up for the parameter's declared type. The annotations are not
        // consulted.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new StandGsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        // A new converter wraps the adapter for the method's declared return type each time
        // Retrofit requests one.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new StandGsonResponseBodyConverter<>(gson, adapter);
    }
}
