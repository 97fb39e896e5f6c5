/*
 * Registers the route "sync", which passes the "localPath" string from the argument map to
 * UploadImageRouter.open and returns its result.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.media.router.UploadImageRouter;

import java.util.List;
import java.util.Map;

public class RouteModules$$uploadImg extends BaseModule {
 
	@Override
	public void onAddMethods(List<MethodInfo> methodsBuilder) {
        	// Here the declared return type is String.class, and invoke returns the call's value
        	// directly instead of void.class; no Context or router id is read.
        	methodsBuilder.add(new MethodInfo(this,  UploadImageRouter.class, false, String.class,
			"sync", new MethodInfo.ParamInfo[]{
		        					new MethodInfo.ParamInfo("localPath", String.class, false)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		return UploadImageRouter.open(
(String) _args.get("localPath")		);
    			}
    		});
	}

}
