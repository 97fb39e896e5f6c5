/*
 * Binds additional-type photo items into a grid through BaseQuickAdapter, one cell per item.
 * convert sets each image to a quarter of the screen width less 10dp, with a 4:3 width-to-height
 * shape. It then loads the local photo path, falls back to the full photo path, and clears the
 * image when both are empty. The selected or unselected icon follows isSelected, and a tap on the
 * selection layout passes the icon view and the item to the listener set through
 * setPhotoOnClickListener, which owns any change to the selection.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.List;

/**
 * 获取Ai车损
 */

public class OtherDefectGetAiPhotoAdapter extends
        BaseQuickAdapter<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean, BaseViewHolder> {

    /**
     * Optional; while it is null, taps run only the tracking hooks.
     */
    private OtherDefectGetAiPhoto photoOnClickListener;

    /**
     * The layout must contain the three ids that convert looks up; the Nullable annotation allows
     * a null data list.
     */
    public OtherDefectGetAiPhotoAdapter(int layoutResId, @Nullable List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> data) {
        super(layoutResId, data);
    }

    public void setPhotoOnClickListener(OtherDefectGetAiPhoto onClickListener) {
        this.photoOnClickListener = onClickListener;;
    }

    @Override
    public void convert(BaseViewHolder holder, final CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean item) {
        final RelativeLayout view = holder.getView(R.id.item_image_grid_isselected_layout);
        final ImageView imageView = holder.getView(R.id.item_image_grid_img);
        final ImageView item_image_grid_isselected = holder.getView(R.id.item_image_grid_isselected);
        // Example: a 1080px screen where dp2px(10) gives 30 yields h = (1080 - 30) / 4 = 262.5, so
        // the width is 262 and the height is 262.5 / 4 * 3 = 196.875, which becomes 196 after the
        // int cast.
        int width = DeviceUtils.getScreenWidth(mContext);
        float blank = DeviceUtils.dp2px(10);
        float h = (width - blank)/4;
        float image_height = h/4*3;
        // The existing params are changed in place and then set again, which makes the view lay
        // itself out with the new size; this assumes the inflated view already has params.
        ViewGroup.LayoutParams imageViewLayoutParams = imageView.getLayoutParams();
        imageViewLayoutParams.width = (int) h;
        imageViewLayoutParams.height = (int) image_height;
        String loge = "屏幕宽度=="+width;
        String loge1 = "空距=="+blank;
        String loge2 = "宽度=="+h;
        String loge3 = "高度=="+image_height;
        imageView.setLayoutParams(imageViewLayoutParams);

        String photoLocalPath = item.getAdditionalPhotoLocalPath();
        // The local photo is preferred; with neither path set, nothing is loaded and the recycled
        // image view is cleared of its last picture.
        if (!TextUtils.isEmpty(photoLocalPath)) {
            GlideUtils.getInstance().load(mContext, photoLocalPath, imageView);
        } else {
            String fullPhotoPath = item.getFullPhotoPath();
            if (!TextUtils.isEmpty(fullPhotoPath)) {
                GlideUtils.getInstance().load(mContext, fullPhotoPath, imageView);
            } else {
                imageView.setImageDrawable(null);
            }
        }
        // Set on both branches because the cell views are reused for other items.
        if (item.isSelected()) {
            item_image_grid_isselected.setBackgroundResource(R.mipmap.cloudchck_selected);
        } else {
            item_image_grid_isselected.setBackgroundResource(R.mipmap.cloudcheck_unselected);
        }
        // The listener sits on the surrounding layout, so the whole selection area responds, not
        // only the icon; the item is captured from this bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, OtherDefectGetAiPhotoAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (photoOnClickListener != null) photoOnClickListener.onClickSelected(item_image_grid_isselected, item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * Callback for a tap on a cell's selection area.
     */
    public interface OtherDefectGetAiPhoto {
        void onClickSelected(View view, CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean item);
    }
}
