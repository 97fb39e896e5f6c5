/*
 * Click contract for the share window: each share target, plus the cancel and title-edit actions,
 * has its own callback. Target callbacks receive the ShareCarViewContainer that was clicked and
 * return a boolean. onCancel and onCustomTitle take nothing and return nothing. Targets without a
 * dedicated method go to onDefinedType along with their ShareOperationType.
 */
package com.lanvitor.android.sdk.pureshare.action;

import com.lanvitor.android.sdk.pureshare.ShareCarViewContainer;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;

/**
 * The pop-up delegate uses ShareClickRealImp when the caller supplies no implementation of this
 * interface.
 */
public interface IShareClickListener {

    /**
     * 分享到微信
     */
    boolean onSendWeChat(ShareCarViewContainer bindingPopWindow);

    /**
     * 分享到微信朋友圈
     */
    boolean onShareWeChatCircle(ShareCarViewContainer bindingPopWindow);

    /**
     * 分享到QQ
     */
    boolean onSendQQ(ShareCarViewContainer bindingPopWindow);

    /**
     * 分享到QQ空间
     */
    boolean onShareQZone(ShareCarViewContainer bindingPopWindow);

    /**
     * 分享到小程序
     */
    boolean onShareMiniProgram(ShareCarViewContainer bindingPopWindow);

    /**
     * 分享到钉钉
     */
    boolean onShareDingDing(ShareCarViewContainer bindingPopWindow);

    /**
     * 取消按钮
     */
    void onCancel();

    /**
     * 分享前修改分享的标题
     */
    void onCustomTitle();

    /**
     * 复制链接
     */
    boolean onCopyLink(ShareCarViewContainer bindingPopWindow);

    /**
     * 预览分享
     */
    boolean onPreviewLink(ShareCarViewContainer bindingPopWindow);

    /**
     * 分享抖音粉丝群
     */
    boolean onShareDouYinFollowersGroup(ShareCarViewContainer windowContainer);

    /**
     * 点击分享多图
     */
    boolean onClickDuoTu(ShareCarViewContainer bindingPopWindow);

    /**
     * 点击分享美图
     */
    boolean onClickMeiTu(ShareCarViewContainer bindingPopWindow);

    /**
     * 点击生成海报
     */
    boolean onClickPoster(ShareCarViewContainer bindingPopWindow);

    /**
     * 点击主题购物车
     */
    boolean onClickThemeCart(ShareCarViewContainer bindingPopWindow);

    /**
     * 点击分享到第三方企业微信
     */
    boolean onShareWeWorkThirdParty(ShareCarViewContainer bindingPopWindow);

    /**
     * 点击自定义的分享项类型
     *
     * @param clickShareObject 分享的类型
     */
    boolean onDefinedType(ShareCarViewContainer bindingPopWindow, ShareOperationType clickShareObject);

}
