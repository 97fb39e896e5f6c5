/*
 * Registers one route, show, which forwards to CopyDialogRouter.showDialog. It passes the Context
 * from the map's null key, __RouterId__ and eight more values looked up by name, then invoke
 * returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.lib.maket.copydialog.router.CopyDialogRouter;

import java.util.List;
import java.util.Map;

public class RouteModules$$copyDialog extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methodInfos) {
        // __RouterId__, ContentInfo and shareUrl carry false as the third ParamInfo argument; the
        // remaining six carry true. isSingleButton and enableBlur are declared as the boxed
        // Boolean type, and the prices are declared as String.
        methodInfos.add(new MethodInfo(this, CopyDialogRouter.class, false, void.class, "show", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("ContentInfo", String.class, false), new MethodInfo.ParamInfo("shareUrl", String.class, false), new MethodInfo.ParamInfo("isSingleButton", Boolean.class, true), new MethodInfo.ParamInfo("singleContentInfo", String.class, true), new MethodInfo.ParamInfo("enableBlur", Boolean.class, true), new MethodInfo.ParamInfo("blurPrice", String.class, true), new MethodInfo.ParamInfo("price", String.class, true), new MethodInfo.ParamInfo("blurShareUrl", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                // The key ContentInfo starts with a capital letter, unlike the other keys here. A
                // caller must send it with exactly that case, because any other spelling makes the
                // lookup return null.
                CopyDialogRouter.showDialog(
                        (Context) objectMap.get(null)
                        , (java.lang.Integer) objectMap.get("__RouterId__")
                        , (java.lang.String) objectMap.get("ContentInfo")
                        , (java.lang.String) objectMap.get("shareUrl")
                        , (java.lang.Boolean) objectMap.get("isSingleButton")
                        , (java.lang.String) objectMap.get("singleContentInfo")
                        , (java.lang.Boolean) objectMap.get("enableBlur")
                        , (java.lang.String) objectMap.get("blurPrice")
                        , (java.lang.String) objectMap.get("price")
                        , (java.lang.String) objectMap.get("blurShareUrl")
                );
                return void.class;
            }
        });
    }
}
