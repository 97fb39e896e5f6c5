/*
 * Shows a horizontally snapping carousel of video templates for one car and produces a shareable
 * video for the template in the middle. setParam starts a network load whose result fills the
 * template list and the car picture URLs, and stores per-template picture selections and reset
 * flags in the VideoDataManager singleton, keyed by template index. mCurPosition tracks the
 * selected template and is the key used by the change-picture button, album results arriving
 * through onEvent, and getVideoData. getVideoData returns a cached video path unless that index is
 * flagged for reset, otherwise it composes a new one. The view registers with EventBus on
 * construction, and onBeforeDismiss must be called to unregister it.
 */
package com.lanvitor.support.marketvideo;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.basic.platform.markting.common.DataCallback;
import com.lanvitor.basic.platform.markting.common.album.AlbumActivity;
import com.lanvitor.basic.platform.markting.common.album.bean.VideoEvent;
import com.lanvitor.basic.platform.markting.common.recycler.MarketItemDecoration;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.MarketToast;
import com.lanvitor.fengche.fcmnetwork.res.ResponseError;
import com.lanvitor.fengche.fcmnetwork.res.StandSCallback;
import com.lanvitor.support.marketvideo.activity.VideoDetailActivity;
import com.lanvitor.support.marketposter.adapter.CenterLayoutManager;
import com.lanvitor.support.marketvideo.adapter.MarketVideoAdapter;
import com.lanvitor.support.marketvideo.bean.CarImgsBean;
import com.lanvitor.support.marketvideo.bean.MarketVideoBean;
import com.lanvitor.support.marketvideo.bean.VideoTemplateInfoListBean;
import com.lanvitor.support.marketvideo.manager.VideoCompoundManager;
import com.lanvitor.support.marketvideo.manager.VideoDataManager;
import com.lanvitor.support.marketvideo.network.VideoNetHelper;
import com.lanvitor.support.marketMultiPic.widget.ProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MarketVideoView extends RelativeLayout {

    private final Context mContext;
    private String mCarId;
    private String mAppType;
    private PagerSnapHelper mSnapHelper;
    private LinearLayout mLlChangePic;
    private RecyclerView mRvVideo;
    private RelativeLayout mRlLoading;
    private ImageView mIvEmpty;

    private List<VideoTemplateInfoListBean> mTemplateInfoList;
    private MarketVideoAdapter mAdapter;
    private List<CarImgsBean> mCarImgs;
    private ProgressDialog mLoadingView;
    private MarketVideoBean mVideoData;
    /**
     * Index of the selected template; its starting value 0 matches the template that onSuccess
     * marks selected.
     */
    private int mCurPosition;
    private CenterLayoutManager mManager;
    /**
     * Every car picture URL offered to the album screen; filled by parseThumbData and replaced
     * wholesale by each VideoEvent.
     */
    private List<String> mCarPicUrls = new ArrayList<>();
    /**
     * Chooses between the blurred and plain share URL; true until updateMarketVideo says
     * otherwise.
     */
    private boolean mBlurPrice = true;

    public MarketVideoView(Context context) {
        this(context, null);
    }

    public MarketVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarketVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
        // Registration here is balanced only by onBeforeDismiss; until that runs, the bus keeps a
        // reference to this view.
        EventBus.getDefault().register(this);
    }

    private void init() {
        XMLParseInstrumentation.inflate(LayoutInflater.from(mContext), R.layout.market_video_layout, this);
        mLlChangePic = findViewById(R.id.ll_change_pic);
        mRvVideo = findViewById(R.id.rv_market_video);
        mRlLoading = findViewById(R.id.rl_loading);
        mIvEmpty = findViewById(R.id.iv_empty);

        mLoadingView = new ProgressDialog(mContext);
        // The loading panel stays up until the request reports success or failure.
        mRlLoading.setVisibility(VISIBLE);
        mIvEmpty.setVisibility(GONE);

        mSnapHelper = new PagerSnapHelper();
        // The snap helper makes scrolling settle one item at a time, and its findSnapView is how
        // the centred template is found after a drag or tap.
        mSnapHelper.attachToRecyclerView(mRvVideo);

        mAdapter = new MarketVideoAdapter(mContext);
        mRvVideo.addItemDecoration(new MarketItemDecoration(200));
        mManager = new CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

        mRvVideo.setLayoutManager(mManager);
        mRvVideo.setAdapter(mAdapter);

        initListener();
    }

    private void initListener() {
        mAdapter.setClickListener(MarketVideoView.this::updateSelectedItem);

        mRvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Set on a user drag so only drag-initiated scrolls update the selection;
            // smoothScrollBy from updateSelectedItem never enters DRAGGING, so its idle state is
            // ignored here.
            private boolean isDragging;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isDragging = true;
                }
                if (isDragging && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isDragging = false;
                    View centerView = mSnapHelper.findSnapView(mManager);
                    if (mTemplateInfoList != null && mTemplateInfoList.size() > 0 && centerView != null) {
                        //获取到中间视图的position
                        int position = mManager.getPosition(centerView);
                        notifySelectedItem(position);
                        // Must follow notifySelectedItem, which still needs the old index to
                        // deselect it.
                        mCurPosition = position;
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mLlChangePic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mVideoData == null) {
                    MarketToast.show(mContext, "图片加载中，请稍后");
                    return;
                }

                // Blocks the album while the current template has not finished, mirroring the
                // no-data guard above.
                if (mTemplateInfoList != null && !mTemplateInfoList.get(mCurPosition).isFinish()) {
                    MarketToast.show(mContext, "图片加载中，请稍后");
                    return;
                }

                BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_VIDEO_CHANGE");

                // Passes the current template's picture selection and the full URL list; the
                // album's choice comes back as a VideoEvent handled in onEvent.
                AlbumActivity.createActivity(mContext, 5, 5,
                        VideoDataManager.getInstance().getSelectedPics(mCurPosition), mCarPicUrls, 3);
            }
        });

        // The empty image doubles as a retry button that repeats the load.
        mIvEmpty.setOnClickListener(view -> {
            mIvEmpty.setVisibility(GONE);
            mRlLoading.setVisibility(VISIBLE);
            loadVideoData();
        });
    }

    //刷新Selected状态 与 刷新封面（首帧）
    private void notifySelectedItem(int position) {
        // Deselect before selecting: when position equals mCurPosition the item ends up selected,
        // and both notifications hit the same item; the payload asks for a partial rebind.
        mTemplateInfoList.get(mCurPosition).setSelected(false);
        mTemplateInfoList.get(position).setSelected(true);
        mAdapter.notifyItemChanged(position, "payload");
        mAdapter.notifyItemChanged(mCurPosition, "payload");
    }

    private void updateSelectedItem(int position) {
        // Tapping the selected template opens its detail screen; tapping another scrolls one item
        // width toward it and moves the selection there.
        if (mTemplateInfoList.get(position).isSelected()) {
            BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_VIDEO_PREVIEW");
            VideoDetailActivity.startActivity(mContext, position);
        } else {
            //获取到中间视图的View
            View centerView = mSnapHelper.findSnapView(mManager);
            if (centerView != null) {
                //滑动的位置位于当前位置的后面
                if (position > mCurPosition) {
                    mRvVideo.smoothScrollBy(centerView.getWidth(), 0);
                } else {
                    mRvVideo.smoothScrollBy(-centerView.getWidth(), 0);
                }
            }
            notifySelectedItem(position);
            mCurPosition = position;
        }
    }

    public void setParam(List<String> carIds, String appType) {
        // Only the first car id is used, so carIds must contain at least one entry.
        mCarId = carIds.get(0);
        mAppType = appType;
        loadVideoData();
    }

    private void loadVideoData() {
        VideoNetHelper.getInstance().getVideoData(mCarId, mAppType,
                new StandSCallback<MarketVideoBean>() {
                    @Override
                    public void onSuccess(MarketVideoBean data) {
                        mRlLoading.setVisibility(GONE);
                        mIvEmpty.setVisibility(GONE);
                        List<VideoTemplateInfoListBean> templates = data.getVideoTemplateInfoList();
                        // An empty or missing template list shows the retry view and leaves any
                        // earlier data and selection untouched.
                        if (templates == null || templates.isEmpty()) {
                            mIvEmpty.setVisibility(VISIBLE);
                            return;
                        }
                        mVideoData = data;
                        mCarImgs = data.getCarImgs();
                        mTemplateInfoList = data.getVideoTemplateInfoList();
                        // get(0) requires a non-empty template list, which is checked above.
                        if (mTemplateInfoList.get(0) != null) {
                            mTemplateInfoList.get(0).setSelected(true);
                        }
                        // Must run after mTemplateInfoList is assigned, because it iterates that
                        // list to seed thumbnails.
                        parseThumbData(data);
                        mAdapter.setData(data);
                        //数据和图片初始化
                        VideoDataManager.getInstance().setVideoData(data);
                    }

                    @Override
                    public void onFailed(ResponseError responseError) {
                        mRlLoading.setVisibility(GONE);
                        mIvEmpty.setVisibility(VISIBLE);
                    }
                });
    }

    public String getShareUrl() {
        if (mVideoData != null) {
            // With mBlurPrice true the blurred share URL is returned; before any data loads the
            // result is null.
            return mBlurPrice ? mVideoData.getBlurShareUrl() : mVideoData.getShareUrl();
        }
        return null;
    }

    private void parseThumbData(MarketVideoBean videoData) {
        List<CarImgsBean> carImgs = videoData.getCarImgs();
        List<String> selectedPics = new ArrayList<>();
        // With fewer than five pictures nothing is stored: no selections, no reset flags, no
        // thumbnails, and mCarPicUrls stays unchanged.
        if (carImgs.size() < 5) {
            MarketToast.show(mContext, "车图小于五张，无法生成视频");
            return;
        }
        // Example: eight pictures add all eight URLs to mCarPicUrls, and the first five form the
        // default selection.
        for (int i = 0; i < carImgs.size(); i++) {
            String url = carImgs.get(i).getUrl();
            mCarPicUrls.add(url);
            if (i < 5) {
                //选取前五张图
                selectedPics.add(url);
            }
        }
        for (int j = 0; j < mTemplateInfoList.size(); j++) {
            //首次覆盖默认版本图，设置重置标识位为true;
            VideoDataManager.getInstance().putVideoReset(j, true);
            // The same selectedPics list object is passed for every template index, and each
            // thumbnail is the first picture.
            VideoDataManager.getInstance().putSelectedPics(j, selectedPics);
            mTemplateInfoList.get(j).setThumbImg(selectedPics.get(0));
        }
    }

    public void getVideoData(DataCallback<String> dataCallback) {
        //延迟1.5秒后，已有未重置的视频则直接返回，否则重新合成
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String videoPath = VideoDataManager.getInstance().getVideoPath(mCurPosition);
                Boolean reset = VideoDataManager.getInstance().getVideoReset(mCurPosition);
                // A stored path is reused only while the reset flag is false; picking photos or
                // toggling blur sets it back to true.
                if (videoPath != null && !reset) {
                    dataCallback.onSuccess(videoPath);
                } else {
                    mLoadingView.show();
                    mLoadingView.setText("正在生成");
                    // Composes from the current template's stored picture selection and reports
                    // progress as a percentage in the dialog.
                    VideoCompoundManager.getInstance().compoundVideo(mContext, mVideoData, mCurPosition,
                            VideoDataManager.getInstance().getSelectedPics(mCurPosition), new VideoCompoundManager.VideoCompoundListener<String>() {
                                @Override
                                public void onProgress(int progress) {
                                    mLoadingView.setText("正在生成" + progress + "%");
                                }

                                @Override
                                public void onSuccess(String data) {
                                    // Clearing the reset flag and caching the path lets the next
                                    // call for this index return at once.
                                    VideoDataManager.getInstance().putVideoReset(mCurPosition, false);
                                    VideoDataManager.getInstance().putVideoPath(mCurPosition, data);
                                    mLoadingView.dismiss();
                                    dataCallback.onSuccess(data);
                                }

                                @Override
                                public void onFailure(int errorMessage) {
                                    mLoadingView.dismiss();
                                    // The numeric error code is dropped and the caller receives a
                                    // fixed message.
                                    dataCallback.onFailure("合成失败", null);
                                }
                            });
                }
            }
        }, 1500);
    }

    public void onBeforeDismiss() {
        EventBus.getDefault().unregister(this);
    }

    //相册选择返回照片，刷新UI
    public void onEvent(VideoEvent event) {
        // greenrobot EventBus delivers posted VideoEvent objects to this onEvent method; only the
        // current template's selection is replaced.
        List<String> selectedPhoto = event.selectedPhoto;
        mCarPicUrls.clear();
        mCarPicUrls.addAll(event.allPhoto);
        VideoDataManager.getInstance().putSelectedPics(mCurPosition, selectedPhoto);
        // The first selected photo becomes the thumbnail, so the selection must be non-empty.
        String thumbImg = selectedPhoto.get(0);
        VideoTemplateInfoListBean videoTemplateInfoListBean = mTemplateInfoList.get(mCurPosition);
        // The full adapter refresh happens only when the thumbnail actually changed.
        if (!thumbImg.equals(videoTemplateInfoListBean.getThumbImg())) {

            videoTemplateInfoListBean.setThumbImg(thumbImg);
            mAdapter.notifyDataSetChanged();
        }
        //ui刷新后，正确的重置值为true
        VideoDataManager.getInstance().putVideoReset(mCurPosition, true);
    }

    public void updateMarketVideo(boolean blur) {
        mBlurPrice = blur;
        if (mTemplateInfoList != null) {
            for (int i = 0; i < mTemplateInfoList.size(); i++) {
                // Every template's cached video is invalidated, so getVideoData recomposes after a
                // blur change.
                VideoDataManager.getInstance().putVideoReset(i, true);
            }
        }
        if (mVideoData != null) {
            // The blur setting is also copied into the loaded data before the adapter redraws.
            mVideoData.setBlur(blur);
            mAdapter.notifyDataSetChanged();
        }
    }

}
