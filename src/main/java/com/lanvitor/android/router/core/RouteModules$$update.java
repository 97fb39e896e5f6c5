/*
 * Registers the parameterless route "version", whose invoke ignores its argument map, calls
 * VersionUpdateRouter.versionUpdate and returns void.class.
 */
package com.lanvitor.android.router.core;

import com.belmera.project.router.VersionUpdateRouter;

import java.util.List;
import java.util.Map;

public class RouteModules$$update extends BaseModule {
 
	@Override
	public void onAddMethods(List<MethodInfo> methodsBuilder) {
        	// The empty ParamInfo array registers the route with no arguments.
        	methodsBuilder.add(new MethodInfo(this,  VersionUpdateRouter.class, false, void.class,
			"version", new MethodInfo.ParamInfo[]{
		        					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		VersionUpdateRouter.versionUpdate(
		);
        		return void.class;
    			}
    		});
	}

}
