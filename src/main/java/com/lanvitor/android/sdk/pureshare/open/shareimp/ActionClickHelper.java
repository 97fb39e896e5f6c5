/*
 * Looks up a per-button control rule by key in the container's share parameters and turns it into
 * a ProcessResult that tells a click handler whether to go on, optionally showing a short toast.
 */
package com.lanvitor.android.sdk.pureshare.open.shareimp;

import android.text.TextUtils;
import android.widget.Toast;

import com.lanvitor.android.sdk.pureshare.ShareCarViewContainer;
import com.lanvitor.android.sdk.pureshare.ShareConstructorParam;
import com.lanvitor.android.sdk.pureshare.open.model.ControlModel;

import java.util.Map;

public class ActionClickHelper {

    public static ProcessResult onClick(String controlKey, ShareCarViewContainer container) {
        ProcessResult result = new ProcessResult();
        ShareConstructorParam param = container.getParam();
        // A missing param, control map, key or rule each return the default result, so the click
        // goes on unchanged.
        if (param == null) {
            return result;
        }
        Map<String, ControlModel> controls = param.getControl();
        if (controls == null) {
            return result;
        }
        boolean contains = controls.containsKey(controlKey);
        if (!contains) {
            return result;
        }
        ControlModel controlModel = controls.get(controlKey);
        if (controlModel == null) {
            return result;
        }
        // Only prevent equal to 1 blocks; isDismiss is never set here, so it stays false.
        if (controlModel.prevent == 1) {
            //拦截
            result.isContinue = false;
        }
        // The toast shows even when the click is not blocked.
        if (!TextUtils.isEmpty(controlModel.message)) {
            Toast.makeText(container.getContext(), controlModel.message, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    public static class ProcessResult {
        //isDismiss表示拦截后是否收回面板
        public boolean isDismiss = false;
        //isContinue表示在调用IActionClickListener是否继续调用其他具体操作的Listener
        public boolean isContinue = true;
    }
}
