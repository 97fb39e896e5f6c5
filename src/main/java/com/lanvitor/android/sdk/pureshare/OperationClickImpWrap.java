/*
 * Routes a tapped share-panel item to the matching IShareClickListener callback, always passing
 * the container given at construction. Each callback returns a boolean; only true closes the panel
 * through the container's disMissWindow. After every dispatch, a container with a customised title
 * also reports a tracking event and calls onCustomTitle. Type codes without a case of their own go
 * to onDefinedType along with the item's whole type object.
 */
package com.lanvitor.android.sdk.pureshare;

import androidx.annotation.NonNull;

import com.lanvitor.android.sdk.pureshare.action.IShareClickListener;
import com.lanvitor.android.sdk.pureshare.model.Operation;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;

/**
 * 适配分享平台的点击事件
 *
 */

public class OperationClickImpWrap implements Operation.OnItemClickListener {

    private IShareClickListener mIShareClickListener;
    private ShareCarViewContainer mShareCarView;

    public OperationClickImpWrap(@NonNull IShareClickListener IShareClickListener, @NonNull ShareCarViewContainer shareCarView) {
        this.mIShareClickListener = IShareClickListener;
        this.mShareCarView = shareCarView;
    }

    @Override
    public void onItemClick(Operation item) {
        // A null item is ignored: no callback runs and the panel stays open.
        if (item == null) {
            return;
        }
        boolean result;
        // Switches on the int code from the item's type, so getType() must not return null here.
        switch (item.getType().getType()) {
            case ShareOperationType.TYPE_CHAT:
                result = mIShareClickListener.onSendWeChat(mShareCarView);
                break;
            case ShareOperationType.TYPE_CIRCLE:
                result = mIShareClickListener.onShareWeChatCircle(mShareCarView);
                break;
            case ShareOperationType.TYPE_QQ:
                result = mIShareClickListener.onSendQQ(mShareCarView);
                break;
            case ShareOperationType.TYPE_QZONE:
                result = mIShareClickListener.onShareQZone(mShareCarView);
                break;
            case ShareOperationType.TYPE_MINI_PROGRAM:
                result = mIShareClickListener.onShareMiniProgram(mShareCarView);
                break;
            case ShareOperationType.TYPE_POSTER:
                result = mIShareClickListener.onClickPoster(mShareCarView);
                break;
            case ShareOperationType.TYPE_LINK:
                result = mIShareClickListener.onCopyLink(mShareCarView);
                break;
            case ShareOperationType.TYPE_NINE_PHOTO:
                result = mIShareClickListener.onClickDuoTu(mShareCarView);
                break;
            case ShareOperationType.TYPE_PHOTO:
                result = mIShareClickListener.onClickMeiTu(mShareCarView);
                break;
            case ShareOperationType.TYPE_THEME_CART:
                result = mIShareClickListener.onClickThemeCart(mShareCarView);
                break;
            case ShareOperationType.TYPE_DINGDING:
                result = mIShareClickListener.onShareDingDing(mShareCarView);
                break;
            case ShareOperationType.TYPE_PREVIEW:

                result = mIShareClickListener.onPreviewLink(mShareCarView);
                break;
            case ShareOperationType.TYPE_WEWORK_THIRD_PARTY:

                result = mIShareClickListener.onShareWeWorkThirdParty(mShareCarView);
                break;

            case ShareOperationType.TYPE_DOUYIN_FOLLOWER_GROUP:

                result = mIShareClickListener.onShareDouYinFollowersGroup(mShareCarView);
                break;

            // Any code without its own case lands here, including TYPE_CUSTOM items built by
            // OperationFactory, and the listener gets the full ShareOperationType so it can tell
            // them apart by name.
            default:
                result = mIShareClickListener.onDefinedType(mShareCarView, item.getType());
                break;
        }

        // Runs after the platform callback whatever it returned, so the "FXZJ_ZDY" event and
        // onCustomTitle still fire when the panel stays open.
        if (mShareCarView != null && mShareCarView.isCustomedTitle()) {
            ShareSocial.onBury("FXZJ_ZDY");
            mIShareClickListener.onCustomTitle();
        }

        // A false result leaves the panel open, for example for a callback that shows its own
        // follow-up screen.
        if (result) {
            mShareCarView.disMissWindow();
        }


    }
}
