/*
 * Retrofit converter factory that, for service methods carrying StandardResponse, wraps the next
 * converter in the chain with a business-status check. The raw body is read once as a string. The
 * delegate parses a rebuilt copy of it, and the parsed result can then transform itself. The same
 * string is checked for a success code, and a BizFailureException carrying the parsed result is
 * thrown on failure. Methods without the annotation get the next converter unchanged.
 */
package retrofit2.ext;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.ext.bean.StdResponse;
import retrofit2.ext.bean.StdResponse2;

public final class StandardResponseConverters extends Converter.Factory {

    public static Object convertBody(Type type, Converter<ResponseBody, ?> nextConverter, ResponseBody body) throws IOException {
        return performNextConverter(type, nextConverter, body);
    }

    /**
     * Runs the delegate, then lets the result transform itself: Transformable calls transform(),
     * StdResponse calls performTransformIfNeed(), and StdResponse2 gets the raw classes of the
     * declared type's first two type arguments. That last case requires type to be a
     * ParameterizedType with at least two arguments. Any other result is returned untouched.
     */
    private static Object performNextConverter(final Type type, final Converter<ResponseBody, ?> nextConverter, final ResponseBody body) throws IOException {
        final Object result = nextConverter.convert(body);
        if (result instanceof Transformable) {
            ((Transformable) result).transform();
        } else if (result instanceof StdResponse) {
            ((StdResponse) result).performTransformIfNeed();
        } else if (result instanceof StdResponse2) {
            final ParameterizedType pType = (ParameterizedType) type;
            ((StdResponse2) result).performTransform(
                    getRawType(getParameterUpperBound(0, pType)),
                    getRawType(getParameterUpperBound(1, pType)));
        }
        return result;
    }

    /**
     * Wraps the next converter for methods annotated with {@link StandardResponse} and throws
     * {@link BizFailureException} when the response status does not indicate success.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        StandardResponse standardResponse = null;
        // The loop does not break, so the last matching annotation is kept.
        for (Annotation annotation : annotations) {
            if (annotation instanceof StandardResponse) {
                standardResponse = (StandardResponse) annotation;
            }
        }

        // Passing this skips the current factory, so the check wraps whichever converter would
        // otherwise handle the type.
        final Converter<ResponseBody, ?> nextConverter = retrofit.nextResponseBodyConverter(this, type, annotations);
        if (null == standardResponse || null == nextConverter) {
            return nextConverter;
        }

        final String key = standardResponse.key();
        final int[] values = standardResponse.value();

        return new Converter<ResponseBody, Object>() {

            @Override
            public Object convert(ResponseBody body) throws IOException {
                // string() consumes the stream, so a new body is built from the text for the
                // delegate while bodyContent stays available for the status check.
                String bodyContent = body.string();
                ResponseBody newBody = ResponseBody.create(body.contentType(), bodyContent);
                Object result = convertBody(type, nextConverter, newBody);
                // An explicit key and value list are used only when both are non-empty; otherwise
                // StdResponse decides success.
                if (key.length() > 0 && values.length > 0) {
                    //如果有指定判断的SC字段，则从bodyContent（原始的json字符串）中取得这个sc字段且更改SC字段的类型为int，再判断其值是否在指定的Value范围中
                    try {
                        JSONObject jso = new JSONObject(bodyContent);
                        // For key "sc" with values {0, 200}, a body {"sc":"200"} parses to 200,
                        // matches, and passes. A non-numeric value throws NumberFormatException,
                        // which this catch does not handle.
                        int sc = Integer.parseInt(jso.getString(key));
                        boolean success = false;
                        for (int expect : values) {
                            if (sc == expect) {
                                success = true;
                                break;
                            }
                        }
                        if (!success) {
                            throw new BizFailureException(result);
                        }
                    } catch (JSONException e) {
                        //出错则说明不是符合标准的数据格式
                        throw new BizFailureException(result);
                    }
                } else {
                    StdResponse<JSONObject> response = StdResponse.create(bodyContent);
                    if (null == response || !response.isSuccess()) {
                        throw new BizFailureException(result);
                    }
                }
                return result;
            }


        };
    }


}
