/*
 * Turns route tables that RN bundles deliver as JSON into router methods that open RN components.
 * The callbacks from getRouterScanInterface queue each bundle's JSON on a single-thread executor.
 * There, mappingNormal2RNRouter parses it with RouterModel.parseRouters and registers one method
 * per route. Each registered method converts its arguments with parseNativeParam2RnParam and
 * starts the component through RNManager. A shared pending-bundle counter and a scan-finished flag
 * decide when ParseRecorder is flushed: only after onComplete has run and no bundle is still
 * pending.
 */
package com.lanvitor.android.router.rnmapper;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvitor.android.router.core.BaseModule;
import com.lanvitor.android.router.core.Invokable;
import com.lanvitor.android.router.core.MethodInfo;
import com.lanvitor.android.router.core.RouteModules;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only holder; the private constructor blocks instantiation.
 */
@SuppressWarnings("unused")
public final class RouterMapper {
    private RouterMapper() {
    }

    /**
     * Executor for mapping tasks, created on the main thread when absent or shut down, then
     * reused.
     */
    private static ExecutorService sSingleThreadPool;
    /**
     * Bundles queued but not yet mapped: incremented on the main thread before a task is
     * submitted, decremented in the task after mapping, even when parsing failed.
     */
    private static AtomicInteger sUnMappingBundle = new AtomicInteger(0);
    /**
     * Set by the onComplete task and cleared after a flush, so each finished scan flushes once.
     */
    private static boolean isRouterScanFinish = false;


    public static ExecutorService getSingleThreadPool() {
        return sSingleThreadPool;
    }

    public static ExecutorService setSingleThreadPool(ExecutorService singleThreadPool) {
        RouterMapper.sSingleThreadPool = singleThreadPool;
        return sSingleThreadPool;
    }

    public static AtomicInteger getUnMappingBundle() {
        return sUnMappingBundle;
    }

    /**
     * Throws ParseJsonException when the JSON is not a valid route table.
     */
    public static void mapNormal2RNRouter(String componentName, String json) {
        mappingNormal2RNRouter(componentName, json);
    }

    public static boolean isRouterScanFinish() {
        return isRouterScanFinish;
    }

    public static boolean setRouterScanFinish(boolean routerScanFinish) {
        isRouterScanFinish = routerScanFinish;
        return isRouterScanFinish;
    }

    /**
     * 将原生传递给RN的参数类型转换成RN支持的数据类型
     */

    public static Map toRnParams(Map<String, Object> originParams,
                                 final Map<String, String> paramsToTypeNameMap) {
        // Only keys listed in paramsToTypeNameMap appear in the returned map.
        return parseNativeParam2RnParam(originParams, paramsToTypeNameMap);
    }

    /**
     * Builds a nested List from a JSON array: Boolean, number and String values are kept, while
     * nested arrays and objects are re-parsed from their text recursively. Any other value becomes
     * its string form, so "[1,\"a\",[true],null]" gives [1, "a", [true], "null"].
     */
    private static List<Object> getListFromJson(String jsObjStr)
            throws JSONException {
        JSONArray jSONArray = new JSONArray(jsObjStr);
        List<Object> list = new LinkedList<>();

        for (int i = 0; i < jSONArray.length(); i++) {
            Object temp = jSONArray.opt(i);
            Object real = null;

            if (temp instanceof Boolean || temp instanceof Double || temp instanceof Long || temp instanceof Integer || temp instanceof String) {
                real = temp;
            } else if (temp instanceof JSONArray) {
                real = getListFromJson(temp.toString());

            } else if (temp instanceof JSONObject) {
                real = getMapFromJson(temp.toString());

            }

            // Covers values none of the branches above matched, such as JSON null.
            if (real == null) {
                real = temp.toString();
            }

            list.add(real);
        }
        return list;
    }


    /**
     * Same conversion as getListFromJson for a JSON object; the result is a HashMap, so key order
     * is not kept.
     */
    private static Map<String, Object> getMapFromJson(String jsObjStr)
            throws JSONException {
        JSONObject jsObj = new JSONObject(jsObjStr);
        Iterator<String> itKeys = jsObj.keys();
        Map<String, Object> map = new HashMap<>();
        String key = null;

        while (itKeys.hasNext()) {// 遍历每个key的value，嵌套的数组和对象递归转换
            key = itKeys.next();
            Object temp = jsObj.get(key);
            Object real = null;

            if (temp instanceof Boolean || temp instanceof Double || temp instanceof Long || temp instanceof Integer || temp instanceof String) {
                real = temp;
            } else if (temp instanceof JSONArray) {
                real = getListFromJson(temp.toString());

            } else if (temp instanceof JSONObject) {
                real = getMapFromJson(temp.toString());
            }

            if (real == null) {
                real = temp.toString();
            }
            map.put(key, real);
        }
        return map;
    }

    /**
     * Returns the scan callbacks; application is passed to ParseRecorder.init before each flush.
     */
    public static RNManager.RouterInterface getRouterScanInterface(final Application application) {
        return new RNManager.RouterInterface() {
            @Override
            public void handleData(final String componentName, final String json) {
                // Checking or creating the pool and incrementing the counter all happen on the
                // main thread, one post at a time.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        if (getSingleThreadPool() == null || getSingleThreadPool().isShutdown()) {
                            setSingleThreadPool(Executors.newSingleThreadExecutor());
                        }
                        // Incrementing before execute ensures the counter includes this bundle
                        // before its task can decrement it.
                        getUnMappingBundle().incrementAndGet();
                        getSingleThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    // Parse failures are caught here so the counter below is still
                                    // decremented for this bundle.
                                    mapNormal2RNRouter(componentName, json);
                                } catch (ParseJsonException e) {
                                    e.printStackTrace();
                                }
                                // Example: if onComplete's task ran while one bundle was still
                                // queued, the flag is true and the counter is 1, so nothing is
                                // flushed then; this task takes the counter to 0 and flushes.
                                if ((getUnMappingBundle().decrementAndGet() == 0)
                                        && isRouterScanFinish()) {
                                    ParseRecorder.init(application);
                                    ParseRecorder.flush();
                                    setRouterScanFinish(false);
                                }
                            }
                        });
                    }
                });

            }

            @Override
            public void onComplete() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the same single thread as the mapping tasks, so it executes
                        // after every bundle already queued. The pool is created here if no
                        // bundle was handled.
                        if (getSingleThreadPool() == null || getSingleThreadPool().isShutdown()) {
                            setSingleThreadPool(Executors.newSingleThreadExecutor());
                        }
                        getSingleThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The flag is set before the check, so if no bundle is pending the
                                // flush happens at once; otherwise the last bundle task flushes.
                                setRouterScanFinish(true);
                                if (getUnMappingBundle().get() == 0
                                        && isRouterScanFinish()) {
                                    ParseRecorder.init(application);
                                    ParseRecorder.flush();
                                    setRouterScanFinish(false);
                                }
                            }
                        });
                    }
                });
            }
        };
    }



    /**
     * Parses the whole table before the loop, so a malformed table registers no routes and
     * surfaces as ParseJsonException.
     */
    private static void mappingNormal2RNRouter(String componentName,
                                               String json) {

        List<RouterModel> listRouters = null;

        try {
            //解析路由表json
            listRouters = RouterModel.parseRouters(json);
        } catch (Exception e) {
            throw new ParseJsonException(e);
        }

        for (final RouterModel routerData : listRouters) {
            ParseRecorder.recordRouter(routerData, componentName);
            //构建路由
            BaseModule baseModule = RouteModules.get(routerData.getModule());

            if (null == baseModule || baseModule.isAutoGenerated()) {
                baseModule = RouteModules.newEmptyModule(routerData.getModule());
            }
            //参数名与参数类型的键值集合，用于原生参数转RN参数
            final Map<String, String> paramTypes = new HashMap<>();
            // Captured, with paramTypes and componentName, by the Invokable created below.
            final String route = routerData.getRoute();

            // Two extra slots hold the router-id and context parameters added ahead of the
            // declared ones.
            List<MethodInfo.ParamInfo> listParamInfo = new ArrayList<>(routerData.getListParams().size() + 2);

            // routerid
            listParamInfo.add(new MethodInfo.ParamInfo("__RouterId__", int.class, false));
            // context
            listParamInfo.add(new MethodInfo.ParamInfo(Router.Param.Context, Context.class, false));

            // Declared parameters follow the two fixed ones, in parseRouters order.
            for (RouterModel.ParamModel paramModel : routerData.getListParams()) {
                paramTypes.put(paramModel.getParamName(), paramModel.getType());
                // The declared type string maps to a native class, so "number" gives Double.class.
                MethodInfo.ParamInfo paramInfo = new MethodInfo.ParamInfo(paramModel.getParamName()
                        , parseRnParam2NativeParam(paramModel.getType())
                        , paramModel.isOptional());
                listParamInfo.add(paramInfo);
            }

            //记录路由签名
            sRouterSignSet.add(RouterModel.makeSignature(routerData.getMethod(), routerData.getModule()));
            // Registers a void method that, when invoked, converts the arguments, adds the route
            // and starts the RN component through RNManager.
            baseModule.addMethod(false, void.class
                    , routerData.getMethod()
                    , listParamInfo.toArray(new MethodInfo.ParamInfo[listParamInfo.size()])
                    , new Invokable() {
                        @Override
                        public Object invoke(@NonNull Map<String, Object> param) {
                            Map<String, Object> rnProps = toRnParams(param, paramTypes);

                            // Put after conversion, so this value replaces any declared parameter
                            // also named "route".
                            rnProps.put("route", route);

                            RNManager.getInstance()
                                    .setComponentName(componentName)
                                    .setProps(rnProps)
                                    .setCallBackId((Integer) param.get("__RouterId__"))
                                    .startActivity((Context) param.get(Router.Param.Context));
                            // Returns void.class as the result value of the call.
                            return void.class;
                        }
                    });
        }
    }

    /**
     * Signatures ("method/module") of every mapped route; entries are only added, and repeats
     * collapse.
     */
    private static final Set<String> sRouterSignSet = new HashSet<>();


    /**
     * Keeps only arguments whose names have a declared type, and parses "array" and "object"
     * strings into List and Map. Example: types {ids=array} with arguments {ids="[1,2]", x=5}
     * gives {ids=[1, 2]}, and x is dropped.
     */
    private static Map<String, Object> parseNativeParam2RnParam(Map<String, Object> nativeProps
            , Map<String, String> paramTypes) {
        Map<String, Object> props = new HashMap<>();

        for (Map.Entry<String, Object> nativeProp : nativeProps.entrySet()) {
            String type = paramTypes.get(nativeProp.getKey());
            // Arguments not declared for the route are dropped here, and so are the router-id and
            // context entries.
            if (TextUtils.isEmpty(type)) {
                continue;
            }
            Object returnValue = nativeProp.getValue();
            Object asArrayOrMap = null;
            if (TextUtils.equals(type, "array") && (nativeProp.getValue() instanceof String)) {//处理array参数类型
                try {
                    //先将string类型的数组参数转成java的list，支持跨层级list.
                    asArrayOrMap = getListFromJson(nativeProp.getValue().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals(type, "object") && (nativeProp.getValue() instanceof String)) {//处理object参数类型
                // 先将string类型的对象参数转成java的map
                try {
                    asArrayOrMap = getMapFromJson(nativeProp.getValue().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If parsing failed or the type was not array/object, the original value is passed on
            // unchanged.
            returnValue = asArrayOrMap != null ? asArrayOrMap : returnValue;
            props.put(nativeProp.getKey(), returnValue);
        }
        return props;
    }

    /**
     * 将RN支持的数据类型转换成原生支持的数据类型
     */
    private static Class parseRnParam2NativeParam(String paramName) {
        // Unrecognized names fall through to Object.class, as do "array" and "object".
        Class ret = Object.class;

        if (TextUtils.equals(paramName, "number")) {
            // Every "number" becomes Double, whether it is whole or not.
            ret = Double.class;
        } else if (TextUtils.equals(paramName, "string")) {
            ret = String.class;
        } else if (TextUtils.equals(paramName, "array")) {
            ret = Object.class;
        } else if (TextUtils.equals(paramName, "object")) {
            ret = Object.class;
        } else if (TextUtils.equals(paramName, "boolean")) {
            ret = Boolean.class;
        }
        return ret;
    }
}
