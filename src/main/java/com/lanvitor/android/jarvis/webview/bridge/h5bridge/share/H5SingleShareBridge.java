/*
 * Shares a single item directly to the platform the page names. onTriggered picks a builder by the
 * numeric share type, and that builder copies the matching fields into a typed share model.
 * dealShare then dispatches the model through an IntellijCall, together with the platform and the
 * fragment's router callback list. The JS callback is never invoked, and share types outside 0–4
 * do nothing.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.share;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.H5SingleShareItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ShareBeautyItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ShareLinkItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ShareMultiImageItem;
import com.lanvitor.android.jarvis.webview.bridge.model.SharePicItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ShareTextItem;
import com.lanvitor.android.jarvis.webview.bridge.util.IntellijCallUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.List;

/**
 * 弹窗分享
 */
public class H5SingleShareBridge extends JarvisWebviewJsBridge<H5SingleShareItem, Void> {
    /**
     * Prefix for log messages; only read in dealShare.
     */
    private static String tag = "H5SingleShareBridge";

    /**
     * Bridge name, also used as the IntellijCall target.
     */
    private static final String H5_SINGLE_SHARE_BRIDGE = "H5SingleShareBridge";

    private static final String ROUTER_CALLBACK_LIST = "routerCallBackList";
    /**
     * Key for the integer platform id taken from the page item.
     */
    private static final String PLATFORM = "platform";
    /**
     * Each of these share names is used both as the call's action and as the key that holds the
     * share model.
     */
    private static final String SHARE_PIC = "sharePic";
    private static final String SHARE_TEXT = "shareText";
    private static final String SHARE_LINK = "shareLink";
    private static final String SHARE_BEAUTY = "shareBeauty";
    private static final String SHARE_MULTI_IMAGE = "shareMultiImage";

    /**
     * Share type codes sent by the page: 0 picture, 1 text, 2 link, 3 beauty, 4 multi-image.
     */
    private static final int SHARE_PIC_TYPE = 0;
    private static final int SHARE_TEXT_TYPE = 1;
    private static final int SHARE_LINK_TYPE = 2;
    private static final int SHARE_BEAUTY_TYPE = 3;
    private static final int SHARE_MUlTI_TYPE = 4;

    @Override
    public void onTriggered(JarvisWebviewFragment fragment, String callbackName, H5SingleShareItem params, JsToNativeCallBack<Void> back) {
        // params must be non-null. For example, sharetype 2 goes to dealShareLink, which
        // dispatches with action "shareLink"; a value such as 7 matches no branch and nothing
        // happens.
        if (params.getSharetype() == SHARE_PIC_TYPE) {
            dealSharePic(fragment, params);
        } else if (SHARE_TEXT_TYPE == params.getSharetype()) {
            dealShareText(fragment, params);
        } else if (SHARE_LINK_TYPE == params.getSharetype()) {
            dealShareLink(fragment, params);
        } else if (SHARE_BEAUTY_TYPE == params.getSharetype()) {
            dealShareBeauty(fragment, params);
        } else if (SHARE_MUlTI_TYPE == params.getSharetype()) {
            dealShareMulti(fragment, params);
        }
    }

    private void dealSharePic(JarvisWebviewFragment fragment, H5SingleShareItem item) {
        // A picture share carries both the full image and the thumbnail.
        SharePicItem menuItem = new SharePicItem();
        menuItem.setFullImage(item.getShareFullImage());
        menuItem.setThumbnailImage(item.getShareThumbnailImage());
        dealShare(fragment, item.getPlatform(), menuItem, SHARE_PIC);
    }

    private void dealShareText(JarvisWebviewFragment fragment, H5SingleShareItem item) {
        ShareTextItem menuItem = new ShareTextItem();
        menuItem.setText(item.getShareText());
        dealShare(fragment, item.getPlatform(), menuItem, SHARE_TEXT);
    }

    private void dealShareLink(JarvisWebviewFragment fragment, H5SingleShareItem item) {
        // A link share copies the title, content, URL and image URL.
        ShareLinkItem menuItem = new ShareLinkItem();
        menuItem.setTitle(item.getTitle());
        menuItem.setContent(item.getContent());
        menuItem.setUrl(item.getUrl());
        menuItem.setImageUrl(item.getImageUrl());
        dealShare(fragment, item.getPlatform(), menuItem, SHARE_LINK);
    }

    private void dealShareMulti(JarvisWebviewFragment fragment, H5SingleShareItem item) {
        // Copies the same car fields as dealShareBeauty, but into a multi-image model sent under
        // "shareMultiImage".
        ShareMultiImageItem menuItem = new ShareMultiImageItem();
        menuItem.setCarId(item.getCarId());
        // If copying the image list throws, the error is printed and the share still goes out with
        // the images unset.
        try {
            menuItem.setImgs(item.getImgs());
        } catch (Exception e) {
            e.printStackTrace();
        }
        menuItem.setBrand(item.getBrand());
        menuItem.setAvatarUrl(item.getAvatarUrl());
        menuItem.setCarUrl(item.getCarUrl());
        menuItem.setDate(item.getDate());
        menuItem.setMile(item.getMile());
        menuItem.setSeries(item.getSeries());
        menuItem.setPrice(item.getPrice());
        dealShare(fragment, item.getPlatform(), menuItem, SHARE_MULTI_IMAGE);
    }

    private void dealShareBeauty(JarvisWebviewFragment fragment, H5SingleShareItem item) {
        // Copies the car fields into a beauty model sent under "shareBeauty".
        ShareBeautyItem menuItem = new ShareBeautyItem();
        menuItem.setCarId(item.getCarId());
        try {
            menuItem.setImgs(item.getImgs());
        } catch (Exception e) {
            e.printStackTrace();
        }
        menuItem.setBrand(item.getBrand());
        menuItem.setAvatarUrl(item.getAvatarUrl());
        menuItem.setCarUrl(item.getCarUrl());
        menuItem.setDate(item.getDate());
        menuItem.setMile(item.getMile());
        menuItem.setSeries(item.getSeries());
        menuItem.setPrice(item.getPrice());
        dealShare(fragment, item.getPlatform(), menuItem, SHARE_BEAUTY);
    }

    /**
     * shareBridge is both the action and the data key. For example, "shareText" builds
     * create(H5SingleShareBridge, "shareText") and puts the ShareTextItem under "shareText".
     */
    private void dealShare(JarvisWebviewFragment fragment, int platform, Object shareData, String shareBridge) {
        try {
            final List<Integer> routerCallBackList = fragment.getRouterCallBackList();
            FragmentActivity activity = fragment.getActivity();
            // Without a callback list or an attached activity, the share is dropped silently.
            if (routerCallBackList == null || activity == null) {
                return;
            }

            IntellijCallUtil.safeIntellijCall(IntellijCall.create(H5_SINGLE_SHARE_BRIDGE, shareBridge)
                    .put(ROUTER_CALLBACK_LIST, routerCallBackList)
                    .put(PLATFORM, platform)
                    .put(shareBridge, shareData), activity);
        } catch (Exception e) {
            // Any exception is logged under the same label, whatever the share type.
            LogUtil.instance().e(tag + "->onShareMultiImageImmediately", e.getMessage());
        }
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return H5_SINGLE_SHARE_BRIDGE;
    }
}
