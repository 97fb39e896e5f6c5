/*
 * Converter factory that hands out shared singleton converters turning a response body into a
 * String, an org.json JSONObject or a JSONArray. The converter is chosen by exact type identity.
 * Each converter reads the whole body as text and closes it in a finally block. JSON parse errors
 * are wrapped in IOException so they follow Retrofit's I/O error path.
 */
package retrofit2.ext;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 一个转换器(converter)用于将ResponseBody转换为{@link String}，
 * {@link org.json.JSONObject}和{@link org.json.JSONArray}。
 */
@SuppressWarnings("WeakerAccess")
public final class OrgJsonResponseBodyConverters extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Types are matched with ==, so a subclass or a parameterized type falls through to null;
        // any Throwable raised while checking is swallowed and the factory declines.
        try {
            if (type == String.class) {
                return StringResponseBodyConverter.INSTANCE;
            }
            if (type == JSONObject.class) {
                return JSONObjectResponseBodyConverter.INSTANCE;
            }
            if (type == JSONArray.class) {
                return JSONArrayResponseBodyConverter.INSTANCE;
            }
        } catch (Throwable ignored) {
        }

        // A null result makes Retrofit ask the next registered converter factory for this type.
        return null;

    }

    public static final class StringResponseBodyConverter implements Converter<ResponseBody, String> {
        public static final StringResponseBodyConverter INSTANCE = new StringResponseBodyConverter();

        private StringResponseBodyConverter() {
        }

        @Override
        public String convert(ResponseBody value) throws IOException {
            // string() consumes the entire body; the finally close releases the body even when
            // reading throws.
            try {
                return value.string();
            } finally {
                value.close();
            }
        }
    }

    public static final class JSONObjectResponseBodyConverter implements Converter<ResponseBody, JSONObject> {
        public static final JSONObjectResponseBodyConverter INSTANCE = new JSONObjectResponseBodyConverter();

        private JSONObjectResponseBodyConverter() {
        }

        @Override
        public JSONObject convert(ResponseBody value) throws IOException {
            try {
                // Text that is not a JSON object, for example an array body like [1], raises
                // JSONException, which is rethrown as IOException with the cause attached.
                return new JSONObject(value.string());
            } catch (JSONException e) {
                throw new IOException(e);
            } finally {
                value.close();
            }
        }
    }

    public static final class JSONArrayResponseBodyConverter implements Converter<ResponseBody, JSONArray> {
        public static final JSONArrayResponseBodyConverter INSTANCE = new JSONArrayResponseBodyConverter();

        private JSONArrayResponseBodyConverter() {
        }

        @Override
        public JSONArray convert(ResponseBody value) throws IOException {
            try {
                // Likewise an object body such as {} fails here and surfaces as IOException.
                return new JSONArray(value.string());
            } catch (JSONException e) {
                throw new IOException(e);
            } finally {
                value.close();
            }
        }
    }
}
