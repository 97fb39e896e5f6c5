/*
 * Reference-counts show and close requests for one shared LoadingDialog, so overlapping loads
 * produce a single dialog. show and close both post to a main-thread Handler, so the count and
 * dialog change on the UI thread in posting order. The first show, at count 1, creates and shows
 * the dialog; later shows only raise the count. Each close lowers the count and dismisses the
 * dialog at zero or below. The dismiss listener resets the count and clears the reference whenever
 * the current dialog is dismissed, including by the user.
 */
package com.lanvitor.android.jarvis.webview.core.widget.loading;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * LoadingDialog的辅助类
 */

public class LoadingDialogHelper {

    /**
     * Bound to the main looper, so dialog creation, show and dismiss run on the UI thread
     * whichever thread calls in.
     */
    final private static Handler HANDLER = new Handler(Looper.getMainLooper());
    //防止出现短时间内出现多个showLoadingDialogMethod导致出现多个Dialog
    private static int count = 0;

    private static LoadingDialog loadingDialog = null;

    public static int getCount() {
        return count;
    }

    public static int setCount(int newCount) {
        count = newCount;
        return newCount;
    }

    public static int incrementCount() {
        return ++count;
    }

    public static void closeLoadingDialog() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                decrementCount();
                // Example: two shows then one close leaves count 1 and the dialog visible; the
                // second close reaches 0 and dismisses it. An extra close with no dialog takes
                // count to -1, which is reset to 0 so the next show still reaches 1.
                if (getCount() <= 0) {
                    setCount(0);
                    if (getLoadingDialog() != null) {
                        getLoadingDialog().dismiss();
                    }
                }
            }
        });
    }

    public static int decrementCount() {
        return --count;
    }

    public static LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    public static LoadingDialog setLoadingDialog(LoadingDialog loadingDialog) {
        LoadingDialogHelper.loadingDialog = loadingDialog;
        return loadingDialog;
    }

    /**
     * 显示LoadingDialog
     */
    public static void showLoadingDialog(final Context context) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                incrementCount();
                if (getCount() == 1) {
                    setLoadingDialog(new LoadingDialog(context));

                    getLoadingDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Only the dialog still held here resets the state, so a late
                            // dismissal of an older dialog cannot clear a newer one.
                            if (getLoadingDialog() == dialog) {
                                setCount(0);
                                setLoadingDialog(null);
                            }
                        }
                    });
                    getLoadingDialog().show();
                }
            }
        });
    }

}
