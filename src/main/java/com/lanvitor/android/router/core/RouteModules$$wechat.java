/*
 * Registers the route "open", which calls WeChatRouter.openWeChat with the Context from the map's
 * null key and the router id.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.belmera.project.router.WeChatRouter;

import java.util.List;
import java.util.Map;

public class RouteModules$$wechat extends BaseModule {
 
	@Override
	public void onAddMethods(List<MethodInfo> methodsBuilder) {
        	methodsBuilder.add(new MethodInfo(this,  WeChatRouter.class, false, void.class,
			"open", new MethodInfo.ParamInfo[]{
							new MethodInfo.ParamInfo("__RouterId__", int.class, false)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		// The router id is cast to the primitive int, which unboxes through Integer, so a
        		// missing "__RouterId__" entry throws NullPointerException here rather than
        		// passing null.
        		WeChatRouter.openWeChat(
(Context) _args.get(null),(int) _args.get("__RouterId__")		);
        		return void.class;
    			}
    		});
	}

}
