/*
 * Draws album images in a grid. Each ImageItem shows its image, a selected or unselected badge and
 * an optional divider line. A tap on the badge area is passed to the listener registered through
 * setPhotoOnClickListener. convert never changes isSelected itself, so the listener must update
 * the item and refresh the grid for the badge to change.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.List;

public class ProcessPhotoAlbumGridPhotoAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {

  private AlbumGridPhotoOnClickListener photoOnClickListener;

  public ProcessPhotoAlbumGridPhotoAdapter(int layoutResId, @Nullable List<ImageItem> data) {
    super(layoutResId, data);
  }

  public void displayFromSDCard(String path, ImageView imageView) {
    ImageHelper.getInstance().load("file://" + path, imageView, 0);
  }

  /**
   * Receives the badge ImageView rather than the tapped layout, together with the bound item.
   */
  public interface AlbumGridPhotoOnClickListener {
    void onClickSelected(View v, ImageItem data);
  }

  public void setPhotoOnClickListener(AlbumGridPhotoOnClickListener photoOnClickListener) {
    this.photoOnClickListener = photoOnClickListener;
  }

  @Override
  public void convert(BaseViewHolder helper, final ImageItem item) {
    RelativeLayout relativeLayout = helper.getView(R.id.item_image_grid_isselected_layout);
    ImageView imageView = helper.getView(R.id.item_image_grid_img);
    final ImageView selectImageView = helper.getView(R.id.item_image_grid_isselected);
    View view = helper.getView(R.id.item_image_grid_line);
    // Loads item.imagePath through GlideUtils directly rather than through displayFromSDCard.
    GlideUtils.getInstance().load(mContext, item.imagePath, imageView);
    // Both badge states are set explicitly so a recycled cell never keeps a previous item's badge.
    if (item.isSelected) {
      selectImageView.setBackgroundResource(R.mipmap.cloudchck_selected);
    } else {
      selectImageView.setBackgroundResource(R.mipmap.cloudcheck_unselected);
    }

    if (item.isShowLine()) {
      view.setVisibility(View.VISIBLE);
    } else {
      view.setVisibility(View.GONE);
    }

    relativeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, ProcessPhotoAlbumGridPhotoAdapter.class);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener set, a tap only runs the tracking hooks.
        if (null != photoOnClickListener) {
          photoOnClickListener.onClickSelected(selectImageView, item);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
      }
    });
  }
}
