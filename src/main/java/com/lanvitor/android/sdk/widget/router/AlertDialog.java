/*
 * Shows a dialog with one or two buttons and reports which button was tapped to the caller
 * registered under requestCode, through Router.invokeCallback. A single button sends action 0, and
 * with two buttons the left sends 0 and the right sends 1. Any other button count shows nothing
 * and sends nothing. Closing the dialog by touching outside it sends no callback from this code.
 */
package com.lanvitor.android.sdk.widget.router;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.widget.dialog.listener.OnButtonClickListener;
import com.lanvitor.android.sdk.widget.dialog.widget.SCDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * FCH5 - 对话框的集成
 */
public class AlertDialog {

    /**
     * buttons must not be null. Its length picks the layout, and lengths other than 1 or 2 skip
     * both branches.
     */
    public static void showDialog(final Context context, final int requestCode, String title, String content, String[] buttons) {
        if (buttons.length == 1) {
            final SCDialog oneDialog = new SCDialog(context);
            oneDialog.setCanceledOnTouchOutside(true);
            oneDialog.withTitle(title)
                    .withContent(content)
                    .withCenterButton(buttons[0], new OnButtonClickListener() {
                        @Override
                        public void onButtonClick() {
                            // Dismisses first, then reports action 0, the only value a
                            // single-button dialog can send.
                            oneDialog.dismiss();
                            Map<String, Object> map = new HashMap<>();
                            map.put("action", 0);
                            Router.invokeCallback(requestCode, map);
                        }
                    });
            oneDialog.show();

        } else if (buttons.length == 2) {

            final SCDialog twoDialog = new SCDialog(context);
            twoDialog.setCanceledOnTouchOutside(true);
            twoDialog.withTitle(title)
                    .withContent(content)
                    .withLeftButton(buttons[0], new OnButtonClickListener() {
                        @Override
                        public void onButtonClick() {
                            // The left button reports 0, the same as the single-button case, so
                            // callers can read 0 as the first button.
                            twoDialog.dismiss();
                            Map<String, Object> map = new HashMap<>();
                            map.put("action", 0);
                            Router.invokeCallback(requestCode, map);
                        }
                    })
                    .withRightButton(buttons[1], new OnButtonClickListener() {
                        @Override
                        public void onButtonClick() {
                            twoDialog.dismiss();
                            Map<String, Object> map = new HashMap<>();
                            // The right button reports 1, and the map carries only the action key.
                            map.put("action", 1);
                            Router.invokeCallback(requestCode, map);
                        }
                    });
            twoDialog.show();
        }
    }

}
