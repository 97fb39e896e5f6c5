/*
 * Binds each video slot of a checking flow to a RecyclerView row built by BaseQuickAdapter.
 * convert reads the slot's local path, online address, remarks and optional flag, and uses the
 * vType string set earlier through setvType to decide which views are visible: the take-video
 * prompt, thumbnail, play icon, delete icon, failure icon and status label. Thumbnails come from
 * setThumbnail, which sends addresses containing "http" to VideoOperationUtil and loads anything
 * else as a local file through Glide. The delete icon opens a confirmation dialog, and its second
 * listener clears the slot's paths, id and failed status on the bound item. That listener also
 * resets the row's views without notifying the adapter.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.VideoOperationUtil;
import com.velvimex.socialdetection.checks.bean.GetNewVideoConfigBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

public class NewVIdeoRecyclerAdapter extends BaseQuickAdapter<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos, BaseViewHolder> {
    /**
     * Separate reference to the list the base adapter holds. updateListView replaces both.
     */
    private List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos> data;

    /**
     * vType is read only inside convert, and this setter does not refresh the list. Rows already
     * bound keep the layout chosen for the old value until they are bound again.
     */
    public void setvType(String vType) {
        this.vType = vType;
    }

    private String vType;

    /**
     * The same list reference goes to the base adapter and to the data field, so both see the same
     * slot objects.
     */
    public NewVIdeoRecyclerAdapter(int layoutResId, @Nullable List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos> data) {
        super(layoutResId, data);
        this.data = data;
    }

    /**
     * Chooses the loader by a substring test. An address starting with "https" contains "http" and
     * goes to VideoOperationUtil, where the cast requires mContext to be an Activity. A plain file
     * path such as "/storage/emulated/0/v.mp4" is loaded from the file system.
     */
    private void setThumbnail(ImageView new_video_show_video_iv, String videoLocalPath) {
        if (videoLocalPath.contains("http")) {
            VideoOperationUtil.setOnlineVideoThumbnail((Activity) mContext,
                    videoLocalPath, new_video_show_video_iv);
        } else {
            // Local files bypass both Glide's memory cache and its disk cache, so a new recording
            // saved under the same path is read again instead of being served as a cached frame.
            RequestOptions requestOptions = new RequestOptions().centerCrop();
            requestOptions.centerCrop();
            requestOptions.placeholder(mContext.getDrawable(R.mipmap.video_play_default));
            requestOptions.skipMemoryCache(true);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(mContext)
                    .load(Uri.fromFile(new File(videoLocalPath))).apply(requestOptions)
                    .into(new_video_show_video_iv);
        }
    }

    /**
     * Swaps this adapter's own field and hands the same list to the base adapter, which redraws.
     */
    public void updateListView(List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos> data) {
        this.data = data;
        this.setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder helper, GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos item) {
        TextView configuration_item_title_star = helper.getView(R.id.configuration_item_title_star); //标题前图标
        RelativeLayout new_video_take_video_layout = helper.getView(R.id.new_video_take_video_layout);//未拍摄
        RelativeLayout go_take_video_layout = helper.getView(R.id.go_take_video_layout); //点击拍摄
        ImageView new_video_show_video_iv = helper.getView(R.id.new_video_show_video_iv);//视频
        ImageView new_video_show_video_icon = helper.getView(R.id.new_video_show_video_icon);//视频播放图标
        ImageView new_video_show_video_delete = helper.getView(R.id.new_video_show_video_delete);//删除
        ImageView new_video_fail = helper.getView(R.id.new_video_fail);//失败
        TextView new_video_reason_tv = helper.getView(R.id.new_video_reason_tv);//拍摄原因
        TextView new_video_desc_tv = helper.getView(R.id.new_video_desc_tv);//图title

        //2 为选传
        int optional = item.getOptional();
        new_video_desc_tv.setText(item.getVideoName());
        // The failure icon depends only on the upload status and is set for every row, whatever
        // vType is.
        if (item.getUploadStatus() == UploadStatus.FAIL) {
            new_video_fail.setVisibility(View.VISIBLE);
        } else {
            new_video_fail.setVisibility(View.GONE);
        }

        // Only the vType values "1", "2", "4", "5" and "3", "6", "7" reach the branches below. For
        // an empty or any other value, this bind leaves the prompt, thumbnail, delete icon and
        // label as they were.
        if (!TextUtils.isEmpty(vType)) {
            // In this group a local recording takes priority over an online address, and the
            // delete icon shows whenever either exists. Example: a local path, an address and one
            // remark give the local thumbnail labelled "已重拍".
            if (vType.equals("1") || vType.equals("2") || vType.equals("4") || vType.equals("5")) {
                List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos.VideoRemarksBean> videoRemarks = item.getVideoRemarks();//重拍原因显示只提示重拍
                if (!TextUtils.isEmpty(item.getVideoLocalPath())) {
                    go_take_video_layout.setVisibility(View.GONE);
                    new_video_show_video_iv.setVisibility(View.VISIBLE);
                    new_video_show_video_icon.setVisibility(View.VISIBLE);
                    new_video_show_video_delete.setVisibility(View.VISIBLE);
                    setThumbnail(new_video_show_video_iv, item.getVideoLocalPath());
                    // Without remarks, the label appears only for optional slots (optional == 2
                    // shows "选拍"). Any remark marks the local recording with "已重拍".
                    if (null == videoRemarks || videoRemarks.size() <= 0) {
                        if (optional == 2) {
                            new_video_reason_tv.setVisibility(View.VISIBLE);
                            new_video_reason_tv.setText("选拍");
                        } else {
                            new_video_reason_tv.setVisibility(View.GONE);
                        }
                    } else {
                        new_video_show_video_delete.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setText("已重拍");
                    }
                } else if (!TextUtils.isEmpty(item.getVideoAddress())) { //显示在线视频
                    go_take_video_layout.setVisibility(View.GONE);
                    new_video_show_video_iv.setVisibility(View.VISIBLE);
                    new_video_show_video_icon.setVisibility(View.VISIBLE);
                    new_video_show_video_delete.setVisibility(View.VISIBLE);
                    setThumbnail(new_video_show_video_iv, item.getVideoAddress());
                    // This follows the same remark rule as the local branch, but an online video
                    // with remarks is labelled "请重拍" instead of "已重拍".
                    if (null == videoRemarks || videoRemarks.size() <= 0) {
                        if (optional == 2) {
                            new_video_reason_tv.setVisibility(View.VISIBLE);
                            new_video_reason_tv.setText("选拍");
                        } else {
                            new_video_reason_tv.setVisibility(View.GONE);
                        }
                    } else {
                        new_video_show_video_delete.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setText("请重拍");
                    }
                } else {
                    // With neither source, the take prompt replaces the thumbnail, play icon and
                    // delete icon, and only optional slots get a label.
                    go_take_video_layout.setVisibility(View.VISIBLE);
                    new_video_show_video_iv.setVisibility(View.GONE);
                    new_video_show_video_icon.setVisibility(View.GONE);
                    new_video_show_video_delete.setVisibility(View.GONE);
                    if (optional == 2) {
                        new_video_reason_tv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setText("选拍");
                    } else {
                        new_video_reason_tv.setVisibility(View.GONE);
                    }
                }
            }

            // In this group the online address is checked first. The delete icon stays hidden for
            // an uploaded video without remarks, so that video can be removed from this row only
            // when remarks exist.
            if (vType.equals("3") || vType.equals("6") || vType.equals("7")) {
                List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos.VideoRemarksBean> videoRemarks = item.getVideoRemarks();//重拍原因显示只提示重拍
                if (!TextUtils.isEmpty(item.getVideoAddress())) {
                    go_take_video_layout.setVisibility(View.GONE);
                    new_video_show_video_iv.setVisibility(View.VISIBLE);
                    new_video_show_video_icon.setVisibility(View.VISIBLE);
                    new_video_show_video_delete.setVisibility(View.GONE);
                    setThumbnail(new_video_show_video_iv, item.getVideoAddress());
                    if (null == videoRemarks || videoRemarks.size() <= 0) {
                        if (optional == 2) {
                            new_video_reason_tv.setVisibility(View.VISIBLE);
                            new_video_reason_tv.setText("选拍");
                        } else {
                            new_video_reason_tv.setVisibility(View.GONE);
                        }
                    } else {
                        new_video_show_video_delete.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setText("请重拍");
                    }

                } else if (!TextUtils.isEmpty(item.getVideoLocalPath())) {
                    // A local file with no online address is shown with a label. A required slot
                    // without remarks gets "已补拍" and the delete icon. An optional slot gets only
                    // "选拍" and the delete icon stays hidden. Any remark gives "已重拍".
                    go_take_video_layout.setVisibility(View.GONE);
                    new_video_show_video_iv.setVisibility(View.VISIBLE);
                    new_video_show_video_icon.setVisibility(View.VISIBLE);
                    new_video_show_video_delete.setVisibility(View.GONE);
                    setThumbnail(new_video_show_video_iv, item.getVideoLocalPath());
                    if (null == videoRemarks || videoRemarks.size() <= 0) {
                        if (optional == 2) {
                            new_video_reason_tv.setVisibility(View.VISIBLE);
                            new_video_reason_tv.setText("选拍");
                        } else {
                            new_video_show_video_delete.setVisibility(View.VISIBLE);
                            new_video_reason_tv.setVisibility(View.VISIBLE);
                            new_video_reason_tv.setText("已补拍");
                        }
                    } else {
                        new_video_show_video_delete.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setText("已重拍");
                    }
                } else {
                    // An empty slot in this group is always labelled: "选拍" when optional,
                    // otherwise "请补拍".
                    go_take_video_layout.setVisibility(View.VISIBLE);
                    new_video_show_video_iv.setVisibility(View.GONE);
                    new_video_show_video_icon.setVisibility(View.GONE);
                    new_video_show_video_delete.setVisibility(View.GONE);
                    if (optional == 2) {
                        new_video_reason_tv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setText("选拍");
                    } else {
                        new_video_reason_tv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setText("请补拍");
                    }
                }
            }
        }

        //删除View
        new_video_show_video_delete.setOnClickListener(new View.OnClickListener() {
            // The listener is replaced on every bind and captures this bind's item and views, so a
            // recycled row acts on the slot it currently shows. In each handler the MethodInfo and
            // NBSActionInstrumentation enter calls run first, and the exit and end calls run last.
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NewVIdeoRecyclerAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The dialog receives two listeners. The first only records the click, and the
                // second performs the removal below.
                DialogUtils.showNoTitleDialog(mContext, "确认删除该视频？", new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View confirmV) {
                        MethodInfo.onClickEventEnter(confirmV, NewVIdeoRecyclerAdapter.class);
                        NBSActionInstrumentation.onClickEventEnter(confirmV, this);
                        SensorsDataAutoTrackHelper.trackViewOnClick(confirmV);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                    }
                }, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View cancelV) {
                        MethodInfo.onClickEventEnter(cancelV, NewVIdeoRecyclerAdapter.class);
                        NBSActionInstrumentation.onClickEventEnter(cancelV, this);
                        // The row is reset by hand without an adapter notification. The item
                        // fields are cleared on the same object the adapter's list holds, so any
                        // later bind also shows the empty slot.
                        go_take_video_layout.setVisibility(View.VISIBLE);
                        new_video_show_video_iv.setVisibility(View.GONE);
                        new_video_show_video_icon.setVisibility(View.GONE);
                        new_video_show_video_delete.setVisibility(View.GONE);
                        item.setVideoLocalPath("");
                        item.setVideoAddress("");
                        item.setVideoId("");
                        // The upload status returns to EMPTY only when the failure icon is
                        // visible. The icon's visibility is used as the record of a failed upload,
                        // and any other status is left as it is.
                        if (new_video_fail.getVisibility() == View.VISIBLE) {
                            new_video_fail.setVisibility(View.GONE);
                            item.setUploadStatus(UploadStatus.EMPTY);
                        }
                        // The local path is now empty and contains no "http", so this call takes
                        // the local-file branch of setThumbnail.
                        setThumbnail(new_video_show_video_iv, item.getVideoLocalPath());
                        SensorsDataAutoTrackHelper.trackViewOnClick(cancelV);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

    }
}
