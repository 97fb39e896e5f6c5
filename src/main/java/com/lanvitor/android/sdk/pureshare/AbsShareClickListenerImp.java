/*
 * Turns taps on the share panel's buttons into share, copy, preview and routing actions. Each
 * handler reads the ShareConstructorParam held by a ShareCarViewContainer. Most handlers first
 * reject a missing container or param, and for social targets also an empty title once the title
 * was edited or a header is shown. They then build a ShareModel and pass it to a ShareEngine
 * method, together with a ShareActionAdapter that carries the operation type, a record of what was
 * sent and the result callback. Channel tags are written back into the param with setUrl, so later
 * handlers working on the same param read the changed URL.
 */
package com.lanvitor.android.sdk.pureshare;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.pureshare.action.IShareClickListener;
import com.lanvitor.android.sdk.pureshare.action.IShareResultCallBack;
import com.lanvitor.android.sdk.pureshare.model.MiniProgramModel;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.pureshare.open.shareimp.ShareResultCallBackImp;
import com.lanvitor.android.sdk.pureshare.open.tool.BuryManager;
import com.lanvitor.android.sdk.pureshare.open.tool.ProtocolHelper;
import com.lanvitor.android.sdk.pureshare.open.tool.RetrofitFactory;
import com.lanvitor.android.sdk.pureshare.util.StringUtils;
import com.lanvitor.android.sdk.pureshare.util.UrlUtil;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.ShareWeChatNoSDK;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享按钮点击监听器
 */
public abstract class AbsShareClickListenerImp implements IShareClickListener {

    /**
     * Held for the listener's lifetime. It can be null, and only onCancel, the mini program
     * path and the title-change notices check for that; the other paths pass it on as it is.
     */
    private IShareResultCallBack mShareResultCallBack;

    /**
     * Stores the callback that each ShareActionAdapter built here receives, and that onCancel, the
     * mini program failure and the title-change notices report to.
     */
    public AbsShareClickListenerImp(IShareResultCallBack shareResultCallBack) {
        mShareResultCallBack = shareResultCallBack;
    }

    /**
     * 检查标题
     */
    public boolean checkTitleNullable(Context context, ShareConstructorParam param) {
        // Returns true when the title is null or empty, so callers read true as "stop": a toast
        // asks for a title and the share is abandoned. A non-empty title returns false.
        if (TextUtils.isEmpty(param.getTitle())) {
            SCToast.toast(context, "", "标题不可以为空", Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    /**
     * 检查值是否合理
     */
    public boolean checkValueIllegal(ShareCarViewContainer container) {
        // True when there is nothing to work with: no container, or a container without a param.
        // Handlers that call this return false at once on true.
        return container == null || container.getParam() == null;
    }

    /**
     * 获取分享结果回调接口
     * @return  回调接口
     */
    public IShareResultCallBack getShareResultCallBack() {
        return mShareResultCallBack;
    }

    /**
     * Intentionally empty; a subclass can override it to react to a title edit.
     */
    @Override
    public void onCustomTitle() {
        // no code
    }

    @Override
    public boolean onSendWeChat(ShareCarViewContainer container) {
        if (checkValueIllegal(container)) {
            return false;
        }

        ShareConstructorParam param = container.getParam();

        // The empty-title check runs only when the title was edited or a header is shown;
        // otherwise an empty title goes through to the share.
        if ((param.isHasChange() || param.isHasHeader()) && checkTitleNullable(container.getContext(), param)) {
            return false;
        }
        // Share type 0 sends a link card and 1 sends the single image from getImageUrl. Type 2 is
        // rejected with an exception, and any other value dispatches nothing yet still returns
        // true.
        if (param.getShareType() == 0) {
            // 默认值，判断是否需要链接渠道
            if (param.getAddChannel()) {
                // Tags the link with the WeChat friend channel and stores it back on the param, so
                // the title notice, the model and any later handler see the tagged URL.
                String newUrl = param.getUrlWithChannel("sharechannel=wxpy");
                param.setUrl(newUrl);
            }

            // Reports the edited title together with the final URL, so this step must come after
            // the channel step.
            if (container.isShareTitleChanged() && mShareResultCallBack != null) {
                mShareResultCallBack.onShareTitleChanged(param.getTitle(), param.getUrl());
            }

            // The model carries the title, the content as summary, the image as icon and the link.
            // The same object is also added to the record model that the adapter receives.
            ShareModel model = new ShareModel();
            model.setTitle(param.getTitle());
            model.setSummary(param.getContent());
            model.setIconUrl(param.getImageUrl());
            model.setLinkUrl(param.getUrl());

            // The adapter pairs SHARE_CHAT with a fresh empty model holding what was sent and the
            // share type, plus the result callback, so the outcome can be reported per target.
            ShareEngine.shareToWeChatFriend(container.getContext(), model,
                    ShareActionAdapter.getInstance(ShareOperationType.SHARE_CHAT, ShareModel.getEmptyShareModel()
                                    .addConstructorModel(model)
                                    .setShareType(param.getShareType()),
                            getShareResultCallBack()));
        } else if (param.getShareType() == 1) {
            // Image shares record the single image URL in a one-element list on the adapter's
            // model instead of adding a constructor model.
            ArrayList<String> imgUrlList = new ArrayList<>(1);
            imgUrlList.add(param.getImageUrl());
            ShareEngine.shareToWeChatFriend(container.getContext(), param.getImageUrl(),
                    ShareActionAdapter.getInstance(ShareOperationType.SHARE_CHAT, ShareModel.getEmptyShareModel()
                                    .setShareType(param.getShareType())
                                    .setImgUrlList(imgUrlList),
                            getShareResultCallBack()));
        } else if (param.getShareType() == 2) {
            throw new IllegalArgumentException("不支持对微信好友发送多图");
        }

        // True only means the request was handed off or no type matched; the share's outcome
        // reaches the callback through the adapter.
        return true;
    }

    @Override
    public boolean onSendQQ(ShareCarViewContainer container) {
        // Follows the same steps as onSendWeChat, but with the QQ channel tag, SHARE_QQ and
        // ShareEngine.shareToQQ; multi-image shares are rejected in the same way.
        if (checkValueIllegal(container)) {
            return false;
        }

        ShareConstructorParam param = container.getParam();

        if ((param.isHasChange() || param.isHasHeader()) && checkTitleNullable(container.getContext(), param)) {
            return false;
        }
        // 默认值，判断是否需要链接渠道
        if (param.getShareType() == 0) {
            if (param.getAddChannel()) {
                String newUrl = param.getUrlWithChannel("sharechannel=qq");
                param.setUrl(newUrl);
            }

            if (container.isShareTitleChanged() && mShareResultCallBack != null) {
                mShareResultCallBack.onShareTitleChanged(param.getTitle(), param.getUrl());
            }

            ShareModel model = new ShareModel();
            model.setTitle(container.getParam().getTitle());
            model.setSummary(container.getParam().getContent());
            model.setIconUrl(container.getParam().getImageUrl());
            // The link comes from param after the channel step, so it includes the
            // "sharechannel=qq" tag when getAddChannel is true.
            model.setLinkUrl(param.getUrl());

            ShareEngine.shareToQQ(container.getContext(), model,
                    ShareActionAdapter.getInstance(ShareOperationType.SHARE_QQ, ShareModel.getEmptyShareModel()
                                    .addConstructorModel(model)
                                    .setShareType(param.getShareType()),
                            getShareResultCallBack()));
        } else if (param.getShareType() == 1) {
            ArrayList<String> imgUrlList = new ArrayList<>(1);
            imgUrlList.add(param.getImageUrl());
            ShareEngine.shareToQQ(container.getContext(), param.getImageUrl(),
                    ShareActionAdapter.getInstance(ShareOperationType.SHARE_QQ, ShareModel.getEmptyShareModel()
                                    .setShareType(param.getShareType())
                                    .setImgUrlList(imgUrlList),
                            getShareResultCallBack()));
        } else if (param.getShareType() == 2) {
            throw new IllegalArgumentException("不支持对QQ好友发送多图");
        }

        return true;
    }

    @Override
    public boolean onShareWeWorkThirdParty(ShareCarViewContainer shareView) {
        // Only link shares (type 0) are sent to WeWork; for image types nothing is sent and true
        // is still returned.
        if (checkValueIllegal(shareView)) {
            return false;
        }
        ShareConstructorParam param = shareView.getParam();

        if ((param.isHasChange() || param.isHasHeader()) && checkTitleNullable(shareView.getContext(), param)) {
            return false;
        }

        if (param.getShareType() == 0) {
            if (param.getAddChannel()) {
                String newUrl = param.getUrlWithChannel("sharechannel=WWTP");
                param.setUrl(newUrl);
            }

            if (shareView.isShareTitleChanged() && mShareResultCallBack != null) {
                mShareResultCallBack.onShareTitleChanged(param.getTitle(), param.getUrl());
            }

            ShareModel model = new ShareModel();
            model.setTitle(shareView.getParam().getTitle());
            model.setSummary(shareView.getParam().getContent());
            model.setIconUrl(shareView.getParam().getImageUrl());
            model.setLinkUrl(param.getUrl());

            // The Function lets ShareEngine rewrite the model before sending. When
            // generateShortUrl gives a non-null result, the link becomes the short URL alone if
            // the title is empty; otherwise it becomes the title with the short URL appended
            // directly, so title "Sale" and short URL "S1" give "SaleS1". A null short URL keeps
            // the full link.
            ShareEngine.shareToWeWorkThirdParty(shareView.getContext(), model, new Function<ShareModel, ShareModel>() {
                @Override
                public ShareModel apply(ShareModel model) throws Exception {
                    String shortUrl = shareView.generateShortUrl(model.getLinkUrl());
                    if (shortUrl != null) {
                        if (TextUtils.isEmpty(model.getTitle())) {
                            model.setLinkUrl(shortUrl);
                        } else {
                            model.setLinkUrl(model.getTitle() + shortUrl);
                        }
                    }
                    return model;
                }
            },
                    ShareActionAdapter.getInstance(ShareOperationType.SHARE_WEWORK_THIRD_PARTY,
                            ShareModel.getEmptyShareModel()
                                    .addConstructorModel(model)
                                    .setShareType(param.getShareType()),
                            getShareResultCallBack()));
        }
        return true;
    }

    @Override
    public boolean onDefinedType(ShareCarViewContainer container, ShareOperationType shareOperationType) {
        if (checkValueIllegal(container)) {
            return false;
        }
        // The custom type's name selects the ExtraAction registered with PureShareSDK, and that
        // action's onClick supplies the result.
        String definedTypeName = shareOperationType.getTypeName();
        PureShareSDK.ExtraAction extraAction = PureShareSDK.getInstance().getExtraAction(definedTypeName);

        // Tracking events are recorded only when the bury source is "3" and the type is the puzzle
        // or video share; other types send no event.
        if ("3".equals(container.getParam().getBurySource())) {
            if ("DFCVehiclesPuzzleVC".equals(definedTypeName)) {//拼图
                BuryManager.bury("JXB_APP_CARPAGE_SHARE_SHARE_PINTU", null);
            } else if ("SCCVideoShareVC".equals(definedTypeName)) {//视频分享
                BuryManager.bury("JXB_APP_CARPAGE_SHARE_SHARE_VIDEO", null);
            }
        }
        return extraAction.onClick(container);
    }

    @Override
    public boolean onPreviewLink(ShareCarViewContainer container) {
        if (checkValueIllegal(container)) {
            return false;
        }
        ShareConstructorParam param = container.getParam();


        // Opens the param URL as it currently stands in a web page titled for preview. No channel
        // tag is added here, but a tag written earlier by another handler is included.
        ProtocolHelper.routerStartWebv(
                container.getContext(),
                param.getUrl(),
                "预览分享页",
                false);
        return true;
    }

    @Override
    public boolean onCopyLink(ShareCarViewContainer container) {
        if (checkValueIllegal(container)) {
            return false;
        }

        ShareConstructorParam param = container.getParam();
        // 默认值，判断是否需要链接渠道
        if (param.getAddChannel()) {
            // Tags the link with the copy-link channel before copying, so the clipboard receives
            // the tagged URL.
            String newUrl = param.getUrlWithChannel("sharechannel=fzlj");
            param.setUrl(newUrl);
        }

        if (container.isShareTitleChanged() && mShareResultCallBack != null) {
            mShareResultCallBack.onShareTitleChanged(param.getTitle(), param.getUrl());
        }

        // Copies the URL as plain text under the label "链接", then confirms with a toast.
        ClipboardManager cm = (ClipboardManager) container.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("链接", param.getUrl());
        cm.setPrimaryClip(mClipData);

        SCToast.toast(container.getContext(), "", "链接已复制到剪切板", Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public boolean onClickPoster(ShareCarViewContainer container) {
        ShareConstructorParam param = container.getParam();
        // Builds the poster page address from the configured H5 host and the car id, so carId 42
        // gives an address ending in "index.html?carId=42". That address and isPosterEdit "0" are
        // then encoded as parameters of the in-app web view route.
        Map<String, String> map = new ArrayMap<>();
        map.put("isPosterEdit", "0");
        String h5Host = RetrofitFactory.getH5PageHost();
        map.put("url", h5Host + "/projects/lanvitor/lancer-tangeche-poster/index.html?carId=" + param.getCarId());
        String url = UrlUtil.getUrlWithMap("dfc://open.present/webv", map);
        Router.start(container.getContext(), url);
        return true;
    }

    @Override
    public boolean onClickMeiTu(ShareCarViewContainer container) {
        //美图
        if (checkValueIllegal(container)) {
            return false;
        }
        ShareConstructorParam param = container.getParam();
        // Car id and platform become query parameters of the image handler route, which
        // Router.start then opens.
        Map<String, String> extraData = new ArrayMap<>();
        extraData.put("carId", param.getCarId());
        extraData.put("platform", param.getPlatform());
        String url = UrlUtil.getUrlWithMap("dfc://open/meituHandler", extraData);
        Router.start(container.getContext(), url);
        return true;
    }

    @Override
    public boolean onClickDuoTu(ShareCarViewContainer container) {
        //多图掌上看
        if (checkValueIllegal(container)) {
            return false;
        }
        ShareConstructorParam param = container.getParam();
        // Sends the same parameters as onClickMeiTu, plus the param's extra data as JSON under
        // "extraData".
        Map<String, String> extraData = new ArrayMap<>();
        extraData.put("carId", param.getCarId());
        extraData.put("platform", param.getPlatform());
        extraData.put("extraData", param.getExtraDataJson());
        String url = UrlUtil.getUrlWithMap("dfc://open/duotuHandler", extraData);
        Router.start(container.getContext(), url);
        return true;
    }

    @Override
    public boolean onClickThemeCart(ShareCarViewContainer container) {
        //主题购物车
        ShareConstructorParam param = container.getParam();
        // Only the extra data JSON is passed to the theme cart route.
        Map<String, String> extraData = new ArrayMap<>();
        extraData.put("extraData", param.getExtraDataJson());
        String url = UrlUtil.getUrlWithMap("dfc://open/themeCartUsedCarList", extraData);
        Router.start(container.getContext(), url);
        return true;
    }

    @Override
    public void onCancel() {
        // Reports a cancel to the router request tied to this callback. The cast requires the
        // callback to be a ShareResultCallBackImp.
        if (mShareResultCallBack != null) {
            int callbackId = ((ShareResultCallBackImp) mShareResultCallBack).getRequestCode();
            // A request code of -1 is treated as no request, and nothing is sent. Any other code
            // receives a map with isCancel set to true.
            if (callbackId != -1) {
                Map<String, Object> result = new HashMap<>();
                result.put("isCancel", true);
                Router.invokeCallback(callbackId, result);
            }
        }
    }

    @Override
    public boolean onShareQZone(ShareCarViewContainer container) {
        if (checkValueIllegal(container)) {
            return false;
        }
        // Follows the same link and single-image steps as onSendQQ, with the "qqkj" channel and
        // SHARE_QZONE.
        ShareConstructorParam param = container.getParam();

        if ((param.isHasChange() || param.isHasHeader()) && checkTitleNullable(container.getContext(), param)) {
            return false;
        }
        // 默认值，判断是否需要链接渠道
        if (param.getShareType() == 0) {
            if (param.getAddChannel()) {
                String newUrl = param.getUrlWithChannel("sharechannel=qqkj");
                param.setUrl(newUrl);
            }

            if (container.isShareTitleChanged() && mShareResultCallBack != null) {
                mShareResultCallBack.onShareTitleChanged(param.getTitle(), param.getUrl());
            }

            ShareModel model = new ShareModel();
            model.setTitle(container.getParam().getTitle());
            model.setSummary(container.getParam().getContent());
            model.setIconUrl(container.getParam().getImageUrl());
            model.setLinkUrl(param.getUrl());

            ShareEngine.shareToQZone(container.getContext(), model,
                    ShareActionAdapter.getInstance(ShareOperationType.SHARE_QZONE, ShareModel.getEmptyShareModel()
                                    .addConstructorModel(model)
                                    .setShareType(param.getShareType()),
                            getShareResultCallBack()));
        } else if (param.getShareType() == 1) {
            ArrayList<String> imgUrlList = new ArrayList<>(1);
            imgUrlList.add(param.getImageUrl());
            ShareEngine.shareToQZone(container.getContext(), param.getImageUrl(),
                    ShareActionAdapter.getInstance(ShareOperationType.SHARE_QZONE, ShareModel.getEmptyShareModel()
                                    .setShareType(param.getShareType())
                                    .setImgUrlList(imgUrlList),
                            getShareResultCallBack()));
        } else if (param.getShareType() == 2) {
            // Within this class, multi-image shares are supported only here and in
            // onShareWeChatCircle. The image URL list goes both to ShareEngine and to the
            // adapter's record model.
            ArrayList<String> imgUrlList = new ArrayList<>(1);
            imgUrlList.addAll(param.getImgUrls());
            ShareEngine.shareToQZone(container.getContext(), param.getImgUrls(),
                    ShareActionAdapter.getInstance(ShareOperationType.SHARE_QZONE, ShareModel.getEmptyShareModel()
                                    .setShareType(param.getShareType())
                                    .setImgUrlList(imgUrlList),
                            getShareResultCallBack()));
        }

        return true;
    }

    @Override
    public boolean onShareWeChatCircle(ShareCarViewContainer container) {
        if (checkValueIllegal(container)) {
            return false;
        }
        // Link and single-image shares follow the same steps as onSendWeChat, with the "pyq"
        // channel and SHARE_CIRCLE.
        ShareConstructorParam param = container.getParam();

        if ((param.isHasChange() || param.isHasHeader()) && checkTitleNullable(container.getContext(), param)) {
            return false;
        }

        // 默认值，判断是否需要链接渠道
        if (param.getShareType() == 0) {
            if (param.getAddChannel()) {
                String newUrl = param.getUrlWithChannel("sharechannel=pyq");
                param.setUrl(newUrl);
            }

            if (container.isShareTitleChanged() && mShareResultCallBack != null) {
                mShareResultCallBack.onShareTitleChanged(param.getTitle(), param.getUrl());
            }

            ShareModel model = new ShareModel();
            model.setTitle(container.getParam().getTitle());
            model.setSummary(container.getParam().getContent());
            model.setIconUrl(container.getParam().getImageUrl());
            model.setLinkUrl(param.getUrl());

            ShareEngine.shareToWeChatCircle(container.getContext(), model,
                    ShareActionAdapter.getInstance(ShareOperationType.SHARE_CIRCLE, ShareModel.getEmptyShareModel()
                                    .addConstructorModel(model)
                                    .setShareType(param.getShareType()),
                            getShareResultCallBack()));
        } else if (param.getShareType() == 1) {
            ArrayList<String> imgUrlList = new ArrayList<>(1);
            imgUrlList.add(param.getImageUrl());
            ShareEngine.shareToWeChatCircle(container.getContext(), param.getImageUrl(),
                    ShareActionAdapter.getInstance(ShareOperationType.SHARE_CIRCLE, ShareModel.getEmptyShareModel()
                                    .setShareType(param.getShareType())
                                    .setImgUrlList(imgUrlList),
                            getShareResultCallBack()));
        } else if (param.getShareType() == 2) {
            // Multi-image shares bypass ShareEngine: the URLs are converted to Uris and sent with
            // an empty text through ShareWeChatNoSDK. The context must be an Activity, and no
            // adapter or result callback is involved on this path.
            ArrayList<Uri> imgUri = StringUtils.convertUrlToUri(param.getImgUrls());
            ShareWeChatNoSDK.shareMultiImgCircle((Activity) container.getContext(), "", imgUri);
        }
        return true;
    }

    @Override
    public boolean onShareDouYinFollowersGroup(ShareCarViewContainer container) {
        if (checkValueIllegal(container)) {
            return false;
        }

        ShareConstructorParam param = container.getParam();

        // Without a jump link there is nowhere to open, so false is returned. The title check,
        // share type and channel tag are not used on this path.
        if (TextUtils.isEmpty(param.getJumpLink())) {
            return false;
        }
        Object data;
        // The web page at the jump link receives a map with the share URL as "link", the title as
        // "context" and the fixed type "weidian".
        Map<String, String> stringObjectMap = new HashMap<>();
        stringObjectMap.put("link", param.getUrl());
        stringObjectMap.put("context", param.getTitle());
        stringObjectMap.put("type", "weidian");
        data = stringObjectMap;
        IntellijCall.create("webv", "open")
                .put("url", param.getJumpLink())
                .put("data", data)
                .call(container.getContext());
        return true;
    }

    @Override
    public boolean onShareDingDing(ShareCarViewContainer container) {
        if (checkValueIllegal(container)) {
            return false;
        }
        // Only link shares (type 0) are sent to DingDing, tagged with the "dd" channel; image
        // types send nothing and still return true.
        ShareConstructorParam param = container.getParam();

        if ((param.isHasChange() || param.isHasHeader()) && checkTitleNullable(container.getContext(), param)) {
            return false;
        }

        // 默认值，判断是否需要链接渠道
        if (param.getShareType() == 0) {
            if (param.getAddChannel()) {
                String newUrl = param.getUrlWithChannel("sharechannel=dd");
                param.setUrl(newUrl);
            }

            if (container.isShareTitleChanged() && mShareResultCallBack != null) {
                mShareResultCallBack.onShareTitleChanged(param.getTitle(), param.getUrl());
            }

            ShareModel model = new ShareModel();
            model.setTitle(container.getParam().getTitle());
            model.setSummary(container.getParam().getContent());
            model.setIconUrl(container.getParam().getImageUrl());
            model.setLinkUrl(param.getUrl());

            ShareEngine.shareToDingDing(container.getContext(), model,
                    ShareActionAdapter.getInstance(ShareOperationType.SHARE_DINGDING, ShareModel.getEmptyShareModel()
                                    .addConstructorModel(model)
                                    .setShareType(param.getShareType()),
                            getShareResultCallBack()));

        }
        return true;
    }

    @Override
    public boolean onShareMiniProgram(ShareCarViewContainer container) {
        if (checkValueIllegal(container)) {
            return false;
        }
        ShareConstructorParam param = container.getParam();

        if ((param.isHasChange() || param.isHasHeader()) && checkTitleNullable(container.getContext(), param)) {
            return false;
        }

        // The shared content comes from the param's MiniProgramModel, not from its title and URL
        // fields.
        MiniProgramModel miniProgramModel = param.getMiniProgramModel();
        // 避免无返回值导致崩溃
        if (miniProgramModel == null) {
            // A missing model is reported as SHARE_FAILED with an empty model when a callback
            // exists, and false is returned.
            if (mShareResultCallBack != null) {
                mShareResultCallBack.onShareSocialResult(
                        ShareModel.getEmptyShareModel(), ShareOperationType.SHARE_MINI_PROGRAM, IShareResultCallBack.SHARE_FAILED);
            }
            return false;
        }

        ShareModel model = new ShareModel();
        model.setTitle(miniProgramModel.getTitle());
        model.setSummary(miniProgramModel.getDescription());
        model.setIconUrl(miniProgramModel.getImgUrl());
        model.setLinkUrl(miniProgramModel.getWebpageUrl());
        model.setMiniProgramOriginID(miniProgramModel.getUserName());
        model.setMiniProgramPath(miniProgramModel.getPath());
        // isMiniProgramTest true gives mini program type 2; false gives 0.
        model.setMiniProgramType(miniProgramModel.isMiniProgramTest() ? 2 : 0);

        // Unlike the link paths, the record model here carries no share type.
        ShareEngine.shareMiniProgramToWeChatFriend(container.getContext(), model,
                ShareActionAdapter.getInstance(ShareOperationType.SHARE_MINI_PROGRAM, ShareModel.getEmptyShareModel()
                                .addConstructorModel(model),
                        getShareResultCallBack()));
        return true;
    }

}
