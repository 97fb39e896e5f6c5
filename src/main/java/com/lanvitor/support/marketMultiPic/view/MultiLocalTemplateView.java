/*
 * Shows a three-column grid of preview pictures for one local template, with a loading overlay and
 * a failure image for its load state. setTemplate reads the template's pictures from the
 * MultiPicManager singleton and reports a first exposure. It then builds the picture list
 * according to the template's item type or id, stores it back in the manager and hands it to the
 * adapter. Most templates are built synchronously, but ids 102 and 202 go through an asynchronous
 * crop. Item taps open the big-picture preview only while the template is selected; any other tap
 * goes to the click callback.
 */
package com.lanvitor.support.marketMultiPic.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.basic.platform.markting.common.album.adapter.GridSpacingItemDecoration;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.ScreenUtils;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.activity.SelectBigPicPreActivity;
import com.lanvitor.support.marketMultiPic.adapter.MultiLocalTemplateAdapter;
import com.lanvitor.support.marketMultiPic.adapter.MultiPicAdapter;
import com.lanvitor.support.marketMultiPic.bean.PicTemplate;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.support.marketMultiPic.external.MultiDataCallback;
import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;
import com.lanvitor.support.marketMultiPic.utils.PictureUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认模板
 *
 */
public class MultiLocalTemplateView extends FrameLayout {

    private static final String TAG = "MultiLocalTemplateView";

    /**
     * The context the view was built with, used for inflation, the adapter, the grid and starting
     * the preview activity.
     */
    private final Context mContext;

    private RecyclerView mRvTemplate;//模板列表
    private RelativeLayout mRlLoading;
    private ProgressBar mPbLoading;
    private ImageView mIvFailed;

    private MultiLocalTemplateAdapter mAdapter;
    /**
     * Shared template data, fetched again from the manager on each setTemplate call; only its shop
     * logo URL is read here.
     */
    private PicTemplate mPicTemplate;

    /**
     * Notified when the view itself is tapped, or when an item is tapped while the template is not
     * selected; if null, those taps do nothing.
     */
    private MultiPicAdapter.OnChildClickListener clickCallback;

    public MultiLocalTemplateView(@NonNull Context context) {
        this(context, null);
    }

    public MultiLocalTemplateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLocalTemplateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // initView has to run first, because initListener attaches listeners to mAdapter and
        // mIvFailed, which initView creates.
        initView();
        initListener();
    }


    private void initListener() {
        mAdapter.setOnItemClickListener(new MultiLocalTemplateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads mTemplate, so taps are expected only after setTemplate. A selected
                // template opens the full-screen preview at the tapped position and passes the
                // template itself as an extra; an unselected one defers to the callback.
                if (mTemplate.isSelected()) {
                    Intent intent = new Intent(mContext, SelectBigPicPreActivity.class);
                    intent.putExtra("POSITION_KEY", position);
                    intent.putExtra("PREVIEW_MODE", "MODE_TEMPLATE");
                    intent.putExtra("PREVIEW_TEMPLATE", mTemplate);
                    mContext.startActivity(intent);
                } else {
                    if (clickCallback != null) {
                        clickCallback.onChildClick();
                    }
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCallback != null) {
                    clickCallback.onChildClick();
                }
            }
        });
        mIvFailed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries by rerunning the whole setTemplate flow with the current template,
                // including another manager lookup and, for ids 102 and 202, another crop.
                setTemplate(mTemplate);
            }
        });
    }


    private void initView() {
        View mRootView = LayoutInflater.from(mContext)
                .inflate(R.layout.multi_pic_layout_template_view, this, true);
        mRvTemplate = mRootView.findViewById(R.id.rv_template);
        mPbLoading = mRootView.findViewById(R.id.pb_loading_online);
        mRlLoading = mRootView.findViewById(R.id.rl_online_loading);
        mIvFailed = mRootView.findViewById(R.id.iv_loading_failed);

        mAdapter = new MultiLocalTemplateAdapter(mContext);

        // Uses the same column count of 3 as the layout manager below, with 7dp spacing converted
        // to pixels.
        mRvTemplate.addItemDecoration(new GridSpacingItemDecoration(3,
                (int) ScreenUtils.dp2Px(mContext, 7), true));
        mRvTemplate.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvTemplate.setAdapter(mAdapter);
        // The loading overlay starts visible and stays that way until a setTemplate branch hides
        // it.
        mRlLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Template last passed to setTemplate; read by the click listeners and by getPreviewPics.
     */
    private Template mTemplate;

    public void setClickCallback(MultiPicAdapter.OnChildClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setTemplate(Template template) {
        this.mTemplate = template;
        mPicTemplate = MultiPicManager.getInstance().getPicTemplate();

        // No pictures for this id means nothing to show, so the loading overlay gives way to the
        // failure image, whose tap calls setTemplate again.
        List<PreviewPic> previewPics = MultiPicManager.getInstance().getAllPreviewPicsById(mTemplate.getId());
        if (previewPics == null || previewPics.size() == 0) {
            mRlLoading.setVisibility(View.GONE);
            mIvFailed.setVisibility(View.VISIBLE);
            return;
        } else {
            mIvFailed.setVisibility(View.GONE);
        }

        //上报曝光
        if (mTemplate.isFirstLoad()) {
            mTemplate.setFirstLoad(false);
            Map<String, Object> map = new HashMap<>();
            map.put("templateId", mTemplate.getId());
            BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_DUOTU_TEMPLATE_EXPOSURE", map);
        }

        // Item type 1000 shows every preview picture of the template as it is, with no filtering
        // by selection or QR code.
        if (template.getItemType() == 1000) {
            MultiPicManager.getInstance().addAllTemplatePics(mTemplate.getId(), MultiPicManager.getInstance().getAllPreviewPicsById(mTemplate.getId()));
            MultiPicManager.getInstance().setTemplatePics(MultiPicManager.getInstance().getAllPreviewPicsById(mTemplate.getId()));
            mAdapter.setCurrentTemplate(mTemplate);
            mAdapter.setPreviewPics(MultiPicManager.getInstance().getAllPreviewPicsById(mTemplate.getId()));
            mRlLoading.setVisibility(GONE);
            mAdapter.notifyDataSetChanged();
        } else if (template.getId() == 102 || template.getId() == 202) {//九宫格模版 裁剪
            final List<PreviewPic> pics = getPreviewPics();
            // With no selected non-QR picture there is nothing to crop, so the method returns
            // before any crop is requested.
            if (pics == null || pics.isEmpty()) {
                return;
            }
            PictureUtils.pictureCropSixEqual(mContext, pics.get(0).getUrl(), new MultiDataCallback<List<Bitmap>>() {
                @Override
                public void onSuccess(List<Bitmap> listImgs) {
                    List<PreviewPic> cropPics = new ArrayList<>();
                    PreviewPic prePic = pics.get(0);
                    for (Bitmap bitmap : listImgs) {
                        PreviewPic pic = new PreviewPic();
                        pic.setSelected(true);
                        pic.setPicBitmap(bitmap);
                        // Each crop piece carries over the source picture's description when it
                        // has one.
                        if (!TextUtils.isEmpty(prePic.getDescribe())) {
                            pic.setDescribe(prePic.getDescribe());
                        }
                        cropPics.add(pic);
                    }
                    // The source picture is replaced by its pieces, and the remaining selected
                    // pictures fill up to nine tiles. For example, six pieces plus five remaining
                    // pictures give six plus three, nine in total.
                    pics.remove(0);
                    for (PreviewPic pic : pics) {
                        if (cropPics.size() >= 9) {
                            break;
                        }
                        cropPics.add(pic);
                    }
                    MultiPicManager.getInstance().setTemplatePics(cropPics);
                    MultiPicManager.getInstance().addAllTemplatePics(mTemplate.getId(), cropPics);
                    mAdapter.setCurrentTemplate(mTemplate);
                    mAdapter.setPreviewPics(cropPics);
                    mRlLoading.setVisibility(GONE);
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(String errorCode, Throwable throwable) {
                    // A failed crop shows the failure image; tapping it reruns setTemplate.
                    mRlLoading.setVisibility(GONE);
                    mIvFailed.setVisibility(View.VISIBLE);
                }
            });
        } else if (template.getId() == 101
                || template.getId() == 103
                || template.getId() == 105
                || template.getId() == 104
                || template.getId() == 201
                || template.getId() == 203
                || template.getId() == 204
                || template.getId() == 205
                || template.getId() == 208
                || template.getId() == 207) {
            // These ids show the selected non-QR pictures; some of them also get the shop logo.
            List<PreviewPic> selectPics = getPreviewPics();
            //这些模板在第5张图片位置插入店铺LOGO，不足4张时追加到末尾
            if (template.getId() == 101
                    || template.getId() == 103
                    || template.getId() == 201
                    || template.getId() == 203
                    || template.getId() == 207
                    || template.getId() == 208) {
                // From four pictures up, the logo goes into the fifth slot and the list is cut
                // back to nine: nine pictures become ten after insertion and the last one is
                // dropped. With three pictures the logo is appended at index 3.
                if (selectPics.size() >= 4) {
                    PreviewPic pic = new PreviewPic();
                    pic.setSelected(true);
                    pic.setUrl(mPicTemplate.getShopLogo());
                    pic.setLogo(true);
                    selectPics.add(4, pic);
                    while (selectPics.size() > 9) {
                        selectPics.remove(selectPics.size() - 1);
                    }
                } else {
                    PreviewPic logoPic = new PreviewPic();
                    logoPic.setSelected(true);
                    logoPic.setUrl(mPicTemplate.getShopLogo());
                    logoPic.setLogo(true);
                    selectPics.add(logoPic);
                }
            }
            // Stored in the manager both as the current template pictures and under this
            // template's id, then shown in the grid.
            MultiPicManager.getInstance().setTemplatePics(selectPics);
            MultiPicManager.getInstance().addAllTemplatePics(mTemplate.getId(), selectPics);
            mAdapter.setCurrentTemplate(mTemplate);
            mAdapter.setPreviewPics(selectPics);
            mRlLoading.setVisibility(GONE);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects the template's selected pictures that are not QR codes, in their original order.
     * When exactly eight are found, the first unselected non-QR picture is appended so the grid
     * can reach nine. For example, eight selected plus any unselected picture yield nine, while
     * seven selected stay at seven.
     */
    private List<com.lanvitor.support.marketMultiPic.bean.PreviewPic> getPreviewPics() {
        List<PreviewPic> selectPics = new ArrayList<>();
        List<PreviewPic> manPics = MultiPicManager.getInstance().getAllPreviewPicsCopy(mTemplate.getId());
        for (int index = 0; index < manPics.size(); index++) {
            PreviewPic pic = manPics.get(index);
            if (!pic.isQrCode() && pic.isSelected()) {
                selectPics.add(pic);
            }
        }

        if (selectPics.size() == 8) {
            for (int index = 0; index < manPics.size(); index++) {
                PreviewPic pic = manPics.get(index);
                if (!pic.isQrCode() && !pic.isSelected()) {
                    selectPics.add(pic);
                    break;
                }
            }
        }
        return selectPics;
    }
}
