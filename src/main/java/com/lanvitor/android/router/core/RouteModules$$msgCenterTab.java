/*
 * Registers the "open" route on TabMsgListActivity.NewMsgListRouter, which passes the null-key
 * context and the type, title and bgColor strings to its open method.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.sysmsglib.TabMsgListActivity;

import java.util.List;
import java.util.Map;

public class RouteModules$$msgCenterTab extends BaseModule {

    @Override
    public void onAddMethods(List<MethodInfo> container) {
        // All three named parameters carry false as their third ParamInfo argument, and no
        // __RouterId__ is declared or passed for this route.
        container.add(new MethodInfo(this, TabMsgListActivity.NewMsgListRouter.class, false ,void.class,"open",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("type",String.class,false),
            new MethodInfo.ParamInfo("title",String.class,false),
            new MethodInfo.ParamInfo("bgColor",String.class,false),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                TabMsgListActivity.NewMsgListRouter.open((android.content.Context) injectParams.get(null),(String) injectParams.get("type"),(String) injectParams.get("title"),(String) injectParams.get("bgColor"));
                return void.class;
            }
        });
    }
}
