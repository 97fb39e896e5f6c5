/*
 * Registers four Storage routes: put, patch, get and delete. put and patch each take four Map
 * groups named json, string, array and number, while get and delete take a single String key. Each
 * invoke reads the Context from the null key and the other values by name, then calls the Storage
 * static method with the same name as the route. It returns void.class, so any stored or fetched
 * data never comes back through invoke's return value.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$storage extends BaseModule {

    @Override
    public void onAddMethods(List<com.lanvitor.android.router.core.MethodInfo> methods) {
        // In this module __RouterId__ comes last, both in the ParamInfo array and in the call.
        // Because invoke fetches values by name, the array position does not decide which value
        // reaches which argument. The four Map groups are flagged true and the id false.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$storage.this,
                com.lanvitor.android.sdk.storage.Storage.class,
                false,
                void.class,
                "put",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("json", Map.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("string", Map.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("array", Map.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("number", Map.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // Each group is cast to a raw Map, so key and value types are not checked
                        // here. A group absent from realParams arrives at Storage.put as null.
                        com.lanvitor.android.sdk.storage.Storage.put((Context) realParams.get(null), (Map) realParams.get("json"), (Map) realParams.get("string"), (Map) realParams.get("array"), (Map) realParams.get("number"), (Integer) realParams.get("__RouterId__"));
                        return void.class;
                    }
                });
        // patch declares exactly the same five parameters as put. The two routes differ only in
        // which Storage method they call.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$storage.this,
                com.lanvitor.android.sdk.storage.Storage.class,
                false,
                void.class,
                "patch",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("json", Map.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("string", Map.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("array", Map.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("number", Map.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // Uses the same argument order as put: Context, the four maps, then the
                        // id.
                        com.lanvitor.android.sdk.storage.Storage.patch((Context) realParams.get(null), (Map) realParams.get("json"), (Map) realParams.get("string"), (Map) realParams.get("array"), (Map) realParams.get("number"), (Integer) realParams.get("__RouterId__"));
                        return void.class;
                    }
                });
        // key is flagged false like __RouterId__, unlike the map groups of put and patch, which
        // are flagged true.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$storage.this,
                com.lanvitor.android.sdk.storage.Storage.class,
                false,
                void.class,
                "get",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("key", String.class, false),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // A missing key reaches Storage.get as null; nothing here checks for it.
                        com.lanvitor.android.sdk.storage.Storage.get((Context) realParams.get(null), (String) realParams.get("key"), (Integer) realParams.get("__RouterId__"));
                        return void.class;
                    }
                });
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$storage.this,
                com.lanvitor.android.sdk.storage.Storage.class,
                false,
                void.class,
                "delete",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("key", String.class, false),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // delete mirrors get exactly, passing Context, key and id in that order.
                        com.lanvitor.android.sdk.storage.Storage.delete((Context) realParams.get(null), (String) realParams.get("key"), (Integer) realParams.get("__RouterId__"));
                        return void.class;
                    }
                });
    }
}
