/*
 * Registers three routes, "put", "delete" and "get", each forwarding values from a named-argument
 * map to the Memory method of the same name. Each invoke reads the Context from the map's null key
 * and the router id from "__RouterId__". It then reads "key", plus "value" for put only, and
 * returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.morty.memory.Memory;

import java.util.List;
import java.util.Map;

public class RouteModules$$su_memory extends BaseModule {
 
	@Override
	public void onAddMethods(List<MethodInfo> methodsBuilder) {
        	// The ParamInfo entries list router id, key and value in the same order that the
        	// Memory.put call passes them after the Context.
        	methodsBuilder.add(new MethodInfo(this,  Memory.class, false, void.class,
			"put", new MethodInfo.ParamInfo[]{
							new MethodInfo.ParamInfo("__RouterId__", int.class, false)					,new MethodInfo.ParamInfo("key", String.class, true)					,new MethodInfo.ParamInfo("value", String.class, true)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		Memory.put(
(Context) _args.get(null),(Integer) _args.get("__RouterId__"),(String) _args.get("key")		,(String) _args.get("value")		);
        		return void.class;
    			}
    		});
        	methodsBuilder.add(new MethodInfo(this,  Memory.class, false, void.class,
			"delete", new MethodInfo.ParamInfo[]{
							new MethodInfo.ParamInfo("__RouterId__", int.class, false)					,new MethodInfo.ParamInfo("key", String.class, true)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		Memory.delete(
(Context) _args.get(null),(Integer) _args.get("__RouterId__"),(String) _args.get("key")		);
        		return void.class;
    			}
    		});
        	// get declares void.class as its return type, and its invoke returns void.class like
        	// the other two routes.
        	methodsBuilder.add(new MethodInfo(this,  Memory.class, false, void.class,
			"get", new MethodInfo.ParamInfo[]{
							new MethodInfo.ParamInfo("__RouterId__", int.class, false)					,new MethodInfo.ParamInfo("key", String.class, true)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		Memory.get(
(Context) _args.get(null),(Integer) _args.get("__RouterId__"),(String) _args.get("key")		);
        		return void.class;
    			}
    		});
	}

}
