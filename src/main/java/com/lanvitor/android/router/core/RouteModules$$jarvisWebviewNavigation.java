/*
 * Registers five navigation routes on JarvisWebviewNavigationOperation, each calling a static
 * method whose name can differ from the route's. backClick calls clickBack, closeClick calls
 * clickClose, shareClick calls shareClick, moreClick calls moreClick and backOldClick calls
 * oldClick. Four of them forward only extra_data, while closeClick forwards the context held under
 * the null key.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.jarvis.webview.core.operation.JarvisWebviewNavigationOperation;

import java.util.List;
import java.util.Map;

public class RouteModules$$jarvisWebviewNavigation extends BaseModule {

    @Override
    public void onAddMethods(List<MethodInfo> container) {
        container.add(new MethodInfo(this, JarvisWebviewNavigationOperation.class, false ,void.class,"backClick",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("extra_data",Object.class,true),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                // extra_data is passed as an uncast Object, so a missing key hands null to
                // clickBack.
                JarvisWebviewNavigationOperation.clickBack(injectParams.get("extra_data"));
                return void.class;
            }
        });
        // closeClick declares an empty parameter array, yet its invoke still reads the null-key
        // entry. That entry must therefore hold a Context even when no named parameters are sent.
        container.add(new MethodInfo(this, JarvisWebviewNavigationOperation.class, false ,void.class,"closeClick",new MethodInfo.ParamInfo[] {
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                JarvisWebviewNavigationOperation.clickClose((android.content.Context) injectParams.get(null));
                return void.class;
            }
        });
        container.add(new MethodInfo(this, JarvisWebviewNavigationOperation.class, false ,void.class,"shareClick",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("extra_data",Object.class,true),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                JarvisWebviewNavigationOperation.shareClick(injectParams.get("extra_data"));
                return void.class;
            }
        });
        container.add(new MethodInfo(this, JarvisWebviewNavigationOperation.class, false ,void.class,"moreClick",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("extra_data",Object.class,true),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                JarvisWebviewNavigationOperation.moreClick(injectParams.get("extra_data"));
                return void.class;
            }
        });
        container.add(new MethodInfo(this, JarvisWebviewNavigationOperation.class, false ,void.class,"backOldClick",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("extra_data",Object.class,true),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                // The route name backOldClick resolves to oldClick, so renaming either side means
                // editing this entry.
                JarvisWebviewNavigationOperation.oldClick(injectParams.get("extra_data"));
                return void.class;
            }
        });
    }
}
