/*
 * Registers four routes on Memory. put and patch take four maps named json, string, array and
 * number, while get and delete take a single key. Every route also takes the router id, which is
 * declared last and passed last. Each invoke returns void.class, matching the void return type
 * declared for all four entries, so no result comes back through invoke.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.storage.Memory;

import java.util.List;
import java.util.Map;

public class RouteModules$$memory extends BaseModule {

    @Override
    public void onAddMethods(List<MethodInfo> container) {
        // The four map parameters are all declared as Map with true as the third ParamInfo
        // argument. put and patch share an identical parameter list and differ only in which
        // Memory method their invoke calls.
        container.add(new MethodInfo(this, Memory.class, false ,void.class,"put",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("json",Map.class,true),
            new MethodInfo.ParamInfo("string",Map.class,true),
            new MethodInfo.ParamInfo("array",Map.class,true),
            new MethodInfo.ParamInfo("number",Map.class,true),
            new MethodInfo.ParamInfo("__RouterId__",int.class,false),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                Memory.put((Map) injectParams.get("json"),(Map) injectParams.get("string"),(Map) injectParams.get("array"),(Map) injectParams.get("number"),(Integer) injectParams.get("__RouterId__"));
                return void.class;
            }
        });
        container.add(new MethodInfo(this, Memory.class, false ,void.class,"patch",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("json",Map.class,true),
            new MethodInfo.ParamInfo("string",Map.class,true),
            new MethodInfo.ParamInfo("array",Map.class,true),
            new MethodInfo.ParamInfo("number",Map.class,true),
            new MethodInfo.ParamInfo("__RouterId__",int.class,false),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                // patch receives the same five arguments as put, in the same order, so the two
                // lists must be kept in step when either changes.
                Memory.patch((Map) injectParams.get("json"),(Map) injectParams.get("string"),(Map) injectParams.get("array"),(Map) injectParams.get("number"),(Integer) injectParams.get("__RouterId__"));
                return void.class;
            }
        });
        container.add(new MethodInfo(this, Memory.class, false ,void.class,"get",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("key",String.class,false),
            new MethodInfo.ParamInfo("__RouterId__",int.class,false),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                // get is declared with a void return type, so whatever Memory.get returns is not
                // passed on; this invoke always returns void.class.
                Memory.get((String) injectParams.get("key"),(Integer) injectParams.get("__RouterId__"));
                return void.class;
            }
        });
        container.add(new MethodInfo(this, Memory.class, false ,void.class,"delete",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("key",String.class,false),
            new MethodInfo.ParamInfo("__RouterId__",int.class,false),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                // delete mirrors get: the key is cast to String and the router id to Integer, and
                // no null-key context is read.
                Memory.delete((String) injectParams.get("key"),(Integer) injectParams.get("__RouterId__"));
                return void.class;
            }
        });
    }
}
