/*
 * Builds and runs a share panel. It inflates a layout into the given container, asks the network
 * for copy-text tabs and a DouYin status, and shows one content view per share type. The host sets
 * things up through setControlMap, then showShareTypes (which creates the type adapter), then
 * setCurrentType and replaceAddedView, because later calls read mControlMap, mTypeAdapter,
 * mCurrentType and mAddedView. The isBlur flag, the tab list and the chosen tab are shared state.
 * Toggling blur pushes isBlur into the current view and rewrites every tab's text, and copy
 * actions swap in the view's share URL before the text goes to the clipboard. Close and finish
 * actions end the hosting Activity.
 */
package com.lanvitor.basic.platform.marketing.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.basic.platform.marketing.R;
import com.lanvitor.basic.platform.marketing.SCCMarkingShare;
import com.lanvitor.basic.platform.marketing.bean.CopyWritingData;
import com.lanvitor.basic.platform.marketing.bean.ShareContentBean.CopyWritingInfoBean;
import com.lanvitor.basic.platform.marketing.bean.SpecialCarData;
import com.lanvitor.basic.platform.marketing.common.ShareOperation;
import com.lanvitor.basic.platform.marketing.common.ShareParams;
import com.lanvitor.basic.platform.marketing.common.ShareType;
import com.lanvitor.basic.platform.marketing.common.ViewProvider;
import com.lanvitor.basic.platform.marketing.network.CannonClient;
import com.lanvitor.basic.platform.marketing.network.DaVinCiClient;
import com.lanvitor.basic.platform.marketing.utils.CopywritingPlaceholderManager;
import com.lanvitor.basic.platform.marketing.utils.KeyBoardUtils;
import com.lanvitor.basic.platform.marketing.widget.FixedRecyclerView;
import com.lanvitor.basic.platform.marketing.widget.OperationsItemDecoration;
import com.lanvitor.basic.platform.marketing.widget.TypesItemDecoration;
import com.lanvitor.android.sdk.pureshare.widget.WrapContentLinearLayoutManager;
import com.lanvitor.basic.platform.marketing.widget.tablayout.ScrollableTabLayout;
import com.lanvitor.basic.platform.marketing.widget.tablayout.TabView;
import com.lanvitor.basic.platform.markting.common.DataCallback;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.MapUtils;
import com.lanvitor.basic.platform.markting.common.utils.MarketToast;
import com.lanvitor.basic.platform.markting.common.utils.SpUtil;
import com.lanvitor.fengche.fcmnetwork.MarketingFCNetwork;
import com.lanvitor.marketing.share.link.ShareLinkView;
import com.lanvitor.marketing.share.link.ShareSpecialCarView;
import com.lanvitor.marketing.share.link.bean.DouYinStatusBean;
import com.lanvitor.marketing.share.link.bean.SingleCarShareBean;
import com.lanvitor.support.marketMultiPic.view.MarketMultiPicView;
import com.lanvitor.support.marketposter.view.MarketPosterView;
import com.lanvitor.support.marketvideo.MarketVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Panel controller that also handles its own fixed buttons: initListener registers this object as
 * their click listener, and onClick tells them apart by view id.
 */
@Instrumented
@NBSInstrumented
public class ShareViewContainer implements View.OnClickListener {
    /**
     * True while the blurred price and blurred short URL are in use. The blur controls flip it,
     * every copy-data response resets it to false, and it is passed to whichever content view is
     * shown.
     */
    private boolean isBlur = false;
    private Context mContext;
    private ShareChannelAdapter mChannelAdapter;
    private ShareTypeAdapter mTypeAdapter;
    private View mViewContainer;
    private View mRootView;
    private LinearLayout mLlBottomClose;
    private LinearLayout mLlContainer;
    private ImageView mLlTopClose;
    private FixedRecyclerView mShareChannelRv;
    private FixedRecyclerView mShareTypeRv;
    private OperationsItemDecoration mOperationDecoration;
    private TypesItemDecoration mTypeDecoration;
    private EditText mEtShareContent;
    private ImageView mIvBlurPrice;
    private TextView mTvBlurPrice; //对应的文字描述
    private TextView mCopywritingTv;
    private LinearLayout mShareCopyTextLlyt;
    private ImageView mIvCloseGuider;
    private RelativeLayout mRlGuider;
    /**
     * Content view now shown inside mLlContainer. Other methods cast it by the name of
     * mCurrentType, so the view and the type must be kept in step.
     */
    private View mAddedView;
    /**
     * Enabled copy-text tabs. Each tab's extData holds that tab's current text, including edits
     * the user made in the edit box.
     */
    private List<TabView.TabItem> mTabItems;
    private ScrollableTabLayout mTabLayout;
    /**
     * Last copy-data response. It stays null until the first success, and updateCopywriting does
     * nothing while it is null.
     */
    private CopyWritingData mCopywritingData;
    private final CopywritingPlaceholderManager mCopywritingPlaceholderManager;
    /**
     * Tab whose text is in the edit box. Its extData is written back from the box before the tab
     * changes or the text is rewritten.
     */
    private TabView.TabItem<String> lastChoose;
    private ShareType mCurrentType;
    /**
     * Disable rules keyed by share type name. showShareTypes reads this map, so it has to be set
     * before that call.
     */
    private Map<String, ShareParams.ControlModel> mControlMap;
    /**
     * Receiver of status results. While it is null, notifyOperationUpdated drops them.
     */
    public OperationUpdateNotification notification;

    /**
     * Inflating with attachToRoot true returns the container itself, so every findViewById in
     * initView searches inside it. The three init steps must run in this order: initView binds the
     * fields, initListener attaches listeners to them, and initData starts requests whose
     * callbacks touch them.
     */
    public ShareViewContainer(ViewGroup container, Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // LayoutInflater.from always returns a LayoutInflater, so the instanceof test is false and
        // the XMLParseInstrumentation branch is the one that runs.
        mViewContainer = !(inflater instanceof LayoutInflater) ? inflater.inflate(R.layout.scc_marketing_share_view, container, true)
                : XMLParseInstrumentation.inflate(inflater, R.layout.scc_marketing_share_view, container, true);
        mCopywritingPlaceholderManager = new CopywritingPlaceholderManager();
        initView();
        initListener();
        initData();
    }

    private void initData() {
        Map<String, Object> map = SCCMarkingShare.getInstance().getCurrentShareParams().getParams();
        List<String> carIds = (List<String>) map.get("carIds");
        // A missing "carIds" goes on to the requests as null. With an empty list, no copy-text request is
        // made, and the price-blur and copy controls stay hidden.
        if (carIds != null && carIds.size() == 0) {
            //隐藏背后的文字描述
            mTvBlurPrice.setVisibility(View.GONE);
            mIvBlurPrice.setVisibility(View.GONE);
            mShareCopyTextLlyt.setVisibility(View.GONE);
        } else {
            // The copy-text request needs one of two ids. A list of ["c1"] gives shareCarId "c1"
            // and carId null. A list of ["c1","c2"] gives carId "multiCar" and shareCarId null. A
            // null list leaves both null.
            String appType = MarketingFCNetwork.getFCOkHttpClientImp().getAppType();
            String carId = carIds != null && carIds.size() > 1 ? "multiCar" : null;
            String shareCarId = carIds != null && carIds.size() == 1 ? carIds.get(0) : null;
            // If the key is present, the special-car endpoint is used. Its result is handled as
            // ordinary copy data in onDataSuccess, and the template id and title then go to the
            // added view, which is cast to ShareSpecialCarView.
            if (map.containsKey("specialCarTemplateId")) {
                String specialCarTemplateId = (String) map.get("specialCarTemplateId");
                CannonClient.geSpecialCarCopyWritingList(NBSGsonInstrumentation.toJson(new Gson(), carIds), specialCarTemplateId, appType, new DataCallback<SpecialCarData>() {

                    @Override
                    public void onSuccess(SpecialCarData data) {
                        onDataSuccess(data);
                        ((ShareSpecialCarView) mAddedView).setTemplateId(specialCarTemplateId);
                        ((ShareSpecialCarView) mAddedView).updateTitle(new SingleCarShareBean(data.subCopyWritingTitle, data.copyWritingTitle, data.salesHeadImage, data.getShortShareUrl()));
                    }

                    // On failure nothing changes: the tabs stay empty and the blur controls keep
                    // their layout visibility.
                    @Override
                    public void onFailure(String code, Throwable t) {

                    }
                });
            } else {
                CannonClient.getCopyWritingList(NBSGsonInstrumentation.toJson(new Gson(), carIds), shareCarId, carId, appType, new DataCallback<CopyWritingData>() {
                    @Override
                    public void onSuccess(CopyWritingData result) {
                        onDataSuccess(result);
                    }

                    @Override
                    public void onFailure(String errorCode, Throwable t) {

                    }
                });
            }
            // Sent next to the copy-text request. The result goes to the added view and then to
            // the notification listener.
            DaVinCiClient.dyStatus(new DataCallback<DouYinStatusBean>() {
                @Override
                public void onSuccess(DouYinStatusBean result) {
                    try {
                        ((ShareSpecialCarView) mAddedView).setDouYinStatusBean(result);
                        notifyOperationUpdated(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = new DouYinStatusBean();
                        result.isFullShow = false;
                        result.dyStatusCode = 1;
                        notifyOperationUpdated(result);
                    }
                }

                @Override
                public void onFailure(String errorCode, Throwable t) {
                    DouYinStatusBean result = new DouYinStatusBean();
                    result.isFullShow = false;
                    result.dyStatusCode = 1;
                    notifyOperationUpdated(result);
                }
            });
        }
    }

    /**
     * Each fixed button goes to this class's onClick. Tab changes, edit-box clicks and touches get
     * listeners of their own.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        //顶部关闭按钮
        mLlTopClose.setOnClickListener(this);
        //只有一种分享类型时的关闭按钮
        mLlBottomClose.setOnClickListener(this);
        //价格模糊显示
        mIvBlurPrice.setOnClickListener(this);
        //复制文字
        mCopywritingTv.setOnClickListener(this);
        //价格模糊显示文字
        mTvBlurPrice.setOnClickListener(this);
        //关闭引导页
        mIvCloseGuider.setOnClickListener(this);

        // Logs an analytics event keyed by the current type name, then swaps the edit-box text.
        // This reads mCurrentType, so a type must already be set when a tab is chosen.
        mTabLayout.setOnChooseListener(new TabView.OnChooseListener() {
            @Override
            public void onChoose(TabView.TabItem tabItem) {
                switch (mCurrentType.getTypeName()) {
                    case "SCCSpecialCar":
                        BuryUtils.addBury(mContext, "MKT_HOTMKT_SHARE_SENTENCE_TEMPLATE_TAB_C");
                        break;
                    case "SCCVlog":
                        Map<String, String> params = new HashMap<>();
                        params.put("id", tabItem.getId());
                        BuryUtils.addBury(mContext, "APP_MKT_SHORT_VIDEO_VIEW_ALL_SHARE_CHOOSE_WORDS_C");
                        break;
                    case "SCCLink":
                        BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_LINK_CHOOSE_TEXT");
                        break;
                    case "SCCPoster":
                        BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_POSTER_CHOOSE_TEXT");
                        break;
                    case "SCCMultiPicture":
                        BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_DUOTU_CHOOSE_TEXT");
                        break;
                    case "SCCVideoShareVC":
                        BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_VIDEO_CHOOSE_TEXT");
                        break;
                }
                onItemChoose(tabItem);
            }
        });
        mEtShareContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A click on the edit box only logs an event. It is wrapped in the same instrumentation
        // enter and exit calls as onClick.
        mEtShareContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ShareViewContainer.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                BuryUtils.addBury(mContext, "MKT_HOTMKT_SHARE_EDIT_SENTENCE_C");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //处理系统滑动冲突问题
        mEtShareContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While a finger is on the edit box, the parent is told not to intercept, so the
                // box scrolls its own text. ACTION_UP hands interception back. Returning false
                // still lets the EditText handle the touch for cursor and focus.
                if (view.getId() == R.id.et_share_content) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }

    /**
     * The casts must match the view types declared in the layout, or a ClassCastException is
     * thrown at construction.
     */
    private void initView() {
        mRootView = mViewContainer.findViewById(R.id.share_view_root);
        mLlTopClose = (ImageView) mViewContainer.findViewById(R.id.iv_close);
        mLlBottomClose = (LinearLayout) mViewContainer.findViewById(R.id.share_view_close_bottom);
        mLlContainer = (LinearLayout) mViewContainer.findViewById(R.id.share_view_container);
        mShareChannelRv = (FixedRecyclerView) mViewContainer.findViewById(R.id.share_channel_recycler_view);
        mShareTypeRv = (FixedRecyclerView) mViewContainer.findViewById(R.id.share_type_recycler_view);
        mTabLayout = (ScrollableTabLayout) mViewContainer.findViewById(R.id.tab_layout);
        mEtShareContent = (EditText) mViewContainer.findViewById(R.id.et_share_content);
        mIvBlurPrice = (ImageView) mViewContainer.findViewById(R.id.iv_blur_price);
        mTvBlurPrice = (TextView) mViewContainer.findViewById(R.id.tv_blur_price);
        mCopywritingTv = (TextView) mViewContainer.findViewById(R.id.copywriting_tv);
        mRlGuider = (RelativeLayout) mViewContainer.findViewById(R.id.guide_view);
        mIvCloseGuider = (ImageView) mViewContainer.findViewById(R.id.iv_guider_confirm);
        mShareCopyTextLlyt = (LinearLayout) mViewContainer.findViewById(R.id.share_copy_text_llyt);

    }

    /**
     * Hides the keyboard for whatever view inside the container has focus and clears that focus.
     * It then lets each poster, multi-picture and video view that its provider has already created
     * do its own pre-dismiss work. Providers that have not created a view are skipped.
     */
    private void onBeforeDismiss() {
        View view = mLlContainer.findFocus();
        if (view != null) {
            KeyBoardUtils.hideKeyBoard(view);
            view.clearFocus();
        }

        ViewProvider cardView = SCCMarkingShare.getInstance().getViewProvider("SCCPoster");
        if (cardView != null && cardView.getCreatedView() != null) {
            MarketPosterView posterView = (MarketPosterView) cardView.getCreatedView();
            posterView.onBeforeDismiss();
        }
        ViewProvider multiViewProvider = SCCMarkingShare.getInstance().getViewProvider("SCCMultiPicture");
        if (multiViewProvider != null && multiViewProvider.getCreatedView() != null) {
            MarketMultiPicView multiPicView = (MarketMultiPicView) multiViewProvider.getCreatedView();
            multiPicView.onBeforeDismiss();
        }
        ViewProvider videoViewProvider = SCCMarkingShare.getInstance().getViewProvider("SCCVideoShareVC");
        if (videoViewProvider != null && videoViewProvider.getCreatedView() != null) {
            MarketVideoView videoView = (MarketVideoView) videoViewProvider.getCreatedView();
            videoView.onBeforeDismiss();
        }
    }

    private void onDataSuccess(final CopyWritingData data) {
        //对应价格隐藏逻辑
        //数据请求描述隐藏逻辑
        if (!data.isShowPriceBlur()) {
            // Both branches reset isBlur to false. The server flag only decides whether the blur
            // icon and its label are visible.
            isBlur = false;
            mTvBlurPrice.setVisibility(View.GONE);
            mIvBlurPrice.setVisibility(View.GONE);
        } else {
            isBlur = false;
            mTvBlurPrice.setVisibility(View.VISIBLE);
            mIvBlurPrice.setVisibility(View.VISIBLE);
        }
        // The current content view is refreshed with that unblurred state. SCCSpecialCar and any
        // unlisted type have no case here, so nothing is pushed to them.
        switch (mCurrentType.getTypeName()) {
            case "SCCLink":
                ((ShareLinkView) mAddedView).updateLink(isBlur);
                break;
            case "SCCPoster":
                ((MarketPosterView) mAddedView).updatePoster(isBlur);
                break;
            case "SCCMultiPicture":
                ((MarketMultiPicView) mAddedView).updateMultiPic(isBlur);
                break;
            case "SCCVideoShareVC":
                ((MarketVideoView) mAddedView).updateMarketVideo(isBlur);
                break;
            case "SCCVlog":
                ((ShareEmptyView) mAddedView).updateBlur(isBlur);
                break;
        }
        mCopywritingData = data;
        // injectNetworkData must run before parseData, because parseData's transformContent fills
        // placeholders from the injected data.
        mCopywritingPlaceholderManager.injectNetworkData(data, isBlur);
        mTabItems = parseData(data.getCopyWritingInfo());
        mTabLayout.setTabItems(mTabItems);
        // Needs at least one tab with status 1. An empty result makes get(0) throw
        // IndexOutOfBoundsException.
        onItemChoose(mTabItems.get(0));
    }

    /**
     * Keeps edits per tab. If tab A's text is edited to "hello" and tab B is chosen, A's extData
     * becomes "hello" and the box shows B's text. Choosing A again brings "hello" back.
     */
    private void onItemChoose(TabView.TabItem<String> tabItem) {
        if (lastChoose != null) {
            lastChoose.setExtData(mEtShareContent.getText().toString());
        }
        mEtShareContent.setText(tabItem.getExtData());
        lastChoose = tabItem;
    }

    /**
     * Keeps only items with status 1, in the order received, with the numeric id turned into a
     * string. An empty input list gives an empty tab list.
     */
    private List<TabView.TabItem> parseData(List<CopyWritingInfoBean> copyWritingInfo) {
        List<TabView.TabItem> tabs = new ArrayList<>();
        for (int i = 0; i < copyWritingInfo.size(); i++) {
            CopyWritingInfoBean copyWritingInfoBean = copyWritingInfo.get(i);
            if (copyWritingInfoBean.getStatus() == 1) {
                String content = mCopywritingPlaceholderManager.transformContent(copyWritingInfoBean.getContent());
                tabs.add(new TabView.TabItem(String.valueOf(copyWritingInfoBean.getId()), copyWritingInfoBean.getTitle(), content));
            }
        }
        return tabs;
    }

    /**
     * Rewrites every tab's text to match the current isBlur, after first saving the edit box into
     * the chosen tab.
     */
    private void updateCopywriting() {
        if (mCopywritingData == null) {
            return;
        }
        if (lastChoose != null) {
            //修改高亮的数据源
            lastChoose.setExtData(mEtShareContent.getText().toString());
        }
        //先修改数据源
        for (TabView.TabItem tabItem : mTabItems) {
            String content = (String) tabItem.getExtData();
            // With isBlur true, the sale price is replaced by the blurry price and shortShareUrl
            // by shortBlurShareUrl. With isBlur false the swap runs the other way. For example, a
            // sale price "100" and a blurry price "1xx" turn "price 100" into "price 1xx". Every
            // occurrence is replaced.
            String source = !isBlur ? mCopywritingData.getBlurryPrice() : mCopywritingData.getSalePrice();
            String target = isBlur ? mCopywritingData.getBlurryPrice() : mCopywritingData.getSalePrice();
            String sourcePayUrl = !isBlur ? mCopywritingData.getShortBlurShareUrl() : mCopywritingData.getShortShareUrl();
            String targetPayUrl = isBlur ? mCopywritingData.getShortBlurShareUrl() : mCopywritingData.getShortShareUrl();
            // If any of the four values is null, the tab's text is left as it was.
            if (source != null && target != null && sourcePayUrl != null && targetPayUrl != null) {
                content = content.replace(source, target);
                content = content.replace(sourcePayUrl, targetPayUrl);
                tabItem.setExtData(content);
            } else {
                tabItem.setExtData(content);
            }
        }
        // lastChoose is not null here: mCopywritingData is only set in onDataSuccess, which always
        // chooses the first tab.
        mEtShareContent.setText(lastChoose.getExtData());
    }

    /**
     * Does nothing when the carIds list is empty, matching initData, where the copy controls are
     * hidden in that case.
     */
    public void copyContent() {
        Map<String, Object> map = SCCMarkingShare.getInstance().getCurrentShareParams().getParams();
        List<String> carIds = (List<String>) map.get("carIds");
        if (carIds != null && carIds.size() == 0) {
            return;
        }
        // Brings the box text and every tab in line with the blur state before the text is read.
        updateCopywriting();
        Editable text = mEtShareContent.getText();
        if (text == null) {
            return;
        }
        String extendUrl = null;
        String currentType = mCurrentType.getTypeName();
        // Asks the current view for its share URL. SCCSpecialCar and unlisted types leave
        // extendUrl null, and then no URL is swapped.
        switch (currentType) {
            case "SCCLink":
                extendUrl = ((ShareLinkView) mAddedView).getShareUrl();
                break;
            case "SCCPoster":
                extendUrl = ((MarketPosterView) mAddedView).getShareUrl();
                break;
            case "SCCMultiPicture":
                extendUrl = ((MarketMultiPicView) mAddedView).getShareUrl();
                break;
            case "SCCVideoShareVC":
                extendUrl = ((MarketVideoView) mAddedView).getShareUrl();
                break;
            case "SCCVlog":
                extendUrl = ((ShareEmptyView) mAddedView).getShareUrl();
                break;
        }

        String resultBody = text.toString();
        // Both the plain and the blurred short URL are replaced by the view's URL, so the copied
        // text carries the URL the view shares whatever the blur state.
        if (extendUrl != null && mCopywritingData != null) {
            if (mCopywritingData.getShortShareUrl() != null) {
                resultBody = resultBody.replace(mCopywritingData.getShortShareUrl(), extendUrl);
            }
            if (mCopywritingData.getShortBlurShareUrl() != null) {
                resultBody = resultBody.replace(mCopywritingData.getShortBlurShareUrl(), extendUrl);
            }
        }

        // Only the tab with id "0" is sent to the save endpoint. shareCarId is filled only for a
        // single car, and the result is ignored.
        if (lastChoose != null && "0".equals(lastChoose.getId())) {
            String shareCarId = null;
            String appType = MarketingFCNetwork.getFCOkHttpClientImp().getAppType();
            if (carIds.size() == 1) {
                shareCarId = carIds.get(0);
            }
            //保存个性化文案
            CannonClient.saveCustomizeContent(shareCarId, appType, resultBody, new DataCallback<String>() {
                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onFailure(String errorCode, Throwable t) {
                }
            });
        }
        // The text goes on the clipboard under a fixed label, and a toast says the text was
        // copied.
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("scc_marketing_share_guider_content", resultBody));
            MarketToast.show(mContext, "文案已复制");
        }
    }

    /**
     * mContext must be an Activity, or the cast throws ClassCastException.
     */
    public void finishActivity() {
        Activity activity = (Activity) mContext;
        activity.finish();
    }

    /**
     * An operation (a share, a save) has finished: the panel closes.
     */
    public void onOperationFinish() {
        // Cleanup runs before finish, so the content views get their pre-dismiss call while the
        // Activity is still alive.
        onExit();
        finishActivity();
    }

    /**
     * Runs cleanup and logs the exit event. It does not close the panel itself.
     */
    public void onExit() {
        onBeforeDismiss();
        BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_EXIT");
    }

    /**
     * Returns an empty string if reading the box throws.
     */
    public String getEditShareContent() {
        try {
            return mEtShareContent.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A null view removes the current view but leaves mAddedView pointing at it, so later casts
     * still see the removed view.
     */
    public void replaceAddedView(View view) {
        if (view == null) {
            if (mAddedView != null)
                mLlContainer.removeView(mAddedView);
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A View can have only one parent. Adding it while it is still attached elsewhere would
        // throw IllegalStateException, so it is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mLlContainer.removeView(mAddedView);
        mLlContainer.addView(view, layoutParams);
        //更新完了之后再进行调用填充方法
        mAddedView = view;
        //处理addView有关联体的操作，方便直接使用，不用判断不同的类型，还能避免忘记
        switch (mCurrentType.getTypeName()) {
            // Every listed type except SCCVlog logs an enter event. Each one receives the current
            // isBlur, so the new view matches the toggle. mCurrentType must already describe this
            // view.
            case "SCCPoster":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_POSTER_ENTER");
                ((MarketPosterView) mAddedView).updatePoster(isBlur);
                break;
            case "SCCMultiPicture":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_DUOTU_ENTER");
                ((MarketMultiPicView) mAddedView).updateMultiPic(isBlur);
                break;
            case "SCCVideoShareVC":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_VIDEO_ENTER");
                ((MarketVideoView) mAddedView).updateMarketVideo(isBlur);
                break;
            case "SCCVlog":
                ((ShareEmptyView) mAddedView).updateBlur(isBlur);
                break;
            case "SCCLink":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_LINK_ENTER");
                ((ShareLinkView) mAddedView).updateLink(isBlur);
                break;
        }
    }

    /**
     * Must be called before showShareTypes, which looks up each type in this map.
     */
    public void setControlMap(Map<String, ShareParams.ControlModel> controlMap) {
        mControlMap = controlMap;
    }

    /**
     * mTypeAdapter is created in showShareTypes, so this call has to come after it.
     */
    public void setItemClickListener(ShareType.OnItemClickListener listener) {
        mTypeAdapter.setListener(listener);
    }

    /**
     * Also depends on showShareTypes for the adapter. The whole list is redrawn so that the
     * selection mark moves.
     */
    public void setCurrentType(ShareType type) {
        mCurrentType = type;
        mTypeAdapter.setSelectType(mCurrentType);
        mTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Channel labels are loaded from string resources and passed to the item decoration. The
     * previous decoration is removed before the new one is added, so repeated calls don't stack
     * spacing. This object is handed to the adapter.
     */
    public void showShareChannels(List<ShareOperation> channels) {
        List<String> tempList = new ArrayList<>();
        for (ShareOperation it : channels) {
            tempList.add(mContext.getString(it.getNameId()));
        }
        //添加adapter还有一些初始化
        mShareChannelRv.setHasFixedSize(true);
        // 0: horizontal orientation
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mShareChannelRv.setLayoutManager(linearLayoutManager);
        mShareChannelRv.removeItemDecoration(mOperationDecoration);
        mOperationDecoration = new OperationsItemDecoration(mContext, tempList);
        mShareChannelRv.addItemDecoration(mOperationDecoration);
        mChannelAdapter = new ShareChannelAdapter(this, channels, R.layout.scc_marketing_share_operation_content);
        mShareChannelRv.setAdapter(mChannelAdapter);
    }

    public void showShareTypes(final List<ShareType> types) {
        List<String> tempList = new ArrayList<>();
        for (ShareType it : types) {
            tempList.add(mContext.getString(it.getNameId()));
        }
        mShareTypeRv.setHasFixedSize(true);
        // 0: horizontal orientation
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mShareTypeRv.setLayoutManager(layoutManager);
        mShareTypeRv.removeItemDecoration(mTypeDecoration);
        mTypeDecoration = new TypesItemDecoration(mContext, tempList);
        mShareTypeRv.addItemDecoration(mTypeDecoration);
        // Types with a control entry get its prevent flag, and a null message is stored as "".
        // Types without an entry keep their own settings.
        for (ShareType it : types) {
            ShareParams.ControlModel controlModel = mControlMap.get(it.getTypeName());
            if (controlModel != null) {
                it.setDisable(controlModel.isPrevent());
                it.setDisableMessage(controlModel.message == null ? "" : controlModel.message);
            }
        }

        // The car count here comes from the "extraData" JSON parameter, not from the "carIds"
        // parameter used elsewhere. The default "{}" gives an empty list, which counts as
        // multi-car. Only exactly one id makes isMultiCar false.
        boolean isMultiCar = true;
        String extraData = MapUtils.get(SCCMarkingShare.getInstance().getCurrentShareParams().getParams(), "extraData", "{}");
        Map<String, Object> dataMap = parseExtraData(extraData);
        List<String> carIds = MapUtils.get(dataMap, "carIds", new ArrayList<String>());
        if (carIds.size() == 1) {
            isMultiCar = false;
        }
        mTypeAdapter = new ShareTypeAdapter(mContext, types, R.layout.scc_marketing_share_type_content, isMultiCar);
        mShareTypeRv.setAdapter(mTypeAdapter);
        // With a single type, the type row is hidden and the bottom close button replaces the top
        // one.
        if (types.size() == 1) {
            mShareTypeRv.setVisibility(View.GONE);
            mLlBottomClose.setVisibility(View.VISIBLE);
            mLlTopClose.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when no listener is set. The only caller in this class passes a
     * DouYinStatusBean.
     */
    public void notifyOperationUpdated(Object result) {
        if (notification != null) {
            notification.onUpdated(result);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, ShareViewContainer.class);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Blur toggle: it logs an event by type, flips isBlur, swaps the icon, pushes the new
        // state into the current view and rewrites the tab texts.
        if (id == R.id.tv_blur_price || id == R.id.iv_blur_price) {
            switch (mCurrentType.getTypeName()) {
                case "SCCLink":
                    BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_LINK_COVER_PRICE");
                    break;
                case "SCCVlog":
                    BuryUtils.addBury(mContext, "APP_MKT_SHORT_VIDEO_VIEW_ALL_SHARE_COVER_PRICE_C");
                    break;
                case "SCCPoster":
                    BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_POSTER_COVER_PRICE");
                    break;
                case "SCCMultiPicture":
                    BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_DUOTU_COVER_PRICE");
                    break;
                case "SCCVideoShareVC":
                    BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_VIDEO_COVER_PRICE");
                    break;
            }
            isBlur = !isBlur;
            mIvBlurPrice.setImageResource(isBlur ? R.drawable.scc_marketing_blur_price_selected : R.drawable.scc_marketing_blur_price_unselected);
            switch (mCurrentType.getTypeName()) {
                case "SCCPoster":
                    ((MarketPosterView) mAddedView).updatePoster(isBlur);
                    break;
                case "SCCMultiPicture":
                    ((MarketMultiPicView) mAddedView).updateMultiPic(isBlur);
                    break;
                case "SCCVideoShareVC":
                    ((MarketVideoView) mAddedView).updateMarketVideo(isBlur);
                    break;
                case "SCCVlog":
                    ((ShareEmptyView) mAddedView).updateBlur(isBlur);
                    break;
                case "SCCLink":
                    ((ShareLinkView) mAddedView).updateLink(isBlur);
                    break;
            }
            // Runs after the flip because updateCopywriting picks the source and target strings
            // from the new isBlur.
            updateCopywriting();
        } else if (id == R.id.iv_close) {
            finishActivity();
        } else if (id == R.id.share_view_close_bottom) {
            finishActivity();
        } else if (id == R.id.copywriting_tv) { //复制
            copyContent();
            switch (mCurrentType.getTypeName()) {
                case "SCCLink":
                    BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_LINK_COPY_TEXT");
                    break;
                case "SCCVlog":
                    BuryUtils.addBury(mContext, "APP_MKT_SHORT_VIDEO_VIEW_ALL_SHARE_COPY_WORDS_C");
                    break;
                case "SCCPoster":
                    BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_POSTER_COPY_TEXT");
                    break;
                case "SCCMultiPicture":
                    BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_DUOTU_COPY_TEXT");
                    break;
                case "SCCVideoShareVC":
                    BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_VIDEO_COPY_TEXT");
                    break;
                case "SCCSpecialCar":
                    BuryUtils.addBury(mContext, "MKT_HOTMKT_SHARE_SENTENCE_COPY_C");
                    break;
            }
        } else if (id == R.id.iv_guider_confirm) { //引导页
            // Stores KEY_SHOW_GUIDER as true in shared preferences and hides the guide overlay.
            SpUtil.getSharePref(mContext).edit().putBoolean("KEY_SHOW_GUIDER", true).apply();
            mRlGuider.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    /**
     * For every operation except these two, the edited text is copied to the clipboard before the
     * operation goes ahead.
     */
    public void onClickOperation(String operationName) {
        if (!"SCCMSCopyLink".equals(operationName) && !"SCCDouYinFollowersGroup".equals(operationName)) {
            copyContent();
        }
    }

    /**
     * Logs an exit event for the previous type and an enter event for the new one. SCCVlog,
     * SCCSpecialCar and unknown names log nothing in their switch.
     */
    public void onItemClick(ShareType lastType, ShareType curType) {
        switch (lastType.getTypeName()) {
            default:
            case "SCCVlog":
                break;
            case "SCCPoster":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_POSTER_EXIT");
                break;
            case "SCCMultiPicture":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_DUOTU_EXIT");
                break;
            case "SCCVideoShareVC":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_VIDEO_EXIT");
                break;
            case "SCCLink":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_LINK_EXIT");
                break;
        }
        switch (curType.getTypeName()) {
            case "SCCSpecialCar":
            case "SCCVlog":
                break;
            case "SCCPoster":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_POSTER");
                break;
            case "SCCMultiPicture":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_DUOTU");
                break;
            case "SCCVideoShareVC":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_VIDEO");
                break;
            case "SCCLink":
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_LINK");
                break;
        }
    }

    public void onPause() {
        switch (mCurrentType.getTypeName()) {
            case "SCCVideoShareVC":
                break;
        }
    }

    public void onResume() {
        switch (mCurrentType.getTypeName()) {
            case "SCCVideoShareVC":
                break;
        }
    }

    /**
     * Turns a JSON object string into a map. Gson parses plain JSON numbers as Double in such a
     * map.
     */
    public Map<String, Object> parseExtraData(String extraData) {
        Gson gson = new Gson();
        return (Map<String, Object>) NBSGsonInstrumentation.fromJson(gson, extraData, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    /**
     * Replaces any previous listener. The public field can also be assigned directly.
     */
    public void setOperationUpdateNotification(OperationUpdateNotification notification) {
        this.notification = notification;
    }

    /**
     * Shows the guide overlay. The confirm button in onClick hides it again and records that it
     * was seen.
     */
    public void showGuider() {
        //显示引导页
        mRlGuider.setVisibility(View.VISIBLE);
    }

    /**
     * Callback for operation updates. In this class it receives the DouYin status bean from
     * initData, typed as Object.
     */
    public interface OperationUpdateNotification {
        void onUpdated(Object result);
    }
}
