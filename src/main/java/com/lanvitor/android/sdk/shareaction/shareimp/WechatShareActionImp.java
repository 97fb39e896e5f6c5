/*
 * On share success, asks the router for the shareResultGuideHandler open route, passing
 * immediately set to true. The success toast is shown only when that route comes back as an
 * ExceptionCallable or reports that it is not showing. Cancel and error behave as in
 * DefaultActionImp.
 */
package com.lanvitor.android.sdk.shareaction.shareimp;

import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.lanvitor.android.router.core.Callable;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.ExceptionCallable;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import java.util.Map;

public class WechatShareActionImp extends DefaultActionImp {

    public WechatShareActionImp() {
        super();
    }

    @Override
    public void onComplete() {
        if (ShareEngine.getContext() != null) {

            Map<String, Object> map = new ArrayMap<>();
            map.put("immediately", true);
            Callable callable = Router.parse(RouteIntent.createWithParams("shareResultGuideHandler", "open", map));

            // When parse yields an ExceptionCallable, nothing is called and the toast is shown at
            // once.
            if (callable instanceof ExceptionCallable) {
                SCToast.toast(ShareEngine.getContext(), "success", "分享成功", Toast.LENGTH_SHORT);
            } else {
                callable.call(ShareEngine.getContext(), new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {

                        // The toast is suppressed only when the result map has isShowing set to
                        // true; a null or empty map still gets the toast.
                        if (map == null || map.isEmpty() || (boolean) map.get("isShowing") != true) {
                            SCToast.toast(ShareEngine.getContext(), "success", "分享成功", Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        }
    }
}
