/*
 * Binds each photo record of one reject-mode group into a grid cell and opens the camera or photo
 * viewer when a cell is tapped. Each cell gets a status tip, a joined list of checked defect
 * names, an upload-failure overlay, and either an add placeholder or a rounded image. A tap turns
 * the whole list into CameraBean objects and passes them, with the group's modeId and the tapped
 * index, to the next activity. The constructor registers the adapter on RxBus2, so a matching
 * RingCarEvent rebinds every cell.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.cameras.NewRejectModeCameraActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.activity.NewRejectModeSeePhotoActivity;
import com.velvimex.socialdetection.checks.bean.NewRejectModeBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：   列表中的照片条目
 */
public class NewRejectModeGridPhotoAdapter extends BaseQuickAdapter<NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean, BaseViewHolder> {

    /**
     * Group id, passed unchanged to the camera and viewer screens so they know which group the
     * photos belong to.
     */
    private String modeId;
    /**
     * Page-level status: the click handlers only open a screen when this equals 0, so any other
     * value leaves every cell inert.
     */
    private Integer status;

    public NewRejectModeGridPhotoAdapter(int layoutResId, @Nullable List<NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean> data, String modeId, Integer status) {
        super(layoutResId, data);
        this.modeId = modeId;
        this.status = status;
        // Registration is what lets onRingCarEvent receive events.
        RxBus2.get().register(this);
    }

    /**
     * Splits the screen width, less a 50dp margin, into three columns; e.g. a 1080px screen where
     * dp2px(50) gives 150 yields (1080-150)/3 = 310px.
     */
    private int getWidth() {
        return (DeviceUtils.getScreenWidth(mContext) - DeviceUtils.dp2px(50)) / 3;
    }

    @Override
    public void convert(final BaseViewHolder helper, NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean item) {

        RelativeLayout bigLayout = helper.getView(R.id.new_reject_photo_big_layout);
        final RelativeLayout addLayout = helper.getView(R.id.new_reject_photo_list_add);
        final RelativeLayout photoLayout = helper.getView(R.id.new_reject_photo_list_photo_layout);

        ImageView photoImage = helper.getView(R.id.new_reject_photo_list_image);
        TextView photoName = helper.getView(R.id.new_reject_photo_list_name);

        TextView handleStatus = helper.getView(R.id.new_reject_photo_reject_tip);

        TextView defectText = helper.getView(R.id.new_reject_photo_defect_tip);

        RelativeLayout uploadFail = helper.getView(R.id.new_reject_photo_upload_fail);

        // A null item status hides the tip entirely. Otherwise the tip is red only when no local
        // photo exists and the status is 0. Every other combination shows the green tip.
        if (item.getStatus() != null) {
            handleStatus.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getPhotoLocalURL())) {
//                未拍摄的照片
                if (item.getStatus() == 0) {
                    handleStatus.setText("请处理");
                    handleStatus.setBackgroundResource(R.drawable.ring_car_reject_tip_background_red);
                } else {
                    handleStatus.setText("已处理");
                    handleStatus.setBackgroundResource(R.drawable.ring_car_reject_tip_background_green);
                }
            } else {
//                已经拍摄的照片调整的照片
                handleStatus.setText("已处理");
                handleStatus.setBackgroundResource(R.drawable.ring_car_reject_tip_background_green);
            }

        } else {
            handleStatus.setVisibility(View.GONE);
        }

        // Only items with checked == 1 contribute. If none are checked, the joined string stays
        // empty and the label is hidden even though the list is non-empty.
        if (item.getDefectItems() != null && item.getDefectItems().size() > 0) {
            defectText.setVisibility(View.VISIBLE);
            String tempDefectString = "";
            for (int i = 0; i < item.getDefectItems().size(); i++) {
                if (item.getDefectItems().get(i).getChecked() == 1) {
                    tempDefectString = tempDefectString + item.getDefectItems().get(i).getDefectValueName() + " | ";
                }
            }
            // Removes the separator left after the last name; e.g. names A and B build "A | B | ",
            // which becomes "A | B ".
            if (tempDefectString.endsWith("| ")) {
                tempDefectString = tempDefectString.substring(0, tempDefectString.length() - 2);
            }
            if (!TextUtils.isEmpty(tempDefectString)) {
                defectText.setVisibility(View.VISIBLE);
                defectText.setText(tempDefectString);
            } else {
                defectText.setVisibility(View.GONE);
            }
        } else {
            defectText.setVisibility(View.GONE);
        }

        // The overlay follows the item's uploadStatus, which the fail-photo event refreshes
        // through notifyDataSetChanged.
        if (item.getUploadStatus() == UploadStatus.FAIL) {
            uploadFail.setVisibility(View.VISIBLE);
        } else {
            uploadFail.setVisibility(View.GONE);
        }


        photoName.setText(item.getPhotoName());

        String localUrl = item.getPhotoLocalURL();
        String netUrl = item.getPhotoFullURL();
        // A cell counts as empty only when both the local path and the full network URL are blank;
        // the empty case shows the add placeholder, which leads to the camera.
        if (item == null || (TextUtils.isEmpty(localUrl) && TextUtils.isEmpty(netUrl)) ) {
            addLayout.setVisibility(View.VISIBLE);
            photoLayout.setVisibility(View.GONE);

            addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, NewRejectModeGridPhotoAdapter.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The position is read at click time rather than captured at bind time, so it
                    // matches the row's current place in the list.
                    if (status == 0)
                        photoIntent(helper.getLayoutPosition(), true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
        } else {
            addLayout.setVisibility(View.GONE);
            photoLayout.setVisibility(View.VISIBLE);
            // A local file takes precedence over the network URL, so a newly taken photo is shown
            // before the server copy.
            if (!TextUtils.isEmpty(localUrl)) {
                GlideUtils.getInstance().loadCorners(mContext, localUrl, photoImage);

            } else if (!TextUtils.isEmpty(netUrl)) {
                GlideUtils.getInstance().loadCorners(mContext, netUrl, photoImage);

            }

            // A filled cell opens the viewer rather than the camera (camera flag false).
            photoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, NewRejectModeGridPhotoAdapter.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);

                    if (status == 0)
                        photoIntent(helper.getLayoutPosition(), false);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
        }

        // All three layers share one size with a 4:3 ratio; with integer division a 310px width
        // gives 310/4*3 = 231px height.
        if (getWidth() > 0) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getWidth(), getWidth() / 4 * 3);
            addLayout.setLayoutParams(lp);
            photoLayout.setLayoutParams(lp);
            uploadFail.setLayoutParams(lp);
        }

    }

    /**
     * Converts every item in the adapter, not only the tapped one, so the next screen receives the
     * full group and position indexes into it. mContext must be an Activity, because it is cast to
     * Activity here.
     */
    private void photoIntent(final int position, boolean camera) {

        ArrayList<CameraBean> beans = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            CameraBean localBean = new CameraBean();
            localBean.setPhotoDesc(getData().get(i).getPhotoName());
            localBean.setPhotoLocalPath(getData().get(i).getPhotoLocalURL());
            localBean.setPhotoNetPath(getData().get(i).getPhotoFullURL());
            localBean.setPhotoNetHalfPath(getData().get(i).getPhotoURL());
            localBean.setSmallPhotoPath(getData().get(i).getPhotoSmallURL());
            localBean.setGuideAddress(getData().get(i).getHelpPhotoUrl());
            localBean.setPhotoOnlyCode(getData().get(i).getPhotoId());
            localBean.setRemarksInfo(getData().get(i).getRemark());
            localBean.setRejectReason(getData().get(i).getRejectRemark());
            localBean.setRejectModeStatus(getData().get(i).getStatus());
            localBean.setPhotoname(getData().get(i).getPhotoName());

            localBean.setUploadStatus(getData().get(i).getUploadStatus());
            localBean.setRejectModeDefectItemList(getData().get(i).getDefectItems());

            beans.add(localBean);
        }

        // camera true comes from the empty add cell and starts the capture screen; false comes
        // from a filled cell and starts the viewer.
        if (camera) {

            NewRejectModeCameraActivity.startNewRejectModeCameraActivity((Activity) mContext, beans,modeId , position);
        } else {
            NewRejectModeSeePhotoActivity.startPhotoSeeActivity((Activity) mContext, beans,modeId , position);

        }
    }

    /**
     * Called through RxBus2 for each RingCarEvent. Events with a null event or a null id are
     * ignored.
     */
    @Subscribe
    public void onRingCarEvent(RingCarEvent event) {
        if (event == null || event.getId() == null) {
            return;
        }

        // Only the fail-photo event id triggers a full rebind, which redraws the upload-failure
        // overlays.
        if (event.getId().equals(FlagBase.NEW_REJECT_MODE_FAIL_PHOTO_EVENT)) {
            notifyDataSetChanged();
        }
    }


}
