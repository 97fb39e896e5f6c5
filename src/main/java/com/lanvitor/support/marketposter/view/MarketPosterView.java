/*
 * Shows a horizontally paged, snapping carousel of poster templates for one car, fetched by car id
 * and scene, and keeps the selection in step with the shared MarketPosterDataManager singleton,
 * whose list the adapter, scroll listener and click handlers all index by mCurPosition. A host
 * calls setParams to start a fetch; setPosterTemplateId must be set before the response arrives so
 * the chosen template moves to the front. Tapping a poster scrolls to it, or opens the detail
 * screen if it is already selected, and the change-picture button opens the album. PosterEvent
 * arrives through EventBus and swaps the current poster's car images; getCurrentPosterData renders
 * the current poster for sharing, and onBeforeDismiss clears the manager and unregisters.
 */
package com.lanvitor.support.marketposter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.lanvitor.android.marketing.tangramcore.generator.TangramResultCallback;
import com.lanvitor.basic.platform.markting.common.DataCallback;
import com.lanvitor.basic.platform.markting.common.album.AlbumActivity;
import com.lanvitor.basic.platform.markting.common.album.bean.PosterEvent;
import com.lanvitor.basic.platform.markting.common.recycler.MarketItemDecoration;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.MarketToast;
import com.lanvitor.fengche.fcmnetwork.res.ResponseError;
import com.lanvitor.fengche.fcmnetwork.res.StandSCallback;
import com.lanvitor.support.marketposter.MarketPosterDataManager;
import com.lanvitor.support.marketposter.R;
import com.lanvitor.support.marketposter.activity.MarketPosterDetailActivity;
import com.lanvitor.support.marketposter.adapter.CenterLayoutManager;
import com.lanvitor.support.marketposter.adapter.MarketPosterAdapter;
import com.lanvitor.support.marketposter.bean.PosterBean;
import com.lanvitor.support.marketposter.bean.PosterConfigurationBean;
import com.lanvitor.support.marketposter.bean.PosterData;
import com.lanvitor.support.marketposter.bean.SharePosterBean;
import com.lanvitor.support.marketposter.network.PosterNetHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Instrumented
public class MarketPosterView extends FrameLayout {
    private static final String TAG = "MarketPosterView";
    private final Context mContext;
    private RecyclerView mRvPoster;
    private MarketPosterAdapter mAdapter;
    private LinearLayout mLlChangePic;
    private PosterLoadingDialog mLoadingView;//Loading 对话框
    private PagerSnapHelper mSnapHelper;
    private CenterLayoutManager mManager;
    /**
     * Index of the selected poster in the manager's list; reset to 0 after each fetch that returns
     * car images, and changed by taps and by the snap after a drag.
     */
    private int mCurPosition = 0;
    private RelativeLayout mRlLoading;
    private ImageView mIvEmpty;
    /**
     * Starts true and is changed only through updatePoster; it picks the blurred placeholders, the
     * blur share URL and the backup share id.
     */
    private boolean isBlur = true;
    private String mCarId;
    private String mAppType;
    /**
     * Any value other than -1 is compared with each template's id after a fetch.
     */
    private int posterTemplateId = -1; //默认没有传海报模版ID
    private MarketPosterDataManager mDataManager;
    /**
     * Last response that carried car images, with its image URLs rewritten; while null,
     * getCurrentPosterData, updatePoster and updateShareData do nothing and getShareUrl returns
     * null.
     */
    private PosterData mPosterData;

    public MarketPosterView(@NonNull Context context) {
        this(context, null);
    }

    public MarketPosterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here, so init runs once however the view is
     * created.
     */
    public MarketPosterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflates with attachToRoot true, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(mContext).inflate(R.layout.poster_layout_view, this, true);

        //初始化View
        mLlChangePic = findViewById(R.id.ll_change_pic);
        mRvPoster = findViewById(R.id.rv_market_poster);
        mRlLoading = findViewById(R.id.rl_loading);
        mIvEmpty = findViewById(R.id.iv_empty_poster);
        mLoadingView = new PosterLoadingDialog(mContext);
        // The loading overlay stays up from construction until a fetch succeeds or fails; no fetch
        // starts before setParams.
        mRlLoading.setVisibility(View.VISIBLE);//展示 loading 动画
        mAdapter = new MarketPosterAdapter(mContext);

        //初始化相关类
        mSnapHelper = new PagerSnapHelper();
        // The snap helper makes a drag or fling settle with one poster centred; the scroll
        // listener asks it which view that is.
        mSnapHelper.attachToRecyclerView(mRvPoster);
        mRvPoster.addItemDecoration(new MarketItemDecoration(118));
        mManager = new CenterLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        mRvPoster.setLayoutManager(mManager);
        mRvPoster.setAdapter(mAdapter);

        //获取数据管理类
        mDataManager = MarketPosterDataManager.getInstance();

        //初始化有关监听
        initListener();

        //注册 EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化有关监听
     */
    private void initListener() {
        //监听 poster Item 点击
        mAdapter.setListener(new MarketPosterAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                //触发点击事件
                selectItem(position);
            }
        });

        // Only a settle that follows a user drag changes the selection; smoothScrollBy from
        // selectItem goes from settling to idle without a dragging state, so isDragging stays
        // false and that selection is not applied twice.
        mRvPoster.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isDragging;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isDragging = true;
                }

                if (isDragging && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isDragging = false;
                    View view = mSnapHelper.findSnapView(mManager);
                    // Skips drags made before data arrives or when nothing is snapped; the
                    // position comes from the snapped view, not from the scroll distance.
                    if (null != mDataManager.getPosterData() && mDataManager.getPosterData().size() > 0 && null != view) {
                        int position = mManager.getPosition(view);
                        // notifySelectedItem clears the item at the old mCurPosition, so it must
                        // run before mCurPosition is overwritten.
                        notifySelectedItem(position);
                        mCurPosition = position;
                    }
                }

                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        //监听 变换图片 按钮点击
        mLlChangePic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PosterConfigurationBean> data = mDataManager.getPosterData();
                if (data == null) {
                    return;
                }
                // Assumes mCurPosition is still within the list; it is reset to 0 on each
                // refresh, so only an empty list makes this get throw.
                PosterConfigurationBean configBean = data.get(mCurPosition);
                // Until the template reports it is finished, the album is not opened and a toast
                // asks the user to wait.
                if (!configBean.isFinish()) {
                    MarketToast.show(mContext, "图片加载中，请稍后");
                    return;
                }
                BuryUtils.addBury(mContext, "APP_CARPAGE_SHARE_TAB_POSTER_CHANGE");
                // Passes the template's picture-count limits, its current selection and the
                // manager's full car image list.
                AlbumActivity.createActivity(mContext, configBean.getMinPictureCount(), configBean.getMaxPictureCount(),
                        configBean.getSelectedCarImages(), mDataManager.getCarImages(), 1);
            }
        });

        //点击空布局 进行刷新
        mIvEmpty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty image doubles as a retry button that repeats the same fetch with the
                // stored car id and scene.
                refreshData();
            }
        });
    }

    /**
     * 通知 选中 Item
     */
    private void notifySelectedItem(int position) {
        // Clears the old selection before setting the new one, so when position equals
        // mCurPosition the item ends up selected; both rows are rebound with a payload for a
        // partial redraw.
        mDataManager.getPosterData().get(mCurPosition).setSelected(false);
        mDataManager.getPosterData().get(position).setSelected(true);
        mAdapter.notifyItemChanged(position, "payload");
        mAdapter.notifyItemChanged(mCurPosition, "payload");
    }

    /**
     * 选中当前的 Item
     */
    private void selectItem(int position) {
        List<PosterConfigurationBean> data = MarketPosterDataManager.getInstance().getPosterData();
        if (data == null) {
            return;
        }
        PosterConfigurationBean bean = data.get(position);
        // Limited templates ignore taps entirely: no scroll, no selection, no detail screen.
        if (bean.isLimit()) { // 受限的 Item，直接返回
            return;
        }
        // Scrolls by exactly one snapped item's width toward the tap; example: with mCurPosition
        // 2, tapping 3 scrolls right one width and tapping 0 scrolls left one width. If no view is
        // snapped yet, as can happen right after a refresh, only the selection changes.
        if (!bean.isSelected()) { //没选中当前的 Item
            View view = mSnapHelper.findSnapView(mManager);
            if (view != null) {
                if (position > mCurPosition) {
                    mRvPoster.smoothScrollBy(view.getWidth(), 0);
                } else {
                    mRvPoster.smoothScrollBy(-view.getWidth(), 0);
                }
            }
            notifySelectedItem(position);
            mCurPosition = position;
        } else { //选中当前的 Item
            // A tap on the already selected poster opens the detail screen with its index in the
            // manager's list.
            Intent intent = new Intent(mContext, MarketPosterDetailActivity.class);
            intent.putExtra("index", position);
            mContext.startActivity(intent);
        }
    }

    /**
     * 刷新海报数据
     */
    private void refreshData() {
        mRlLoading.setVisibility(View.VISIBLE); //开启 loading 动画

        // 发起网络请求，获取数据
        PosterNetHelper.getInstance().getPosterData(mCarId, mAppType, new StandSCallback<PosterData>() {
            @Override
            public void onSuccess(PosterData data) {
                //隐藏 loading View
                mRlLoading.setVisibility(View.GONE);
                //隐藏 空布局 ImageView
                mIvEmpty.setVisibility(View.GONE);
                // Placeholders are injected with the current blur flag even when carImgs is null,
                // though everything below is then skipped and the old list stays.
                mDataManager.getPlaceholderManager().injectNetworkData(data, isBlur);
                List<String> carImgs = data.getCarImgs();
                if (carImgs != null) {
                    List<String> oList = new ArrayList<>();
                    for (int i = 0; i < carImgs.size(); i++) {
                        String carImg = carImgs.get(i);
                        // Example: a URL with no processing query gets the resize and quality
                        // suffix appended, while one that already contains the marker is kept as
                        // is, so no URL carries two.
                        if (!carImg.contains("?x-oss-process=")) {
                            oList.add(carImg + "?x-oss-process=image/resize,w_1080/quality,Q_60/auto-orient,1");
                        } else {
                            oList.add(carImg);
                        }
                    }

                    mPosterData = data;
                    mPosterData.setCarImgs(oList);
                    //初始化所有的数据
                    mDataManager.setPosterData(data.getSplicingPicList());
                    // data and mPosterData are the same object, so this reads back the rewritten
                    // list set just above.
                    mDataManager.setCarImages(data.getCarImgs());
                    mDataManager.transform();
                    //取出 海报配置列表数据
                    List<PosterConfigurationBean> posterData = mDataManager.getPosterData();
                    // Example: for template ids 5, 9, 12 and posterTemplateId 9 the list becomes
                    // 9, 5, 12; an id that is not found leaves the order unchanged. Removal goes
                    // through the iterator so the loop's list is not changed under it.
                    if (posterTemplateId != -1) { //表示外面传了海报模版 ID
                        PosterConfigurationBean tempPoster = null;
                        //先从数据中 根据 海报模版id 找到这个模版
                        for (Iterator<PosterConfigurationBean> iterator = posterData.iterator(); iterator.hasNext(); ) {
                            PosterConfigurationBean configurationBean = iterator.next();
                            if (configurationBean.getId() == posterTemplateId) {
                                tempPoster = configurationBean;
                                iterator.remove();
                                break;
                            }
                        }
                        if (tempPoster != null) {
                            posterData.add(0, tempPoster); //将需要置顶的 模版 移动到队列首位
                        }
                    }
                    // 将数据设置给适配器
                    mAdapter.setData(posterData);
                    // Reset before selectItem(0) so notifySelectedItem clears index 0 rather than
                    // a stale index that may lie past the end of the new list.
                    mCurPosition = 0;
                    // 选中第一个 Item
                    if (!posterData.isEmpty()) {
                        selectItem(0);
                    }
                }
            }

            // Failure leaves whatever the adapter already shows and reveals the empty image, whose
            // tap retries.
            @Override
            public void onFailed(ResponseError error) {
                //隐藏 loading View
                mRlLoading.setVisibility(View.GONE);
                //打开 空布局 ImageView
                mIvEmpty.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * 设置网络访问失败的数据
     */
    private void setNetFailedData() {
        // Gives the adapter a single default-constructed template in place of real data.
        List<PosterConfigurationBean> list = new ArrayList<>();
        list.add(new PosterConfigurationBean());
        mAdapter.setData(list);
    }

    /**
     * 外部调用，用于生成当前的海报布局
     */
    public void getCurrentPosterData(final @NonNull DataCallback<SharePosterBean> callback) {
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // with one; the draw starts 1500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no data loaded, the callback is never called, neither success nor failure.
                if (mPosterData == null) {
                    return;
                }
                // The dialog is dismissed on both draw outcomes before the caller's callback runs.
                mLoadingView.show();
                mAdapter.getPosterData(mCurPosition, new TangramResultCallback<PosterConfigurationBean>() {
                    @Override
                    public void drawFailed(String s) {
                        mLoadingView.dismiss();
                        callback.onFailure(s, null);
                    }

                    @Override
                    public void drawSucceed(PosterConfigurationBean posterConfigurationBean) {
                        mLoadingView.dismiss();
                        SharePosterBean shareData = new SharePosterBean();
                        // Shares the path of the file the adapter drew for the poster at
                        // mCurPosition.
                        shareData.shareFile = posterConfigurationBean.getLocalFile().getAbsolutePath();
                        // The URL follows the blur flag as it stands when the draw finishes.
                        shareData.shareUrl = getShareUrl();
                        callback.onSuccess(shareData);
                    }
                });
            }
            //延迟触发
        }, 1500);
    }

    /**
     * 获取当前分享的 URL
     */
    public String getShareUrl() {
        if (mPosterData != null) {
            // Blurred mode shares the blur URL; otherwise the plain share URL.
            return isBlur ? mPosterData.getBlurShareUrl() : mPosterData.getShareUrl();
        }
        return null;
    }

    /**
     * 初始化幻灯片的数据
     */
    public List<PosterBean> getTestData() {
        // Builds ten beans with the same picture URL and marks only the first as selected.
        List<PosterBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            PosterBean bean = new PosterBean();
            bean.setPicUrl("http://img3.imgtn.bdimg.com/it/u=2942133577,461892596&fm=26&gp=0.jpg");
            if (i == 0) {
                bean.setSelected(true);
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * 在关闭之前调用
     */
    public void onBeforeDismiss() {
        //数据管理类销毁
        mDataManager.clear();
        //注销 EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收到 图片选择的事件
     */
    public void onEvent(PosterEvent event) {
        // EventBus calls this because init registered the view; all photos replace the manager's
        // car images and the selected ones go to the poster at mCurPosition.
        MarketPosterDataManager.getInstance().setCarImages(event.allPhoto);
        refreshCarImage(event.selectedPhoto);
    }

    /**
     * 刷新当前海报的车图
     */
    private void refreshCarImage(List<String> carImages) {
        //刷新当前显示的 Item
        PosterConfigurationBean bean = mDataManager.getPosterData().get(mCurPosition);
        // Changes only the current template's images, then has the adapter refresh its items.
        mDataManager.changeCarImages(bean, carImages);
        mAdapter.refresh();
    }


    public void setParams(List<String> carIds, String scene) {
        // Only the first car id is used, so an empty list throws; each call starts a new fetch.
        mCarId = carIds.get(0);
        mAppType = scene;
        //数据传递完毕 刷新数据
        refreshData();
    }

    /**
     * 外部传递海报模版 ID（字符串）
     */
    public void setPosterTemplateId(String templateId) {
        // parseInt throws NumberFormatException for non-numeric text; the id takes effect on the
        // next successful fetch.
        posterTemplateId = Integer.parseInt(templateId);
    }

    /**
     * 外部动态开启/关闭
     */
    public void updatePoster(boolean isBlur) {
        //模糊状态有变化
        boolean isChanged = isBlur != this.isBlur;
        // The flag is stored even when no data has loaded, so the first fetch then uses it.
        this.isBlur = isBlur;

        //数据刷新
        if (mPosterData != null && isChanged) {
            // Re-derives the list from the stored response under the new flag; example: calling
            // updatePoster(false) twice rebuilds only on the first call.
            mDataManager.getPlaceholderManager().injectNetworkData(mPosterData, isBlur);
            mDataManager.transform();
            mAdapter.setData(mDataManager.getPosterData());
        }
    }

    /**
     * 海报分享数据更新接口
     */
    public void updateShareData() {
        if (mPosterData != null) {
            // Blurred mode reports the backup share id; otherwise the normal one.
            String shareId = isBlur ? mPosterData.getShareIdBak() : mPosterData.getShareId();
            // The grid id is read from the response's splicing list at the current index.
            int gridId = mPosterData.getSplicingPicList().get(mCurPosition).getId();
            // Both results are ignored; nothing on screen changes after this request.
            PosterNetHelper.getInstance().updateShareData(shareId, gridId, mAppType, new StandSCallback<String>() {
                @Override
                public void onSuccess(String strObj) { }

                @Override
                public void onFailed(ResponseError error) { }
            });
        }
    }
}
