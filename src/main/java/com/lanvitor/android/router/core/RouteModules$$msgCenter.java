/*
 * Registers four routes on SysMsgSdk. open, recentMsgList and setting each start from the context
 * under the null key, while fragment reads nothing and is the only one that returns a value. open
 * calls openMsgList and fragment calls getFragment, while the other two keep their names.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.sysmsglib.SysMsgSdk;

import java.util.List;
import java.util.Map;

public class RouteModules$$msgCenter extends BaseModule {

    @Override
    public void onAddMethods(List<MethodInfo> container) {
        // type and title carry false as their third ParamInfo argument. pageSize and filter carry
        // true and are boxed, so absent values pass through the casts as null.
        container.add(new MethodInfo(this, SysMsgSdk.class, false ,void.class,"open",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("type",String.class,false),
            new MethodInfo.ParamInfo("title",String.class,false),
            new MethodInfo.ParamInfo("pageSize",Integer.class,true),
            new MethodInfo.ParamInfo("filter",Boolean.class,true),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                SysMsgSdk.openMsgList((android.content.Context) injectParams.get(null),(String) injectParams.get("type"),(String) injectParams.get("title"),(Integer) injectParams.get("pageSize"),(Boolean) injectParams.get("filter"));
                return void.class;
            }
        });
        container.add(new MethodInfo(this, SysMsgSdk.class, false ,void.class,"recentMsgList",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("title",String.class,true),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                SysMsgSdk.recentMsgList((android.content.Context) injectParams.get(null),(String) injectParams.get("title"));
                return void.class;
            }
        });
        // setting has the same single title parameter as recentMsgList, with true as its third
        // ParamInfo argument.
        container.add(new MethodInfo(this, SysMsgSdk.class, false ,void.class,"setting",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("title",String.class,true),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                SysMsgSdk.setting((android.content.Context) injectParams.get(null),(String) injectParams.get("title"));
                return void.class;
            }
        });
        // The declared return type is Class rather than void, and invoke returns the result of
        // SysMsgSdk.getFragment directly instead of void.class.
        container.add(new MethodInfo(this, SysMsgSdk.class, false ,Class.class,"fragment",new MethodInfo.ParamInfo[] {
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                return SysMsgSdk.getFragment();
            }
        });
    }
}
