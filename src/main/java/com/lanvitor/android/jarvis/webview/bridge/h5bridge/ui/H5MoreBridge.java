/*
 * Shows the "more" menu. It asks the page for its entries over the moreInfoBridge channel,
 * converts each entry to a MenuItem and appends a fixed refresh entry. The list then goes to the
 * fragment's UI delegate, with an icon loader that forwards to EventDisPatcher. Liveness is
 * checked before the request is sent and again when the page answers.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import android.widget.ImageView;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.callback.NativeToJsCallback;
import com.lanvitor.android.jarvis.webview.bridge.model.H5MoreItem;
import com.lanvitor.android.jarvis.webview.bridge.model.H5MoreMenuItem;
import com.lanvitor.android.jarvis.webview.bridge.model.MenuItem;
import com.lanvitor.android.jarvis.webview.bridge.widget.UIDelegate;
import com.lanvitor.android.jarvis.webview.connectors.BridgeProcessor;
import com.lanvitor.android.jarvis.webview.connectors.EventDisPatcher;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * h5 显示更多
 */
public class H5MoreBridge extends JarvisWebviewJsBridge<H5MoreItem, Void> {

    private static final String H5_MORE_BRIDGE = "H5MoreBridge";
    /**
     * Channel name sent to the page to fetch the menu entries.
     */
    private static final String MORE_INFO_BRIDGE = "moreInfoBridge";

    /**
     * Id of the appended refresh entry, 32767; a page entry with the same id would share it.
     */
    private static final int ID_REFRESH = Short.MAX_VALUE;

    @Override
    public void onTriggered(final JarvisWebviewFragment fragment, String callbackName, H5MoreItem h5BridgItem, JsToNativeCallBack<Void> back) {
        if (!FragmentUtil.isFragmentAlive(fragment)) {
            return;
        }

        BridgeProcessor.getInstance().sendBridge(fragment.getWebView(), MORE_INFO_BRIDGE, new NativeToJsCallback<H5MoreItem>() {
            @Override
            public void onCallBack(String data, H5MoreItem moreItem) {
                // Any exception, including one caused by a null moreItem, is printed and no menu
                // is shown.
                try {
                    List<MenuItem> menuItems = new ArrayList<>();
                    List<H5MoreMenuItem> h5MoreMenuItems = moreItem.getItems();
                    // A null entry list still yields a menu containing only the refresh entry.
                    if (h5MoreMenuItems != null) {
                        for (H5MoreMenuItem h5MoreMenuItem : h5MoreMenuItems) {
                            menuItems.add(new MenuItem(h5MoreMenuItem.getId(), h5MoreMenuItem.getText(), h5MoreMenuItem.getImage()));
                        }
                    }

                    // Always added last, using the refresh icon from the default config.
                    menuItems.add(new MenuItem(ID_REFRESH, "刷新", null, JarvisWebviewConfig.getDefault().getRefreshIcon()));

                    onShowMoreLayout(fragment, menuItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onShowMoreLayout(final JarvisWebviewFragment fragment, List<MenuItem> menuItems) {
        // Checked again because this runs later, when the page answers.
        if (!FragmentUtil.isFragmentAlive(fragment)) {
            return;
        }

        UIDelegate uiDelegate = fragment.getUIDelegate();
        if (uiDelegate != null) {
            // Icon loading is deferred to the listener; each call passes the fragment together
            // with the target view and URI.
            uiDelegate.onShowMoreLayout(menuItems, new UIDelegate.LoadImageListener() {
                @Override
                public void loadImage(ImageView iconImage, String uri) {
                    EventDisPatcher.getInstance().loadImage(fragment, iconImage, uri);
                }
            });
        }
    }

    @Override
    public String nameOfBridge() {
        return H5_MORE_BRIDGE;
    }
}
