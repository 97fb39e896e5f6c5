/*
 * Shows a native alert dialog when a web page invokes this bridge and returns the user's choice
 * through the JavaScript callback. The title, message and button labels come from the request
 * item. The negative button and cancelling the dialog both report action 0, and the positive
 * button reports action 1. If the fragment has no activity, nothing is shown or reported.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.AlertBridgeItem;
import com.lanvitor.android.jarvis.webview.bridge.model.AlertBridgeResultItem;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

public class AlertBridge extends JarvisWebviewJsBridge<AlertBridgeItem, AlertBridgeResultItem> {
    /**
     * Value returned by nameOfBridge.
     */
    private static final String ALERT_BRIDGE = "AlertBridge";

    @Override
    public void onTriggered(final JarvisWebviewFragment host, String bridgeName, AlertBridgeItem data, final JsToNativeCallBack<AlertBridgeResultItem> callBack) {
        FragmentActivity context = host.getActivity();
        // Returning here never invokes callBack, so the page gets no result for this call.
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context).setTitle(data.getTitle()).setMessage(data.getMessage())

                .setNegativeButton(data.getCancel(), new android.content.DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        AlertBridgeResultItem resultItem = new AlertBridgeResultItem();
                        resultItem.setAction(0);
                        callBack.callBack(resultItem);

                        // Dismissing does not fire the cancel listener below, so a button press
                        // sends exactly one result and never a second action 0.
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setPositiveButton(data.getOther(), new android.content.DialogInterface.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                AlertBridgeResultItem resultItem = new AlertBridgeResultItem();
                // The positive button is the only path that reports 1.
                resultItem.setAction(1);
                callBack.callBack(resultItem);

                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Runs when the dialog is cancelled rather than closed by a button, and reports
                // the same action 0 as the negative button. Unlike the button handlers, this path
                // has no tracking call.
                AlertBridgeResultItem resultItem = new AlertBridgeResultItem();
                resultItem.setAction(0);
                callBack.callBack(resultItem);
            }
        }).show();

    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return ALERT_BRIDGE;
    }
}
