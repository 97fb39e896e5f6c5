/*
 * Registers three routes on SwitchShopActivity.SwitchShopRouter. "open" and "open.present" both
 * forward a Context, the router id and buryId, differing only in calling open versus openPresent.
 * "do" forwards shopCode, shopName and protocol to switchShop. The route name strings differ from
 * the Java method names, so the mapping between them lives only in these invoke bodies.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.fengche.ui.activity.login.SwitchShopActivity;

import java.util.List;
import java.util.Map;

public class RouteModules$$switchShop extends BaseModule {
 
	@Override
	public void onAddMethods(List<MethodInfo> methodsBuilder) {
        	methodsBuilder.add(new MethodInfo(this,  SwitchShopActivity.SwitchShopRouter.class, false, void.class,
			"open", new MethodInfo.ParamInfo[]{
							new MethodInfo.ParamInfo("__RouterId__", int.class, false)					,new MethodInfo.ParamInfo("buryId", String.class, true)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		SwitchShopActivity.SwitchShopRouter.open(
(Context) _args.get(null),(Integer) _args.get("__RouterId__"),(String) _args.get("buryId")		);
        		return void.class;
    			}
    		});
        	// The dotted name "open.present" is registered as one route string bound to
        	// openPresent.
        	methodsBuilder.add(new MethodInfo(this,  SwitchShopActivity.SwitchShopRouter.class, false, void.class,
			"open.present", new MethodInfo.ParamInfo[]{
							new MethodInfo.ParamInfo("__RouterId__", int.class, false)					,new MethodInfo.ParamInfo("buryId", String.class, true)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		SwitchShopActivity.SwitchShopRouter.openPresent(
(Context) _args.get(null),(Integer) _args.get("__RouterId__"),(String) _args.get("buryId")		);
        		return void.class;
    			}
    		});
        	// Unlike the open routes, every parameter of "do" is declared with a false third flag,
        	// the same value that __RouterId__ carries throughout.
        	methodsBuilder.add(new MethodInfo(this,  SwitchShopActivity.SwitchShopRouter.class, false, void.class,
			"do", new MethodInfo.ParamInfo[]{
							new MethodInfo.ParamInfo("__RouterId__", int.class, false)					,new MethodInfo.ParamInfo("shopCode", String.class, false)					,new MethodInfo.ParamInfo("shopName", String.class, false)					,new MethodInfo.ParamInfo("protocol", String.class, false)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		SwitchShopActivity.SwitchShopRouter.switchShop(
(Context) _args.get(null),(Integer) _args.get("__RouterId__"),(String) _args.get("shopCode")		,(String) _args.get("shopName")		,(String) _args.get("protocol")		);
        		return void.class;
    			}
    		});
	}

}
