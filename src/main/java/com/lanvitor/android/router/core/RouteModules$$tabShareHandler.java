/*
 * Registers one route, "open", which forwards a thirty-entry argument map to
 * TabShareOpenRouter.openShareModule. invoke casts the value under the null key to Activity rather
 * than Context. It then reads every other value by the string named in its ParamInfo entry and
 * passes them in the listed order.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.lanvitor.android.sdk.pureshare.open.TabShareOpenRouter;

import java.util.List;
import java.util.Map;

public class RouteModules$$tabShareHandler extends BaseModule {
 
	@Override
	public void onAddMethods(List<MethodInfo> methodsBuilder) {
        	// channels and operations are declared with the raw List type, so their element types
        	// are checked neither here nor in the cast. dyStatusCode is the only Double, so a
        	// whole number stored as an Integer under that key fails its cast.
        	methodsBuilder.add(new MethodInfo(this,  TabShareOpenRouter.class, false, void.class,
			"open", new MethodInfo.ParamInfo[]{
							new MethodInfo.ParamInfo("__RouterId__", int.class, false)					,new MethodInfo.ParamInfo("isTitleHidden", Boolean.class, true)					,new MethodInfo.ParamInfo("channels", List.class, true)					,new MethodInfo.ParamInfo("operations", List.class, true)					,new MethodInfo.ParamInfo("title", String.class, true)					,new MethodInfo.ParamInfo("content", String.class, true)					,new MethodInfo.ParamInfo("desc", String.class, true)					,new MethodInfo.ParamInfo("url", String.class, true)					,new MethodInfo.ParamInfo("shareURLString", String.class, true)					,new MethodInfo.ParamInfo("image", String.class, true)					,new MethodInfo.ParamInfo("thumbURLString", String.class, true)					,new MethodInfo.ParamInfo("shareImageURLString", String.class, true)					,new MethodInfo.ParamInfo("carId", String.class, true)					,new MethodInfo.ParamInfo("scene", String.class, true)					,new MethodInfo.ParamInfo("carSeriseModel", String.class, true)					,new MethodInfo.ParamInfo("carNum", Integer.class, true)					,new MethodInfo.ParamInfo("platform", String.class, true)					,new MethodInfo.ParamInfo("miniProgramProps", String.class, true)					,new MethodInfo.ParamInfo("prefix", String.class, true)					,new MethodInfo.ParamInfo("installmentParams", String.class, true)					,new MethodInfo.ParamInfo("extraData", String.class, true)					,new MethodInfo.ParamInfo("carType", String.class, true)					,new MethodInfo.ParamInfo("minSalePrice", String.class, true)					,new MethodInfo.ParamInfo("minInstallment", String.class, true)					,new MethodInfo.ParamInfo("attr", String.class, true)					,new MethodInfo.ParamInfo("isSyncChannel", Boolean.class, true)					,new MethodInfo.ParamInfo("control", String.class, true)					,new MethodInfo.ParamInfo("burySource", String.class, true)					,new MethodInfo.ParamInfo("dyStatusCode", Double.class, true)					,new MethodInfo.ParamInfo("jumpLink", String.class, true)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		// Because the cast is to Activity, a plain non-Activity Context placed under the
        		// null key throws ClassCastException here. Position matters too: many adjacent
        		// parameters are Strings, so a swapped pair such as url and shareURLString would
        		// compile yet hand each value to the other's slot.
        		TabShareOpenRouter.openShareModule(
(Activity) _args.get(null),(Integer) _args.get("__RouterId__"),(Boolean) _args.get("isTitleHidden")		,(List) _args.get("channels")		,(List) _args.get("operations")		,(String) _args.get("title")		,(String) _args.get("content")		,(String) _args.get("desc")		,(String) _args.get("url")		,(String) _args.get("shareURLString")		,(String) _args.get("image")		,(String) _args.get("thumbURLString")		,(String) _args.get("shareImageURLString")		,(String) _args.get("carId")		,(String) _args.get("scene")		,(String) _args.get("carSeriseModel")		,(Integer) _args.get("carNum")		,(String) _args.get("platform")		,(String) _args.get("miniProgramProps")		,(String) _args.get("prefix")		,(String) _args.get("installmentParams")		,(String) _args.get("extraData")		,(String) _args.get("carType")		,(String) _args.get("minSalePrice")		,(String) _args.get("minInstallment")		,(String) _args.get("attr")		,(Boolean) _args.get("isSyncChannel")		,(String) _args.get("control")		,(String) _args.get("burySource")		,(Double) _args.get("dyStatusCode")		,(String) _args.get("jumpLink")		);
        		// invoke always returns void.class, matching the declared return type.
        		return void.class;
    			}
    		});
	}

}
