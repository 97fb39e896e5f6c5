/*
 * Registers "put", "delete" and "get" routes that forward a map of named arguments to the Storage
 * methods of the same names. The Context comes from the map's null key and the router id from
 * "__RouterId__". The remaining values are read by their ParamInfo names and passed in the listed
 * order.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.morty.storage.Storage;

import java.util.List;
import java.util.Map;

public class RouteModules$$su_storage extends BaseModule {
 
	@Override
	public void onAddMethods(List<MethodInfo> methodsBuilder) {
        	methodsBuilder.add(new MethodInfo(this,  Storage.class, false, void.class,
			"put", new MethodInfo.ParamInfo[]{
							new MethodInfo.ParamInfo("__RouterId__", int.class, false)					,new MethodInfo.ParamInfo("key", String.class, true)					,new MethodInfo.ParamInfo("value", String.class, true)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		// key and value are cast to String, so a number stored under either key throws
        		// ClassCastException before Storage.put is called.
        		Storage.put(
(Context) _args.get(null),(Integer) _args.get("__RouterId__"),(String) _args.get("key")		,(String) _args.get("value")		);
        		return void.class;
    			}
    		});
        	// delete and get take only the key after the Context and router id, so any "value"
        	// entry in the map is ignored by these two routes.
        	methodsBuilder.add(new MethodInfo(this,  Storage.class, false, void.class,
			"delete", new MethodInfo.ParamInfo[]{
							new MethodInfo.ParamInfo("__RouterId__", int.class, false)					,new MethodInfo.ParamInfo("key", String.class, true)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		Storage.delete(
(Context) _args.get(null),(Integer) _args.get("__RouterId__"),(String) _args.get("key")		);
        		return void.class;
    			}
    		});
        	methodsBuilder.add(new MethodInfo(this,  Storage.class, false, void.class,
			"get", new MethodInfo.ParamInfo[]{
							new MethodInfo.ParamInfo("__RouterId__", int.class, false)					,new MethodInfo.ParamInfo("key", String.class, true)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		Storage.get(
(Context) _args.get(null),(Integer) _args.get("__RouterId__"),(String) _args.get("key")		);
        		return void.class;
    			}
    		});
	}

}
