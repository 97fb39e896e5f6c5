/*
 * Registers the "send" route on JarvisWebviewJokeyOperation, which forwards the null-key context,
 * bridgeName, param and extra_data to sendJockey.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.jarvis.webview.core.operation.JarvisWebviewJokeyOperation;

import java.util.List;
import java.util.Map;

public class RouteModules$$jarvisWebviewJockey extends BaseModule {

    @Override
    public void onAddMethods(List<MethodInfo> container) {
        container.add(new MethodInfo(this, JarvisWebviewJokeyOperation.class, false ,void.class,"send",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("bridgeName",String.class,false),
            new MethodInfo.ParamInfo("param",Map.class,true),
            new MethodInfo.ParamInfo("extra_data",Object.class,true),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                // extra_data is declared as Object and passed without a cast, so any value,
                // including null, goes through. bridgeName is the only parameter whose third
                // ParamInfo argument is false.
                JarvisWebviewJokeyOperation.sendJockey((android.content.Context) injectParams.get(null),(String) injectParams.get("bridgeName"),(Map) injectParams.get("param"),injectParams.get("extra_data"));
                return void.class;
            }
        });
    }
}
