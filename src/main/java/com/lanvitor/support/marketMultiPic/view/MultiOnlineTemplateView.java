/*
 * Shows a three-column grid of pictures that the server renders for one online template, with a
 * loading overlay and a failure image for the request state. setTemplate stores the template and
 * calls loadOnlineTemplate, which sends the car ids, the template's picture ids, share URLs and
 * app type through MultiPicNetHelper. On success the returned URLs become preview pictures and a
 * QR code picture is added. The list is then stored in the MultiPicManager singleton under the
 * template id and replaces the adapter's data. Item taps open the big-picture preview only while
 * the template is selected; any other tap goes to the click callback.
 */
package com.lanvitor.support.marketMultiPic.view;

import android.content.Context;
import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lanvitor.basic.platform.markting.common.album.adapter.GridSpacingItemDecoration;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.ScreenUtils;
import com.lanvitor.fengche.fcmnetwork.res.ResponseError;
import com.lanvitor.fengche.fcmnetwork.res.StandSCallback;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.activity.SelectBigPicPreActivity;
import com.lanvitor.support.marketMultiPic.adapter.MultiOnlineTemplateAdapter;
import com.lanvitor.support.marketMultiPic.adapter.MultiPicAdapter;
import com.lanvitor.support.marketMultiPic.bean.OnlineTemplatePic;
import com.lanvitor.support.marketMultiPic.bean.PicTemplate;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;
import com.lanvitor.support.marketMultiPic.network.MultiPicNetHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线模板
 *
 */
public class MultiOnlineTemplateView extends FrameLayout {

    private final Context mContext;

    private RecyclerView mRvTemplate;//模板列表
    private RelativeLayout mRlLoading;
    private ProgressBar mPbLoading;
    private ImageView mIvFailed;

    private MultiOnlineTemplateAdapter mAdapter;

    /**
     * Notified when the view is tapped, or when an item is tapped while the template is
     * unselected; if null, those taps do nothing.
     */
    private MultiPicAdapter.OnChildClickListener clickCallback;

    public MultiOnlineTemplateView(@NonNull Context context) {
        this(context, null);
    }

    public MultiOnlineTemplateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiOnlineTemplateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // initView has to run first because initListener uses mAdapter and mIvFailed.
        initView();
        initListener();
    }


    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mTemplate is set by setTemplate, so item taps are expected only after it. A
                // selected template opens the preview at the tapped position and passes the
                // template along.
                if (mTemplate.isSelected()) {
                    Intent intent = new Intent(mContext, SelectBigPicPreActivity.class);
                    intent.putExtra("POSITION_KEY", position);
                    intent.putExtra("PREVIEW_MODE", "MODE_TEMPLATE");
                    intent.putExtra("PREVIEW_TEMPLATE", mTemplate);
                    mContext.startActivity(intent);
                }else {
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
                // Retry puts the overlays back into the loading state before sending the same
                // request again.
                mRlLoading.setVisibility(VISIBLE);
                mIvFailed.setVisibility(GONE);
                loadOnlineTemplate(mTemplate);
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

        // Starts with an empty list; setNewData replaces it once the request succeeds.
        mAdapter = new MultiOnlineTemplateAdapter(new ArrayList<PreviewPic>());

        mRvTemplate.addItemDecoration(new GridSpacingItemDecoration(3, (int) ScreenUtils.dp2Px(mContext, 7), true));
        mRvTemplate.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvTemplate.setAdapter(mAdapter);
        mRlLoading.setVisibility(VISIBLE);
        mIvFailed.setVisibility(GONE);
    }

    /**
     * Template last passed to setTemplate; used by the click listeners, the retry and the exposure
     * report.
     */
    private Template mTemplate;

    public void setClickCallback(MultiPicAdapter.OnChildClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setTemplate(Template template) {
        this.mTemplate = template;
        loadOnlineTemplate(template);
    }

    /**
     * 加载在线模版
     * @param template
     */
    private void loadOnlineTemplate(final Template template) {
        HashMap<String, String> map = new HashMap<>();
        // Picture ids come from mTemplate while templateId below comes from the parameter; both
        // callers pass mTemplate, so the two agree.
        List<String> preIds = MultiPicManager.getInstance().getPreviewPics(mTemplate.getId());
        List<String> carIds = MultiPicManager.getInstance().getCarIds();
        // At most the first eight car ids are sent; subList returns a view of the manager's list,
        // which is only serialised here.
        if (carIds.size() > 8) {
            carIds = carIds.subList(0, 8);
        }
        String carIdsStr = new Gson().toJson(carIds);
        String preIdsStr = new Gson().toJson(preIds);
        map.put("carIds", carIdsStr);
        map.put("carPics", preIdsStr);
        map.put("templateId", template.getId() + "");
        // qrCodeUrl and shareUrl carry the same share URL; blurShareUrl is added only when the
        // manager has a non-empty one.
        map.put("qrCodeUrl", MultiPicManager.getInstance().getShareUrl());
        map.put("appType", MultiPicManager.getInstance().getAppType());
        map.put("shareUrl", MultiPicManager.getInstance().getShareUrl());
        if (!TextUtils.isEmpty(MultiPicManager.getInstance().getBlurShareUrl())) {
            map.put("blurShareUrl", MultiPicManager.getInstance().getBlurShareUrl());
        }

        MultiPicNetHelper.getInstance().getOnlineTemplatePics(map, new StandSCallback<OnlineTemplatePic>() {
            @Override
            public void onSuccess(OnlineTemplatePic response) {
                mRlLoading.setVisibility(GONE);
                PicTemplate picTemplate = MultiPicManager.getInstance().getPicTemplate();
                List<PreviewPic> newPreviewPics = new ArrayList<>();

                PreviewPic qrCodePic = new PreviewPic();

                // The blurred QR code is used when present, otherwise the plain one; the picture
                // is then marked as a QR code and as selected.
                if (!TextUtils.isEmpty(picTemplate.getBlurQrCode())) {
                    qrCodePic.setUrl(picTemplate.getBlurQrCode());
                } else {
                    qrCodePic.setUrl(picTemplate.getQrCode());
                }

                qrCodePic.setQrCode(true);
                qrCodePic.setSelected(true);
                PreviewPic previewPic;
                for (String url : response.getNewPicUrls()) {
                    previewPic = new PreviewPic();
                    previewPic.setUrl(url);
                    newPreviewPics.add(previewPic);
                }
                // The QR picture goes into the fifth slot when there are more than four URLs,
                // otherwise at the end. Six URLs give seven items with the QR at index 4, and
                // three URLs put it at index 3. Exactly four URLs also put it at index 4.
                if (newPreviewPics.size() > 4) {
                    newPreviewPics.add(4, qrCodePic);
                } else {
                    newPreviewPics.add(newPreviewPics.size(), qrCodePic);
                }

                //上报曝光
                if (mTemplate.isFirstLoad()) {
                    mTemplate.setFirstLoad(false);
                    Map<String, Object> map = new HashMap<>();
                    map.put("templateId", mTemplate.getId());
                    BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_DUOTU_TEMPLATE_EXPOSURE", map);
                }
                // Stored in the manager under the template id, then shown; setNewData replaces the
                // adapter's list rather than appending to it.
                MultiPicManager.getInstance().addAllTemplatePics(template.getId(), newPreviewPics);
                mAdapter.setNewData(newPreviewPics);
            }

            @Override
            public void onFailed(ResponseError error) {
                // A failed request shows the failure image; tapping it retries the request.
                mRlLoading.setVisibility(GONE);
                mIvFailed.setVisibility(View.VISIBLE);
            }
        });
    }
}
