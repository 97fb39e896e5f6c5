/*
 * Registers the route "open", which forwards the router id and a "medias" string from the argument
 * map to MediaUpload.uploadMedia without any Context, then returns void.class.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.media.router.MediaUpload;

import java.util.List;
import java.util.Map;

public class RouteModules$$uploadMedia extends BaseModule {
 
	@Override
	public void onAddMethods(List<MethodInfo> methodsBuilder) {
        	// Both parameters carry a false third flag in their ParamInfo entries.
        	methodsBuilder.add(new MethodInfo(this,  MediaUpload.class, false, void.class,
			"open", new MethodInfo.ParamInfo[]{
							new MethodInfo.ParamInfo("__RouterId__", int.class, false)					,new MethodInfo.ParamInfo("medias", String.class, false)					}) {
    			@Override
    			public Object invoke(Map<String, Object> _args) {
        		MediaUpload.uploadMedia(
(Integer) _args.get("__RouterId__"),(String) _args.get("medias")		);
        		return void.class;
    			}
    		});
	}

}
