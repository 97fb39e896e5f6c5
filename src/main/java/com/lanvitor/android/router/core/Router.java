/*
 * Static entry point that turns a protocol string or RouteIntents into a Callable and runs it.
 * protocolParser splits the string into RouteIntents, which pass through the registered
 * ParseInterceptors and then a final ParseOperateInterception. start runs the resulting callable
 * with a Context and maps the outcome to a request code. The parsers, the request code generator
 * and the exception monitor are static, replaceable globals shared by all callers. Callbacks are
 * stored by request code in CallbackManager and fired through invokeCallback.
 */
package com.lanvitor.android.router.core;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调用入口
 */
@SuppressWarnings({"WeakerAccess", "unused", "UnusedReturnValue"})
public final class Router {

    /**
     * 默认解析器
     */
    public static final ProtocolParser DEFAULT_PROTOCOL_PARSER = new ProtocolParser() {
        // protocolAsyncArrayExample: router://protocolAsyncArray/Method/?method-q=1

        @Override
        public @NonNull
        RouteIntent[] parse(String protocol) throws Exception {

            Uri uri = Uri.parse(protocol);

            String methodName = uri.getHost();
            if (Utils.isEmpty(methodName)) {
                throw new IllegalArgumentException("method name is empty");
            }

            // Uri always makes the path start with '/', so the first element is an empty string,
            // and String.split drops trailing empties: "/Method/" gives ["", "Method"], and "/A/B"
            // gives ["", "A", "B"].
            String[] moduleEntries = uri.getPath().split("/");

            // The same query list is shared by every RouteIntent built below, so each module
            // receives all the query parameters.
            List<String> params = QueryString.toNamesAndValues(uri.getQuery());

            // One intent per path segment after the empty first one: "/A/B" gives two intents,
            // both for the same method.
            RouteIntent[] result = new RouteIntent[moduleEntries.length - 1];
            for (int i = 0, len = result.length; i < len; i++) {
                // skip i == 0; 0为空串;
                result[i] = RouteIntent.createWithRawParams(moduleEntries[i + 1], methodName, params);
            }

            return result;
        }

        // Builds "method/module1/module2?query" from the intents, without the scheme or "//". The
        // params of all intents are merged into one query: a key repeated with an equal value is
        // kept once, and a key repeated with a different value throws.
        public String toString(RouteIntent... routeIntents) throws Exception {

            // like protocol1: router://protocolAsyncArrayExample/Method/?pro1=1&pro2

            String methodName = routeIntents[0].getMethodName();

            // path: /protocol1/protocol2/protocol3
            // query: ?pro1=1&pro3=4&asyncPro1=2&pro4=5&async2pro2=3
            StringBuilder builder = new StringBuilder(512 + 21);
            builder.append(methodName);

            Map<String, Object> params = QueryString.newParamsMap();

            for (RouteIntent routeIntent : routeIntents) {
                // The method name is written only once, as the leading segment, so every intent
                // must use it.
                if (!methodName.equals(routeIntent.getMethodName())) {
                    throw new IllegalArgumentException("can't encode to string with multiple method names");
                }
                builder.append('/').append(routeIntent.getModuleName());
                if (routeIntent.hasParams()) {
                    // Raw params are parsed into a map first so that they can be compared with
                    // structured params key by key.
                    Map<String, Object> map = routeIntent.isRawParams()
                            ? QueryString.parse(routeIntent.getRawParams(), true)
                            : routeIntent.getParams()
                            ;
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        if (params.containsKey(entry.getKey())) {
                            // 检查缺失参数是否冲突
                            if (Utils.isEqual(params.get(entry.getKey()), entry.getValue())) {

                            } else {
                                throw new IllegalArgumentException("conflict param: " + entry.getKey());
                            }
                        } else {
                            params.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }

            // The '?' is appended even when no intent has params.
            return builder.toString() + '?' + QueryString.toFormString(params, null);
        }
    };

    /**
     * 默认请求码生成器
     */
    public static final RequestCodeGenerator DEFAULT_REQUEST_CODE_GENERATOR = new RequestCodeGenerator() {

        // Codes cycle through 0x1000..0xFFFF inclusive.
        private static final int MAX = 0xFFFF;
        private static final int MIN = 0x1000;

        private int mCurrent = 0x1000;

        @Override
        public int requestCodeOf(MethodInfo methodInfo) {
            // Returns the current value and then advances it. After 0xFFFF has been handed out,
            // the counter wraps back to 0x1000, so codes repeat after 61440 calls.
            int current = mCurrent;
            mCurrent++;

            if (mCurrent > MAX) {
                mCurrent = MIN;
            }
            return current;
        }

        @Override
        public boolean isStableRequestCode() {
            // The code depends on the order of calls, not on the MethodInfo, so the same method
            // gets a different code each time.
            return false;
        }
    };

    // 协议解析器
    public static ProtocolParser protocolParser = DEFAULT_PROTOCOL_PARSER;
    // 请求码生成器
    public static RequestCodeGenerator requestCodeGenerator = DEFAULT_REQUEST_CODE_GENERATOR;
    // 参数解析器
    public static ParamParser paramParser = DefaultParamParser.INSTANCE;

    // parse copies these interceptors, in insertion order, ahead of the built-in
    // ParseOperateInterception.
    public static final List<ParseInterceptor> parseInterceptors = new ArrayList<>();

    @Nullable
    public static ExceptionMonitor exceptionMonitor;

    public static ExceptionMonitor getExceptionMonitor() {
        return exceptionMonitor;
    }

    public static void setExceptionMonitor(@Nullable ExceptionMonitor exceptionMonitor) {
        Router.exceptionMonitor = exceptionMonitor;
    }

    // This and the three notify methods below do nothing when no monitor is set. They catch and
    // print any exception the monitor throws, so reporting cannot break the routing call.
    public static void notifyInvokeException(@NonNull Exception e, @NonNull MethodInfo methodInfo) {
        if (exceptionMonitor != null) {
            try {
                exceptionMonitor.onInvokeException(e, methodInfo);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public static void notifyParseRouteIntentException(@NonNull Exception e, @NonNull List<RouteIntent> routeIntents, int index) {
        if (exceptionMonitor != null) {
            try {
                exceptionMonitor.onParseRouteIntentException(e, routeIntents, index);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public static void notifyParseParamException(@NonNull Exception e, @NonNull List<String> params, @NonNull MethodInfo methodInfo) {
        if (exceptionMonitor != null) {
            try {
                exceptionMonitor.onParseParamException(e, params, methodInfo);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public static void notifyParseStringException(@NonNull Exception e, @NonNull String protocol) {
        if (exceptionMonitor != null) {
            try {
                exceptionMonitor.onParseStringException(e, protocol);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    // Null is rejected. The same interceptor can be added twice and then occupies two places in
    // the list, and remove takes out only the first of them.
    public static void addParseInterceptor(ParseInterceptor parseInterceptor) {
        if (parseInterceptor == null) {
            throw new IllegalArgumentException("interceptor == null");
        }
        parseInterceptors.add(parseInterceptor);
    }

    public static void removeParseInterceptor(ParseInterceptor parseInterceptor) {
        if (parseInterceptor == null) {
            throw new IllegalArgumentException("interceptor == null");
        }
        parseInterceptors.remove(parseInterceptor);
    }

    // Returns a copy, so changing the returned list does not change what is registered.
    public static List<ParseInterceptor> getParseInterceptorList() {
        return new ArrayList<>(parseInterceptors);
    }

    // 参数注解
    public @interface Param {
        /**
         * invoke methods read the Context from the map under this key. DefaultParamParser skips a
         * Context-typed parameter whose name is empty or null.
         */
        String Context = null;
        /**
         * Matches the "__RouterId__" parameter declared by the route modules. DefaultParamParser
         * does not check names wrapped in double underscores for presence.
         */
        String RequestCode = "__RouterId__";
        String ModuleName = "__ModuleName__";
        /**
         * The name has single underscores, so it escapes the double-underscore skip and gets its
         * own branch in DefaultParamParser.parse.
         */
        String AllParams = "_AllParams_";
    }

    public interface ParamParser {
        @Nullable
        Object convert(Type type, String name, @NonNull Object item) throws Exception;

        /**
         * Returns a map keyed by parameter name, ready for MethodInfo.invoke.
         */
        @NonNull
        Map<String, Object> parse(MethodInfo method, List<String> params) throws Exception;
    }

    public interface RequestCodeGenerator {
        boolean isStableRequestCode();

        int requestCodeOf(MethodInfo methodInfo);
    }

    public interface ProtocolParser {
        @NonNull
        RouteIntent[] parse(String protocol) throws Exception;
    }

    // Every event defaults to a no-op, so subclasses override only the events they need.
    public abstract static class ExceptionMonitor {
        public void onInvokeException(Exception e, MethodInfo methodInfo) {}

        public void onParseParamException(Exception e, List<String> params, MethodInfo methodInfo) {}

        public void onParseRouteIntentException(Exception e, List<RouteIntent> routeIntents, int index) {}

        public void onParseStringException(Exception e, String protocol) {}
    }

    public static class DefaultParamParser implements ParamParser {

        public static final DefaultParamParser INSTANCE = new DefaultParamParser();

        @Override
        public @NonNull
        Map<String, Object> parse(MethodInfo method,
                                  List<String> params) throws Exception {

            // Starts from all query params as a map. Declared params are then checked and
            // converted in place, and undeclared ones stay as parsed.
            Map<String, Object> result = QueryString.parse(params, true);

            List<MethodInfo.ParamInfo> paramInfos = method.params();
            for (MethodInfo.ParamInfo paramInfo : paramInfos) {
                Type type = paramInfo.typeOf();
                final String name = paramInfo.name();
                // ignore context and internal params
                if (type == Context.class && isEmpty(name)
                        || name.startsWith("__") && name.endsWith("__")) {
                    continue;
                }
                // _AllParams_ is always replaced with a fresh map of all the collected query
                // params.
                if (Param.AllParams.equals(name)) {
                    // The value comes from a second, separate parse of the same params, so
                    // converting entries in result does not change it.
                    result.put(Param.AllParams, QueryString.parse(params, true));
                    continue;
                }

                // A missing optional parameter is left absent. A missing required one fails the
                // whole parse.
                if (!result.containsKey(name)) {
                    if (paramInfo.isOptional()) {
                        continue;
                    }
                    throw new IllegalArgumentException("lack of necessary param: " + name);
                }

                Object item = result.get(name);
                // A value that is present but null is kept as null, without conversion.
                if (item == null) {
                    continue;
                }

                Object converted = convert(type, name, item);
                // result is updated only when conversion produced a different object, for example
                // "5" for an int parameter becomes Integer 5.
                if (converted != item) {
                    result.put(name, converted);
                }
            }

            return result;
        }

        @Override
        public @Nullable
        Object convert(Type type, String name, @NonNull Object item) {

            // rawType is used only by the List/Map and instance checks near the end.
            Class<?> rawType = getRawType(type);

            if (type == String.class) {
                return item.toString();
            }

            // scalar types
            if (type == boolean.class || type == Boolean.class) {
                // An empty string becomes null rather than false. Otherwise "yes" gives true and
                // "abc" throws.
                return isEmpty(item) ? null : parseBoolean(item.toString());
            }
            if (type == int.class || type == Integer.class) {
                // The value is parsed as a long and then narrowed to int, so "3.0" gives 3.
                return isEmpty(item) ? null : (int) parseLong(item.toString());
            }
            if (type == long.class || type == Long.class) {
                return isEmpty(item) ? null : parseLong(item.toString());
            }
            if (type == float.class || type == Float.class) {
                return isEmpty(item) ? null : Float.valueOf(item.toString());
            }
            if (type == double.class || type == Double.class) {
                return isEmpty(item) ? null : Double.valueOf(item.toString());
            }

            // array
            if (type == String[].class) {
                // Array types expect item to be a List<String>; any other object fails this cast.
                List<String> value = (List<String>) item;
                return value.toArray(new String[value.size()]);
            }
            if (type == int[].class) {
                List<String> value = (List<String>) item;
                int[] result = new int[value.size()];
                for (int i = 0; i < result.length; i++) {
                    // Integer.valueOf is used here instead of parseLong, so an array element "3.0"
                    // is rejected although a single int accepts it.
                    result[i] = Integer.valueOf(value.get(i));
                }
                return result;
            }
            if (type == long[].class) {
                List<String> value = (List<String>) item;
                long[] result = new long[value.size()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = Long.valueOf(value.get(i));
                }
                return result;
            }
            if (type == float[].class) {
                List<String> value = (List<String>) item;
                float[] result = new float[value.size()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = Float.valueOf(value.get(i));
                }
                return result;
            }
            if (type == double[].class) {
                List<String> value = (List<String>) item;
                double[] result = new double[value.size()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = Double.valueOf(value.get(i));
                }
                return result;
            }

            if (type == boolean[].class) {
                List<String> value = (List<String>) item;
                boolean[] result = new boolean[value.size()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = parseBoolean(value.get(i));
                }
                return result;
            }

            // From here on every path returns item unchanged; only the String, scalar and
            // primitive-array cases above transform the value.
            if (rawType == List.class || rawType == Map.class) {
                return item;
            }
            if (rawType == type && rawType.isInstance(item)) {
                return item;
            }

            return item;
        }

        /**
         * The match ignores case. It accepts true/1/yes and false/0/no, and anything else throws,
         * including values with surrounding spaces.
         */
        public Boolean parseBoolean(String item) {
            if (item.equalsIgnoreCase("true") || item.equalsIgnoreCase("1") || item.equalsIgnoreCase("yes")) {
                return true;
            } else if (item.equalsIgnoreCase("false") || item.equalsIgnoreCase("0") || item.equalsIgnoreCase("no")) {
                return false;
            }
            throw new IllegalArgumentException("cannot parse to Boolean");
        }

        public long parseLong(String item) {
            // Only a literal ".0" suffix is removed: "12.0" gives 12, while "12.50" still throws
            // NumberFormatException.
            if (item.endsWith(".0")) {
                item = item.substring(0, item.length() - 2);
            }
            return Long.parseLong(item);
        }

        public static Class<?> getRawType(Type type) {
            return Utils.getRawType(type);
        }

        /**
         * Only null and zero-length text count as empty; an empty List does not.
         */
        public static boolean isEmpty(Object object) {
            return object == null
                    || object instanceof CharSequence
                    && ((CharSequence) object).length() == 0;
        }
    }

    /**
     * cache callbacks.
     */
    public static class CallbackManager {

        /**
         * Keyed by request code. Every access locks on CallbackManager.class.
         */
        private static final SparseArray<Callback> sCallbackMap = new SparseArray<>();

        public static void addCallback(int requestCode, Callback callback) {
            synchronized (CallbackManager.class) {
                // SparseArray.append replaces the callback of a key that is already present, so a
                // code maps to at most one callback.
                sCallbackMap.append(requestCode, callback);
            }
        }

        public static Callback getCallback(int requestCode) {
            synchronized (CallbackManager.class) {
                return sCallbackMap.get(requestCode);
            }
        }

        @Nullable
        public static Callback removeCallback2(int requestCode) {
            synchronized (CallbackManager.class) {
                SparseArray<Callback> map = sCallbackMap;
                // Lookup and removal happen under one lock, so two threads removing the same code
                // cannot both receive the callback.
                int index = map.indexOfKey(requestCode);
                if (index >= 0) {
                    Callback callback = map.valueAt(index);
                    map.removeAt(index);
                    return callback;
                }
                return null;
            }
        }
    }

    // Returns null when no callback is stored for the code.
    public static Callback removeCallback(int requestCode) {
        return CallbackManager.removeCallback2(requestCode);
    }

    /**
     * 回调
     *
     * @param requestCode 请求码
     * @param params      参数
     * @return 回调接口
     */
    public static Callback invokeCallback(int requestCode, Map<String, ?> params) {
        // Defaults to removing the callback, so it fires at most once.
        return invokeCallback(requestCode, params, true);
    }

    // With remove true, the callback is taken out before it runs, so a second call with the same
    // code finds nothing. With remove false, it stays registered for later results. When no
    // callback is stored, nothing is called and null is returned.
    public static Callback invokeCallback(int requestCode, Map<String, ?> params, boolean remove) {
        Callback callback;
        if (remove) {
            callback = CallbackManager.removeCallback2(requestCode);
        } else {
            callback = CallbackManager.getCallback(requestCode);
        }
        if (callback != null) {
            //noinspection unchecked
            callback.onResult((Map) params);
        }
        return callback;
    }

    /**
     * 返回当前协议解析器
     *
     * @return 解析器
     */
    public static ProtocolParser getProtocolParser() {
        return protocolParser;
    }

    /**
     * 设置新的协议解析器, 若设置为null, 使用默认解析器
     *
     * @param protocolParser 解析器
     * @return 旧的解析器
     */
    public static ProtocolParser setProtocolParser(ProtocolParser protocolParser) {
        ProtocolParser result = Router.protocolParser;

        // Null restores the default. The previous parser is returned so that the caller can put it
        // back later.
        Router.protocolParser = protocolParser == null ? DEFAULT_PROTOCOL_PARSER : protocolParser;

        return result;
    }

    /**
     * 设置新的请求码生成器, 若设置为null, 使用默认生成器
     *
     * @param requestCodeGenerator 生成器
     * @return 旧的请求码生成器
     */
    public static RequestCodeGenerator setRequestCodeGenerator(RequestCodeGenerator requestCodeGenerator) {
        RequestCodeGenerator result = Router.requestCodeGenerator;

        // Null restores the default. The previous generator is returned.
        Router.requestCodeGenerator = requestCodeGenerator == null ? DEFAULT_REQUEST_CODE_GENERATOR : requestCodeGenerator;

        return result;
    }

    /**
     * 返回当前Router所用请求码生成器
     *
     * @return 生成器
     */
    public static RequestCodeGenerator getRequestCodeGenerator() {
        return requestCodeGenerator;
    }

    /**
     * 返回当前Router所用参数解析器
     *
     * @return 解析器
     */
    public static ParamParser getParamParser() {
        return paramParser;
    }

    /**
     * 设置新的参数解析器, 若设置为null, 使用默认解析器
     *
     * @param paramParser 解析器
     * @return 旧的参数解析器
     */
    public static ParamParser setParamParser(ParamParser paramParser) {
        ParamParser result = Router.paramParser;

        // Null restores DefaultParamParser.INSTANCE. The previous parser is returned.
        Router.paramParser = paramParser == null ? DefaultParamParser.INSTANCE : paramParser;

        return result;
    }

    /**
     * 解析协议并跳转
     *
     * @param context  上下文
     * @param protocol 协议路径
     * @return 请求码
     */
    public static int start(Context context, @NonNull String protocol) {
        return doStart(context, parse(protocol));
    }

    /**
     * 跳转
     *
     * @param context    上下文
     * @param protocols Router intent 数组
     * @return 请求码
     */
    public static int start(Context context, @NonNull RouteIntent... protocols) {
        return doStart(context, parse(protocols));
    }

    // ActivityCallable yields its own int, or -1 when it throws. MultiCallable's result is used
    // when positive and is -1 otherwise. Any other callable gives 0 on success and -1 when it
    // throws.
    private static int doStart(Context context, Callable<?> callable) {
        if (callable instanceof ActivityCallable) {
            try {
                return ((ActivityCallable) callable).call(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        } else if (callable instanceof MultiCallable) {
            int result = (int) ((MultiCallable) callable).call(context);

            return result > 0 ? result : -1;
        } else {
            try {
                callable.call(context);
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }
    }

    @NonNull
    public static <T extends Callable<?>> T parse(@NonNull String protocol) {
        RouteIntent[] protocols;
        try {
            protocols = protocolParser.parse(protocol);
        } catch (Exception e) {
            // A parse failure is reported and wrapped in an ExceptionCallable instead of being
            // thrown.
            notifyParseStringException(e, protocol);
            return (T) new ExceptionCallable(e,
                    "Can't parse protocol, wrong protocol?"
            );
        }
        return parse(protocols);
    }

    @NonNull
    public static <T extends NoExceptionCallable<?>> T parseOrThrow(@NonNull String protocol) {
        // Any exception, including the cause rethrown by checkNoException, is wrapped in a
        // RuntimeException.
        try {
            return checkNoException(parse(protocol));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     *
     * @param protocols protocols
     * @return return unpredictable callable, maybe when run, throws one exception or not throws.
     */
    @NonNull
    public static <T extends Callable<?>> T parse(@NonNull RouteIntent... protocols) {
        // The registered interceptors are copied, so adding or removing one during this parse does
        // not affect it. ParseOperateInterception always goes last.
        List<ParseInterceptor> interceptors = new ArrayList<>(Router.parseInterceptors.size() + 1);
        interceptors.addAll(Router.parseInterceptors);
        interceptors.add(new ParseOperateInterception());

        // The chain starts at index 0 with the full list.
        RealParseInterceptorChain chain = new RealParseInterceptorChain(0, interceptors, protocols);
        return (T) chain.proceed(protocols);
    }

    @NonNull
    public static <T extends NoExceptionCallable<?>> T parseOrThrow(@NonNull RouteIntent... protocols) {
        try {
            return checkNoException(parse(protocols));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @NonNull
    public static <T extends NoExceptionCallable<?>> T checkNoException(@NonNull Callable<?> callable) throws Exception {
        // A single ExceptionCallable throws its stored cause directly.
        if (callable instanceof ExceptionCallable) {
            throw ((ExceptionCallable) callable).getCause();
        } else if (callable instanceof MultiCallable) {
            for (int i = 0, len = ((MultiCallable) callable).size(); i < len; i++) {
                // Each entry of type ExceptionCallable is called with a null context; any
                // exception it raises propagates out of this method.
                if (((MultiCallable) callable).getCallableType(i) == ExceptionCallable.class) {
                    ((MultiCallable) callable).call(null, i);
                }
            }
        }
        return (T) callable;
    }
}
