/*
 * Registers the "open" route on JarvisWebviewInitiator.JarvisActivityPage. Its invoke takes the
 * context from the null key plus ten named values and passes them, in declaration order, to
 * openJarvisWebviewActivity. It then returns void.class, which matches the void return type given
 * to MethodInfo.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.jarvis.webview.connectors.initiator.JarvisWebviewInitiator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteModules$$jarvisWebview extends BaseModule {

    @Override
    public void onAddMethods(List<MethodInfo> container) {
        // The declared types must agree with the casts in invoke. nav is declared and cast as
        // HashMap, so another Map type stored under nav throws ClassCastException, while data
        // accepts any Map. The Boolean parameters are boxed, so an absent value passes through its
        // cast as null.
        container.add(new MethodInfo(this, JarvisWebviewInitiator.JarvisActivityPage.class, false ,void.class,"open",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("__RouterId__",int.class,false),
            new MethodInfo.ParamInfo("url",String.class,true),
            new MethodInfo.ParamInfo("nav",HashMap.class,true),
            new MethodInfo.ParamInfo("data",Map.class,true),
            new MethodInfo.ParamInfo("h5PopGestureRecognizer",Boolean.class,true),
            new MethodInfo.ParamInfo("bundleName",String.class,true),
            new MethodInfo.ParamInfo("refreshEnable",Boolean.class,true),
            new MethodInfo.ParamInfo("refreshProtocol",String.class,true),
            new MethodInfo.ParamInfo("autoPlay",Boolean.class,true),
            new MethodInfo.ParamInfo("notificationNames",List.class,true),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                JarvisWebviewInitiator.JarvisActivityPage.openJarvisWebviewActivity((android.content.Context) injectParams.get(null),(Integer) injectParams.get("__RouterId__"),(String) injectParams.get("url"),(HashMap) injectParams.get("nav"),(Map) injectParams.get("data"),(Boolean) injectParams.get("h5PopGestureRecognizer"),(String) injectParams.get("bundleName"),(Boolean) injectParams.get("refreshEnable"),(String) injectParams.get("refreshProtocol"),(Boolean) injectParams.get("autoPlay"),(List) injectParams.get("notificationNames"));
                return void.class;
            }
        });
    }
}
