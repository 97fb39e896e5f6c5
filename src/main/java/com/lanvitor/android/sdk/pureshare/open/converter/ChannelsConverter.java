/*
 * Translates the caller's channel names into the ShareOperationType list shown in the share panel.
 * When no list is given at all, it sets default panel flags instead, deriving the mini-program
 * entry from the mini-program props. Names that are not built in are resolved through extra
 * actions registered on PureShareSDK.
 */
package com.lanvitor.android.sdk.pureshare.open.converter;

import android.text.TextUtils;

import com.lanvitor.android.sdk.pureshare.PureShareSDK;
import com.lanvitor.android.sdk.pureshare.ShareConstructorParam;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.pureshare.open.model.MiniProgramData;
import com.lanvitor.android.sdk.pureshare.open.tool.MiniProgramPropsParser;

import java.util.ArrayList;
import java.util.List;

public class ChannelsConverter {

    /**
     * Exact, case-sensitive strings that callers pass in the channels list; convert maps each one
     * to a built-in ShareOperationType.
     */
    public interface Channels {
        String SCC_WECHAT_SESSION = "SCCWechatSession";
        String SCC_WECHAT_TIMELINE = "SCCWechatTimeline";
        String SCC_QQ_SESSION = "SCCQQSession";
        String SCC_QZONE = "SCCQZone";
        String SCC_WECHAT_MINI_PROGRAM = "SCCWechatMiniProgram";
        String SCC_WECHAT_SESSION_MINIPROGRAM = "SCCWechatSessionMiniProgram";
        String SCC_DING_TALK = "SCCDingTalk";
        String SCC_WE_WORK_THIRD_PARTY = "SCCWeWorkThirdParty";
        String SCC_COPY_LINK = "SCCCopyLink";
        String SCC_PREVIEW = "SCCPreview";
        String SCC_DOUYIN_FOLLOWERS_GROUP = "SCCDouYinGroupMessage";
    }

    /**
     * Writes into the given builder rather than returning a value; miniProgramProps is read only
     * when channels is null.
     */
    public static void convert(
            ShareConstructorParam.Builder builder,
            List<String> channels,
            String miniProgramProps
    ) {
        // A non-null but empty list still calls customOprationTypes with an empty list, while null
        // never calls it and sets the flags below instead. Input order is kept, and a repeated
        // name is added once per occurrence.
        if (channels != null) {
            List<ShareOperationType> shareOperationTypes = new ArrayList<>();
            for (int i = 0; i < channels.size(); i++) {
                String channel = channels.get(i);
                // Null and empty entries are skipped rather than matched.
                if (TextUtils.isEmpty(channel)) {
                    continue;
                }
                switch (channel) {
                    case Channels.SCC_WECHAT_TIMELINE:
                        shareOperationTypes.add(ShareOperationType.SHARE_CIRCLE);
                        break;
                    case Channels.SCC_WECHAT_SESSION:
                        shareOperationTypes.add(ShareOperationType.SHARE_CHAT);
                        break;
                    case Channels.SCC_QQ_SESSION:
                        shareOperationTypes.add(ShareOperationType.SHARE_QQ);
                        break;
                    case Channels.SCC_QZONE:
                        shareOperationTypes.add(ShareOperationType.SHARE_QZONE);
                        break;
                    case Channels.SCC_WECHAT_MINI_PROGRAM:
                        shareOperationTypes.add(ShareOperationType.SHARE_MINI_PROGRAM);
                        break;
                    case Channels.SCC_WECHAT_SESSION_MINIPROGRAM:
                        shareOperationTypes.add(ShareOperationType.SHARE_CHAT_SESSION_MINI_PROGRAM);
                        break;
                    case Channels.SCC_DING_TALK:
                        shareOperationTypes.add(ShareOperationType.SHARE_DINGDING);
                        break;
                    case ChannelsConverter.Channels.SCC_COPY_LINK:
                        shareOperationTypes.add(ShareOperationType.COPY_LINK);
                        break;
                    case ChannelsConverter.Channels.SCC_PREVIEW:
                        shareOperationTypes.add(ShareOperationType.PREVIEW_SHARE);
                        break;
                    case Channels.SCC_DOUYIN_FOLLOWERS_GROUP:
                        shareOperationTypes.add(ShareOperationType.SHARE_DOUYIN_FOLLOWERS_GROUP);
                        break;
                    // SCCWeWorkThirdParty can therefore yield two entries: the built-in type and a
                    // custom one, if an extra action is registered under that same name.
                    case Channels.SCC_WE_WORK_THIRD_PARTY:
                        shareOperationTypes.add(ShareOperationType.SHARE_WEWORK_THIRD_PARTY);
                        // falls through to also look up a registered extra action
                    default:
                        // Any name without a case, including a misspelled built-in name, is
                        // dropped unless an extra action was registered for it. The custom type
                        // uses the channel string as its key, with the action's name and image
                        // resource ids.
                        PureShareSDK.ExtraAction action = PureShareSDK.getInstance().getExtraAction(channel);
                        if (action != null) {
                            ShareOperationType ext = new ShareOperationType(channel, action.getNameResId(), action.getImageResId());
                            shareOperationTypes.add(ext);
                        }
                        break;
                }
            }
            builder.customOprationTypes(shareOperationTypes);
        } else {
            if (!TextUtils.isEmpty(miniProgramProps)) {
                // With no channel list, the mini-program entry follows the parsed props' entrance
                // flag, and absent props hide it.
                MiniProgramData miniProgramData = MiniProgramPropsParser.safeParse(miniProgramProps);
                builder.hasMiniProgram(miniProgramData.isEntranceOpened());
            } else {
                builder.hasMiniProgram(false);
            }
            // Copy link and preview are switched off only in this branch; an explicit list adds
            // them as entries only when it names SCCCopyLink or SCCPreview.
            builder.hasCopyLink(false)
                    .hasPreview(false);
        }
    }

}
