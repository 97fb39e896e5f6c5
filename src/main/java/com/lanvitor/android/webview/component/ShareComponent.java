/*
 * Contract for the component that performs shares. It receives share parameters through a Tower
 * delegate, then gets one immediate-share callback per payload type. Each callback is tagged with
 * one of five platform codes declared here.
 */
package com.lanvitor.android.webview.component;

import androidx.annotation.IntDef;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ShareAdapterItem;
import com.lanvitor.android.webview.bean.ShareBeautyItem;
import com.lanvitor.android.webview.bean.ShareLinkItem;
import com.lanvitor.android.webview.bean.ShareMultiImageItem;
import com.lanvitor.android.webview.bean.ShareParams;
import com.lanvitor.android.webview.bean.SharePicItem;
import com.lanvitor.android.webview.bean.ShareTextItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ShareComponent extends IComponent {

    /**
     * Codes 0 to 4 are passed as the platform argument of each immediate-share method.
     */
    int PLATFORM_WECHAT = 0;
    int PLATFORM_WECHAT_FRIND_CIRCLE = 1;
    int PLATFORM_QQ = 2;
    int PLATFORM_QZONE = 3;
    int PLATFORM_WEIBO = 4;
    @IntDef({PLATFORM_WECHAT, PLATFORM_WECHAT_FRIND_CIRCLE, PLATFORM_QQ, PLATFORM_QZONE, PLATFORM_WEIBO})
    @Retention(RetentionPolicy.SOURCE)
    @interface Platform {

    }

    /**
     * Receives the Tower that carries ShareParams and ShareAdapterItem, separate from the per-type
     * immediate-share calls below.
     */
    void onSetShareParams(Tower<ShareParams, ShareAdapterItem> towerDelegate);

    void onShareLinkImmediately(@Platform int platform, ShareLinkItem shareItem);

    void onShareMultiImageImmediately(@Platform int platform, ShareMultiImageItem shareItem);

    void onSharePicImmediately(@Platform int platform, SharePicItem shareItem);

    void onShareTextImmediately(@Platform int platform, ShareTextItem shareItem);

    void onShareBeautyImmediately(@Platform int platform, ShareBeautyItem shareItem);
}
