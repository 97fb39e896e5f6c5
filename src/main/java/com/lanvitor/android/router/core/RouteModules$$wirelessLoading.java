/*
 * Registers two routes on LoadingDialog. "show" passes the Context from the map's null key, with
 * text and icon, to showLoadingDialog; "hide" calls closeLoadingDialog with no arguments.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.widget.router.LoadingDialog;

import java.util.List;
import java.util.Map;

public class RouteModules$$wirelessLoading extends BaseModule {
 
	@Override
	public void onAddMethods(List<MethodInfo> methodsBuilder) {
        	// show lists no __RouterId__ parameter, so no router id reaches showLoadingDialog.
        	methodsBuilder.add(new MethodInfo(this,  LoadingDialog.class, false, void.class,
			"show", new MethodInfo.ParamInfo[]{
							new MethodInfo.ParamInfo("text", String.class, true)					,new MethodInfo.ParamInfo("icon", String.class, true)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		LoadingDialog.showLoadingDialog(
(Context) _args.get(null),(String) _args.get("text")		,(String) _args.get("icon")		);
        		return void.class;
    			}
    		});
        	methodsBuilder.add(new MethodInfo(this,  LoadingDialog.class, false, void.class,
			"hide", new MethodInfo.ParamInfo[]{
		        					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		// closeLoadingDialog takes no arguments, so hide needs neither a Context nor a
        		// router id in the map.
        		LoadingDialog.closeLoadingDialog(
		);
        		return void.class;
    			}
    		});
	}

}
