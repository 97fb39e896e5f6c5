/*
 * Lets page script show or remove the close button in the lead group of the native title bar. The
 * bridge acts only when the fragment is alive and exposes a NavigationInstruction. If show is "1",
 * it builds a one-item TitleBarButton from the page's title, image, colour and primary flag and
 * passes it to updateButtons. Any other show value deletes the button at lead index "1".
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

/**
 * des: Jarvis的设置左右两个按钮时使用
 */
public final class SetCloseBarBridge extends JarvisWebviewJsBridge<TitleBarItem, String> {
    /**
     * Name that page script uses to reach this bridge; nameOfBridge returns it.
     */
    private static final String SET_CLOSE_BAR_BRIDGE = "SetCloseBar";
    private static final String MODE = "leadMode";
    /**
     * Slot of the close button inside the lead group; SetLeftBarBridge uses slot "0" of the same
     * group, so the two address different slots.
     */
    private static final String CLOSE_BUTTON_INDEX = "1";
    /**
     * Passed through StringUtil.getProtocol to form the protocol string attached to the button
     * item.
     */
    private static final String PROTOCOL_VALUE = "closeClick";
    private static final String SHOW_CODE = "1";

    @Override
    public void onTriggered(final JarvisWebviewFragment fragment, String s, TitleBarItem content, JsToNativeCallBack<String> callback) {
        // Nothing is changed for a fragment that FragmentUtil reports as not alive.
        if (!FragmentUtil.isFragmentAlive(fragment)) return;

        NavigationInstruction instruction = fragment.getNavigationInstruction();
        // Without a navigation instruction there is no title bar to change, so the call is dropped
        // with no reply.
        if (instruction == null) {
            return;
        }

        // TextUtils.equals treats null as unequal to "1", so a missing show value falls to the
        // delete branch; e.g. show "0" or null leads to deleteButton("leadMode", "1").
        if (TextUtils.equals(content.getShow(), SHOW_CODE)) {
            TitleBarButtonItem item = new TitleBarButtonItem(content.getTitle(), content.getImageUrl(),
                    CLOSE_BUTTON_INDEX, StringUtil.getProtocol(PROTOCOL_VALUE));
            TitleBarButton buttons = new TitleBarButton();
            buttons.setMode(MODE);
            buttons.setEnable(true);

            List<TitleBarButtonItem> list = new ArrayList<>();
            list.add(item);
            buttons.setBtn(list);
            buttons.setColor(content.getColor());
            // Icon colouring is inverted from the primary flag: primary true gives
            // setGiveIconColor(false), primary false gives true.
            buttons.setGiveIconColor(!content.getPrimary());
            instruction.updateButtons(buttons);

        } else instruction.deleteButton(MODE, CLOSE_BUTTON_INDEX);
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return SET_CLOSE_BAR_BRIDGE;
    }
}
