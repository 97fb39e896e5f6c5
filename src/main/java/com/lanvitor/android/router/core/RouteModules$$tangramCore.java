/*
 * Registers two routes on TangramCoreRouter. "generateFile" passes an elements string, height,
 * width and an isToAlbum flag; "deleteFile" passes a filePath. Both take the Context from the
 * map's null key and the router id from "__RouterId__".
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.marketing.tangramcore.router.TangramCoreRouter;

import java.util.List;
import java.util.Map;

public class RouteModules$$tangramCore extends BaseModule {
 
	@Override
	public void onAddMethods(List<MethodInfo> methodsBuilder) {
        	// height, width and isToAlbum are declared as int and boolean, while invoke reads them
        	// through Integer and Boolean casts, so the map must carry boxed values of exactly
        	// those types; a Long height, for example, throws ClassCastException.
        	methodsBuilder.add(new MethodInfo(this,  TangramCoreRouter.class, false, void.class,
			"generateFile", new MethodInfo.ParamInfo[]{
							new MethodInfo.ParamInfo("__RouterId__", int.class, false)					,new MethodInfo.ParamInfo("elements", String.class, false)					,new MethodInfo.ParamInfo("height", int.class, false)					,new MethodInfo.ParamInfo("width", int.class, false)					,new MethodInfo.ParamInfo("isToAlbum", boolean.class, false)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		TangramCoreRouter.generateFile(
(Context) _args.get(null),(Integer) _args.get("__RouterId__"),(String) _args.get("elements")		,(Integer) _args.get("height")		,(Integer) _args.get("width")		,(Boolean) _args.get("isToAlbum")		);
        		return void.class;
    			}
    		});
        	methodsBuilder.add(new MethodInfo(this,  TangramCoreRouter.class, false, void.class,
			"deleteFile", new MethodInfo.ParamInfo[]{
							new MethodInfo.ParamInfo("__RouterId__", int.class, false)					,new MethodInfo.ParamInfo("filePath", String.class, false)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		TangramCoreRouter.deleteFile(
(Context) _args.get(null),(Integer) _args.get("__RouterId__"),(String) _args.get("filePath")		);
        		return void.class;
    			}
    		});
	}

}
