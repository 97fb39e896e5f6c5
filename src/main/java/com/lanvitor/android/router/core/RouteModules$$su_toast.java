/*
 * Registers the single route "show". It unpacks icon, text, duration and qrcodeText from an
 * argument map and passes them to ToastRouter.show, together with the Context stored under the
 * null key and the router id.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.morty.popup.ToastRouter;

import java.util.List;
import java.util.Map;

public class RouteModules$$su_toast extends BaseModule {
 
	@Override
	public void onAddMethods(List<MethodInfo> methodsBuilder) {
        	methodsBuilder.add(new MethodInfo(this,  ToastRouter.class, false, void.class,
			"show", new MethodInfo.ParamInfo[]{
							new MethodInfo.ParamInfo("__RouterId__", int.class, false)					,new MethodInfo.ParamInfo("icon", String.class, true)					,new MethodInfo.ParamInfo("text", String.class, true)					,new MethodInfo.ParamInfo("duration", Integer.class, true)					,new MethodInfo.ParamInfo("qrcodeText", String.class, true)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		// duration is cast to Integer, so a number stored as another boxed type, such as
        		// Long, throws ClassCastException.
        		ToastRouter.show(
(Context) _args.get(null),(Integer) _args.get("__RouterId__"),(String) _args.get("icon")		,(String) _args.get("text")		,(Integer) _args.get("duration")		,(String) _args.get("qrcodeText")		);
        		return void.class;
    			}
    		});
	}

}
