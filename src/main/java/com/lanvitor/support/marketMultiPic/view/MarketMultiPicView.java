/*
 * Shows a horizontally paged strip of picture templates for the car ids held by the
 * MultiPicManager singleton, and saves the chosen template's pictures. The constructor starts
 * loadCarInfo, which calls the single-car or multi-car endpoint. Its success path builds a preview
 * list with the QR picture inserted, then loadTemplateList fetches templates, prepends a synthetic
 * original entry and hands the list to the adapter. Swipes and taps update mCurPosition and the
 * manager's selected template, and album results arrive through onEvent. savePics routes by the
 * selected template's item type to a plain download, a label overlay or an on-device composite
 * built from CompoundElement pieces. The instance registers with EventBus when built, so
 * onBeforeDismiss must be called before it is discarded.
 */
package com.lanvitor.support.marketMultiPic.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.basic.platform.markting.common.album.AlbumActivity;
import com.lanvitor.basic.platform.markting.common.album.bean.MultiPicEvent;
import com.lanvitor.basic.platform.markting.common.album.bean.PhotoBean;
import com.lanvitor.basic.platform.markting.common.recycler.MarketItemDecoration;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.MarketToast;
import com.lanvitor.basic.platform.markting.common.utils.ScreenUtils;
import com.lanvitor.basic.platform.markting.common.utils.SpUtil;
import com.lanvitor.fengche.fcmnetwork.res.ResponseError;
import com.lanvitor.fengche.fcmnetwork.res.StandSCallback;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.adapter.MultiPicAdapter;
import com.lanvitor.support.marketMultiPic.bean.CarImgAndDescInfo;
import com.lanvitor.support.marketMultiPic.bean.CompoundAttr;
import com.lanvitor.support.marketMultiPic.bean.CompoundElement;
import com.lanvitor.support.marketMultiPic.bean.MultiCarPicBean;
import com.lanvitor.support.marketMultiPic.bean.MultiCarsInfo;
import com.lanvitor.support.marketMultiPic.bean.MultiTemplateBean;
import com.lanvitor.support.marketMultiPic.bean.PicTemplate;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;
import com.lanvitor.support.marketMultiPic.bean.SingleCarInfo;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.support.marketMultiPic.bean.TemplateContent;
import com.lanvitor.support.marketMultiPic.download.FileDownloadHelper;
import com.lanvitor.support.marketMultiPic.external.MultiDataCallback;
import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;
import com.lanvitor.support.marketMultiPic.network.MultiPicNetHelper;
import com.lanvitor.support.marketMultiPic.utils.CompressionStrategy;
import com.lanvitor.support.marketMultiPic.utils.MultiPicUtils;
import com.lanvitor.support.marketMultiPic.utils.PictureUtils;
import com.lanvitor.support.marketMultiPic.utils.StringUtils;
import com.lanvitor.support.marketMultiPic.widget.TipWindow;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Instrumented
@NBSInstrumented
public class MarketMultiPicView extends FrameLayout {
    /**
     * SharedPreferences flag for the one-time tip. The tip's dismiss listener writes true, and
     * showTip returns early once it reads true, so the tip keeps appearing on later loads until
     * the user dismisses it once.
     */
    public final static String KEY_SHOW_TIP = "KEY_SHOW_TIP";

    /**
     * One cached pool shared by every instance, used by downloadLocalTemplatePics to run
     * synchronous downloads and bitmap composition off the main thread.
     */
    private final static ExecutorService THREAD_POOL = Executors.newCachedThreadPool();
    private Context mContext;
    private PicTemplate mPicTemplate;
    private LinearLayout mLlChangeCar;
    private RecyclerView mRvMultiPic;
    private LinearLayoutManager mManager;

    /**
     * Progress dialog for savePics; each save path updates its text and dismisses it when done.
     */
    private NinePicLoadingDialog mLoadingDialog;
    /**
     * Starts true. It selects the blurred QR and share URLs (when they are non-empty) and the
     * blurry price text, and loadTemplateList copies it into each new PicTemplate.
     */
    private boolean mBlurPrice = true;
    /**
     * Stays null until loadTemplateList succeeds; index 0 is always the synthetic original entry.
     * The change-picture click and savePics test it for null and show a wait toast instead of
     * indexing into it.
     */
    private List<Template> mTemplates;
    private MultiPicAdapter mAdapter;

    /**
     * Index into mTemplates of the selected page. notifyItem reads the old value before it is
     * overwritten, so every update sets it after calling notifyItem.
     */
    private int mCurPosition;
    private List<PhotoBean> mPicUrls = new ArrayList<>();
    /**
     * URLs of every available car photo: rebuilt from the car-info response, or replaced by the
     * album's allPhoto list in onEvent. It is handed to AlbumActivity as the full set to choose
     * from.
     */
    private List<String> mCarPics = new ArrayList<>();
    /**
     * Template id mapped to the URLs currently chosen for that template, passed back to the album
     * as the preselection. Entries under the template's maximum share one list object across
     * templates, while entries that needed trimming get their own copy.
     */
    private Map<Integer, List<String>> mSelectedCarPicsMap = new HashMap<>();

    /**
     * Built on the thread that constructs the view, so posts from THREAD_POOL and the delayed
     * savePics run on that thread.
     */
    private Handler mHandler = new Handler();
    private PagerSnapHelper mSnapHelper;
    private RelativeLayout mRlLoading;
    private ImageView mIvEmpty;
    /**
     * mQrCodeUrl and mShareUrl come from whichever car-info call last succeeded. The blur variants
     * are only filled by the single-car call, and the multi-car call resets them to null.
     */
    private String mQrCodeUrl;
    private String mShareUrl;
    private String mBlurShareUrl;
    private String mBlurQrCodeUrl;
    private static final String TAG = "MarketMultiPicView";


    /**
     * Inflates the layout into this FrameLayout, finds its child views, and wires the horizontal
     * RecyclerView with a PagerSnapHelper so one template page settles at a time.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int layoutId = R.layout.multi_pic_layout_view;
        if (!(inflater instanceof LayoutInflater)) {
            inflater.inflate(layoutId, this, true);
        } else {
            // Either branch inflates with attachToRoot true, so the inflated views become children
            // of this view and findViewById below can resolve them.
            XMLParseInstrumentation.inflate(inflater, layoutId, this, true);
        }
        mLlChangeCar = findViewById(R.id.ll_change_pic);
        mRvMultiPic = findViewById(R.id.rv_market_multi_pic);
        mRlLoading = findViewById(R.id.rl_multi_pic_loading);
        mIvEmpty = findViewById(R.id.iv_multi_pic_failed);
        mRvMultiPic.addItemDecoration(new MarketItemDecoration(200));
        mSnapHelper = new PagerSnapHelper();
        // The snap helper is also queried through findSnapView by the scroll listener and
        // updateSelectedItem to learn which page is centred.
        mSnapHelper.attachToRecyclerView(mRvMultiPic);
        mAdapter = new MultiPicAdapter(mContext);
        mManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRvMultiPic.setLayoutManager(mManager);
        mRvMultiPic.setAdapter(mAdapter);
        mLoadingDialog = new NinePicLoadingDialog(mContext);
    }


    public MarketMultiPicView(@NonNull Context context) {
        this(context, null);
    }

    public MarketMultiPicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here. The manager gets its context before initData reads car ids from it.
     * initView must run before initData because loadCarInfo toggles mRlLoading, and before
     * initListener because the listeners attach to views and the adapter created there.
     * Registering with EventBus is what routes album results to onEvent.
     */
    public MarketMultiPicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        MultiPicManager.getInstance().setContext(mContext);
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();

    }


    /**
     * Starts the car-info load. The change-picture row is usable only when there is exactly one
     * car id; zero or several ids hide it and disable clicks. With more than 8 ids a toast warns
     * the user, because loadTemplateList sends only the first 8.
     */
    private void initData() {
        loadCarInfo();
        if (MultiPicManager.getInstance().getCarIds().size() == 1) {
            mLlChangeCar.setVisibility(View.VISIBLE);
        } else {
            mLlChangeCar.setVisibility(View.INVISIBLE);
            mLlChangeCar.setClickable(false);
            if (MultiPicManager.getInstance().getCarIds().size() > 8) {
                MarketToast.show(mContext, "只显示选择的前8辆车");
            }
        }
    }

    private List<MultiCarPicBean> getTestData() {
        List<MultiCarPicBean> testDatas = new ArrayList<>();
        List<MultiTemplateBean> templateBeans = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            MultiTemplateBean bean = new MultiTemplateBean();
            bean.setCarUrl("https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2666353570,2485818288&fm=26&gp=0.jpg");
            templateBeans.add(bean);
        }

        for (int i = 0; i < 3; i++) {
            MultiCarPicBean carPicBean = new MultiCarPicBean();
            carPicBean.setTemplateBeans(templateBeans);
            carPicBean.setItemType(1002);
            testDatas.add(carPicBean);
        }
        return testDatas;
    }

    /**
     * Wires four inputs: template taps, the change-picture row, settled swipes and the retry
     * image.
     */
    private void initListener() {
        mAdapter.setClickListener(new MultiPicAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                updateSelectedItem(position);
            }
        });
        mLlChangeCar.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The enter and exit tracking calls must stay paired, which is why the
                // early-return branch below repeats the three exit calls before returning.
                MethodInfo.onClickEventEnter(view, MarketMultiPicView.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Template data is not loaded yet, so the album cannot be opened; the user only
                // gets a wait toast.
                if (mTemplates == null) {
                    MarketToast.show(mContext, "图片加载中，请稍后");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_DUOTU_CHANGE");
                // Opens the album for the current template, limited to its maximum picture count
                // and preselecting its current choice from mSelectedCarPicsMap. The album's answer
                // comes back as a MultiPicEvent handled by onEvent.
                Template mCurTemplate = mTemplates.get(mCurPosition);
                AlbumActivity.createActivity(mContext,
                        1,
                        mCurTemplate.getMaxPicNumber(),
                        mSelectedCarPicsMap.get(mCurTemplate.getId()),
                        mCarPics,
                        2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        mRvMultiPic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Only a user drag arms this flag. The smoothScrollBy in updateSelectedItem settles
            // without passing through DRAGGING, so it does not trigger a second selection here.
            private boolean isDragging;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isDragging = true;
                }
                if (isDragging && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isDragging = false;
                    if (mTemplates != null && mTemplates.size() > 0) {
                        // Once the user's fling comes to rest, the snapped child's adapter
                        // position maps directly onto mTemplates, because the adapter was given
                        // that same list.
                        View view = mSnapHelper.findSnapView(mManager);
                        if (view != null) {
                            int position = mManager.getPosition(view);
                            Template selectTemplate = mTemplates.get(position);
                            MultiPicManager.getInstance().setSelectedTemplate(selectTemplate);
                            // notifyItem must run while mCurPosition still holds the previous
                            // page, so that the previous page is the one deselected.
                            notifyItem(position);
                            mCurPosition = position;
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mIvEmpty.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MarketMultiPicView.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The failure image doubles as a retry button; it reruns the whole car-info and
                // template chain.
                loadCarInfo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }


    /**
     * Tapping the page that is already selected does nothing. Otherwise the strip scrolls by
     * exactly one page width towards the tapped side, whatever the distance. For example, from
     * page 1 a tap on page 3 scrolls one width to the right, while the selection and mCurPosition
     * still jump to 3.
     */
    private void updateSelectedItem(int position) {
        Template selectTemplate = mTemplates.get(position);
        if (!selectTemplate.isSelected()) {
            MultiPicManager.getInstance().setSelectedTemplate(selectTemplate);
            View view = mSnapHelper.findSnapView(mManager);
            if (view != null) {
                // The comparison uses the old mCurPosition, so it must come before the assignment
                // below.
                if (position > mCurPosition) {
                    mRvMultiPic.smoothScrollBy(view.getWidth(), 0);
                } else {
                    mRvMultiPic.smoothScrollBy(-view.getWidth(), 0);
                }
            }
            notifyItem(position);
            mCurPosition = position;
        }
    }

    /**
     * Clears the old page's flag and sets the new one. When both indices are equal, the second
     * write leaves it true. Both rows are notified with a payload so the adapter can rebind them
     * partially rather than fully.
     */
    private void notifyItem(int position) {
        mTemplates.get(mCurPosition).setSelected(false);
        mTemplates.get(position).setSelected(true);
        mAdapter.notifyItemChanged(position, "payload");
        mAdapter.notifyItemChanged(mCurPosition, "payload");
    }

    /**
     * 更新多图内容，blurPrice决定是否隐藏图片中的价格信息
     */
    public void updateMultiPic(boolean blurPrice) {
        // The flag is stored even before templates exist, so loadTemplateList applies it when the
        // template arrives. Once a template exists, it is updated and every page is rebound to
        // redraw prices and QR codes.
        this.mBlurPrice = blurPrice;
        if (mPicTemplate != null) {
            mPicTemplate.setBlurPrice(blurPrice);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the spinner and calls one endpoint: the single-car call when there is exactly one id,
     * otherwise the multi-car call with all ids serialized as JSON. Both success paths hide the
     * spinner and failure image, store the share and QR URLs, rebuild mCarPics and continue into
     * showSingleCarInfo or showMultiCarInfo, which in turn call loadTemplateList. Both failure
     * paths show the retry image.
     */
    private void loadCarInfo() {
        mRlLoading.setVisibility(VISIBLE);
        if (MultiPicManager.getInstance().getCarIds().size() == 1) {
            MultiPicNetHelper.getInstance().getSingleCarInfo(
                    MultiPicManager.getInstance().getCarIds().get(0),
                    MultiPicManager.getInstance().getAppType(),
                    new StandSCallback<SingleCarInfo>() {
                        @Override
                        public void onSuccess(SingleCarInfo result) {
                            mRlLoading.setVisibility(GONE);
                            mIvEmpty.setVisibility(GONE);
                            mQrCodeUrl = result.getBeautyQrCodeUrl();
                            mBlurQrCodeUrl = result.getBeautyBlurQrCodeUrl();
                            mShareUrl = result.getShareUrl();
                            mBlurShareUrl = result.getBlurShareUrl();
                            // Cleared first so that a retry or reload replaces the list instead of
                            // appending to it.
                            mCarPics.clear();
                            List<CarImgAndDescInfo> carImgAndDecList = result.getCarImgAndDecList();
                            for (int i = 0; i < carImgAndDecList.size(); i++) {
                                CarImgAndDescInfo carPic = carImgAndDecList.get(i);
                                // Here compressToView receives the picture's index, whereas the
                                // preview builders below pass the list size as the first argument.
                                mCarPics.add(CompressionStrategy.compressToView(i, carPic.getPicUrl()));
                            }
                            MultiPicManager.getInstance().setShareUrl(result.getShareUrl());
                            // The manager's blurred share URL is only overwritten when the
                            // response carries a non-empty one.
                            if (!TextUtils.isEmpty(result.getBlurShareUrl())){
                                MultiPicManager.getInstance().setBlurShareUrl(result.getBlurShareUrl());
                            }
                            showSingleCarInfo(result);
                        }

                        @Override
                        public void onFailed(ResponseError e) {
                            mRlLoading.setVisibility(GONE);
                            mIvEmpty.setVisibility(VISIBLE);
                        }
                    }
            );
        } else {
            MultiPicNetHelper.getInstance().getMultiCarsInfo(
                    NBSGsonInstrumentation.toJson(new Gson(),MultiPicManager.getInstance().getCarIds()),
                    MultiPicManager.getInstance().getAppType(),
                    new StandSCallback<MultiCarsInfo>() {
                        @Override
                        public void onSuccess(MultiCarsInfo result) {
                            mRlLoading.setVisibility(GONE);
                            mIvEmpty.setVisibility(GONE);
                            mQrCodeUrl = result.getShortQrCodeUrl();
                            // The multi-car response has no blurred variants, so any left over
                            // from a previous single-car load are cleared. The save paths then
                            // fall back to mQrCodeUrl because they check for an empty blur URL.
                            mBlurQrCodeUrl = null;
                            mShareUrl = result.getShareUrl();
                            mBlurShareUrl = null;
                            mCarPics.clear();
                            List<MultiCarsInfo.CarPic> carPicList = result.getCarPicList();
                            for (int i = 0; i < carPicList.size(); i++) {
                                MultiCarsInfo.CarPic carPic = carPicList.get(i);
                                mCarPics.add(CompressionStrategy.compressToView(i, carPic.getPicUrl()));
                            }
                            MultiPicManager.getInstance().setShareUrl(result.getShareUrl());
                            showMultiCarInfo(result);
                        }

                        @Override
                        public void onFailed(ResponseError e) {
                            mRlLoading.setVisibility(GONE);
                            mIvEmpty.setVisibility(VISIBLE);
                        }
                    }
            );


        }
    }

    /**
     * Requests the template list for at most the first 8 car ids together with the share URLs. It
     * then classifies each template, prepends the original entry and seeds the per-template
     * preview and selection maps, in that order.
     */
    private void loadTemplateList(final List<PreviewPic> previewPics) {
        HashMap<String, String> params = new HashMap<>();
        List<String> carIdsList = MultiPicManager.getInstance().getCarIds();
        if (carIdsList.size() > 8) {
            // subList returns a view of the manager's list, and it is only serialized, never
            // modified.
            carIdsList = carIdsList.subList(0, 8);
        }
        params.put("carIds", NBSGsonInstrumentation.toJson(new Gson(),carIdsList));
        params.put("appType", MultiPicManager.getInstance().getAppType());
        params.put("shareUrl", mShareUrl);
        if (!TextUtils.isEmpty(mBlurShareUrl)){
            params.put("blurShareUrl",mBlurShareUrl);
        }

        MultiPicNetHelper.getInstance().getTemplateList(params, new StandSCallback<PicTemplate>() {
            @Override
            public void onSuccess(PicTemplate result) {
                List<Template> labels = result.getTemplates();
                for (int i = 0; i < labels.size(); i++) {
                    Template label = labels.get(i);
                    // Entries of type "template" become 1003 when rendered on the device and 1001
                    // otherwise. Any other type becomes 1002, a label overlay whose image is
                    // prefetched when it is not already cached, so downloadLabelPics can normally
                    // find it.
                    if (label.getType().equals("template")) {
                        if (label.isNativeTemplate()){
                            label.setItemType(1003);
                        }else {
                            label.setItemType(1001);
                        }
                    } else {
                        label.setItemType(1002);
                        if (!PictureUtils.getPictureFile(mContext, label.getUrl()).exists()) {
                            PictureUtils.downloadPicture(mContext, label.getUrl());
                        }
                    }
                }
                // Synthetic first page with id 1000, item type 1000, up to 8 pictures and selected
                // by default. savePics treats item type 1000 like 1001 and downloads the previews
                // as they are.
                Template originalLabel = new Template();
                originalLabel.setSelected(true);
                originalLabel.setId(1000);
                originalLabel.setItemType(1000);
                originalLabel.setTemplateName("原图");
                originalLabel.setMaxPicNumber(8);
                labels.add(0, originalLabel);
                // The QR URLs are stored on the template so that downloadLocalTemplatePics can
                // prefetch both files before composition.
                result.setBlurQrCode(mBlurQrCodeUrl);
                result.setQrCode(mQrCodeUrl);
                mPicTemplate = result;
                mPicTemplate.setBlurPrice(mBlurPrice);
                MultiPicManager.getInstance().setPicTemplate(mPicTemplate);
                MultiPicManager.getInstance().setSelectedTemplate(originalLabel);
                mTemplates = labels;
                // The selection lists hold only car photos; the QR entry is left out, because the
                // album deals only in photos.
                List<String> copyPics = new ArrayList<>();
                for (PreviewPic previewPic : previewPics) {
                    if (!previewPic.isQrCode()) {
                        copyPics.add(previewPic.getUrl());
                    }
                }
                // Every template gets the same preview list. Its selection is trimmed to its own
                // maximum: with 10 photos and a maximum of 8, the first 8 are copied into a new
                // list, while a template allowing 10 or more keeps the shared copyPics list
                // itself.
                for (Template template : mTemplates) {
                    MultiPicManager.getInstance().addAllPreviewPicsMap(template.getId(), previewPics);
                    if (copyPics.size() > template.getMaxPicNumber()) {
                        List<String> limitedPics = copyPics.subList(0, template.getMaxPicNumber());
                        mSelectedCarPicsMap.put(template.getId(), new ArrayList<>(limitedPics));
                    } else {
                        mSelectedCarPicsMap.put(template.getId(), copyPics);
                    }
                }
                // The adapter receives the same list object as mTemplates, which is why adapter
                // positions and mTemplates indices agree.
                mAdapter.setData(labels);
                showTip();
            }

            @Override
            public void onFailed(ResponseError e) {
                // mTemplates stays null on failure, so the click and save handlers keep showing
                // the wait toast.
                setNetFailedData();
            }
        });
    }


    /**
     * Shows a single bare original page so the strip is not blank. mTemplates and mPicTemplate are
     * left as they were.
     */
    private void setNetFailedData() {
        List<Template> labels = new ArrayList<>();
        Template originalLabel = new Template();
        originalLabel.setItemType(1000);
        labels.add(originalLabel);
        mAdapter.setData(labels);
    }

    /**
     * Rebuilds the current template's preview list from the album selection. The QR picture is
     * inserted before the fifth photo, or appended when there are at most 4 entries. Up to 9
     * entries, the QR included, are marked selected and the rest are kept but unselected. With 12
     * photos, p0 to p3, the QR and p4 to p7 make 9 selected and p8 to p11 stay unselected. With 3
     * photos the result is p0, p1, p2 and then the QR.
     */
    private void refreshCarImage(List<String> photoBeans) {
        List<PreviewPic> copyPics = new ArrayList<>();
        int count = 0;
        PreviewPic qrCode = new PreviewPic();
        // Unlike the save paths, this choice does not fall back when the blurred URL is empty.
        qrCode.setUrl(mBlurPrice ? mBlurQrCodeUrl : mQrCodeUrl);
        qrCode.setQrCode(true);
        qrCode.setSelected(true);
        if (photoBeans != null) {
            for (int i = 0; i < photoBeans.size(); i++) {
                if (i == 4) {
                    copyPics.add(qrCode);
                    // The QR counts towards the 9 selected entries, so at most 8 photos are
                    // selected alongside it.
                    count++;
                }

                PreviewPic previewPic = new PreviewPic();
                previewPic.setUrl(CompressionStrategy.compressToView(photoBeans.size(), photoBeans.get(i)));
                if (count < 9) {
                    count++;
                    previewPic.setSelected(true);
                } else {
                    previewPic.setSelected(false);
                }
                copyPics.add(previewPic);
            }
        }
        // Covers the cases where the loop never reached index 4, including a null or empty
        // selection, which leaves a list holding only the QR.
        if (copyPics.size() <= 4) {
            copyPics.add(qrCode);
        }

        // Only the current template's previews are replaced, and only its page is rebound; other
        // templates keep their earlier choices.
        MultiPicManager.getInstance().addAllPreviewPicsMap(mTemplates.get(mCurPosition).getId(), copyPics);

        mAdapter.notifyItemChanged(mCurPosition);
    }


    /**
     * Stores the response in the manager and builds the first preview list: photos with their
     * descriptions, the QR before the fifth photo, and a stop once 9 entries are selected. For 10
     * photos the list is p0 to p3, the QR, then p4 to p7, and p8 triggers the break. Unlike
     * refreshCarImage, extra photos are dropped rather than kept unselected.
     */
    private void showMultiCarInfo(MultiCarsInfo multiCarsInfo) {
        MultiPicManager.getInstance().setMultiCarsInfo(multiCarsInfo);
        List<PreviewPic> copyPics = new ArrayList<>();
        int count = 0;
        List<MultiCarsInfo.CarPic> carPics = multiCarsInfo.getCarPicList();
        PreviewPic qrCode = new PreviewPic();
        qrCode.setUrl(multiCarsInfo.getShortQrCodeUrl());
        qrCode.setQrCode(true);
        qrCode.setSelected(true);
        if (carPics != null) {
            for (int i = 0; i < carPics.size(); i++) {
                if (i == 4) {
                    copyPics.add(qrCode);
                    count++;
                }
                PreviewPic previewPic = new PreviewPic();
                previewPic.setUrl(CompressionStrategy.compressToView(carPics.size(), carPics.get(i).getPicUrl()));
                if (carPics.get(i).getDescription() != null) {
                    previewPic.setDescribe(carPics.get(i).getDescription());
                }
                if (count < 9) {
                    count++;
                    previewPic.setSelected(true);
                } else {
                    break;
                }
                copyPics.add(previewPic);
            }
        }
        if (copyPics.size() <= 4) {
            copyPics.add(qrCode);
        }
        loadTemplateList(copyPics);
    }

    /**
     * Same construction as showMultiCarInfo but from the single-car response, using its beauty QR
     * URL and storing the info in the manager. getBlurryPrice and getQrDescriptionElement later
     * read it from there.
     */
    private void showSingleCarInfo(SingleCarInfo singleCarInfo) {
        MultiPicManager.getInstance().setSingleCarInfo(singleCarInfo);
        List<PreviewPic> copyPics = new ArrayList<>();
        int count = 0;
        List<CarImgAndDescInfo> carImgAndDecList = singleCarInfo.getCarImgAndDecList();
        PreviewPic qrCode = new PreviewPic();
        qrCode.setUrl(singleCarInfo.getBeautyQrCodeUrl());
        qrCode.setQrCode(true);
        qrCode.setSelected(true);
        if (carImgAndDecList != null) {
            for (int i = 0; i < carImgAndDecList.size(); i++) {
                if (i == 4) {
                    copyPics.add(qrCode);
                    count++;
                }
                PreviewPic previewPic = new PreviewPic();
                previewPic.setUrl(CompressionStrategy.compressToView(carImgAndDecList.size(), carImgAndDecList.get(i).getPicUrl()));
                if (carImgAndDecList.get(i).getDescription() != null) {
                    previewPic.setDescribe(carImgAndDecList.get(i).getDescription());
                }
                if (count < 9) {
                    count++;
                    previewPic.setSelected(true);
                } else {
                    break;
                }
                copyPics.add(previewPic);
            }
        }
        if (copyPics.size() <= 4) {
            copyPics.add(qrCode);
        }
        loadTemplateList(copyPics);
    }

    /**
     * Shows the swipe tip at most until it is first dismissed. It is skipped when the stored flag
     * is set or when MultiPicUtils has no root view to anchor to. The popup is given this strip's
     * screen position moved 100 dp to the left.
     */
    private void showTip() {
        SharedPreferences spf = SpUtil.getSharePref(getContext());
        boolean showTip = spf.getBoolean(KEY_SHOW_TIP, false);
        if (showTip) {
            return;
        }
        View anchor = MultiPicUtils.getInstance().getRootView();
        if (anchor == null) {
            return;
        }
        int[] location = new int[2];
        mRvMultiPic.getLocationOnScreen(location);
        location[0] = (int) (location[0] - ScreenUtils.dp2Px(mContext, 100f));
        PopupWindow tipWindow = new TipWindow(getContext(), null, location);
        tipWindow.showAsDropDown(anchor);
        tipWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SharedPreferences.Editor editor = SpUtil.getSharePref(mContext).edit();
                // Written only on dismiss, so a tip that is never dismissed will be shown again on
                // the next successful load.
                editor.putBoolean(KEY_SHOW_TIP, true).apply();
            }
        });
    }


    /**
     * Must be called by the host before the view is dropped, because registration in the
     * constructor keeps this instance reachable from the default EventBus.
     */
    public void onBeforeDismiss() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this by method name for each posted MultiPicEvent. It replaces mCarPics with
     * the album's full list, rebuilds the current template's previews, then records the selection
     * for that template. It indexes mTemplates, which the change-picture click only allows after
     * the list has loaded.
     */
    public void onEvent(MultiPicEvent event) {
        List<String> photoBeans = event.selectedPhoto;
        mCarPics = event.allPhoto;
        refreshCarImage(photoBeans);
        mSelectedCarPicsMap.put(mTemplates.get(mCurPosition).getId(), photoBeans);
    }

    /**
     * After a 1500 ms delay on mHandler, it checks that templates are loaded, shows the dialog and
     * snapshots the current template into mSelectedTemplate, which the save helpers read. It then
     * picks a route: 1003 composites on the device, 1000 and 1001 download the previews, and 1002
     * overlays the label image. For any other type no route runs.
     */
    public void savePics(final MultiDataCallback<List<Uri>> callback) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTemplates == null) {
                    MarketToast.show(mContext, "图片加载中，请稍后");
                    return;
                }
                mLoadingDialog.show();
                // mSelectedTemplate is the field read later by compoundNativeTemplatePic and
                // downloadLabelPics, so it must be set before either starts.
                mSelectedTemplate = mTemplates.get(mCurPosition);
                mLoadingDialog.setLoadingText("开始保存");
                if (mSelectedTemplate.getItemType() == 1003) {
                    // Wrapping the caller's callback in a ProgressDataCallback makes
                    // downloadLocalTemplatePics report per-picture progress into the dialog.
                    downloadLocalTemplatePics(new ProgressDataCallback() {
                        @Override
                        public void onProgress(int progress, int total) {
                            mLoadingDialog.setLoadingText(String.format(Locale.CHINA, "保存图片%d/%d", progress, total));
                        }

                        @Override
                        public void onSuccess(ArrayList<Uri> data) {
                            // Results arrive in preview order and are reversed before being handed
                            // over, matching the online path.
                            Collections.reverse(data);
                            mLoadingDialog.setCompleteState(true, "");
                            mLoadingDialog.dismiss();
                            callback.onSuccess(data);
                        }

                        @Override
                        public void onFailure(String errMsg, Throwable e) {
                            mLoadingDialog.setLoadingText("保存失败");
                            mLoadingDialog.dismiss();
                            callback.onFailure("保存失败", e);
                        }
                    });
                }
                else if (mSelectedTemplate.getItemType() == 1000||mSelectedTemplate.getItemType() == 1001) {
                    downloadOnlineTemplatePics(callback);
                } else if (mSelectedTemplate.getItemType() == 1002) {
                    downloadLabelPics(callback);
                }
            }
        }, 1500);
    }

    /**
     * 下载原图和模板图
     */
    private void downloadOnlineTemplatePics(final MultiDataCallback callback) {
        List<String> urls = new ArrayList<>();
        List<PreviewPic> previewPics = MultiPicManager.getInstance().getSelectedTemplatePics(mSelectedTemplate.getId());
        if (previewPics == null || previewPics.size() == 0) {
            mLoadingDialog.setCompleteState(true, "");
            mLoadingDialog.dismiss();
            callback.onFailure("保存失败", null);
            return;
        }
        for (PreviewPic pic : previewPics) {
            if (pic.isQrCode()) {
                // Uses the blurred QR only when blur is on and a blurred URL exists; otherwise it
                // uses the normal one.
                String qr = mBlurPrice && !TextUtils.isEmpty(mBlurQrCodeUrl) ? mBlurQrCodeUrl : mQrCodeUrl;

                urls.add(qr);
            } else {
                urls.add(pic.getUrl());
            }
        }

        final int total = urls.size();
        FileDownloadHelper.getInstance().startDownload(getContext(), urls, new FileDownloadHelper.OnDownloadListener() {
            int count = 0;

            @Override
            public File processPicFile(String picUrl, File picFile) {
                // count is per download call and drives the saved-count text, while the file
                // itself passes through unchanged.
                count++;
                mLoadingDialog.setLoadingText(String.format(Locale.CHINA, "保存图片%d/%d", count, total));
                return picFile;
            }

            @Override
            public void onSuccess(ArrayList<Uri> uris) {
                // The URIs are reversed before being delivered, so the callback receives them in
                // the opposite order to urls.
                Collections.reverse(uris);
                mLoadingDialog.setCompleteState(true, "");
                mLoadingDialog.dismiss();
                callback.onSuccess(uris);
            }

            @Override
            public void onFail(String errMsg) {
                mLoadingDialog.setCompleteState(false, "");
                mLoadingDialog.dismiss();
                callback.onFailure("保存失败", null);
            }
        });
    }

    private CompoundElement getCarPicElement(Bitmap bitmap) {
        return new CompoundElement(PictureUtils.typeToAttr(12), bitmap);
    }

    private CompoundElement getCarPicElement(File file) {
        // The file overload first passes the picture through PictureUtils.pictureCropCentre with
        // 750 and 561, whereas the bitmap overload uses a prepared bitmap as it is.
        Bitmap bitmap = PictureUtils.pictureCropCentre(file, 750, 561);
        return new CompoundElement(PictureUtils.typeToAttr(12), bitmap);
    }

    private CompoundElement getDiscountBgElement() {
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.multipic_discount_background);
        return new CompoundElement(PictureUtils.typeToAttr(5), bitmap);
    }

    /**
     * 获取车辆信息中的模糊价格，去掉“元”
     */
    private String getBlurryPrice() {
        // Returns an empty string when there is no single-car info or its blurry price is empty.
        // Otherwise every 元 character is removed from the price, so callers test for empty before
        // using it.
        String price = "";
        SingleCarInfo singleCarInfo = MultiPicManager.getInstance().getSingleCarInfo();
        if (singleCarInfo != null) {
            String blurry = singleCarInfo.getCopywritingList().getBlurryPrice();
            if (TextUtils.isEmpty(blurry)) {
                return price;
            }
            price = blurry.replace("元", "");
        }
        return price;
    }

    /**
     * Builds the large white slanted price text. It prefers the blurry price when blur is on and
     * falls back to the sale price of the template content at the picture's index. The size
     * depends on text length: 4 gives 100, any other length up to 6 gives 110, 7 gives 94, and 8
     * or more gives 82. So "12.58", 5 characters long, is drawn at 110.
     */
    private CompoundElement getDiscountPriceElement(int position) {
        TextPaint textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeWidth(5);
        textPaint.setTextSkewX(-0.3f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        String text = null;
        if (mBlurPrice) {
            text = getBlurryPrice();
        }
        if (TextUtils.isEmpty(text)) {
            // Template contents are indexed by picture index, so the list must have an entry for
            // every picture composited with a price.
            text = mPicTemplate.getTemplateContents().get(position).getSalePrice();
        }
        int length = text.length();

        if (length == 4) {
            textPaint.setTextSize(100);
        } else if (length <= 6) {
            textPaint.setTextSize(110);
        } else if (length == 7) {
            textPaint.setTextSize(94);
        } else {
            textPaint.setTextSize(82);
        }

        return new CompoundElement(PictureUtils.typeToAttr(3), textPaint, text);
    }

    /**
     * The guide price is always shown struck through, never blurred, and sized by length: up to 6
     * characters 66, 7 characters 56, longer 50.
     */
    private CompoundElement getOriginalPriceElement(int position) {
        TextPaint textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeWidth(3);
        textPaint.setTextSkewX(-0.3f);
        textPaint.setStrikeThruText(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        String text = mPicTemplate.getTemplateContents().get(position).getGuidePrice();
        int length = text.length();

        if (length <= 6) {
            textPaint.setTextSize(66);
        } else if (length == 7) {
            textPaint.setTextSize(56);
        } else {
            textPaint.setTextSize(50);
        }
        return new CompoundElement(PictureUtils.typeToAttr(4), textPaint, text);
    }

    /**
     * Grey centred two-line caption under the QR. The text depends only on whether the manager
     * holds single-car info: the car-details wording when it does, the all-cars wording otherwise.
     */
    private CompoundElement getQrDescriptionElement() {
        TextPaint descriptionPaint = new TextPaint();
        descriptionPaint.setColor(Color.parseColor("#999999"));
        descriptionPaint.setTextSize(23);
        descriptionPaint.setTextAlign(Paint.Align.CENTER);

        if (MultiPicManager.getInstance().getSingleCarInfo() != null) {
            return new CompoundElement(PictureUtils.typeToAttr(15), descriptionPaint,
                    "长按二维码\n查看车辆详情");
        } else {
            return new CompoundElement(PictureUtils.typeToAttr(15), descriptionPaint,
                    "长按二维码\n查看全部车辆");
        }
    }

    /**
     * Uses the same blur choice as the save paths. The file lookup reads the cache, which
     * downloadLocalTemplatePics fills before composition begins.
     */
    private CompoundElement getQrCodeElement() {
        String qr = mQrCodeUrl;
        if (mBlurPrice && !TextUtils.isEmpty(mBlurQrCodeUrl)) {
            qr = mBlurQrCodeUrl;
        }
        return new CompoundElement(PictureUtils.typeToAttr(11), PictureUtils.getPictureFile(mContext, qr));
    }

    /**
     * Square logo page. A cached shop logo is centred on a white square whose side is its longer
     * edge, so 400x200 becomes 400x400 with startY 100. The offset is computed in integer
     * arithmetic before being widened to float. Without a logo file, the shop name is drawn on a
     * 750x750 white square instead.
     */
    private CompoundElement getBigLogoElement() {
        File logoFile = PictureUtils.getPictureFile(mContext, mPicTemplate.getShopLogo());

        if (logoFile != null && logoFile.exists()) {
            Bitmap bitmap = PictureUtils.decodeFile(logoFile);

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap newBitmap;
            float startX = 0;
            float startY = 0;
            if (width > height) {
                newBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                startY = (newBitmap.getHeight() - height) / 2;
            } else {
                newBitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
                startX = (newBitmap.getWidth() - width) / 2;
            }
            newBitmap.eraseColor(Color.WHITE);
            Canvas canvas = new Canvas(newBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bitmap, startX, startY, paint);
            // The decoded source is recycled because only the padded copy is returned.
            bitmap.recycle();
            return new CompoundElement(PictureUtils.typeToAttr(18), newBitmap);
        } else {
            String logoText = mPicTemplate.getShopName();
            Bitmap newBitmap = Bitmap.createBitmap(750, 750, Bitmap.Config.ARGB_8888);
            newBitmap.eraseColor(Color.WHITE);
            TextPaint textPaint = new TextPaint();
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setStrokeWidth(3);
            textPaint.setColor(Color.parseColor("#1A1A1A"));
            textPaint.setTextSize(72);
            textPaint.setAntiAlias(true);
            textPaint.setFilterBitmap(true);
            int length = logoText.length();
            // A name of up to 8 characters is centred as one line from its measured bounds. The y
            // position adds the text height because drawText places the baseline.
            if (length <= 8) {
                Rect target = new Rect();
                textPaint.getTextBounds(logoText, 0, length, target);
                int startX = (newBitmap.getWidth() - target.width()) / 2;
                int startY = (newBitmap.getHeight() + target.height()) / 2;
                Canvas canvas = new Canvas(newBitmap);
                canvas.drawText(logoText, startX, startY, textPaint);
                return new CompoundElement(PictureUtils.typeToAttr(18), newBitmap);
            } else {
                // A longer name is formatted to 16 characters, broken after the eighth, and laid
                // out centred across the full width. The canvas is shifted down by half its
                // height, so the first line starts at the vertical middle.
                logoText = StringUtils.formatLength(logoText, 16, true);
                logoText = logoText.substring(0, 8) + "\n" + logoText.substring(8, logoText.length());
                Canvas canvas = new Canvas(newBitmap);
                StaticLayout layout = new StaticLayout(logoText, textPaint, newBitmap.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.1f, 0.0F, false);
                canvas.translate(0, newBitmap.getHeight() / 2);
                layout.draw(canvas);
                return new CompoundElement(PictureUtils.typeToAttr(18), newBitmap);
            }
        }
    }

    /**
     * Dark 48-size title for the default description block. Titles longer than 11 characters pass
     * through StringUtils.formatLength with 11.
     */
    private CompoundElement getSummaryElement(int position) {
        TextPaint summaryTextPaint = new TextPaint();
        summaryTextPaint.setColor(Color.parseColor("#1A1A1A"));

        summaryTextPaint.setTextSize(48);
        String summary = mPicTemplate.getTemplateContents().get(position).getTitle();
        summary = summary.length() > 11 ? StringUtils.formatLength(summary, 11, true) : summary;
        return new CompoundElement(PictureUtils.typeToAttr(10), summaryTextPaint, summary);
    }

    /**
     * Grey description for the default block. Without a down payment the content is trimmed to a
     * drawn width. With one, the content, a newline, the down payment and two spaces form spanned
     * text: size 28 for the content, 32 for the down payment plus one space, and a 56x32 icon on
     * the final space. For content "ab" and down payment "xyz", the text "ab\nxyz  " has spans 0
     * to 2, 3 to 7, and the icon at 7 to 8.
     */
    private CompoundElement getDescriptionElement(int position) {
        String text = "";
        String summary = mPicTemplate.getTemplateContents().get(position).getContent();
        String downPay = mPicTemplate.getTemplateContents().get(position).getLoanDownpayment();
        CompoundElement element;

        TextPaint summaryTextPaint = new TextPaint();
        summaryTextPaint.setColor(Color.parseColor("#666666"));
        summaryTextPaint.setTextSize(28);
        if (TextUtils.isEmpty(mPicTemplate.getTemplateContents().get(position).getLoanDownpayment())) {
            // cut the text off once it grows too wide
            for (int i = 0; i < summary.length(); i++) {
                // Measures the prefix before index i at size 28. The first prefix reaching 2060 px
                // is cut to i minus 2 characters and "..." is appended. The down-payment branch
                // below does no such trimming.
                float length = Layout.getDesiredWidth(summary, 0, i, summaryTextPaint);
                if (length >= 2060) {
                    summary = summary.substring(0, i - 2) + "...";
                    break;
                }
            }
            text = summary;
            element = new CompoundElement(PictureUtils.typeToAttr(6), summaryTextPaint, text);
        } else {
            text = summary + "\n" + downPay + "  ";
            SpannableString spannableString = new SpannableString(text);
            AbsoluteSizeSpan summarySpan = new AbsoluteSizeSpan(28, false);
            AbsoluteSizeSpan downPaySpan = new AbsoluteSizeSpan(32, false);
            spannableString.setSpan(summarySpan, 0, summary.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(downPaySpan, summary.length() + 1, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.multipic_seconds_to_borrow);
            drawable.setBounds(0, 0, 56, 32);
            ImageSpan imageSpan = new ImageSpan(drawable);
            spannableString.setSpan(imageSpan, (spannableString.length() - 1), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            element = new CompoundElement(PictureUtils.typeToAttr(6), summaryTextPaint, spannableString);
        }
        // The 1.1 line spacing applies to both branches.
        element.setSpacingmult(1.1f);
        return element;
    }

    /**
     * Round avatar made from the cached head image, which downloadLocalTemplatePics prefetches.
     */
    private CompoundElement getRepsIconElement() {
        String sales = mPicTemplate.getHeadImg();
        File salesFile = PictureUtils.getPictureFile(mContext, sales);
        return new CompoundElement(PictureUtils.typeToAttr(7),
                PictureUtils.createCircleBitmap(salesFile));
    }

    private CompoundElement getRepsNameElement() {
        TextPaint paint = new TextPaint();
        paint.setColor(Color.parseColor("#1A1A1A"));
        paint.setTextSize(28);
        return new CompoundElement(PictureUtils.typeToAttr(8), paint, mPicTemplate.getUserName());
    }

    private CompoundElement getRepsMobileElement() {
        TextPaint paint = new TextPaint();
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextSize(28);
        return new CompoundElement(PictureUtils.typeToAttr(9), paint, mPicTemplate.getSalerPhone());
    }

    private CompoundElement getSalesConsultantElement() {
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.multipic_sales_consultant);
        return new CompoundElement(PictureUtils.typeToAttr(19), bitmap);
    }

    /**
     * Logo for the footer. A cached logo is padded to a 4:1 white canvas and uses element type 2.
     * Without one, the shop name is used as right-aligned bold text with type 17.
     */
    private CompoundElement getLogoIconElement() {
        File logoFile = PictureUtils.getPictureFile(mContext, mPicTemplate.getShopLogo());

        if (logoFile != null && logoFile.exists()) {
            Bitmap bitmap = PictureUtils.decodeFile(logoFile);

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            Bitmap newBitmap;
            float startX = 0;
            float startY = 0;
            // The ratio is computed in floating point, so a 900x200 logo gives 4.5 and takes the
            // first branch. For a 1000x200 logo, 5 > 4, so the canvas becomes 1000x250 and the logo is
            // drawn at startY 25. In the else branch a 600x200 logo gets an 800x200 canvas with
            // startX 200, so it sits against the right edge.
            if ((float) width / height > 4.0f) {
                float desHeight = (width) / 4.0f;
                startY = (desHeight - height) / 2;
                newBitmap = Bitmap.createBitmap(width, (int) (desHeight), Bitmap.Config.ARGB_8888);
            } else {
                float desWidth = height * 4.0f;
                startX = desWidth - width;
                newBitmap = Bitmap.createBitmap((int) (desWidth), height, Bitmap.Config.ARGB_8888);
            }
            newBitmap.eraseColor(Color.WHITE);
            Canvas canvas = new Canvas(newBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bitmap, startX, startY, paint);
            bitmap.recycle();
            return new CompoundElement(PictureUtils.typeToAttr(2), newBitmap);

        } else {
            String logo = mPicTemplate.getShopName();
            // A name longer than 12 characters keeps its first 11 and gains "...", so a
            // 15-character name becomes 14 characters. The appended newline is kept as part of the
            // text.
            logo = logo.length() > 12 ? logo.substring(0, 11) + "..." : logo;
            logo = logo + "\n";

            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.parseColor("#1A1A1A"));
            textPaint.setTextSize(28);
            textPaint.setFakeBoldText(true);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            return new CompoundElement(PictureUtils.typeToAttr(17), textPaint, logo);
        }
    }

    private CompoundElement getTitleBgElement() {
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.multipic_summary_background);
        return new CompoundElement(PictureUtils.typeToAttr(14), bitmap);
    }

    /**
     * Title-banner text. The size is fitted into width 700 starting from 100, with 0.6 as the
     * small-title ratio, matching the RelativeSizeSpan below. The fit is computed from the
     * original big title before any blur substitution.
     */
    private CompoundElement getTitleElement(int position) {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSkewX(-0.3f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        TemplateContent label = mPicTemplate.getTemplateContents().get(position);
        String bigTitle = label.getBigTitle();
        String smallTitle = label.getSmallTitle();
        if (smallTitle == null) {
            smallTitle = "";
        }
        int width = 700;
        int originTextSize = 100;
        int textSize = StringUtils.getSelfAdaptionTextSize(
                width,
                textPaint,
                originTextSize,
                bigTitle,
                smallTitle,
                0.6f);
        textPaint.setTextSize(textSize);
        CompoundAttr attr = PictureUtils.typeToAttr(13);
        String priceStr = label.getSalePrice();
        // Only a big title that equals the sale price is swapped for the blurry price, and only
        // when that price is non-empty; other titles are never changed.
        if (mBlurPrice) {
            if (bigTitle.equals(priceStr)) {
                String blur = getBlurryPrice();
                bigTitle = TextUtils.isEmpty(blur) ? label.getBigTitle() : blur;
            }
        }
        // The small title comes first, followed by a space. When it is empty, both spans below
        // cover zero characters and only the big title shows.
        SpannableString str = TextUtils.isEmpty(smallTitle) ? new SpannableString(bigTitle) : new SpannableString(smallTitle + " " + bigTitle);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
        str.setSpan(sizeSpan, 0, smallTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        if (label.isStrikethrough()) {
            StrikethroughSpan span = new StrikethroughSpan();
            str.setSpan(span, 0, smallTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }


        // Vertical centring: the font height from top to bottom is scaled by the attribute's
        // factor, and half the remaining space is added to the top margin. For an attribute height
        // of 200 and a scaled text height of 120, the margin grows by 40.
        Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();
        float textHeight = metricsInt.bottom - metricsInt.top;
        float realHeight = textHeight * attr.getScaleFactor();

        int dy = (int) ((attr.getHeight() - realHeight) / 2);
        attr.setMarginTop(attr.getMarginTop() + dy);
        return new CompoundElement(attr, textPaint, str);
    }

    /**
     * Description used when some selected picture carries its own description and this one does
     * not. It is built exactly like getDescriptionElement (trimmed at 2060 px, or spanned with the
     * down payment and icon) but with element type 28.
     */
    private CompoundElement getCarDescriptionDesElement(int position) {
        String descriptionText = "";
        TemplateContent labelInfo = mPicTemplate.getTemplateContents().get(position);
        TextPaint descriptionPaint = new TextPaint();
        descriptionPaint.setColor(Color.parseColor("#666666"));
        descriptionPaint.setTextSize(28);
        CompoundElement element;
        if (TextUtils.isEmpty(labelInfo.getLoanDownpayment())) {
            descriptionText = labelInfo.getContent();
            for (int i = 0; i < descriptionText.length(); i++) {
                float length = Layout.getDesiredWidth(descriptionText, 0, i, descriptionPaint);
                if (length >= 2060) {
                    descriptionText = descriptionText.substring(0, i - 2) + "...";
                    break;
                }
            }
            element = new CompoundElement(PictureUtils.typeToAttr(28), descriptionPaint, descriptionText);
        } else {
            String summary = labelInfo.getContent();
            String downPay = labelInfo.getLoanDownpayment();

            descriptionText = summary + "\n" + downPay + "  ";
            SpannableString spannableString = new SpannableString(descriptionText);
            AbsoluteSizeSpan summarySpan = new AbsoluteSizeSpan(28, false);
            AbsoluteSizeSpan downPaySpan = new AbsoluteSizeSpan(32, false);
            spannableString.setSpan(summarySpan, 0, summary.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(downPaySpan, summary.length() + 1, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.multipic_seconds_to_borrow);
            drawable.setBounds(0, 0, 56, 32);
            ImageSpan imageSpan = new ImageSpan(drawable);
            spannableString.setSpan(imageSpan, (spannableString.length() - 1), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            element = new CompoundElement(PictureUtils.typeToAttr(28), descriptionPaint, spannableString);
        }
        element.setSpacingmult(1.1f);
        return element;
    }

    /**
     * Title for the same case: grey, size 28, trimmed above 11 characters, with the same element
     * type 10 as getSummaryElement.
     */
    private CompoundElement getCarDesSummaryElement(int position) {
        String descriptionText = "";
        TemplateContent labelInfo = mPicTemplate.getTemplateContents().get(position);
        TextPaint descriptionPaint = new TextPaint();
        descriptionPaint.setColor(Color.parseColor("#666666"));
        descriptionPaint.setTextSize(28);
        descriptionText = labelInfo.getTitle();

        descriptionText = descriptionText.length() > 11 ? StringUtils.formatLength(descriptionText, 11, true) : descriptionText;
        return new CompoundElement(PictureUtils.typeToAttr(10), descriptionPaint, descriptionText);
    }

    private CompoundElement getLogoBannerElement() {
        File logoFile = PictureUtils.getPictureFile(mContext, mPicTemplate.getShopLogo());

        if (logoFile != null && logoFile.exists()) {
            Bitmap bitmap = PictureUtils.decodeFile(logoFile);

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap newBitmap;
            float startX = 0;
            float startY = 0;
            // This pads the logo to a 3:1 white banner, computing the ratio in floating point.
            // For 600x100 (ratio 6), desHeight is 200 and startY is 50. For 150x100 (ratio
            // 1.5), desWidth is 300 and startX is 75, so the logo is centred horizontally.
            if ((float) width / height > 3.0f) {
                int desHeight = (int) (width / 3.0f);
                startY = (desHeight - height) / 2;
                newBitmap = Bitmap.createBitmap(width, desHeight, Bitmap.Config.ARGB_8888);
            } else {
                int desWidth = (int) (height * 3.0f);
                startX = (desWidth - width) / 2;
                newBitmap = Bitmap.createBitmap(desWidth, height, Bitmap.Config.ARGB_8888);
            }
            newBitmap.eraseColor(Color.WHITE);
            Canvas canvas = new Canvas(newBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bitmap, startX, startY, paint);
            bitmap.recycle();
            return new CompoundElement(PictureUtils.typeToAttr(16), newBitmap);
        } else {
            String logoText = mPicTemplate.getShopName();

            logoText = logoText.length() > 12 ? logoText.substring(0, 11) + "..." : logoText;
            Bitmap newBitmap = Bitmap.createBitmap(750, 210, Bitmap.Config.ARGB_8888);
            newBitmap.eraseColor(Color.WHITE);
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.parseColor("#1A1A1A"));
            textPaint.setTextSize(56);
            textPaint.setFakeBoldText(true);
            int length = logoText.length();
            Rect target = new Rect();
            textPaint.getTextBounds(logoText, 0, length, target);
            int startX = (newBitmap.getWidth() - target.width()) / 2;
            int startY = (newBitmap.getHeight() + target.height()) / 2;
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawText(logoText, startX, startY, textPaint);
            return new CompoundElement(PictureUtils.typeToAttr(16), newBitmap);
        }
    }

    /**
     * The two backgrounds and the icon, slogan and caption below are used only by templates 207
     * and 208 in compoundNativeTemplatePic.
     */
    private CompoundElement getOwlBgSummaryElement() {
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.multipic_owl_two_price_bg);
        return new CompoundElement(PictureUtils.typeToAttr(21), bitmap);
    }

    private CompoundElement getOwlBgPriceElement() {
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.multipic_owl_one_price_bg);
        return new CompoundElement(PictureUtils.typeToAttr(22), bitmap);
    }

    private CompoundElement getOwlQrIconElement() {
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.multipic_owl_icon);
        return new CompoundElement(PictureUtils.typeToAttr(25), bitmap);
    }

    private CompoundElement getOwlQrSloganElement() {
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.multipic_owl_text);
        return new CompoundElement(PictureUtils.typeToAttr(26), bitmap);
    }

    private CompoundElement getOwlQrDescriptionElement() {
        TextPaint descriptionPaint = new TextPaint();
        descriptionPaint.setColor(Color.parseColor("#999999"));
        descriptionPaint.setTextSize(24);
        descriptionPaint.setTextAlign(Paint.Align.LEFT);
        return new CompoundElement(PictureUtils.typeToAttr(27), descriptionPaint,
                "长按查看详情");
    }

    /**
     * Null until the first savePics call; afterwards it holds the template snapshotted by the
     * latest save.
     */
    private Template mSelectedTemplate;

    /**
     * Downloads every preview of the current template, selected or not, and overlays the label
     * image onto each photo. The QR entry becomes the current QR URL and is remembered as
     * coverUrl. The list is reversed before downloading, so no reversal happens on success, unlike
     * the online path.
     */
    private void downloadLabelPics(final MultiDataCallback callback) {
        List<PreviewPic> previewPics = MultiPicManager.getInstance().getAllPreviewPicsById(mTemplates.get(mCurPosition).getId());

        List<String> urls = new ArrayList<>();
        String coverUrl = "";
        for (PreviewPic previewPic : previewPics) {
            if (previewPic.isQrCode()) {
                coverUrl = mBlurPrice && !TextUtils.isEmpty(mBlurQrCodeUrl) ? mBlurQrCodeUrl : mQrCodeUrl;
                urls.add(coverUrl);
            } else {
                urls.add(previewPic.getUrl());
            }
        }

        // The count of previews equals urls.size(), since each preview adds exactly one URL.
        final int total = previewPics.size();
        final String autoDirectionCoverUrl = StringUtils.imageAutoDirection(coverUrl);
        Collections.reverse(urls);
        FileDownloadHelper.getInstance().startDownload(getContext(), urls, new FileDownloadHelper.OnDownloadListener() {
            int count = 0;

            @Override
            public File processPicFile(String picUrl, File picFile) {
                count++;
                mLoadingDialog.setLoadingText(String.format(Locale.CHINA, "保存图片%d/%d", count, total));
                // The QR file is recognised by comparing with the imageAutoDirection form of
                // coverUrl, and it is saved without the label.
                if (picUrl.equals(autoDirectionCoverUrl)) {
                    return picFile;
                } else {
                    if (mSelectedTemplate == null) {
                        Log.w("PicLib", "savePics() => getSelectedLabel() is null");
                        return picFile;
                    }
                    File labelFile = PictureUtils.getPictureFile(mContext, mSelectedTemplate.getUrl());
                    // When the label image is missing, the user gets a toast, a fresh download
                    // starts, and this photo is saved without the label.
                    if (!labelFile.exists()) {
                        MarketToast.show(mContext, "图片下载失败,请重试");
                        PictureUtils.downloadPicture(mContext, mSelectedTemplate.getUrl());
                    } else {
                        // The composite goes to a new file named after the source path plus a
                        // timestamp. If compoundLabelPic reports failure, the untouched download
                        // is returned instead.
                        File bmFile = new File(picFile.getAbsolutePath() + "_" + System.currentTimeMillis());
                        boolean result = PictureUtils.compoundLabelPic(bmFile, picFile, labelFile);
                        if (result) {
                            return bmFile;
                        }
                    }
                }
                return picFile;
            }

            @Override
            public void onSuccess(ArrayList<Uri> uris) {
                mLoadingDialog.setCompleteState(true, "");
                mLoadingDialog.dismiss();
                callback.onSuccess(uris);
            }

            @Override
            public void onFail(String errMsg) {
                mLoadingDialog.setCompleteState(false, "");
                mLoadingDialog.dismiss();
                callback.onFailure("保存失败", null);
            }
        });
    }

    /**
     * 下载本地模板所需的图片，然后合成模板图
     */
    private void downloadLocalTemplatePics(final MultiDataCallback callback) {
        THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                List<String> localUrls = new ArrayList<>();
                localUrls.add(mPicTemplate.getHeadImg());
                localUrls.add(mPicTemplate.getShopLogo());
                localUrls.add(mPicTemplate.getQrCode());
                localUrls.add(mPicTemplate.getBlurQrCode());
                for (int i = 0; i < localUrls.size(); i++) {
                    String localUrl = localUrls.get(i);
                    if (TextUtils.isEmpty(localUrl)) {
                        continue;
                    }
                    File file = PictureUtils.getPictureFile(mContext, localUrl);
                    if (!file.exists()) {
                        file = PictureUtils.downloadPictureSync(mContext, localUrl);
                        if (file == null || !file.exists()) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure("", null);
                                }
                            });
                            return;
                        }
                    }
                }
                final ArrayList<Uri> results = new ArrayList<>();
                try {
                    // When compoundNativeTemplatePic returns null, addAll throws a
                    // NullPointerException, which the catch prints. results stays empty, so the
                    // failure branch below reports the error. Progress is reported only when the
                    // caller passed a ProgressDataCallback, as savePics does.
                    results.addAll(compoundNativeTemplatePic((callback instanceof ProgressDataCallback) ?
                            (ProgressDataCallback) callback : null));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (results.isEmpty()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure("模板合成失败，请重试", null);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(results);
                            // Here the complete state is set after the callback runs; dismissing
                            // the dialog is left to the callback, as savePics does in onSuccess.
                            mLoadingDialog.setCompleteState(true, "");

                        }

                    });
                }
            }
        });
    }

    /**
     * Adds per-picture progress to MultiDataCallback. progress counts from 1 up to the number of
     * composited pictures and is posted through mHandler.
     */
    public interface ProgressDataCallback extends MultiDataCallback<ArrayList<Uri>> {
        void onProgress(int progress, int total);
    }

    /**
     * 合成本地模板图片
     */
    private ArrayList<Uri> compoundNativeTemplatePic(@Nullable ProgressDataCallback callback) {

        File bitmapFile;
        List<PreviewPic> localPreviewPics = MultiPicManager.getInstance().getSelectedTemplatePics(mSelectedTemplate.getId());
        List<PreviewPic> netPreviewPics = MultiPicManager.getInstance().getSelectedPreviewPicsCopy(mSelectedTemplate.getId());
        Template selectedTemplate = MultiPicManager.getInstance().getSelectedTemplate();

        ArrayList<Uri> results = new ArrayList<>();

        // Progress totals count local previews, since these are the pictures being composited.
        int total = localPreviewPics.size();

        boolean isShowDescriptionOnCar = false;
        List<PreviewPic> selectedNetPreviewPics = MultiPicManager.getInstance().getSelectedPreviewPics(mSelectedTemplate.getId());
        // If any selected network preview has a description of its own, every picture switches to
        // the description variant: its own text, or the title and description elements of types 10
        // and 28 when it has none.
        for (int i = 0; i < selectedNetPreviewPics.size(); i++) {
            if (!TextUtils.isEmpty(selectedNetPreviewPics.get(i).getDescribe())) {
                isShowDescriptionOnCar = true;
                break;
            }
        }

        for (int i = 0; i < localPreviewPics.size(); i++) {
            //获取单张图片包含的所有元素
            List<CompoundElement> elements = new ArrayList<>();
            PreviewPic pic = localPreviewPics.get(i);
            if (pic.getPicBitmap() != null) {
                // The photo comes from the bitmap, so this download only supplies a path on which
                // to base the output file name, taken from the first network preview.
                File realPicFile = PictureUtils.downloadPictureSync(mContext, netPreviewPics.get(0).getUrl());
                bitmapFile = new File(realPicFile.getAbsolutePath() + "_" + System.currentTimeMillis());
                Bitmap resultBitmap = pic.getPicBitmap();
                elements.add(getCarPicElement(resultBitmap));
                elements.add(getQrDescriptionElement());
            } else {
                String url = pic.getUrl();
                if (TextUtils.isEmpty(url)) {
                    // A local preview without a URL falls back to the first network preview's
                    // photo, so netPreviewPics must be non-empty.
                    url = netPreviewPics.get(0).getUrl();
                }
                File realPicFile = PictureUtils.downloadPictureSync(mContext, url);

                //生成图片文件
                bitmapFile = new File(realPicFile.getAbsolutePath() + "_" + System.currentTimeMillis());
                if (pic.isLogo()) {
                    elements.add(getBigLogoElement());
                    // Templates 207 and 208 put the owl icon, slogan and caption on the logo page;
                    // every other template gets the standard QR caption.
                    if (selectedTemplate.getId() == 207 || selectedTemplate.getId() == 208) {
                        elements.add(getOwlQrIconElement());
                        elements.add(getOwlQrSloganElement());
                        elements.add(getOwlQrDescriptionElement());

                    } else {
                        elements.add(getQrDescriptionElement());
                    }

                } else {
                    File file = realPicFile;
                    elements.add(getCarPicElement(file));

                    // The id groups 101/104 and 102/201/202/204 add the same price elements,
                    // 103/105/203/205 add the title banner, and 207 and 208 use the owl layouts.
                    // Any other id gets only the car photo here before the shared description
                    // block and footer.
                    if (selectedTemplate.getId() == 101 || selectedTemplate.getId() == 104) {
                        elements.add(getDiscountBgElement());
                        elements.add(getDiscountPriceElement(i));
                        elements.add(getOriginalPriceElement(i));
                        elements.add(getQrDescriptionElement());
                    } else if (selectedTemplate.getId() == 102 || selectedTemplate.getId() == 201 || selectedTemplate.getId() == 202 || selectedTemplate.getId() == 204) {
                        elements.add(getDiscountBgElement());
                        elements.add(getDiscountPriceElement(i));
                        elements.add(getOriginalPriceElement(i));
                        elements.add(getQrDescriptionElement());
                    } else if (selectedTemplate.getId() == 103 || selectedTemplate.getId() == 105 || selectedTemplate.getId() == 203 || selectedTemplate.getId() == 205) {
                        elements.add(getTitleBgElement());
                        elements.add(getTitleElement(i));
                        elements.add(getQrDescriptionElement());
                    } else if (selectedTemplate.getId() == 207) {
                        elements.add(getOwlBgPriceElement());
                        elements.add(getDiscountPriceElement(i));
                        elements.add(getOriginalPriceElement(i));
                        elements.add(getOwlQrIconElement());
                        elements.add(getOwlQrDescriptionElement());
                        elements.add(getOwlQrSloganElement());
                    } else if (selectedTemplate.getId() == 208) {
                        elements.add(getOwlBgSummaryElement());
                        elements.add(getTitleElement(i));
                        elements.add(getOwlQrIconElement());
                        elements.add(getOwlQrSloganElement());
                        elements.add(getOwlQrDescriptionElement());
                    }
                }
            }
            if (isShowDescriptionOnCar) {
                if (TextUtils.isEmpty(pic.getDescribe())) {
                    elements.add(getCarDesSummaryElement(i));
                    elements.add(getCarDescriptionDesElement(i));
                } else {
                    elements.add(getDescribeElement(pic.getDescribe()));
                }
            } else {
                elements.add(getSummaryElement(i));
                elements.add(getDescriptionElement(i));
            }
            elements.add(getRepsIconElement());
            elements.add(getSalesConsultantElement());
            elements.add(getRepsNameElement());
            elements.add(getRepsMobileElement());
            elements.add(getLogoIconElement());
            elements.add(getQrCodeElement());

            // One failure returns null for the whole batch, even though earlier pictures were
            // written.
            if (!PictureUtils.compoundTemplatePic(bitmapFile, elements)) {
                return null;
            }

            results.add(Uri.fromFile(bitmapFile));
            if (callback != null) {
                // i is copied into a final local so that the posted runnable reports i plus 1, the
                // count finished so far.
                final int curCount = i;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(curCount + 1, total);
                    }
                });
            }
        }

        return results;
    }

    /**
     * A picture's own description text, drawn grey at size 28 with element type 20.
     */
    private CompoundElement getDescribeElement(String description) {
        TextPaint paint = new TextPaint();
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextSize(28);

        return new CompoundElement(PictureUtils.typeToAttr(20), paint, description);
    }

    /**
     * Null until a car-info load succeeds. With blur on it returns mBlurShareUrl even when that is
     * null, as after a multi-car load, so callers must handle null either way.
     */
    public String getShareUrl() {
        if (mShareUrl != null) {
            if (mBlurPrice){
                return mBlurShareUrl;
            }
            return mShareUrl;
        }
        return null;
    }
}
