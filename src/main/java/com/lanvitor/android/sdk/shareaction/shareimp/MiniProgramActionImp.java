/*
 * Variant of DefaultActionImp that changes only what happens on success; cancel and error still
 * show the inherited toasts.
 */
package com.lanvitor.android.sdk.shareaction.shareimp;

import android.widget.Toast;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import java.util.HashMap;

public class MiniProgramActionImp extends DefaultActionImp {

    /**
     * When false, success routes to shareResultGuideHandler with the openMini action and an empty
     * parameter map instead of toasting. When true, the plain success toast is shown.
     */
    private final boolean isNotShowWindow;

    public MiniProgramActionImp(boolean isNotShowWindow) {

        super();
        this.isNotShowWindow = isNotShowWindow;
    }

    @Override
    public void onComplete() {
        if (ShareEngine.getContext() != null) {

            if (!isNotShowWindow) {
                Router.start(ShareEngine.getContext(), RouteIntent.createWithParams("shareResultGuideHandler", "openMini", new HashMap<>()));
            } else {
                SCToast.toast(ShareEngine.getContext(), "success", "分享成功", Toast.LENGTH_SHORT);
            }
        }
    }
}
