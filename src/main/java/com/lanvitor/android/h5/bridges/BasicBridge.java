/*
 * Registers three named bridges on a web view fragment, so page scripts can show a native alert,
 * drive the title bar or close the screen, and start native sharing. registerTo looks up the host
 * activity and its title bar once, and each callback keeps using them, so the fragment must
 * already be attached to a TowerActivity whose layout holds the title bar.
 */
package com.lanvitor.android.h5.bridges;

import android.content.DialogInterface;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;

import com.lanvitor.android.h5.R;
import com.lanvitor.android.h5.TowerActivity;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

import java.util.Map;

/**
 * 以下为BasicWebView必须实现的ipc bridge。
 */

public final class BasicBridge {


    public static void registerTo(final BasicWebViewFragment fragment) {

        // getActivity() is cast straight to TowerActivity, so any other host throws
        // ClassCastException, and a detached fragment gives null here.
        final TowerActivity activity = (TowerActivity) fragment.getActivity();
        // Shared by the ControlWebVCBridge callback; it is null if the layout has no view with
        // this id.
        final BasicWebViewTitleBar titleBar = (BasicWebViewTitleBar) activity.findViewById(R.id.title_bar);

        //弹窗
        fragment.subscribeBridge(new LogicBridge<Map<Object, Object>>() {
            @NonNull
            @Override
            public String nameOfBridge() {
                return "AlertBridge";
            }

            @NonNull
            @Override
            public Callback<Map<Object, Object>> bridgeCallback() {
                return new Callback<Map<Object, Object>>() {
                    @Override
                    public void call(Tower<Map<Object, Object>, Object> tower) {

                        // Each value is cast to String, so a non-string value from the page throws
                        // ClassCastException; a missing key just gives null.
                        String title = (String) tower.getData().get("title");
                        String message = (String) tower.getData().get("message");
                        String other = (String) tower.getData().get("other");
                        String cancel = (String) tower.getData().get("cancel");

                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                        // An empty title becomes null so no empty title area is shown.
                        builder.setTitle(TextUtils.isEmpty(title) ? null : title).setMessage(message);
                        // The listener does nothing, so either button only dismisses the dialog.
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        };
                        // Both labels come from the page; a null or empty label leaves that button
                        // out.
                        builder.setPositiveButton(other, listener);
                        builder.setNegativeButton(cancel, listener);
                        builder.create().show();
                    }
                };
            }
        });

        fragment.subscribeBridge(new LogicBridge<Map<Object, Object>>() {

            @NonNull
            @Override
            public String nameOfBridge() {
                return "ControlWebVCBridge";
            }

            @NonNull
            @Override
            public Callback<Map<Object, Object>> bridgeCallback() {
                return new Callback<Map<Object, Object>>() {
                    @Override
                    public void call(Tower<Map<Object, Object>, Object> tower) {
                        // Set first, so the result is in place even when the method returns early
                        // for a missing action or matches no branch.
                        tower.setResult(null);

                        String action = (String) tower.getData().get("action");
                        if (action == null) return;

                        // Actions match case-insensitively, e.g. "SHOWBACK" and "showBack" both
                        // show the back button; any other value is ignored.
                        if (action.equalsIgnoreCase("close")) {
                            // Finishes the whole host activity, not just a page in the web view's
                            // history.
                            fragment.getActivity().finish();
                        } else if (action.equalsIgnoreCase("showShare")) {
                            titleBar.showShareBtn("");
                        } else if (action.equalsIgnoreCase("showBack")) {
                            titleBar.showBackBtn("");
                        } else if (action.equalsIgnoreCase("hideBack")) {
                            titleBar.hideBackBtn();
                        } else if (action.equalsIgnoreCase("hideShare")) {
                            titleBar.hideShareBtn();
                        }


                    }
                };
            }
        });

        //分享
        fragment.subscribeBridge(new LogicBridge<Map<Object, Object>>() {

            @NonNull
            @Override
            public String nameOfBridge() {
                return "H5ShareBridge";
            }

            @NonNull
            @Override
            public Callback<Map<Object, Object>> bridgeCallback() {
                return new Callback<Map<Object, Object>>() {
                    @Override
                    public void call(Tower<Map<Object, Object>, Object> tower) {
                        // The request data is ignored; sharing is left to the activity's native
                        // share handler.
                        activity.doNativeClickShare();
                    }
                };
            }
        });

    }


}
