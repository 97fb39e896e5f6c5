/*
 * Registers one route, "pickupload", whose invoke unpacks a map of named arguments and forwards
 * them to PickImageRouter.browsePhoto. onAddMethods appends a MethodInfo that pairs the route name
 * with an ordered ParamInfo array. The anonymous invoke override reads the Context from the map's
 * null key. It then reads each value by the same string used in its ParamInfo entry, casts it, and
 * passes it by position.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.morty.photo.PickImageRouter;

import java.util.List;
import java.util.Map;

public class RouteModules$$su_media_pickupload extends BaseModule {
 
	@Override
	public void onAddMethods(List<MethodInfo> methodsBuilder) {
        	// The ParamInfo order mirrors the argument order of browsePhoto after the leading
        	// Context. Of the nineteen entries, only __RouterId__ is declared with the primitive
        	// int and a false third flag; the rest use wrapper or array types with true.
        	methodsBuilder.add(new MethodInfo(this,  PickImageRouter.class, false, void.class,
			"pickupload", new MethodInfo.ParamInfo[]{
							new MethodInfo.ParamInfo("__RouterId__", int.class, false)					,new MethodInfo.ParamInfo("maxPicCount", Integer.class, true)					,new MethodInfo.ParamInfo("startNum", Integer.class, true)					,new MethodInfo.ParamInfo("maxVideoNum", Integer.class, true)					,new MethodInfo.ParamInfo("startVideoNum", Integer.class, true)					,new MethodInfo.ParamInfo("type", String.class, true)					,new MethodInfo.ParamInfo("pickerType", String.class, true)					,new MethodInfo.ParamInfo("needEdit", Integer.class, true)					,new MethodInfo.ParamInfo("supportVideo", Integer.class, true)					,new MethodInfo.ParamInfo("videoMaxDuration", Long.class, true)					,new MethodInfo.ParamInfo("waterMark", String.class, true)					,new MethodInfo.ParamInfo("templateType", Integer.class, true)					,new MethodInfo.ParamInfo("templateArray", String[].class, true)					,new MethodInfo.ParamInfo("templateArrayVAndroid", String[].class, true)					,new MethodInfo.ParamInfo("templateArrayHAndroid", String[].class, true)					,new MethodInfo.ParamInfo("waterMarkImage", String.class, true)					,new MethodInfo.ParamInfo("saveAlbum", Boolean.class, true)					,new MethodInfo.ParamInfo("takePicProtocol", String.class, true)					,new MethodInfo.ParamInfo("albumProtocol", String.class, true)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		// A key absent from the map yields null, which each wrapper cast accepts. A value
        		// of another type under a key, such as a Long under "startNum", throws
        		// ClassCastException here before browsePhoto runs.
        		PickImageRouter.browsePhoto(
(Context) _args.get(null),(Integer) _args.get("__RouterId__"),(Integer) _args.get("maxPicCount")		,(Integer) _args.get("startNum")		,(Integer) _args.get("maxVideoNum")		,(Integer) _args.get("startVideoNum")		,(String) _args.get("type")		,(String) _args.get("pickerType")		,(Integer) _args.get("needEdit")		,(Integer) _args.get("supportVideo")		,(Long) _args.get("videoMaxDuration")		,(String) _args.get("waterMark")		,(Integer) _args.get("templateType")		,(String[]) _args.get("templateArray")		,(String[]) _args.get("templateArrayVAndroid")		,(String[]) _args.get("templateArrayHAndroid")		,(String) _args.get("waterMarkImage")		,(Boolean) _args.get("saveAlbum")		,(String) _args.get("takePicProtocol")		,(String) _args.get("albumProtocol")		);
        		// void.class is returned as the result, matching the void return type declared for
        		// this route.
        		return void.class;
    			}
    		});
	}

}
