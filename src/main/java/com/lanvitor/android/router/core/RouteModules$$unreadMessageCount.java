/*
 * Registers "fetch" and "fetchDetail" on SysMsgUnreadRouter, each passing appName and the router
 * id read from the argument map. Neither route reads a Context. Both list appName before
 * __RouterId__, in the ParamInfo array and in the call, whereas the other modules put __RouterId__
 * first.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.sysmsglib.SysMsgUnreadRouter;

import java.util.List;
import java.util.Map;

public class RouteModules$$unreadMessageCount extends BaseModule {
 
	@Override
	public void onAddMethods(List<MethodInfo> methodsBuilder) {
        	methodsBuilder.add(new MethodInfo(this,  SysMsgUnreadRouter.class, false, void.class,
			"fetch", new MethodInfo.ParamInfo[]{
		        					new MethodInfo.ParamInfo("appName", String.class, false)					,new MethodInfo.ParamInfo("__RouterId__", int.class, false)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		// fetchUnread is the Java method behind the route name "fetch".
        		SysMsgUnreadRouter.fetchUnread(
(String) _args.get("appName")		,(Integer) _args.get("__RouterId__")		);
        		return void.class;
    			}
    		});
        	methodsBuilder.add(new MethodInfo(this,  SysMsgUnreadRouter.class, false, void.class,
			"fetchDetail", new MethodInfo.ParamInfo[]{
		        					new MethodInfo.ParamInfo("appName", String.class, false)					,new MethodInfo.ParamInfo("__RouterId__", int.class, false)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		SysMsgUnreadRouter.fetchDetail(
(String) _args.get("appName")		,(Integer) _args.get("__RouterId__")		);
        		return void.class;
    			}
    		});
	}

}
