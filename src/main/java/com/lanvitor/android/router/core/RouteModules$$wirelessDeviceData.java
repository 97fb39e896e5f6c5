/*
 * Registers the route "open", which passes only the router id from the argument map to
 * DeviceData.getDeviceData and returns void.class.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.widget.router.DeviceData;

import java.util.List;
import java.util.Map;

public class RouteModules$$wirelessDeviceData extends BaseModule {
 
	@Override
	public void onAddMethods(List<MethodInfo> methodsBuilder) {
        	methodsBuilder.add(new MethodInfo(this,  DeviceData.class, false, void.class,
			"open", new MethodInfo.ParamInfo[]{
							new MethodInfo.ParamInfo("__RouterId__", int.class, false)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		// No Context is read, so this route does not use the map's null-key entry.
        		DeviceData.getDeviceData(
(Integer) _args.get("__RouterId__")		);
        		return void.class;
    			}
    		});
	}

}
