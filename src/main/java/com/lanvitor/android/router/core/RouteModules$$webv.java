/*
 * Registers the route "open". Its invoke passes the Context from the map's null key, the router
 * id, a url and a title to OldWebViewRouter.startWeb.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.belmera.project.router.OldWebViewRouter;

import java.util.List;
import java.util.Map;

public class RouteModules$$webv extends BaseModule {
 
	@Override
	public void onAddMethods(List<MethodInfo> methodsBuilder) {
        	// url carries a false third flag and title a true one, the same split as between
        	// __RouterId__ and the other values in most routes.
        	methodsBuilder.add(new MethodInfo(this,  OldWebViewRouter.class, false, void.class,
			"open", new MethodInfo.ParamInfo[]{
							new MethodInfo.ParamInfo("__RouterId__", int.class, false)					,new MethodInfo.ParamInfo("url", String.class, false)					,new MethodInfo.ParamInfo("title", String.class, true)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		OldWebViewRouter.startWeb(
(Context) _args.get(null),(Integer) _args.get("__RouterId__"),(String) _args.get("url")		,(String) _args.get("title")		);
        		return void.class;
    			}
    		});
	}

}
