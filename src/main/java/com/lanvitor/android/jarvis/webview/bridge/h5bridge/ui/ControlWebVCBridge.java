/*
 * Runs simple commands from the page against the title bar and the hosting activity. After the
 * liveness checks, it replies to the page with null at once. It then switches on the action string
 * to remove the leading button at position 1, remove the trailing button at position 2, add a
 * share item in leading or trailing mode, or finish the activity.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import android.app.Activity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.ControlWebVCItem;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarButton;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarButtonItem;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarIndexBean;
import com.lanvitor.android.jarvis.webview.connectors.NavigationInstruction;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;

import java.util.ArrayList;
import java.util.List;

public class ControlWebVCBridge extends JarvisWebviewJsBridge<ControlWebVCItem, String> {

    /**
     * Action strings are matched exactly and case-sensitively; note that "ShowShare" starts with
     * capitals.
     */
    private static final String ON_HIDE_SUB_RIGHT = "onHideSubRight";
    private static final String SHOW_BACK = "showBack";
    private static final String HIDE_BACK = "hideBack";
    private static final String CLOSE = "close";
    private static final String SHOW_SHARE = "ShowShare";
    /**
     * Mode values for the leading and trailing button areas of the title bar.
     */
    private static final String LEAD_MODE = "leadMode";
    private static final String TAIL_MODE = "tailMode";

    /**
     * Public bridge name, also usable by other code to refer to this bridge.
     */
    public static final String CONTROL_WEB_VC_BRIDGE = "ControlWebVCBridge";

    @Override
    public void onTriggered(JarvisWebviewFragment fragment, String callbackName, ControlWebVCItem controlWebVCItem, JsToNativeCallBack<String> back) {
        if (!FragmentUtil.isFragmentAlive(fragment)) {
            return;
        }
        NavigationInstruction navigationInstruction = fragment.getNavigationInstruction();
        Activity activity = fragment.getActivity();
        if (navigationInstruction == null || activity == null) {
            return;
        }

        // The reply goes out before the action is read, so the page is answered even for a null or
        // unknown action, and before CLOSE finishes the activity.
        back.callBack(null);

        String action = controlWebVCItem.getAction();
        if (action == null) {
            return;
        }

        // The button built for SHOW_BACK and SHOW_SHARE is handed to the navigation after the
        // switch; for the other actions it has no mode, and the navigation ignores it.
        TitleBarButton titleBarButton = new TitleBarButton();

        // Holds at most the single share item added below.
        List<TitleBarButtonItem> tailBtn = new ArrayList<>(1);
        switch (action) {
            case HIDE_BACK:
                // Removes the leading button at position "1".
                navigationInstruction.deleteButton(new TitleBarIndexBean(String.valueOf(1), LEAD_MODE));
                break;
            case SHOW_BACK:
                // Places the share item ("分享", id "2", "share") in the leading area.
                titleBarButton.setMode(LEAD_MODE);
                tailBtn.add(new TitleBarButtonItem("分享", null, "2", "share"));
                titleBarButton.setBtn(tailBtn);
                break;
            case SHOW_SHARE:
                // Places the same share item in the trailing area.
                titleBarButton.setMode(TAIL_MODE);
                tailBtn.add(new TitleBarButtonItem("分享", null, "2", "share"));
                titleBarButton.setBtn(tailBtn);
                break;
            case ON_HIDE_SUB_RIGHT:
                // Removes the trailing button at position "2".
                navigationInstruction.deleteButton(new TitleBarIndexBean(String.valueOf(2), TAIL_MODE));
                break;
            case CLOSE:
                // updateButtons still runs after finish, with a button that has no mode.
                activity.finish();
                break;
            default:
                break;
        }
        navigationInstruction.updateButtons(titleBarButton);
    }

    @Override
    public String nameOfBridge() {
        return CONTROL_WEB_VC_BRIDGE;
    }
}
