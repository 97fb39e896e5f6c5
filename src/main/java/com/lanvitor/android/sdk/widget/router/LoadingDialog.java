/*
 * Keeps one shared loading dialog on screen across nested show and close calls by counting them.
 * Every change to the counter and the dialog is posted to the main-thread Handler, so calls from
 * any thread run in order there. The first show creates and displays the dialog, and each close
 * decrements the count and dismisses the dialog once it reaches zero.
 */
package com.lanvitor.android.sdk.widget.router;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.lanvitor.android.sdk.widget.dialog.widget.SCLoadingDialog;

/**
 * Description: 这里没做callback。因为loadingDialog的消失，一般是在callback中由h5触发。如果h5主动去触发消失的话，callback没用。
 * 但是待show消失的时候，（一般是在网络请求中）show的时候已经触发过显示的callback了，后面消失的时候，移动端应该回调h5给个信号，来触发消失。
 */
public class LoadingDialog {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static SCLoadingDialog loadingDialog;
    /**
     * Counts outstanding show requests and is clamped at zero, so an extra close cannot push it
     * negative. For example, show, show, close leaves 1 and the dialog stays up, and a second
     * close reaches 0 and dismisses.
     */
    private static int count;

    public static void closeLoadingDialog() {

        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                count--;
                if (count <= 0) {
                    count = 0;
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                }
            }
        });
    }

    public static void showLoadingDialog(final Context context, final String text, final String icon) {

        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                count++;
                // Only the step from 0 to 1 creates a dialog. Later shows while one is up just
                // raise the count, and their text and icon are ignored.
                if (count == 1) {
                    loadingDialog = new SCLoadingDialog(context, text, icon);
                    loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The identity check stops a stale dialog's dismissal from resetting a
                            // newer one. Any dismissal of the current dialog resets the count to
                            // zero.
                            if (loadingDialog == dialog) {
                                count = 0;
                                loadingDialog = null;
                            }
                        }
                    });
                    loadingDialog.show();
                }
            }
        });
    }


}
