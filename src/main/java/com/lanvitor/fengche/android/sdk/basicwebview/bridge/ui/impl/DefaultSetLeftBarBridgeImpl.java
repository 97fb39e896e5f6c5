/*
 * Shows or hides the back button on the web view title bar from a menu item, and reports this
 * bridge's fixed name. A remote icon is not loaded here. It is handed to whatever bridge the
 * loader holds under the name LoadImageBridge, along with this bridge's name. The loader and
 * context given to the constructor are kept only for that lookup and call.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.LoadImageBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetLeftBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

/**
 * Description：UI层的Back View的处理
 */
public class DefaultSetLeftBarBridgeImpl implements SetLeftBarBridge {

    private Loader mLoader;
    private Context mContext;

    public DefaultSetLeftBarBridgeImpl(Loader loader, Context context) {
        mLoader = loader;
        mContext = context;
    }

    /**
     * Picks one look for the back view, in this order: icon URL, then title, then icon resource.
     * For example, an item with both a URL and a title only gets the URL loaded. The item must be
     * non-null whenever the bar is non-null.
     */
    @Override
    public View onShowBack(BasicWebViewTitleBar basicWebViewTitleBar, MenuItem item) {
        if (basicWebViewTitleBar != null) {
            if (!TextUtils.isEmpty(item.getIconUrl())) {
                loadIcon(basicWebViewTitleBar.getBackView().getItemIv(), item.getIconUrl(), "SetLeftBarBridge");
            } else if (!TextUtils.isEmpty(item.getTitle())) {
                basicWebViewTitleBar.showBackBtn(item.getTitle());
            } else {
                // A resource id of 0 means none, so an item with no URL, title or resource leaves
                // the back view as it was, though it is still returned.
                if (item.getIconRes() != 0) {
                    basicWebViewTitleBar.showBackBtn(item.getIconRes());
                }
            }
            return basicWebViewTitleBar.getBackView();
        }
        return null;
    }

    /**
     * Does nothing if the loader has no bridge of that name, or if the bridge found is not a
     * LoadImageBridge.
     */
    private void loadIcon(ImageView iconImageView, String iconUrl, String bridgeName) {
        Bridge bridge = mLoader.bridgeByName("LoadImageBridge");
        if (bridge instanceof LoadImageBridge) {
            ((LoadImageBridge) bridge).loadImage(mContext, iconImageView, iconUrl, bridgeName);
        }
    }

    @Override
    public void onHideBack(BasicWebViewTitleBar basicWebViewTitleBar) {
        if (basicWebViewTitleBar != null) {
            basicWebViewTitleBar.hideBackBtn();
        }
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "SetLeftBarBridge";
    }
}
