/*
 * Provides put, get and delete for key-value storage by forwarding each call to the router's
 * "memory" module and translating its error strings into this package's codes. Each method first
 * checks its key (put also checks its value) and replies immediately with MISSING_PARAMETER when
 * it is absent. Otherwise the reply comes later from the router callback, through
 * Router.invokeCallback under the caller's requestCode. Successful get and delete results pass
 * through DataUtil.operationMap, while put echoes back the stored value.
 */
package com.lanvitor.android.sdk.morty.memory;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

public class Memory {

    /**
     * Module name used in every RouteIntent here; the action name "put", "get" or "delete" selects
     * the operation.
     */
    private static final String OLD_MODEL_NAME = "memory";

    /**
     * Error strings the router may put under "error"; each one is translated to a distinct
     * response code.
     */
    private static final String ERROR_FORMAT = "param_format_error";
    private static final String ERROR_NO_EXIST = "not_exist_error";
    private static final String ERROR_SYSTEM = "inner_error";

    public static void put(Context context, final int requestCode, final String key, final String value) {
        // put rejects both null and empty keys, but accepts an empty-string value; only a null
        // value is refused.
        if (TextUtils.isEmpty(key)) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "缺少存储参数key", null));
            return;
        }
        if (value == null) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "缺少存储参数value", null));
            return;
        }

        // The pair is sent nested as {"string": {key: value}}, whereas get and delete send a flat
        // "key" entry.
        Map<String, Object> params = new HashMap<>(3);
        Map<String, String> map = new HashMap<>(3);
        map.put(key, value);
        params.put("string", map);
        RouteIntent routeIntent = RouteIntent.createWithParams(OLD_MODEL_NAME, "put", params);
        Router.parse(routeIntent).call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                Object errorTypeObj = result.get("error");
                // An error counts only when "error" holds a non-empty String. A null, empty or
                // non-String entry takes the success branch.
                if (errorTypeObj instanceof String && !TextUtils.isEmpty((String) errorTypeObj)) {
                    String errorType = (String) errorTypeObj;
                    if (TextUtils.equals(errorType, ERROR_FORMAT)) {
                        Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.INVALID_PARAMETER_FORMAT, "参数格式错误,请检查", null));
                    } else if (TextUtils.equals(errorType, ERROR_SYSTEM)) {
                        Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SYSTEM_ERROR, "系统内部出错,存储失败", null));
                    }
                } else {
                    // "error" is removed from the router result, but the success reply below is
                    // built only from the caller's value.
                    result.remove("error");
                    // 返回存储的value
                    Map<String, String> retParams = new HashMap<>(2);
                    retParams.put("value", value);
                    Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "存储成功", retParams));
                }
            }
        });
    }

    public static void get(Context context, final int requestCode, final String key) {
        // get and delete reject only a null key, so an empty key is still forwarded to the router,
        // unlike in put.
        if (key == null) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "缺少查询参数key", null));
            return;
        }

        Map<String, Object> params = new HashMap<>(1);
        params.put("key", key);
        RouteIntent routeIntent = RouteIntent.createWithParams(OLD_MODEL_NAME, "get", params);
        Router.parse(routeIntent).call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                Object errorTypeObj = result.get("error");
                if (errorTypeObj instanceof String && !TextUtils.isEmpty((String) errorTypeObj)) {
                    String errorType = (String) errorTypeObj;
                    if (TextUtils.equals(errorType, ERROR_NO_EXIST)) {
                        Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.NO_EXIST_ERROR, "获取参数未存储", null));
                    } else if (TextUtils.equals(errorType, ERROR_SYSTEM)) {
                        Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SYSTEM_ERROR, "系统内部出错,获取失败", null));
                    }
                } else {
                    result.remove("error");
                    // operationMap replaces a map-valued "value" with one of its inner values (for
                    // example, {"k":"v"} becomes "v") and returns the same result map as data.
                    Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "获取成功", DataUtil.operationMap(result)));
                }
            }
        });
    }

    public static void delete(Context context, final int requestCode, final String key) {
        if (key == null) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "缺少删除参数key", null));
            return;
        }

        Map<String, Object> params = new HashMap<>(1);
        params.put("key", key);
        RouteIntent routeIntent = RouteIntent.createWithParams(OLD_MODEL_NAME, "delete", params);
        Router.parse(routeIntent).call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                Object errorTypeObj = result.get("error");
                if (errorTypeObj instanceof String && !TextUtils.isEmpty((String) errorTypeObj)) {
                    String errorType = (String) errorTypeObj;
                    if (TextUtils.equals(errorType, ERROR_NO_EXIST)) {
                        Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.NO_EXIST_ERROR, "删除参数未存储", null));
                    } else if (TextUtils.equals(errorType, ERROR_SYSTEM)) {
                        Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SYSTEM_ERROR, "系统内部出错,删除失败", null));
                    }
                } else {
                    result.remove("error");
                    // Same reshaping as get: the data is the router's delete result after
                    // operationMap, with "error" removed.
                    Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "删除成功", DataUtil.operationMap(result)));
                }
            }
        });
    }

}
