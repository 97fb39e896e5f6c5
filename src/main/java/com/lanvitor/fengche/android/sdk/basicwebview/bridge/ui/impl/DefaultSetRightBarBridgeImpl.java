/*
 * Shows or hides the more button on the right of the web view title bar from a menu item, and
 * reports this bridge's fixed name. A remote icon is loaded by whatever bridge the loader holds
 * under the name LoadImageBridge, which gets this bridge's name passed along. The loader and
 * context given to the constructor are kept only for that call.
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
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetRightBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

/**
 * Description：UI层的More View 的处理
 */
public class DefaultSetRightBarBridgeImpl implements SetRightBarBridge {

    private Loader mLoader;
    private Context mContext;

    public DefaultSetRightBarBridgeImpl(Loader loader, Context context) {
        mLoader = loader;
        mContext = context;
    }

    @Override
    public View onShowRight(BasicWebViewTitleBar basicWebViewTitleBar, MenuItem item) {
        if (basicWebViewTitleBar != null) {
            if (!TextUtils.isEmpty(item.getIconUrl())) {
                loadIcon(basicWebViewTitleBar.getMoreView().getItemIv(), item.getIconUrl(), "SetRightBarBridge");
            } else if (!TextUtils.isEmpty(item.getTitle())) {
                basicWebViewTitleBar.showMoreBtn(item.getTitle());
            } else {
                // A resource id of 0 counts as none, so an empty item leaves the more view
                // unchanged, though it is still returned.
                if (item.getIconRes() != 0) {
                    basicWebViewTitleBar.showMoreBtn(item.getIconRes());
                }
            }
            return basicWebViewTitleBar.getMoreView();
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
    public void onHideRight(BasicWebViewTitleBar basicWebViewTitleBar) {
        if (basicWebViewTitleBar != null) {
            basicWebViewTitleBar.hideMoreBtn();
        }
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "SetRightBarBridge";
    }

}
