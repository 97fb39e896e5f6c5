/*
 * Lists process photo slots inside the album screen. Each row shows the local capture or a
 * take-photo placeholder, the slot description, and a divider that marks the current slot.
 * updateListView moves the divider to a given index. When no slot has a local photo yet, it moves
 * the divider back to the first slot after 500 ms and scrolls there.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;

import java.util.List;

/**
 * 相册中照片流程展示的适配器
 */
public class ProcessPhotoAlbumRecyclerAdapter extends BaseQuickAdapter<ProcessPhotoBean.ProcessData.ProcessPhotos, BaseViewHolder> {
  /**
   * Holds the same list reference that was passed to the superclass.
   */
  private List<ProcessPhotoBean.ProcessData.ProcessPhotos> data;

  public ProcessPhotoAlbumRecyclerAdapter(int layoutResId, @Nullable List<ProcessPhotoBean.ProcessData.ProcessPhotos> data) {
    super(layoutResId, data);
    this.data = data;
  }

  @Override
  public void convert(BaseViewHolder helper, ProcessPhotoBean.ProcessData.ProcessPhotos item) {
    RelativeLayout album_go_take_photo_layout = helper.getView(R.id.album_go_take_photo_layout);
    ImageView album_show_photo_iv = helper.getView(R.id.album_show_photo_iv);
    View album_photo_line = helper.getView(R.id.album_photo_line);
    TextView album_photo_desc_tv = helper.getView(R.id.album_photo_desc_tv);
    String localPath = item.getLocalPhotoPath();
    if (TextUtils.isEmpty(localPath)) {
      album_go_take_photo_layout.setVisibility(View.VISIBLE);
      album_show_photo_iv.setVisibility(View.GONE);
    } else {
      album_go_take_photo_layout.setVisibility(View.GONE);
      album_show_photo_iv.setVisibility(View.VISIBLE);
    }
    if (item.isShowLine()) {
      album_photo_line.setVisibility(View.VISIBLE);
    } else {
      album_photo_line.setVisibility(View.GONE);
    }
    album_photo_desc_tv.setText(item.getPhotoDesc());
    // The load runs even when the path is empty; in that case the image view has already been
    // hidden above.
    GlideUtils.getInstance().load(mContext, item.getLocalPhotoPath(), album_show_photo_iv);
  }

  public void updateListView(final List<ProcessPhotoBean.ProcessData.ProcessPhotos> dataList, final int index, final RecyclerView mRecyclerViewRecycler) {
    this.data = dataList;
    int needPhoto = 0;
    // A single pass sets showLine only on index and counts slots without a local path. For
    // example, three empty slots with index 2 give needPhoto 3, which triggers the reset below.
    for (int i = 0; i < dataList.size(); i++) {
      if (i == index) {
        dataList.get(i).setShowLine(true);
      } else {
        dataList.get(i).setShowLine(false);
      }
      if (TextUtils.isEmpty(dataList.get(i).getLocalPhotoPath())) {
        needPhoto++;
      }
    }
    notifyDataSetChanged();
    //全部未拍时,延迟后把选中项移回第一张
    if (index >= 0 && index < dataList.size() && needPhoto == dataList.size()) {
      // new Handler() uses the calling thread's looper, so this must be called on the main thread.
      // The runnable holds dataList and the RecyclerView for the 500 ms delay.
      Handler handler = new Handler();
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          dataList.get(index).setShowLine(false);
          dataList.get(0).setShowLine(true);
          mRecyclerViewRecycler.scrollToPosition(0);
          notifyDataSetChanged();
        }
      }, 500);

    }
  }
}
