/*
 * Connects two page-to-native share events to a ShareComponent. "H5SingleShareBridge" shares at
 * once: it reads a numeric share type and platform from the page's map, builds the matching share
 * item, fills it from the same map and passes it to the component. "H5ShareBridge" goes the other
 * way: it asks the page for its share data with a "shareBridge" message, wraps the reply in
 * ShareParams inside a Tower, and when the component produces a ShareAdapterItem the Tower's
 * result listener shows the share layout through the fragment's UIDelegate. Handlers are
 * registered lazily, the first time interceptEvent sees their event name.
 */
package com.lanvitor.android.webview.component.handler;

import com.jockeyjs.JockeyCallback;
import com.jockeyjs.JockeyHandler;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.ShareAdapterItem;
import com.lanvitor.android.webview.bean.ShareBeautyItem;
import com.lanvitor.android.webview.bean.ShareLinkItem;
import com.lanvitor.android.webview.bean.ShareMultiImageItem;
import com.lanvitor.android.webview.bean.ShareParams;
import com.lanvitor.android.webview.bean.SharePicItem;
import com.lanvitor.android.webview.bean.ShareTextItem;
import com.lanvitor.android.webview.component.ShareComponent;
import com.lanvitor.android.h5.utils.MapUtil;
import com.lanvitor.android.webview.ui.UIDelegate;

import java.util.Map;

/**
 * 分享 Handler
 *
 */

public class ShareHandler extends Handler {

    /**
     * When null, both events are still claimed in interceptEvent, but no Jockey handler is
     * registered for them.
     */
    private ShareComponent shareComponent;

    ShareHandler(TowerFragment helper, ShareComponent shareComponent) {
        super(helper);
        this.shareComponent = shareComponent;
    }

    @Override
    protected boolean interceptEvent(String event) {
        // Returns true for both share names even when shareComponent is null, because break skips
        // only the registration; every other name returns false.
        switch (event) {
            case "H5ShareBridge":
                if (shareComponent == null) break;
                registerH5ShareHandler();
                break;
            case "H5SingleShareBridge":
                if (shareComponent == null) break;
                registerSingleShareHandler();
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * 根据Map信息分享到指定平台
     * {
     * sharetype:2, //0图片 1文本 2链接 3美容内容 4多图
     * platform:0,
     * 　　　　　　　　　　........ //其他参数
     * }
     */
    private void registerSingleShareHandler() {
        this.getJockey().on("H5SingleShareBridge", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> params,
                                  OnCompletedListener completedListener) {
                // A missing "sharetype" defaults to 2, a link share, and a missing "platform"
                // defaults to 0; any type outside 0 to 4 matches no branch, so nothing is shared.
                int shareType = MapUtil.optInt(params, "sharetype", 2);
                int platform = MapUtil.optInt(params, "platform", 0);

                if (shareType == 0) {
                    SharePicItem item = new SharePicItem();
                    // Each branch first copies the raw payload into the item, then sets the typed
                    // fields the component reads; no branch sends a reply through
                    // completedListener.
                    item.injectPayloadData(params);
                    // The image fields default to null rather than "", unlike the text fields in
                    // the other branches.
                    item.setFullImage(MapUtil.optString(params, "shareFullImage", null));
                    item.setThumbnailImage(MapUtil.optString(params, "shareThumbnailImage", null));
                    shareComponent.onSharePicImmediately(platform, item);
                } else if (1 == shareType) {
                    ShareTextItem item = new ShareTextItem();
                    item.injectPayloadData(params);
                    item.setText(MapUtil.optString(params, "shareText", ""));
                    shareComponent.onShareTextImmediately(platform, item);
                } else if (2 == shareType) {
                    ShareLinkItem item = new ShareLinkItem();
                    item.injectPayloadData(params);

                    item.setTitle(MapUtil.optString(params, "title", ""));
                    item.setContent(MapUtil.optString(params, "content", ""));
                    item.setUrl(MapUtil.optString(params, "url", ""));
                    item.setImageUrl(MapUtil.optString(params, "imageUrl", ""));
                    shareComponent.onShareLinkImmediately(platform, item);
                } else if (3 == shareType) {
                    // 美容好文 h5分享
                    ShareBeautyItem item = new ShareBeautyItem();
                    item.injectPayloadData(params);
                    item.setCarId(MapUtil.optString(params, "carId", ""));
                    // If reading "imgs" throws, the exception is only printed and the share still
                    // goes ahead with the remaining fields.
                    try {
                        item.setImgs(MapUtil.optArrayList(params, "imgs"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    item.setBrand(MapUtil.optString(params, "brand", ""));
                    item.setAvatarUrl(MapUtil.optString(params, "avatarUrl", ""));
                    item.setCarUrl(MapUtil.optString(params, "carUrl", ""));
                    item.setDate(MapUtil.optString(params, "date", ""));
                    item.setMile(MapUtil.optString(params, "mile", ""));
                    item.setSeries(MapUtil.optString(params, "series", ""));
                    item.setPrice(MapUtil.optString(params, "price", ""));

                    shareComponent.onShareBeautyImmediately(platform, item);
                } else if (4 == shareType) {
                    // Reads the same keys as type 3 and differs only in the item class and in the
                    // component method that receives it.
                    ShareMultiImageItem item = new ShareMultiImageItem();
                    item.injectPayloadData(params);
                    item.setCarId(MapUtil.optString(params, "carId", ""));
                    try {
                        item.setImgs(MapUtil.optArrayList(params, "imgs"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    item.setBrand(MapUtil.optString(params, "brand", ""));
                    item.setAvatarUrl(MapUtil.optString(params, "avatarUrl", ""));
                    item.setCarUrl(MapUtil.optString(params, "carUrl", ""));
                    item.setDate(MapUtil.optString(params, "date", ""));
                    item.setMile(MapUtil.optString(params, "mile", ""));
                    item.setSeries(MapUtil.optString(params, "series", ""));
                    item.setPrice(MapUtil.optString(params, "price", ""));

                    shareComponent.onShareMultiImageImmediately(platform, item);
                }
            }
        });
    }

    /**
     * Share Form H5 初始化分享Params
     */
    private void registerH5ShareHandler() {
        this.getJockey().on("H5ShareBridge", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> params,
                                  final OnCompletedListener completedListener) {
                // Pulls the share data from the page instead of using the incoming params, which
                // are ignored; everything below runs when the page answers.
                getJockey().send("shareBridge",
                        getTowerFragment().getWebView(getTowerFragment().getContext()),
                        new JockeyCallback() {
                            @Override
                            public void call(Map<Object, Object> data) {
                                // 收到js返回信息
                                String title = MapUtil.optString(data, "title", "");
                                String content = MapUtil.optString(data, "content", "");
                                String url = MapUtil.optString(data, "url", "");
                                String img = MapUtil.optString(data, "image", "");
                                int isShowBeautyLabel = MapUtil.optInt(data, "beauty", 0);//是否显示美容标签

                                // This local params shadows the handler's params map; a missing
                                // "beauty" value gives 0.
                                ShareParams params = new ShareParams(title, content, url, img, isShowBeautyLabel);
                                params.injectPayloadData(data);

                                Tower<ShareParams, ShareAdapterItem> tower =
                                        new Tower<>(params, completedListener);
                                tower.setOnResultListener(new Tower.OnResultListener() {
                                    @Override
                                    public void onResult(Object data) {
                                        showShareLayout((ShareAdapterItem) data);
                                    }

                                    private void showShareLayout(ShareAdapterItem item) {
                                        // A null result from the component shows nothing.
                                        if (item == null) {
                                            return;
                                        }
                                        UIDelegate delegate = getTowerFragment().getUIDelegate();
                                        if (delegate != null) {
                                            delegate.onShowShareLayout(item);
                                        }
                                    }
                                });
                                // Must come after setOnResultListener, so that a result delivered
                                // during this call still reaches the listener.
                                shareComponent.onSetShareParams(tower);
                            }
                        });
            }
        });
    }
}
