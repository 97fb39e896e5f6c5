/*
 * Shows or hides the secondary right button on the web view title bar, which is held in the bar's
 * share view, from a menu item, and reports this bridge's fixed name. A remote icon is loaded by
 * whatever bridge the loader holds under the name LoadImageBridge, which receives this bridge's
 * name. The loader and context passed to the constructor are kept only for that call.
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
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetRightSubBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

/**
 * Description：UI层的Right sub View 的处理
 */
public class DefaultSetRightSubBarBridgeImpl implements SetRightSubBarBridge {

    private Loader mLoader;
    private Context mContext;

    public DefaultSetRightSubBarBridgeImpl(Loader loader, Context context) {
        mLoader = loader;
        mContext = context;
    }

    @Override
    public View onShowSubRight(BasicWebViewTitleBar basicWebViewTitleBar, MenuItem item) {
        if (basicWebViewTitleBar != null) {
            if (!TextUtils.isEmpty(item.getIconUrl())) {
                loadIcon(basicWebViewTitleBar.getShareView().getItemIv(), item.getIconUrl(), "SetRightSubBarBridge");
            } else if (!TextUtils.isEmpty(item.getTitle())) {
                basicWebViewTitleBar.showShareBtn(item.getTitle());
            } else {
                // A resource id of 0 counts as none, so an item with nothing set leaves the share
                // view unchanged, though it is still returned.
                if (item.getIconRes() != 0) {
                    basicWebViewTitleBar.showShareBtn(item.getIconRes());
                }
            }
            return basicWebViewTitleBar.getShareView();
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
    public void onHideSubRight(BasicWebViewTitleBar basicWebViewTitleBar) {
        if (basicWebViewTitleBar != null) {
            basicWebViewTitleBar.hideShareBtn();
        }
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "SetRightSubBarBridge";
    }

}
