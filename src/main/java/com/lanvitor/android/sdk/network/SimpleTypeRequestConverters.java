/*
 * Retrofit converter factory that turns numbers, booleans, strings and primitive types used as
 * request bodies into plain-text bodies via toString. For any other type it returns null, so
 * Retrofit moves on to the next factory.
 */
package com.lanvitor.android.sdk.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 简单类型puts方式将采取此方式处理，但最好将简单类型的包装一下，如String，Integer等等
 */
public final class SimpleTypeRequestConverters extends Converter.Factory {

    public SimpleTypeRequestConverters() {

    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // Only raw Class types qualify; parameterized types such as List<String> fall through to
        // null. Example: an Integer argument 42 becomes a body containing the text 42.
        if (type instanceof Class<?>) {
            if (Number.class.isAssignableFrom((Class<?>) type)
                    || type == Boolean.class
                    || type == String.class
                    || ((Class<?>) type).isPrimitive()
                    ) {
                return StringRequestBodyConverter.INSTANCE;
            }
        }
        return null;
    }

    public static final class StringRequestBodyConverter implements Converter<Object, RequestBody> {
        /**
         * Holds no state, so one shared instance serves every call.
         */
        public static final StringRequestBodyConverter INSTANCE = new StringRequestBodyConverter();

        private StringRequestBodyConverter() {
            /**
             *  单例
             */
        }

        @Override
        public RequestBody convert(Object value) throws IOException {
            // A null media type sends no Content-Type, and OkHttp then encodes the string as
            // UTF-8.
            return RequestBody.create(null, value.toString());
        }
    }

}
