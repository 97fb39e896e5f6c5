/*
 * Intercepts each share panel button before the base listener acts on it. For most buttons it asks
 * ActionClickHelper, using a fixed control key per button, whether the click is dismissed (returns
 * true) or blocked (returns false). Otherwise it stamps a syncChannel tag on the shared
 * ShareConstructorParam, records analytics events through BuryManager, and then delegates to the
 * matching superclass method. The WeChat timeline and multi-picture handlers also cache the car id
 * and URL in CacheDataUtil, which ShareResultCallBackImp reads and clears after a matching
 * success. Mini program shares branch on the bound flag given at construction.
 */
package com.lanvitor.android.sdk.pureshare.open.shareimp;

import com.lanvitor.android.sdk.pureshare.AbsShareClickListenerImp;
import com.lanvitor.android.sdk.pureshare.ShareCarViewContainer;
import com.lanvitor.android.sdk.pureshare.ShareConstructorParam;
import com.lanvitor.android.sdk.pureshare.action.IShareResultCallBack;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.pureshare.open.tool.BuryManager;
import com.lanvitor.android.sdk.pureshare.open.tool.CacheDataUtil;
import com.lanvitor.android.sdk.pureshare.open.tool.H5PageURL;
import com.lanvitor.android.sdk.pureshare.open.tool.ProtocolHelper;

public class ShareClickListenerImp extends AbsShareClickListenerImp {

    /**
     * Set once at construction and never changed. With the one-argument constructor it stays
     * false, so a mini program click that passes the control check opens the bind tutorial instead
     * of sharing.
     */
    private boolean mIsMiniAppBinded = false;

    public ShareClickListenerImp(IShareResultCallBack shareResultCallBack) {
        super(shareResultCallBack);
    }

    /**
     * Use this constructor when the caller knows whether a mini program is bound; the flag only
     * affects onShareMiniProgram.
     */
    public ShareClickListenerImp(boolean isMiniAppBinded, IShareResultCallBack shareResultCallBack) {
        super(shareResultCallBack);
        mIsMiniAppBinded = isMiniAppBinded;
    }

    @Override
    public boolean onSendWeChat(ShareCarViewContainer container) {
        // The control key must match a key in the param's control map; a missing entry yields the
        // default result and the click goes on.
        ActionClickHelper.ProcessResult result = ActionClickHelper.onClick("SCCWechatSession", container);
        // Dismiss is checked first, so a dismiss result returns true even if the click is also
        // blocked; the same two checks open each guarded handler below.
        if (result.isDismiss) {
            return true;
        }
        if (!result.isContinue) {
            return false;
        }

        ShareConstructorParam shareConstructorParam = container.getParam();
        // The sync tag is set on the shared param before super runs, so the param handed to super
        // already carries this channel; it uses syncChannel= while the bury URLs use
        // sharechannel=.
        shareConstructorParam.setSyncShareUrl("syncChannel=wxpy");
        // This generic event fires for every burySource. The branch below adds a second,
        // source-specific event: 1 or 2 map to one name, 3 to another, and any other value,
        // including null, adds none.
        BuryManager.bury("YXGJ_PF_SHARE_WXFRIEND_BTN", shareConstructorParam.getCarId(), shareConstructorParam.getUrlWithChannel("sharechannel=wxpy"), shareConstructorParam.getAttr());
        if ("1".equals(shareConstructorParam.getBurySource()) || "2".equals(shareConstructorParam.getBurySource())) {
            BuryManager.bury("YX_APP_CAR_MANAGE_SHARE_LIST_SHARE_FRIENDS", shareConstructorParam.getCarId(), shareConstructorParam.getUrlWithChannel("sharechannel=wxpy"));
        } else if ("3".equals(shareConstructorParam.getBurySource())) {
            BuryManager.bury("JXB_APP_CARPAGE_SHARE_SHARE_FRIENDS", shareConstructorParam.getCarId(), shareConstructorParam.getUrlWithChannel("sharechannel=wxpy"));
        }
        return super.onSendWeChat(container);
    }

    @Override
    public boolean onShareWeChatCircle(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result = ActionClickHelper.onClick("SCCWechatTimeline", container);
        if (result.isDismiss) {
            return true;
        }
        if (!result.isContinue) {
            return false;
        }
        ShareConstructorParam shareConstructorParam = container.getParam();
        // Caching the car id and plain URL lets ShareResultCallBackImp attach them to its success
        // event for a timeline share, then clear them.
        CacheDataUtil.setCachedCarId(shareConstructorParam.getCarId());
        CacheDataUtil.setCachedShareUrl(shareConstructorParam.getUrl());
        shareConstructorParam.setSyncShareUrl("syncChannel=pyq");
        // The timeline uses the pyq channel in both the sync tag and the bury URL, and its source
        // branch mirrors the friend share.
        BuryManager.bury("YXGJ_PF_SHARE_WXCOMMUNITY_BTN", shareConstructorParam.getCarId(), shareConstructorParam.getUrlWithChannel("sharechannel=pyq"), shareConstructorParam.getAttr());
        if ("1".equals(shareConstructorParam.getBurySource()) || "2".equals(shareConstructorParam.getBurySource())) {
            BuryManager.bury("YX_APP_CAR_MANAGE_SHARE_LIST_SHARE_PYQ", shareConstructorParam.getCarId(), shareConstructorParam.getUrlWithChannel("sharechannel=pyq"));
        } else if ("3".equals(shareConstructorParam.getBurySource())) {
            BuryManager.bury("JXB_APP_CARPAGE_SHARE_SHARE_PYQ", shareConstructorParam.getCarId(), shareConstructorParam.getUrlWithChannel("sharechannel=pyq"));
        }
        return super.onShareWeChatCircle(container);
    }

    @Override
    public boolean onSendQQ(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result = ActionClickHelper.onClick("SCCQQSession", container);
        if (result.isDismiss) {
            return true;
        }
        if (!result.isContinue) {
            return false;
        }
        ShareConstructorParam shareConstructorParam = container.getParam();
        shareConstructorParam.setSyncShareUrl("syncChannel=qq");
        // QQ records only the generic event, with no source-specific branch.
        BuryManager.bury("share_channel_QQ", shareConstructorParam.getCarId(), shareConstructorParam.getUrlWithChannel("sharechannel=qq"), shareConstructorParam.getAttr());
        return super.onSendQQ(container);
    }

    @Override
    public boolean onShareQZone(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result = ActionClickHelper.onClick("SCCQZone", container);
        if (result.isDismiss) {
            return true;
        }
        if (!result.isContinue) {
            return false;
        }
        ShareConstructorParam shareConstructorParam = container.getParam();
        shareConstructorParam.setSyncShareUrl("syncChannel=qqkj");
        BuryManager.bury("share_channel_QQkonjian", shareConstructorParam.getCarId(), shareConstructorParam.getUrlWithChannel("sharechannel=qqkj"), shareConstructorParam.getAttr());
        return super.onShareQZone(container);
    }

    @Override
    public boolean onClickDuoTu(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result = ActionClickHelper.onClick("SCCMultiPicture", container);
        if (result.isDismiss) {
            return true;
        }
        if (!result.isContinue) {
            return false;
        }
        ShareConstructorParam shareConstructorParam = container.getParam();
        // Multi-picture also caches the car id and URL; ShareResultCallBackImp reads them back
        // only on a TYPE_CIRCLE or TYPE_PHOTO success.
        CacheDataUtil.setCachedCarId(shareConstructorParam.getCarId());
        CacheDataUtil.setCachedShareUrl(shareConstructorParam.getUrl());
        shareConstructorParam.setSyncShareUrl("syncChannel=dt");
        BuryManager.bury("share_channel_duotu", shareConstructorParam.getCarId(), shareConstructorParam.getUrlWithChannel("sharechannel=dt"), shareConstructorParam.getAttr());
        if ("3".equals(shareConstructorParam.getBurySource())) {
            // The source 3 event here passes only a name and null, without car id or URL.
            BuryManager.bury("JXB_APP_CARPAGE_SHARE_SHARE_DUOTU", null);
        }

        return super.onClickDuoTu(container);
    }

    @Override
    public boolean onClickPoster(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result = ActionClickHelper.onClick("SCCPoster", container);
        if (result.isDismiss) {
            return true;
        }
        if (!result.isContinue) {
            return false;
        }

        ShareConstructorParam shareConstructorParam = container.getParam();
        // Poster sets no sync tag and records a single event carrying only the attributes.
        BuryManager.bury("APP_YX_TGC_HAIBAO", shareConstructorParam.getAttr());
        return super.onClickPoster(container);
    }

    @Override
    public boolean onClickThemeCart(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result = ActionClickHelper.onClick("SCCRecommendation", container);
        if (result.isDismiss) {
            return true;
        }
        if (!result.isContinue) {
            return false;
        }

        ShareConstructorParam shareConstructorParam = container.getParam();
        // Only sources 1 and 2 are tracked here, and no sync tag is set for this button.
        if ("1".equals(shareConstructorParam.getBurySource()) || "2".equals(shareConstructorParam.getBurySource())) {
            BuryManager.bury("YX_APP_CAR_MANAGE_SHARE_LIST_SHARE_ZTTC", null);
        }
        return super.onClickThemeCart(container);
    }

    @Override
    public boolean onCopyLink(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result = ActionClickHelper.onClick("SCCCopyLink", container);
        if (result.isDismiss) {
            return true;
        }
        if (!result.isContinue) {
            return false;
        }

        ShareConstructorParam shareConstructorParam = container.getParam();
        shareConstructorParam.setSyncShareUrl("syncChannel=fzlj");
        // Here the source-specific event is sent before the generic copy event, the reverse of the
        // order in the WeChat handlers.
        if ("1".equals(shareConstructorParam.getBurySource()) || "2".equals(shareConstructorParam.getBurySource())) {
            BuryManager.bury("YX_APP_CAR_MANAGE_SHARE_LIST_SHARE_COPY_LINK", null);
        } else if ("3".equals(shareConstructorParam.getBurySource())) {
            BuryManager.bury("JXB_APP_CARPAGE_SHARE_COPY_LINK", null);
        }

        BuryManager.bury("YXGJ_PF_SHARE_COPY_URL_BTN", shareConstructorParam.getCarId(), shareConstructorParam.getUrlWithChannel("sharechannel=fzlj"), shareConstructorParam.getAttr());
        return super.onCopyLink(container);
    }

    @Override
    public boolean onPreviewLink(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result = ActionClickHelper.onClick("SCCPreview", container);
        if (result.isDismiss) {
            return true;
        }
        if (!result.isContinue) {
            return false;
        }

        ShareConstructorParam shareConstructorParam = container.getParam();
        // Preview passes the plain URL rather than a channel-tagged one, and sets no sync tag.
        BuryManager.bury("share_channel_preview", shareConstructorParam.getCarId(), shareConstructorParam.getUrl(), shareConstructorParam.getAttr());
        if ("1".equals(shareConstructorParam.getBurySource()) || "2".equals(shareConstructorParam.getBurySource())) {
            BuryManager.bury("YX_APP_CAR_MANAGE_SHARE_LIST_SHARE_PREVIEW", null);
        }
        return super.onPreviewLink(container);
    }

    @Override
    public boolean onShareMiniProgram(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result = ActionClickHelper.onClick("SCCWechatMiniProgram", container);
        if (result.isDismiss) {
            return true;
        }
        if (!result.isContinue) {
            return false;
        }

        // Unlike the other handlers, this one checks the param for null before use.
        ShareConstructorParam shareConstructorParam = container.getParam();
        // 未绑定小程序时跳转到绑定教程页
        if (mIsMiniAppBinded) {
            if (shareConstructorParam != null) {
                // The bound branch reports the mini program model's web page URL rather than the
                // share URL, with a null car id.
                BuryManager.bury("DFC_APP_SHARE", null, shareConstructorParam.getMiniProgramModel().getWebpageUrl(), shareConstructorParam.getAttr());
                if ("3".equals(shareConstructorParam.getBurySource())) {
                    BuryManager.bury("JXB_APP_CARPAGE_SHARE_TINYAPP", null, shareConstructorParam.getMiniProgramModel().getWebpageUrl());
                }
            }
        } else {
            BuryManager.bury("DFC_APP_SHARE_NOMP", shareConstructorParam != null ? shareConstructorParam.getAttr() : null);
            // Returns true after opening the tutorial and never calls super, so no mini program
            // share starts on this path.
            ProtocolHelper.routerStartWebv(container.getContext(), H5PageURL.MINI_PROGRAM_BIND_TUTORIAL);
            return true;
        }

        // Reached only when the mini program is bound.
        return super.onShareMiniProgram(container);
    }

    /**
     * 发送到企业微信（第三方）
     */
    @Override
    public boolean onShareWeWorkThirdParty(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result = ActionClickHelper.onClick("SCCWeWorkThirdParty", container);
        if (result.isDismiss) {
            return true;
        }
        if (!result.isContinue) {
            return false;
        }

        ShareConstructorParam shareConstructorParam = container.getParam();
        // The enterprise WeChat third-party share tags its bury URL with sharechannel=WWTP but
        // sets no sync tag on the param.
        BuryManager.bury("APP_CARPAGE_SHARE_SHARE_WORK_WECHAT_C", shareConstructorParam.getCarId(), shareConstructorParam.getUrlWithChannel("sharechannel=WWTP"), shareConstructorParam.getAttr());
        return super.onShareWeWorkThirdParty(container);
    }

    /**
     * 钉钉
     */
    @Override
    public boolean onShareDingDing(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result = ActionClickHelper.onClick("SCCDingTalk", container);
        if (result.isDismiss) {
            return true;
        }
        if (!result.isContinue) {
            return false;
        }

        // DingTalk only runs the control check; it sets no tag and records no event.
        return super.onShareDingDing(container);
    }

    /**
     * 分享到抖音粉丝群
     */
    @Override
    public boolean onShareDouYinFollowersGroup(ShareCarViewContainer container) {
        // This handler skips the control lookup, so no control entry can block it; it always
        // records the event and delegates.
        BuryManager.bury("DFC_MKT_WEIDIAN_SHARE_SHARE_TO_DOUYIN_FANS_C", null);
        return super.onShareDouYinFollowersGroup(container);
    }

    @Override
    public boolean onClickMeiTu(ShareCarViewContainer container) {
        ActionClickHelper.ProcessResult result = ActionClickHelper.onClick("SCCBeautifyPicture", container);
        if (result.isDismiss) {
            return true;
        }
        if (!result.isContinue) {
            return false;
        }

        ShareConstructorParam shareConstructorParam = container.getParam();
        // Beautified picture uses the mt channel for both the sync tag and the bury URL.
        shareConstructorParam.setSyncShareUrl("syncChannel=mt");
        BuryManager.bury("share_channel_meitu", shareConstructorParam.getCarId(), shareConstructorParam.getUrlWithChannel("sharechannel=mt"), shareConstructorParam.getAttr());
        return super.onClickMeiTu(container);
    }

    @Override
    public boolean onDefinedType(ShareCarViewContainer container, ShareOperationType shareOperationType) {
        // Custom buttons use the operation type's name as the control key, so a control map entry
        // under that name can block them.
        ActionClickHelper.ProcessResult result = ActionClickHelper.onClick(shareOperationType.getTypeName(), container);
        if (result.isDismiss) {
            return true;
        }
        if (!result.isContinue) {
            return false;
        }
        return super.onDefinedType(container, shareOperationType);
    }
}
