/*
 * A single shared registry drives a marketing share panel. It maps share type names (poster,
 * multi-picture, video, link, vlog, special car) to display types, view providers and a
 * second-level map of click listeners, and maps operation names to button label and icon data.
 * init stores the context, registers six types, eight operations and six providers with their
 * listeners, then empties two external cache folders. A caller asks getViewProvider for a type to
 * build the share view from a params map, and routes a button tap through getAction(type,
 * operation). Most listeners read the built view, copy share fields into the listener's params,
 * call FunctionProvider or AlbumUtils, log a bury event and often call callback.onFinish.
 * setCurrentShareParams must run before setCurrentType.
 */
package com.lanvitor.basic.platform.marketing;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.marketing.tangramui.TangramUI;
import com.lanvitor.basic.platform.marketing.common.OnActionClickListener;
import com.lanvitor.basic.platform.marketing.common.OnActionFinishCallback;
import com.lanvitor.basic.platform.marketing.common.ShareOperation;
import com.lanvitor.basic.platform.marketing.common.ShareParams;
import com.lanvitor.basic.platform.marketing.common.ShareType;
import com.lanvitor.basic.platform.marketing.common.ViewProvider;
import com.lanvitor.basic.platform.marketing.network.RetrofitFactory;
import com.lanvitor.basic.platform.marketing.ui.ShareEmptyView;
import com.lanvitor.basic.platform.marketing.ui.ShareViewContainer;
import com.lanvitor.basic.platform.marketing.utils.AlbumUtils;
import com.lanvitor.basic.platform.marketing.utils.FunctionProvider;
import com.lanvitor.basic.platform.markting.common.DataCallback;
import com.lanvitor.basic.platform.markting.common.ParamsName;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.MapUtils;
import com.lanvitor.basic.platform.markting.common.utils.MarketToast;
import com.lanvitor.fengche.fcmnetwork.MarketingFCNetwork;
import com.lanvitor.marketing.share.link.ShareLinkView;
import com.lanvitor.marketing.share.link.ShareSpecialCarView;
import com.lanvitor.marketing.share.link.bean.DouYinStatusBean;
import com.lanvitor.marketing.share.link.bean.SingleCarShareBean;
import com.lanvitor.support.marketMultiPic.external.MultiDataCallback;
import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;
import com.lanvitor.support.marketMultiPic.utils.MultiPicUtils;
import com.lanvitor.support.marketMultiPic.utils.WeChatUtils;
import com.lanvitor.support.marketMultiPic.view.MarketMultiPicView;
import com.lanvitor.support.marketposter.bean.SharePosterBean;
import com.lanvitor.support.marketposter.view.MarketPosterView;
import com.lanvitor.support.marketvideo.MarketVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton whose four HashMaps are the only routing tables; every lookup method returns null when
 * a key is absent rather than throwing.
 */
@Instrumented
@NBSInstrumented
public class SCCMarkingShare {
    /**
     * Public tag string for callers; nothing in this class reads it.
     */
    public static final String TAG = "SCCMarkingShare";
    /**
     * Created lazily on the first getInstance call and never reset here, so registrations made
     * through it persist for the rest of the process.
     */
    private static SCCMarkingShare sInstance;
    /**
     * Assigned only by init, so it is null until init runs; the listeners' toasts and bury calls
     * pass this field directly.
     */
    private Context mContext;
    /**
     * Keyed by each ShareOperation's getTypeName(); registering another operation with the same
     * name replaces the earlier one.
     */
    private Map<String, ShareOperation> mOperationMap = new HashMap<>();
    /**
     * Keyed by each ShareType's getTypeName(), with the same replace-on-duplicate rule as the
     * operation map.
     */
    private Map<String, ShareType> mTypeMap = new HashMap<>();
    /**
     * Two-level table: the outer key is a share type name, the inner key an operation name, e.g.
     * "SCCLink" then "SCCMSCopyLink" leads to the copy-link listener.
     */
    private Map<String, Map<String, OnActionClickListener>> mActionMap = new HashMap<>();
    /**
     * One provider per share type name; the private view getters below look up views through this
     * map.
     */
    private Map<String, ViewProvider> mViewProviderMap = new HashMap<>();
    /**
     * Set only through setCurrentShareParams; setCurrentType dereferences it, so it must be set
     * before a type is chosen.
     */
    private ShareParams mShareParams;
    /**
     * Last type passed to setCurrentType; null until then.
     */
    private ShareType mCurrentType;
    private DouYinStatusBean douYinStatusBean;
    private RetrofitFactory.HostProvider mProvider;

    /**
     * Private so that the only way to obtain the registry is getInstance.
     */
    private SCCMarkingShare() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards;
     * registrations are not made here but in init.
     */
    public static SCCMarkingShare getInstance() {
        if (sInstance == null) {
            sInstance = new SCCMarkingShare();
        }
        return sInstance;
    }

    /**
     * Static shortcut to the context given to init; returns null if init has not run yet.
     */
    public static Context getContext() {
        return getInstance().mContext;
    }

    /**
     * 将 extraData 中的 carIds 列表拼接为逗号分隔的字符串，写回 carIds
     */
    private Map<String, Object> getCarIdProcessMap(Map<String, Object> params) {
        // extraData arrives as a JSON string; "{}" is the fallback when the key is missing, which
        // parses to an empty map and so leads to an empty carIds text.
        String extraData = MapUtils.get(params, "extraData", "{}");
        Map<String, Object> extraMap = (Map<String, Object>) NBSGsonInstrumentation.fromJson(new Gson(), extraData,
                new TypeToken<Map<String, Object>>() {
                }.getType());
        // A missing carIds entry falls back to an empty list, which takes the else branch and
        // writes "".
        List<String> carIds = (List<String>) MapUtils.get(extraMap, "carIds", new ArrayList<String>());
        String carIdsText;
        // Each id is followed by a comma, then the final comma is cut off. For ["12","34"] the
        // builder holds "12,34," (length 6) and the result is "12,34".
        if (!carIds.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String carId : carIds) {
                builder.append(carId);
                builder.append(",");
            }
            // With a single empty id the builder is just "," (length 1), so the result is ""
            // rather than an empty string with a stray separator; ["7"] gives "7," (length 2) and
            // yields "7".
            if (builder.length() > 1) {
                carIdsText = builder.toString().substring(0, builder.length() - 1);
            } else {
                carIdsText = "";
            }
        } else {
            carIdsText = "";
        }
        // Writes into the caller's own map and returns that same map, so the old carIds value is
        // overwritten in place.
        params.put("carIds", carIdsText);
        return params;
    }

    /**
     * Returns null when no "SCCPoster" provider is registered or the provider's created view is
     * not a MarketPosterView; a null created view also fails the instanceof test.
     */
    private MarketPosterView getPosterView() {
        ViewProvider provider = getViewProvider("SCCPoster");
        if (provider != null) {
            View v = provider.getCreatedView();
            if (v instanceof MarketPosterView) {
                return (MarketPosterView) v;
            }
        }
        return null;
    }

    /**
     * Same lookup as getPosterView for the "SCCVideoShareVC" provider; null means there is no
     * usable video view, and the video listeners then do nothing.
     */
    private MarketVideoView getMarketVideoView() {
        ViewProvider provider = getViewProvider("SCCVideoShareVC");
        if (provider != null) {
            View v = provider.getCreatedView();
            if (v instanceof MarketVideoView) {
                return (MarketVideoView) v;
            }
        }
        return null;
    }

    /**
     * 获得视频分享的view
     */
    private ShareEmptyView getMarketVlogView() {
        // Same pattern for the "SCCVlog" provider, whose view is a ShareEmptyView.
        ViewProvider provider = getViewProvider("SCCVlog");
        if (provider != null) {
            View v = provider.getCreatedView();
            if (v instanceof ShareEmptyView) {
                return (ShareEmptyView) v;
            }
        }
        return null;
    }

    /**
     * If no poster view exists the callback is never invoked, so callers get neither success nor
     * failure. The data request is issued before updateShareData is called on the view.
     */
    private void getCurrentPosterData(DataCallback<SharePosterBean> callback) {
        MarketPosterView view = getPosterView();
        if (view != null) {
            view.getCurrentPosterData(callback);
            view.updateShareData();
        }

    }

    /**
     * Types and operations are registered first, then each initDefault* method pairs one type name
     * with its view provider and click listeners. Calling init again re-registers everything,
     * replacing entries under the same keys.
     */
    private void initDefault() {
        // 注册type
        registerType(new ShareType(R.string.scc_marketing_share_type_poster, "SCCPoster"));
        // "SCCVlog" below reuses the video-share label and "SCCSpecialCar" reuses the link label,
        // so those pairs show the same text while being routed separately by name.
        registerType(new ShareType(R.string.scc_marketing_share_type_multi_pic, "SCCMultiPicture"));
        registerType(new ShareType(R.string.scc_marketing_share_type_video_share, "SCCVideoShareVC"));
        registerType(new ShareType(R.string.scc_marketing_share_type_link, "SCCLink"));
        registerType(new ShareType(R.string.scc_marketing_share_type_video_share, "SCCVlog"));
        registerType(new ShareType(R.string.scc_marketing_share_type_link, "SCCSpecialCar"));
        // 注册operation
        registerOperation(new ShareOperation(R.string.scc_marketing_share_wechat, R.drawable.scc_marketing_share_wechat, "SCCMSWechatSession"));
        registerOperation(new ShareOperation(R.string.scc_marketing_share_moment, R.drawable.scc_marketing_share_moment, "SCCMSWechatTimeline"));
        registerOperation(new ShareOperation(R.string.scc_marketing_share_copylink, R.drawable.scc_marketing_share_copylink, "SCCMSCopyLink"));
        registerOperation(new ShareOperation(R.string.scc_marketing_share_preview, R.drawable.scc_marketing_share_preview, "SCCMSPreview"));
        registerOperation(new ShareOperation(R.string.scc_marketing_share_download_to_save, R.drawable.scc_marketing_share_download, "SCCMSSaveToAlbum"));
        registerOperation(new ShareOperation(R.string.scc_marketing_share_download_to_share, R.drawable.scc_marketing_share_download, "SCCMSSaveToShare"));
        registerOperation(new ShareOperation(R.string.scc_marketing_share_douyin_followers_group, R.drawable.scc_marketing_share_douyin_followers_group, "SCCDouYinFollowersGroup"));
        // Shares the WeChat friend label and icon with "SCCMSWechatSession" but is a separate key,
        // so a type can bind a different listener to it; only "SCCLink" does so here.
        registerOperation(new ShareOperation(R.string.scc_marketing_share_wechat, R.drawable.scc_marketing_share_wechat, "SCCWeChatSessionLink"));//微信好友发送链接

        // Poster setup runs first and also registers Tangram's default view managers before the
        // poster provider exists.
        initDefaultSharePoster();
        initDefaultShareLink();
        initDefaultMultiPicture();
        initDefaultMarketVideo();
        initDefaultMarketVlog();
        initDefaultMarketSpecialCar();
    }

    /**
     * Registers the special-car view provider and four listeners: WeChat friend, moments, copy
     * link and the Douyin followers group.
     */
    private void initDefaultMarketSpecialCar() {
        registerViewProvider("SCCSpecialCar", new ViewProvider() {
            @Override
            public View getView(Context context, View parent, Map<String, Object> params) {
                ShareSpecialCarView view = new ShareSpecialCarView(context);
                // Adds appType into the caller's params map itself before handing it to the view,
                // so the caller sees the extra key too.
                params.put("appType", MarketingFCNetwork.getFCOkHttpClientImp().getAppType());
                view.setInitParams(params);
                return view;
            }

            // Overrides onSwitchTo only to call the parent method, so it behaves exactly like the
            // base provider.
            @Override
            public void onSwitchTo() {
                super.onSwitchTo();
            }
        });

        registerAction("SCCSpecialCar", "SCCMSWechatSession", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String op, OnActionFinishCallback callback) {
                // Casts the listener's created view straight to ShareSpecialCarView; a different
                // view type would throw ClassCastException here.
                ShareSpecialCarView view = (ShareSpecialCarView) getCreatedView();
                SingleCarShareBean data = view.getData();
                // When the view has no loaded data, nothing is shared, nothing is logged and
                // onFinish is not called.
                if (data != null) {
                    Map<String, Object> params = getParams();
                    // The title is put straight into the map returned by getParams, while the
                    // other fields go through updateParams.
                    params.put(ParamsName.TITLE, view.getEditTitle());
                    updateParams("shareURLString", view.getShareUrl());
                    updateParams("thumbURLString", data.getShareLogo());
                    updateParams("desc", data.getContent());

                    FunctionProvider.onShareToWeChat(getContext(), params, "lj");
                    //微信好友按钮点击
                    Map<String, Object> map = new HashMap<>();
                    map.put("shareUrl", view.getShareUrl());
                    BuryUtils.addBury(mContext, "MKT_HOTMKT_SHARE_FRIENDS_C", map);
                    // The view is told to update its share data only after the share and the bury
                    // event, and onFinish then receives the listener's params.
                    view.updateShareData();
                    callback.onFinish(getParams());
                }
            }
        });
        // Unlike the friend action there is no data null check: title, logo and content come from
        // the view's own getters.
        registerAction("SCCSpecialCar", "SCCMSWechatTimeline", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String op, final OnActionFinishCallback callback) {
                final ShareSpecialCarView view = (ShareSpecialCarView) getCreatedView();
                updateParams(ParamsName.TITLE, view.getEditTitle());
                updateParams("shareURLString", view.getShareUrl());
                updateParams("thumbURLString", view.getShareLogo());
                updateParams("desc", view.getContent());
                FunctionProvider.onShareToMoment(getContext(), getParams(), "lj");
                //朋友圈按钮点击
                Map<String, Object> map = new HashMap<>();
                map.put("shareUrl", view.getShareUrl());
                BuryUtils.addBury(mContext, "MKT_HOTMKT_SHARE_PYQ_C", map);
                view.updateShareData();
                callback.onFinish(getParams());

            }
        });
        // The bury event is logged before the view is read, so it is recorded even if the cast
        // fails; this action never calls onFinish.
        registerAction("SCCSpecialCar", "SCCMSCopyLink", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String op, final OnActionFinishCallback callback) {
                //复制链接按钮点击
                BuryUtils.addBury(mContext, "MKT_HOTMKT_SHARE_COPY_LINK_C");
                ShareSpecialCarView view = (ShareSpecialCarView) getCreatedView();
                updateParams("shareURLString", view.getShareUrl());
                FunctionProvider.onCopyLink(getContext(), getParams());
                view.updateShareData();
            }
        });

        // The description comes from the container's edited share text rather than from the view,
        // and the Douyin status bean is read from the view.
        registerAction("SCCSpecialCar", "SCCDouYinFollowersGroup", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String op, OnActionFinishCallback callback) {
                ShareSpecialCarView view = (ShareSpecialCarView) getCreatedView();
                updateParams(ParamsName.TITLE, view.getEditTitle());
                updateParams("shareURLString", view.getShareUrl());
                updateParams("thumbURLString", view.getShareLogo());
                updateParams("desc", shareViewContainer.getEditShareContent());
                FunctionProvider.onShareToDouYinFollowersGroup(getContext(), view.getDouYinStatusBean(), getParams());
                //抖音粉丝群按钮点击
                BuryUtils.addBury(mContext, "DFC_MKT_THEME_SHARE_TO_SHARE_DOUYIN_FANS_C");
                view.updateShareData();
                callback.onFinish(getParams());
            }
        });
    }

    /**
     * The video provider expects carIds in params to be a List of strings and passes it to the
     * view with the current app type.
     */
    private void initDefaultMarketVideo() {
        registerViewProvider("SCCVideoShareVC", new ViewProvider() {
            @Override
            public View getView(Context context, View parent, Map<String, Object> params) {
                final MarketVideoView view = new MarketVideoView(context);
                view.setParam((List<String>) params.get("carIds"), MarketingFCNetwork.getFCOkHttpClientImp().getAppType());
                return view;
            }
        });
        registerAction("SCCVideoShareVC", "SCCMSWechatSession", new OnActionClickListener() {
            //微信好友按钮点击
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String op, final OnActionFinishCallback callback) {
                // With no video view the tap is ignored and the callback is never called.
                final MarketVideoView videoView = getMarketVideoView();
                if (videoView != null) {
                    // getVideoData reports back through the callback; only onSuccess continues the
                    // share, while onFailure shows the reason as a toast and skips onFinish.
                    videoView.getVideoData(new DataCallback<String>() {
                        @Override
                        public void onFailure(String reason, Throwable exception) {
                            MarketToast.show(mContext, reason);
                        }

                        @Override
                        public void onSuccess(String data) {
                            // The returned string is saved to the album before WeChat is opened,
                            // so the user can pick the saved video there.
                            AlbumUtils.addToAlbum(getContext(), data);
                            WeChatUtils.openWeChat(mContext);
                            //弹窗中微信好友按钮点击
                            Map<String, Object> map = new HashMap<>();
                            map.put("shareUrl", videoView.getShareUrl());
                            BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_VIDEO_SHARE_FRIENDS", map);
                            callback.onFinish(getParams());
                        }
                    });
                }
            }
        });
        // Same flow as the friend action; only the bury event name differs.
        registerAction("SCCVideoShareVC", "SCCMSWechatTimeline", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String op, final OnActionFinishCallback callback) {
                final MarketVideoView videoView = getMarketVideoView();
                if (videoView != null) {
                    videoView.getVideoData(new DataCallback<String>() {
                        @Override
                        public void onFailure(String reason, Throwable exception) {
                            MarketToast.show(mContext, reason);
                        }

                        @Override
                        public void onSuccess(String data) {
                            AlbumUtils.addToAlbum(getContext(), data);
                            WeChatUtils.openWeChat(mContext);
                            //弹窗中朋友圈按钮点击
                            Map<String, Object> map = new HashMap<>();
                            map.put("shareUrl", videoView.getShareUrl());
                            BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_VIDEO_SHARE_PYQ", map);
                            callback.onFinish(getParams());
                        }
                    });
                }
            }
        });
        // Saves the video and shows a toast but, unlike the two WeChat actions, never calls
        // onFinish and does not open WeChat.
        registerAction("SCCVideoShareVC", "SCCMSSaveToShare", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String op, OnActionFinishCallback callback) {
                final MarketVideoView videoView = getMarketVideoView();
                if (videoView != null) {
                    videoView.getVideoData(new DataCallback<String>() {
                        @Override
                        public void onFailure(String reason, Throwable exception) {
                            MarketToast.show(mContext, reason);
                        }

                        @Override
                        public void onSuccess(String data) {
                            AlbumUtils.addToAlbum(getContext(), data);
                            MarketToast.show(mContext, "保存成功");
                            //弹窗中保存分享按钮点击
                            Map<String, Object> map = new HashMap<>();
                            map.put("shareUrl", videoView.getShareUrl());
                            BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_VIDEO_SAVE_ALBUM", map);

                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the vlog view from params; it needs no network data since the video path is handed in
     * directly.
     */
    private void initDefaultMarketVlog() {
        registerViewProvider("SCCVlog", new ViewProvider() {
            @Override
            public View getView(Context context, View parent, Map<String, Object> params) {
                final ShareEmptyView vlogView = new ShareEmptyView(context);
                // The share URL is set only when both the normal and the blurred URL are present;
                // with just one of them neither is applied.
                if (params.containsKey("shareUrl") && params.containsKey("blurShareUrl")) {
                    vlogView.setShareUrl((String) params.get("shareUrl"), (String) params.get("blurShareUrl"));
                }
                // videoPath is optional here; when absent the view keeps whatever path it had, and
                // the actions below read it back through getVideoPath.
                if (params.containsKey("videoPath")) {
                    vlogView.setVideoPath((String) params.get("videoPath"));
                }
                return vlogView;
            }
        });

        // Runs synchronously: the local video is copied to the album and WeChat opened, with no
        // data request and no failure path.
        registerAction("SCCVlog", "SCCMSWechatSession", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String op, OnActionFinishCallback callback) {
                ShareEmptyView videoView = getMarketVlogView();
                if (videoView != null) {
                    String videoPath = videoView.getVideoPath();
                    AlbumUtils.addToAlbum(getContext(), videoPath);
                    WeChatUtils.openWeChat(mContext);
                    //弹窗中微信好友按钮点击
                    Map<String, Object> map = new HashMap<>();
                    map.put("shareUrl", videoView.getShareUrl());
                    BuryUtils.addBury(mContext, "APP_MKT_SHORT_VIDEO_VIEW_ALL_SHARE_TO_FRIENDS_C", map);
                    callback.onFinish(getParams());
                }
            }
        });
        // Identical to the friend action except for the bury event name.
        registerAction("SCCVlog", "SCCMSWechatTimeline", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String op, OnActionFinishCallback callback) {
                ShareEmptyView videoView = getMarketVlogView();
                if (videoView != null) {
                    String videoPath = videoView.getVideoPath();
                    AlbumUtils.addToAlbum(getContext(), videoPath);
                    WeChatUtils.openWeChat(mContext);
                    //弹窗中朋友圈按钮点击
                    Map<String, Object> map = new HashMap<>();
                    map.put("shareUrl", videoView.getShareUrl());
                    BuryUtils.addBury(mContext, "APP_MKT_SHORT_VIDEO_VIEW_ALL_SHARE_TO_PYQ_C", map);
                    callback.onFinish(getParams());
                }
            }
        });
        // Saves and confirms with a toast; no WeChat launch and no onFinish call.
        registerAction("SCCVlog", "SCCMSSaveToShare", new OnActionClickListener() {//保存分享按钮点击
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String op, OnActionFinishCallback callback) {
                ShareEmptyView videoView = getMarketVlogView();
                if (videoView != null) {
                    String videoPath = videoView.getVideoPath();
                    AlbumUtils.addToAlbum(getContext(), videoPath);
                    MarketToast.show(mContext, "保存成功");
                    //弹窗中保存分享按钮点击
                    Map<String, Object> map = new HashMap<>();
                    map.put("shareUrl", videoView.getShareUrl());
                    BuryUtils.addBury(mContext, "APP_MKT_SHORT_VIDEO_VIEW_ALL_SHARE_SAVE_C", map);
                }
            }
        });
    }

    /**
     * Multi-picture share keeps its state in the MultiPicUtils and MultiPicManager singletons
     * rather than in the view.
     */
    private void initDefaultMultiPicture() {
        registerViewProvider("SCCMultiPicture", new ViewProvider() {
            @Override
            public View getView(Context context, View parent, Map<String, Object> params) {
                // The singletons are given the parent view, car ids and app type before the view
                // is constructed, so anything the view reads from them during creation already
                // sees this share's values.
                MultiPicUtils.getInstance().setRootContext(parent);
                MultiPicManager.getInstance().setCarIds((List<String>) params.get("carIds"));
                MultiPicManager.getInstance().setAppType(MarketingFCNetwork.getFCOkHttpClientImp().getAppType());
                return new MarketMultiPicView(context);
            }

            @Override
            public void onSwitchTo() {
                super.onSwitchTo();
            }

        });
        registerAction("SCCMultiPicture", "SCCMSWechatSession", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String op, final OnActionFinishCallback callback) {
                // Looks the view up through the provider map instead of getCreatedView; a missing
                // provider or a view of another type makes the tap do nothing.
                ViewProvider viewProvider = SCCMarkingShare.this.getViewProvider("SCCMultiPicture");
                if (viewProvider != null) {
                    final View createdView = viewProvider.getCreatedView();
                    if (createdView instanceof MarketMultiPicView) {
                        ((MarketMultiPicView) createdView).savePics(new MultiDataCallback<List<Uri>>() {
                            @Override
                            public void onFailure(String reason, Throwable exception) {
                                MarketToast.show(mContext, "图片保存失败");
                            }

                            @Override
                            public void onSuccess(List<Uri> uris) {
                                // Saved image Uris are added to the album before WeChat opens, so
                                // they are available to pick there.
                                AlbumUtils.addMultiPicToAlbum(mContext, uris);
                                MarketToast.show(mContext, "图片保存成功");
                                WeChatUtils.openWeChat(mContext);
                                //弹窗中微信好友按钮点击
                                Map<String, Object> map = new HashMap<>();
                                map.put("shareUrl", ((MarketMultiPicView) createdView).getShareUrl());
                                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_DUOTU_SHARE_FRIENDS", map);
                                callback.onFinish(getParams());
                            }
                        });
                    }
                }
            }
        });
        // Same steps as the friend action with its own bury event.
        registerAction("SCCMultiPicture", "SCCMSWechatTimeline", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String op, final OnActionFinishCallback callback) {
                ViewProvider viewProvider = SCCMarkingShare.this.getViewProvider("SCCMultiPicture");
                if (viewProvider != null) {
                    final View createdView = viewProvider.getCreatedView();
                    if (createdView instanceof MarketMultiPicView) {
                        ((MarketMultiPicView) createdView).savePics(new MultiDataCallback<List<Uri>>() {
                            @Override
                            public void onFailure(String reason, Throwable exception) {
                                MarketToast.show(mContext, "图片保存失败");

                            }

                            @Override
                            public void onSuccess(List<Uri> uris) {
                                AlbumUtils.addMultiPicToAlbum(mContext, uris);
                                MarketToast.show(mContext, "图片保存成功");
                                WeChatUtils.openWeChat(mContext);
                                //弹窗中朋友圈按钮点击
                                Map<String, Object> map = new HashMap<>();
                                map.put("shareUrl", ((MarketMultiPicView) createdView).getShareUrl());
                                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_DUOTU_SHARE_PYQ", map);
                                callback.onFinish(getParams());
                            }
                        });
                    }
                }
            }
        });
        // Saves the images with success and failure toasts but does not open WeChat or call
        // onFinish.
        registerAction("SCCMultiPicture", "SCCMSSaveToShare", new OnActionClickListener() {//保存分享按钮点击
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String op, OnActionFinishCallback callback) {
                ViewProvider viewProvider = SCCMarkingShare.this.getViewProvider("SCCMultiPicture");
                if (viewProvider != null) {
                    final View createdView = viewProvider.getCreatedView();
                    if (createdView instanceof MarketMultiPicView) {
                        ((MarketMultiPicView) createdView).savePics(new MultiDataCallback<List<Uri>>() {
                            @Override
                            public void onFailure(String reason, Throwable exception) {
                                MarketToast.show(mContext, "图片保存失败");
                            }

                            @Override
                            public void onSuccess(List<Uri> uris) {
                                AlbumUtils.addMultiPicToAlbum(mContext, uris);
                                MarketToast.show(mContext, "图片保存成功");
                                //弹窗中保存分享按钮点击
                                Map<String, Object> map = new HashMap<>();
                                map.put("shareUrl", ((MarketMultiPicView) createdView).getShareUrl());
                                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_DUOTU_SAVE_ALBUM", map);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The link provider fills defaults into the caller's params before passing them on: the
     * copy-writing type is forced to "SCCLink", and missing scene and carNum become "".
     */
    private void initDefaultShareLink() {
        registerViewProvider("SCCLink", new ViewProvider() {
            @Override
            public View getView(Context context, View parent, Map<String, Object> params) {
                final ShareLinkView linkView = new ShareLinkView(context);
                params.put(ParamsName.REQ_PARAM_COPY_WRITING_TYPE, "SCCLink");
                params.put("scene", (String) MapUtils.get(params, "scene", ""));//当前分享页面
                params.put("carNum", (String) MapUtils.get(params, "carNum", ""));
                params.put("appType", MarketingFCNetwork.getFCOkHttpClientImp().getAppType());
                // Re-puts the same carIds value under the same key, only casting it to a list.
                params.put("carIds", (List<String>) params.get("carIds"));
                linkView.setInitParams(params);
                return linkView;
            }

            @Override
            public void onSwitchTo() {
                super.onSwitchTo();
            }
        });

        registerAction("SCCLink", "SCCMSWechatSession", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String op, final OnActionFinishCallback callback) {
                // Reads whether the view is in blur mode up front; that flag picks between blurred
                // and normal mini-program path and URL below.
                ShareLinkView linkView = (ShareLinkView) getCreatedView();
                SingleCarShareBean data = linkView.getData();
                boolean isBlur = linkView.isBlur();
                // Without loaded data the tap does nothing, including no bury event and no
                // onFinish.
                if (data != null) {
                    Map<String, Object> params = getParams();
                    params.put(ParamsName.TITLE, linkView.getEditTitle());
                    updateParams("shareURLString", linkView.getShareUrl());
                    updateParams("thumbURLString", data.getShareLogo());
                    updateParams("desc", data.getContent());
                    // Data covering several cars goes out as an ordinary WeChat web share;
                    // single-car data is sent as a mini-program share.
                    if (data.isMulti) {
                        FunctionProvider.onShareToWeChat(getContext(), params, "lj");
                    } else {
                        // 分享小程序内容，转为 json 格式的 string
                        Map<String, Object> map = new HashMap<>();
                        map.put("miniTitle", data.getMiniAppShareTitle());
                        map.put("path", isBlur ? data.getBlurPath() : data.getPath());
                        map.put("miniURLString", isBlur ? data.getBlurWebpageUrl() : data.getWebpageUrl());
                        map.put("userName", data.getUserName());
                        map.put("hdImageURLString", data.getHdImageData());
                        // The mini-program description reuses the user's edited title, not the
                        // data's content text.
                        map.put("miniDesc", linkView.getEditTitle());
                        map.put("entranceOpenFlag", data.getMiniProgramEvn());
                        // miniProgramTest is true only for the exact value "preview": an
                        // environment of "release", empty or null gives false. The isEmpty check
                        // keeps a null value away from equals.
                        if (!TextUtils.isEmpty(data.getMiniProgramEvn()) && data.getMiniProgramEvn().equals("preview")) {
                            map.put("miniProgramTest", true);
                        } else {
                            map.put("miniProgramTest", false);
                        }
                        // Bind state is always sent as 1, and the share-ticket flag is copied from
                        // the data.
                        map.put("miniProgramBindState", 1);
                        map.put("withShareTicket", data.isWithShareTicket());
                        Gson gson = new Gson();
                        params.put("miniProgramProps", NBSGsonInstrumentation.toJson(gson, map));
                        FunctionProvider.onShareToWeChatMini(getContext(), params);
                    }
                    //弹窗中微信好友按钮点击
                    Map<String, Object> map = new HashMap<>();
                    map.put("shareUrl", linkView.getShareUrl());
                    BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_LINK_SHARE_FRIENDS", map);
                    callback.onFinish(getParams());
                }
            }
        });
        // No null check on data here: the moments share always runs with title, logo and content
        // from the view's getters.
        registerAction("SCCLink", "SCCMSWechatTimeline", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String op, final OnActionFinishCallback callback) {
                ShareLinkView linkView = (ShareLinkView) getCreatedView();
                updateParams(ParamsName.TITLE, linkView.getEditTitle());
                updateParams("shareURLString", linkView.getShareUrl());
                updateParams("thumbURLString", linkView.getShareLogo());
                updateParams("desc", linkView.getContent());
                FunctionProvider.onShareToMoment(getContext(), getParams(), "lj");
                //弹窗中朋友圈按钮点击
                Map<String, Object> map = new HashMap<>();
                map.put("shareUrl", linkView.getShareUrl());
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_LINK_SHARE_PYQ", map);
                callback.onFinish(getParams());
            }
        });
        // Logs the bury event, then copies only the share URL into params before copying the link;
        // onFinish is never called.
        registerAction("SCCLink", "SCCMSCopyLink", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String op, final OnActionFinishCallback callback) {
                //复制链接按钮点击
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_LINK_COPY_LINK");
                ShareLinkView linkView = (ShareLinkView) getCreatedView();
                updateParams("shareURLString", linkView.getShareUrl());
                FunctionProvider.onCopyLink(getContext(), getParams());
            }
        });
        // Same as the friend action but always sends an ordinary WeChat web share, never the
        // mini-program branch, and reuses the friend bury event name.
        registerAction("SCCLink", "SCCWeChatSessionLink", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, String op, final OnActionFinishCallback callback) {
                ShareLinkView linkView = (ShareLinkView) getCreatedView();
                SingleCarShareBean data = linkView.getData();
                boolean isBlur = linkView.isBlur();
                if (data != null) {
                    Map<String, Object> params = getParams();
                    params.put(ParamsName.TITLE, linkView.getEditTitle());
                    updateParams("shareURLString", linkView.getShareUrl());
                    updateParams("thumbURLString", data.getShareLogo());
                    updateParams("desc", data.getContent());
                    FunctionProvider.onShareToWeChat(getContext(), params, "lj");
                    //弹窗中微信好友分享按钮点击
                    Map<String, Object> map = new HashMap<>();
                    map.put("shareUrl", linkView.getShareUrl());
                    BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_LINK_SHARE_FRIENDS", map);
                    callback.onFinish(getParams());
                }
            }
        });
    }

    /**
     * Registers Tangram's default view managers before the poster provider so poster views built
     * later can use them.
     */
    private void initDefaultSharePoster() {
        TangramUI.registerDefaultViewManagers();
        registerViewProvider("SCCPoster", new ViewProvider() {
            @Override
            public View getView(Context context, View parent, Map<String, Object> params) {
                MarketPosterView posterView = new MarketPosterView(context);
                // The template id is applied only when the key exists; the view then gets carIds
                // as a list plus the app type.
                if (params.containsKey("posterTemplateId")) {
                    posterView.setPosterTemplateId((String) params.get("posterTemplateId"));
                }

                posterView.setParams((List<String>) params.get("carIds"), MarketingFCNetwork.getFCOkHttpClientImp().getAppType());
                return posterView;
            }

            @Override
            public void onSwitchTo() {
                super.onSwitchTo();
            }
        });

        // Returns early when there is no poster view, so no poster data is requested and the
        // callback is never called.
        registerAction("SCCPoster", "SCCMSWechatSession", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, final String op, final OnActionFinishCallback callback) {
                MarketPosterView view = getPosterView();
                if (view == null) {
                    return;
                }
                getCurrentPosterData(new DataCallback<SharePosterBean>() {
                    @Override
                    public void onFailure(String reason, Throwable exception) {
                        MarketToast.show(mContext, reason);
                    }

                    @Override
                    public void onSuccess(SharePosterBean data) {
                        // The generated poster file is saved to the album before the share, then
                        // its path and URL are copied into params; realShareUrl repeats
                        // shareURLString.
                        AlbumUtils.addToAlbum(mContext, data.shareFile);
                        Map<String, Object> params = getParams();
                        updateParams("shareImageURLString", data.shareFile);
                        updateParams("shareURLString", data.shareUrl);
                        updateParams("realShareUrl", data.shareUrl);
                        FunctionProvider.onShareToWeChat(getContext(), params, "hb");
                        //弹窗中微信好友按钮点击
                        Map<String, Object> map = new HashMap<>();
                        map.put("shareUrl", data.shareUrl);
                        // This bury overload takes no context, unlike the listeners of the other
                        // types.
                        BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_POSTER_SHARE_FRIENDS", map);
                        // onFinish receives the map fetched before the updateParams calls, not a
                        // fresh getParams result.
                        callback.onFinish(params);
                    }
                });
            }
        });
        // Same flow as the friend action but posts to moments and logs its own bury event.
        registerAction("SCCPoster", "SCCMSWechatTimeline", new OnActionClickListener() {
            @Override
            public void onClick(ShareViewContainer shareViewContainer, final String op, final OnActionFinishCallback callback) {
                MarketPosterView view = getPosterView();
                if (view == null) {
                    return;
                }
                getCurrentPosterData(new DataCallback<SharePosterBean>() {
                    @Override
                    public void onFailure(String reason, Throwable exception) {
                        MarketToast.show(mContext, reason);
                    }

                    @Override
                    public void onSuccess(SharePosterBean data) {
                        AlbumUtils.addToAlbum(mContext, data.shareFile);
                        Map<String, Object> params = getParams();
                        updateParams("shareImageURLString", data.shareFile);
                        updateParams("shareURLString", data.shareUrl);
                        updateParams("realShareUrl", data.shareUrl);
                        FunctionProvider.onShareToMoment(getContext(), params, "hb");
                        //弹窗中朋友圈分享按钮点击
                        Map<String, Object> map = new HashMap<>();
                        map.put("shareUrl", data.shareUrl);
                        BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_POSTER_SHARE_PYQ", map);
                        callback.onFinish(params);
                    }
                });
            }
        });
        // Registered under "SCCMSSaveToAlbum" rather than "SCCMSSaveToShare". On success it fills
        // the share fields, saves the file, toasts, logs, then hands the params to onSaveToShare;
        // onFinish is never called.
        registerAction("SCCPoster", "SCCMSSaveToAlbum", new OnActionClickListener() {//保存分享按钮点击
            @Override
            public void onClick(ShareViewContainer shareViewContainer, final String op, final OnActionFinishCallback callback) {
                MarketPosterView view = getPosterView();
                if (view == null) {
                    return;
                }
                getCurrentPosterData(new DataCallback<SharePosterBean>() {
                    @Override
                    public void onFailure(String reason, Throwable exception) {
                        MarketToast.show(getContext(), reason);
                    }

                    @Override
                    public void onSuccess(SharePosterBean data) {
                        updateParams("shareURLString", data.shareUrl);
                        updateParams("realShareUrl", data.shareUrl);
                        updateParams("shareImageURLString", data.shareFile);
                        AlbumUtils.addToAlbum(mContext, data.shareFile);
                        MarketToast.show(getContext(), "图片保存成功");
                        //弹窗中保存分享按钮点击
                        Map<String, Object> map = new HashMap<>();
                        map.put("shareUrl", data.shareUrl);
                        BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_POSTER_SAVE_ALBUM", map);
                        FunctionProvider.onSaveToShare(mContext, getParams());
                    }
                });
            }
        });
    }

    /**
     * hasAction checks both levels first, so a type with no listener map returns null instead of
     * throwing on the inner lookup.
     */
    public OnActionClickListener getAction(String type, String name) {
        if (hasAction(type, name)) {
            return mActionMap.get(type).get(name);
        }
        return null;
    }

    public ShareParams getCurrentShareParams() {
        return mShareParams;
    }

    /**
     * Stores the caller's object as is; setCurrentType later writes into its params map.
     */
    public void setCurrentShareParams(ShareParams params) {
        mShareParams = params;
    }

    public ShareType getCurrentType() {
        return mCurrentType;
    }

    /**
     * Precondition: setCurrentShareParams must already hold a ShareParams whose getParams() is
     * non-null, otherwise this throws NullPointerException. The type name is written under the
     * copy-writing key, replacing any earlier value.
     */
    public void setCurrentType(ShareType type) {
        mCurrentType = type;
        getCurrentShareParams().getParams().put(ParamsName.REQ_PARAM_COPY_WRITING_TYPE, type.getTypeName());
    }

    /**
     * Returns null for unknown operation names instead of throwing.
     */
    public ShareOperation getOperation(String key) {
        if (hasOperation(key)) {
            return mOperationMap.get(key);
        }
        return null;
    }

    /**
     * Returns null for unknown type names.
     */
    public ShareType getType(String key) {
        if (hasType(key)) {
            return mTypeMap.get(key);
        }
        return null;
    }

    /**
     * Null means no provider was registered for that type; the private view getters rely on this.
     */
    public ViewProvider getViewProvider(String key) {
        if (hasViewProvider(key)) {
            return mViewProviderMap.get(key);
        }
        return null;
    }

    /**
     * The outer check must come first because the inner map is created only when a listener is
     * registered for that type.
     */
    public boolean hasAction(String type, String name) {
        return mActionMap.containsKey(type) && mActionMap.get(type).containsKey(name);
    }


    public boolean hasOperation(String key) {
        return mOperationMap.containsKey(key);
    }


    public boolean hasType(String key) {
        return mTypeMap.containsKey(key);
    }


    public boolean hasViewProvider(String key) {
        return mViewProviderMap.containsKey(key);
    }


    /**
     * Order matters: the context must be stored before the listeners use it, registration happens
     * next, and the cache folders are cleared last. Returns this so calls can be chained.
     */
    public SCCMarkingShare init(Context context) {
        this.mContext = context;
        initDefault();
        clearCacheFile(context);
        return this;
    }

    private void clearCacheFile(Context context) {
        // Both folders sit under the app's external cache directory; only their direct children
        // are removed, not the folders themselves.
        File tangramFile = new File(context.getExternalCacheDir(), "tangram");
        boolean tangramExists = tangramFile.exists();
        // Despite its name this is true when listFiles returns null, meaning the path is not a
        // readable directory; deletion proceeds only when it is false.
        boolean tangramListNotNull = tangramFile.listFiles() == null;
        if (tangramExists && !tangramListNotNull) {
            File[] files = tangramFile.listFiles();
            for (File file : files) {
                // File.delete fails without throwing on a non-empty subdirectory, so nested
                // folders and their contents stay behind.
                file.delete();
            }
        }
        File tecentFile = new File(context.getExternalCacheDir(), "scmedia/download");
        // Same rule as above: the listing is read only when the folder exists and can be listed.
        if (tecentFile.exists() && tecentFile.listFiles() != null) {
            File[] files = tecentFile.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * The inner map for a type is created on its first registration; registering the same type and
     * operation pair again replaces the earlier listener. Returns this for chaining.
     */
    public SCCMarkingShare registerAction(String type, String name, OnActionClickListener listener) {
        if (!mActionMap.containsKey(type)) {
            mActionMap.put(type, new HashMap<String, OnActionClickListener>());
        }
        mActionMap.get(type).put(name, listener);
        return this;
    }

    /**
     * The registry key is taken from the operation's own getTypeName(), so the caller does not
     * pass a key separately.
     */
    public SCCMarkingShare registerOperation(ShareOperation operation) {
        return registerOperation(operation.getTypeName(), operation);
    }

    /**
     * Same keying rule as registerOperation, using the type's getTypeName().
     */
    public SCCMarkingShare registerType(ShareType type) {
        return registerType(type.getTypeName(), type);
    }

    /**
     * A second provider under the same key replaces the first; the earlier provider's created view
     * is then no longer reachable through the getters.
     */
    public SCCMarkingShare registerViewProvider(String key, ViewProvider viewProvider) {
        mViewProviderMap.put(key, viewProvider);
        return this;
    }


    /**
     * Private keyed overload; the public one derives the key from the object, so the two cannot
     * disagree.
     */
    private SCCMarkingShare registerOperation(String key, ShareOperation operation) {
        mOperationMap.put(key, operation);
        return this;
    }


    /**
     * Private keyed overload backing the public registerType.
     */
    private SCCMarkingShare registerType(String key, ShareType type) {
        mTypeMap.put(key, type);
        return this;
    }


}
