/*
 * Serves the JavaScript "AlertBridge" call with a native alert dialog and reports the user's
 * choice back. When interceptEvent receives that name, it registers a Jockey callback. Each later
 * call reads the title, message and button labels from the payload and shows the dialog. It then
 * replies through the completion listener with a JSON object whose action is 1 for confirm and 0
 * for cancel or dismissal.
 */
package com.lanvitor.android.webview.component.handler;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

import com.jockeyjs.JockeyHandler;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.component.DialogComponent;
import com.lanvitor.android.webview.helper.utils.InternalUtil;
import com.lanvitor.android.h5.utils.MapUtil;

import java.util.HashMap;
import java.util.Map;

class DialogHandler extends Handler {

    private DialogComponent dialogComponent;
    /**
     * Taken from the fragment once at construction and used as the dialog's context for every
     * later call.
     */
    private Context context;

    public DialogHandler(TowerFragment towerFragment, DialogComponent dialogComponent) {
        super(towerFragment);
        this.dialogComponent = dialogComponent;
        context = towerFragment.getContext();
    }

    @Override
    protected boolean interceptEvent(String event) {
        // Reports true only for the one name this handler serves, so other names are left to other
        // handlers.
        boolean isFind = true;
        switch (event) {
            case "AlertBridge":
                registerAlertBridge();
                break;
            default:
                isFind = false;
                break;
        }

        return isFind;
    }

    private void registerAlertBridge(){

        getJockey().on("AlertBridge", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> map, final JockeyHandler.OnCompletedListener onCompletedListener) {
                // Missing keys fall back to empty strings, and the confirm label is read from the
                // "other" key.
                String title = MapUtil.optString(map, "title", "");
                String message = MapUtil.optString(map, "message", "");
                String confirm = MapUtil.optString(map, "other", "");
                String cancel = MapUtil.optString(map, "cancel", "");

                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A button tap dismisses the dialog rather than cancelling it, so
                                // exactly one of these three listeners reports per dialog; for
                                // example, a confirm tap yields {"action":1}.
                                Map resultMap = new HashMap();
                                resultMap.put("action", 0);
                                onCompletedListener.onCompleted(InternalUtil.getGson().toJson(resultMap));
                            }
                        })
                        .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Map resultMap = new HashMap();
                                resultMap.put("action", 1);
                                onCompletedListener.onCompleted(InternalUtil.getGson().toJson(resultMap));
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // A back press or a touch outside cancels the dialog, and this is
                                // reported as action 0, the same as the cancel button, so the page
                                // cannot tell the two apart.
                                Map resultMap = new HashMap();
                                resultMap.put("action", 0);
                                onCompletedListener.onCompleted(InternalUtil.getGson().toJson(resultMap));
                            }
                        }).show();
            }
        });
    }

}
