/*
 * Registers the route "open", which passes title, text and the buttonArr String array, along with
 * the Context and router id, to AlertDialog.showDialog.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.widget.router.AlertDialog;

import java.util.List;
import java.util.Map;

public class RouteModules$$wirelessAlert extends BaseModule {
 
	@Override
	public void onAddMethods(List<MethodInfo> methodsBuilder) {
        	// buttonArr is the one entry besides __RouterId__ with a false third flag. It must be
        	// stored as a String[] in the map, since a List there would fail the cast.
        	methodsBuilder.add(new MethodInfo(this,  AlertDialog.class, false, void.class,
			"open", new MethodInfo.ParamInfo[]{
							new MethodInfo.ParamInfo("__RouterId__", int.class, false)					,new MethodInfo.ParamInfo("title", String.class, true)					,new MethodInfo.ParamInfo("text", String.class, true)					,new MethodInfo.ParamInfo("buttonArr", String[].class, false)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		AlertDialog.showDialog(
(Context) _args.get(null),(Integer) _args.get("__RouterId__"),(String) _args.get("title")		,(String) _args.get("text")		,(String[]) _args.get("buttonArr")		);
        		return void.class;
    			}
    		});
	}

}
