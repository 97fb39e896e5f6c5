/*
 * Exposes delete, put and get on key/value storage by forwarding each request to the "storage"
 * route module through Router. It then turns the route's reply into a generateResult map,
 * delivered with Router.invokeCallback under the caller's requestCode. Each method first checks
 * its arguments and reports MISSING_PARAMETER at once without routing. The route callback treats a
 * non-empty String "error" entry as failure and maps known error strings to ResponseCode values;
 * otherwise the reply counts as success.
 */
package com.lanvitor.android.sdk.morty.storage;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

public class Storage {

    /**
     * Route module name that every request targets; the action is the second argument to
     * createWithParams.
     */
    private static final String OLD_MODEL_NAME = "storage";
    /**
     * Error strings the storage route may return in "error"; each is matched to a ResponseCode in
     * the callbacks.
     */
    private static final String ERROR_FORMAT = "param_format_error";
    private static final String ERROR_SYSTEM = "inner_error";
    private static final String ERROR_NO_EXIST = "not_exist_error";

    /**
     * Only a null key is rejected here; an empty key is still forwarded to the route.
     */
    public static void delete(final Context context, final int requestCode, final String key) {
        //检验参数
        if (key == null) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER,
                    "缺少删除参数key", null));
            return;
        }
        final Map params = new HashMap<>(1);
        params.put("key", key);
        Router.parse(RouteIntent.createWithParams(OLD_MODEL_NAME, "delete", params)).call(context,
                new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        // An error counts only when it is a non-empty String; a missing, empty or
                        // non-String error falls to the success branch.
                        if (result.get("error") instanceof String && !TextUtils.isEmpty
                                ((String) result.get("error"))) {
                            String error = (String) result.get("error");
                            if (TextUtils.equals(error, ERROR_NO_EXIST)) {
                                Router.invokeCallback(requestCode, DataUtil.generateResult(
                                        ResponseCode.NO_EXIST_ERROR, "删除参数未存储", null));
                            } else if (TextUtils.equals(error, ERROR_SYSTEM)) {
                                Router.invokeCallback(requestCode, DataUtil.generateResult(
                                        ResponseCode.SYSTEM_ERROR, "系统内部出错,删除失败", null));
                            }
                        } else {
                            // Drops the error entry from the route's reply before it becomes the
                            // success payload, so data carries only stored fields.
                            result.remove("error");
                            // The payload is the reply passed through operationMap, which replaces
                            // its "value" with the inner map's value.
                            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS,
                                    "删除成功", DataUtil.operationMap(result)));
                        }

                    }
                });
    }

    /**
     * Unlike delete and get, an empty key is rejected as well as a null one; a null value is
     * rejected but an empty value is allowed.
     */
    public static void put(final Context context, final int requestCode, String key, final String
            value) {
        //检验参数
        if (TextUtils.isEmpty(key)) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER,
                    "缺少必要参数value", null));
            return;
        }
        if (value == null) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER,
                    "缺少必要参数value", null));
            return;
        }
        final Map params = new HashMap<>(3);
        // The route expects the entry nested under "string" as a one-entry map of key to value,
        // e.g. {"string": {"k": "v"}}.
        Map stringMap = new HashMap<>(3);
        stringMap.put(key, value);
        params.put("string", stringMap);
        Router.parse(RouteIntent.createWithParams(OLD_MODEL_NAME, "put", params)).call(context, new
                Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        if (result.get("error") instanceof String && !TextUtils.isEmpty((String)
                                result.get("error"))) {
                            String error = (String) result.get("error");
                            // put maps ERROR_FORMAT to INVALID_PARAMETER_FORMAT, whereas delete
                            // and get check ERROR_NO_EXIST instead.
                            if (TextUtils.equals(error, ERROR_FORMAT)) {
                                Router.invokeCallback(requestCode, DataUtil.generateResult(
                                        ResponseCode.INVALID_PARAMETER_FORMAT, "参数格式错误," +
                                                "请检查", null));
                            } else if (TextUtils.equals(error, ERROR_SYSTEM)) {
                                Router.invokeCallback(requestCode, DataUtil.generateResult(
                                        ResponseCode.SYSTEM_ERROR, "系统内部出错,存储失败", null));
                            }
                        } else {
                            result.remove("error");
                            // On success the payload echoes the value that was sent rather than
                            // anything from the route's reply.
                            Map map = new HashMap<>(2);
                            map.put("value", value);
                            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS,
                                    "存储成功", map));
                        }

                    }
                });
    }

    public static void get(final Context context, final int requestCode, final String key) {
        //检验参数
        if (key == null) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER,
                    "缺少查询参数key", null));
            return;
        }
        final Map params = new HashMap<>(1);
        params.put("key", key);
        Router.parse(RouteIntent.createWithParams(OLD_MODEL_NAME, "get", params)).call(context, new
                Callback() {
                    @Override
                    public void onResult(final Map<String, Object> result) {
                        // Same error test as delete: a non-empty String error means failure.
                        if (result.get("error") instanceof String && !TextUtils.isEmpty((String)
                                result.get("error"))) {
                            String error = (String) result.get("error");
                            if (TextUtils.equals(error, ERROR_NO_EXIST)) {
                                Router.invokeCallback(requestCode, DataUtil.generateResult(
                                        ResponseCode.NO_EXIST_ERROR, "获取参数未存储", null));
                            } else if (TextUtils.equals(error, ERROR_SYSTEM)) {
                                Router.invokeCallback(requestCode, DataUtil.generateResult(
                                        ResponseCode.SYSTEM_ERROR, "系统内部出错,获取失败", null));
                            }
                        } else {
                            result.remove("error");
                            // Returns the stored data through operationMap, so a nested "value"
                            // map is collapsed to its entry's value.
                            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS,
                                    "获取成功", DataUtil.operationMap(result)));
                        }

                    }
                });
    }

}
