/*
 * Registers two routes on MessageUtil, register and updateBadge, that take no parameters. Each
 * invoke ignores injectParams, calls the matching static method and returns void.class.
 */
package com.lanvitor.android.router.core;

import com.belmera.project.message.MessageUtil;

import java.util.List;
import java.util.Map;

public class RouteModules$$message extends BaseModule {

    @Override
    public void onAddMethods(List<MethodInfo> container) {
        container.add(new MethodInfo(this, MessageUtil.class, false ,void.class,"register",new MethodInfo.ParamInfo[] {
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                MessageUtil.register();
                return void.class;
            }
        });
        // No context is read from the null key, so these routes need nothing in the injected map.
        container.add(new MethodInfo(this, MessageUtil.class, false ,void.class,"updateBadge",new MethodInfo.ParamInfo[] {
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                MessageUtil.updateBadge();
                return void.class;
            }
        });
    }
}
