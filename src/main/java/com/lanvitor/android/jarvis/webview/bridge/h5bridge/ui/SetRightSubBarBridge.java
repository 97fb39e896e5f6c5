/*
 * Lets page script show or remove the second button of the tail group in the native title bar. The
 * bridge acts only when the fragment is alive and has a NavigationInstruction. If show is "1", it
 * builds a one-item TitleBarButton at tail index "1" from the page's title, image, colour and
 * primary flag and passes it to updateButtons. Otherwise it deletes that slot with
 * deleteButton("tailMode", "1").
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarButton;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarButtonItem;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarItem;
import com.lanvitor.android.jarvis.webview.connectors.NavigationInstruction;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;
import com.lanvitor.android.jarvis.webview.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * des: Jarvis的设置右分享按钮时使用
 */
public class SetRightSubBarBridge extends JarvisWebviewJsBridge<TitleBarItem, Map> {
    private static final String SET_RIGHT_SUB_BAR_BRIDGE = "SetRightSubBar";
    /**
     * Slot "1" of the tail group, beside slot "0" used by SetRightBarBridge.
     */
    private static final String RIGHT_SUB_BUTTON_INDEX = "1";
    private static final String MODE = "tailMode";
    /**
     * Turned into the item's protocol string by StringUtil.getProtocol.
     */
    private static final String PROTOCOL_VALUE = "shareClick";
    private static final String SHOW_CODE = "1";

    @Override
    public void onTriggered(final JarvisWebviewFragment fragment, String s, TitleBarItem content, JsToNativeCallBack<Map> callback) {
        // Nothing happens for a fragment that FragmentUtil reports as not alive.
        if (!FragmentUtil.isFragmentAlive(fragment)) return;

        NavigationInstruction instruction = fragment.getNavigationInstruction();
        // No navigation instruction means no title bar to update, so the call ends without a
        // reply.
        if (instruction == null) {
            return;
        }
        // TextUtils.equals returns false when show is null, so a missing value removes the button.
        if (TextUtils.equals(SHOW_CODE, content.getShow())) {
            TitleBarButtonItem item = new TitleBarButtonItem(content.getTitle(), content.getImageUrl(),
                    RIGHT_SUB_BUTTON_INDEX, StringUtil.getProtocol(PROTOCOL_VALUE));
            TitleBarButton buttons = new TitleBarButton();
            buttons.setMode(MODE);
            buttons.setEnable(true);

            List<TitleBarButtonItem> list = new ArrayList<>();
            list.add(item);

            buttons.setBtn(list);
            buttons.setColor(content.getColor());
            // Primary true turns icon colouring off; primary false turns it on.
            buttons.setGiveIconColor(!content.getPrimary());
            instruction.updateButtons(buttons);
        } else instruction.deleteButton(MODE, RIGHT_SUB_BUTTON_INDEX);
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return SET_RIGHT_SUB_BAR_BRIDGE;
    }
}
