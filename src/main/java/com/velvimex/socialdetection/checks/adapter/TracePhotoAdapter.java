/*
 * Renders the inspection photo slots as tiles, each a third of the screen wide, and opens either a
 * photo viewer or the camera when a tile is tapped. convert chooses the thumbnail, the "take
 * photo" placeholder, the upload-failure overlay and a status label from the item's paths, its
 * require flag and its reject remarks, using rules that depend on vType. A tap goes through
 * defaultIntent, which rebuilds a CameraBean list from the whole TraceData in data and passes it,
 * with the tapped position, to PhotoSeeActivity or CameraImplActivity. Because taps index data
 * while rows come from the base adapter's list, both lists must hold the same photos in the same
 * order.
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
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.TracePhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 验车流程的adapter
 **/
public class TracePhotoAdapter extends BaseQuickAdapter<TracePhotoBean.TraceData.TracePhotos, BaseViewHolder> {
    /**
     * Flow type as a string, set through setvType. It chooses the status rules in convert and the
     * origin code sent to the viewer and camera. While it is null or empty, convert sets no status
     * views and the origin code stays 0.
     */
    private String vType;
    /**
     * Trace data read by defaultIntent on each tap. It is separate from the list given to the base
     * adapter, so a click indexes this object's photo list and not the rendered list.
     */
    private TracePhotoBean.TraceData data;

    /**
     * data drives the tap navigation and datas drives the rendered rows; both must describe the
     * same photos in the same order.
     */
    public TracePhotoAdapter(TracePhotoBean.TraceData data, @Nullable List<TracePhotoBean.TraceData.TracePhotos> datas) {
        super(R.layout.trace_photo_list_item, datas);
        this.data = data;

    }

    private int getWidth() {
        // Tile width is the screen width minus 28dp of spacing, split into three columns. For a
        // 1080px screen where 28dp converts to 84px, (1080 - 84) / 3 = 332px.
        int width = (DeviceUtils.getScreenWidth(mContext) - DeviceUtils.dp2px(28)) / 3;
        return width;
    }


    /**
     * 跳转查看图片的界面
     *
     * @param mData
     * @param position
     */
    private void seePhotoIntentBase(List<CameraBean> mData, int position) {
        // Origin code for the viewer: "7" gives 31008, "6" gives 31006, "3" gives 31007, and "2"
        // or "5" gives 31009. Any other value, or an empty vType, leaves 0.
        int mNativeFrom = 0;
        if (!TextUtils.isEmpty(vType)) {
            switch (vType) {
                case "7":
                    mNativeFrom = 31008;
                    break;
                case "6":
                    mNativeFrom = 31006;
                    break;
                case "3":
                    mNativeFrom = 31007;
                    break;
                case "2":
                case "5":
                    mNativeFrom = 31009;
                    break;
                default:
                    break;
            }
        }
        // mContext is cast to Activity without a check, so the adapter must live in an Activity.
        // 31020 is passed as a fixed value together with the full list and the start position.
        PhotoSeeActivity.startPhotoSeeActivity((Activity) mContext, mData, position, 31020, mNativeFrom);
    }


    /**
     * 跳转到拍照界面,公共的
     *
     * @param mData
     * @param position
     */
    private void takePhotoIntentBase(List<CameraBean> mData, int position) {
        // Uses the same vType-to-code mapping as seePhotoIntentBase. Changing one mapping and not
        // the other would give the viewer and the camera different codes for the same flow.
        int mNativeFrom = 0;
        if (!TextUtils.isEmpty(vType)) {
            switch (vType) {
                case "7":
                    mNativeFrom = 31008;

                    break;
                case "6":
                    mNativeFrom = 31006;
                    break;
                case "3":
                    mNativeFrom = 31007;
                    break;
                case "2":
                case "5":
                    mNativeFrom = 31009;
                    break;
                default:
                    break;
            }
        }

        // The camera screen receives the whole list plus the start position, not only the tapped
        // slot.
        CameraImplActivity.startCameraImplActivity((Activity) mContext, 31020, mData, position, mNativeFrom);
    }


    /**
     * 验车 必拍 列表 条目 照片点击进入 照相机或者看大图
     *
     * @param posi
     */
    public void defaultIntent(int posi, boolean isCameraCanUse) {
        // Camera permission is checked only when the caller asks for it. Without the permission a
        // toast is shown and nothing opens.
        if (isCameraCanUse) {
            if (!PermissionUtils.isCameraCanUse()) {
                DialogUtils.showToast(mContext, "相机权限被禁止,请在设置中打开");
                return;
            }
        }

        // If data or its photo list is null, a tap does nothing.
        if (data != null && data.getPhotoes() != null) {
            List<CameraBean> mData = new ArrayList<CameraBean>();//列表总数据
            //将照片部位 照片大图 缩略图 样例图 等总的一个类型封装
            List<TracePhotoBean.TraceData.TracePhotos> photoes = data.getPhotoes();
            if (photoes != null && photoes.size() > 0) {
                for (int i = 0; i < photoes.size(); i++) {
                    String photoType = photoes.get(i).getPhotoType();//图片类型
                    String photoLocalPath = photoes.get(i).getLocalPhotoPath();//本地照片
                    String photoNetHalfPath = photoes.get(i).getPhotoPath();//网络半路径
                    String exampleImageAddress = photoes.get(i).getSamplePhotoUrl();//样例图
                    String guideAddress = photoes.get(i).getHelpPhotoUrl();//拍摄指南Url

                    String photoPath = photoes.get(i).getFullPhotoPath();//网络全路径
                    String smallPhotoPath = photoes.get(i).getSmallPhotoPath();// 缩略图

                    String photoDesc = photoes.get(i).getPhotoDesc();
                    String photoCode = photoes.get(i).getPhotoCode();

                    Integer notFound = photoes.get(i).getNotFound();
                    int require = photoes.get(i).getRequire();//如果是2，则是选拍

                    // Non-empty remarks are joined, each followed by a space. For example, remarks
                    // "blurry", "" and "dark" give "blurry dark ", and no remarks give an empty
                    // string.
                    StringBuilder rejectnublish = new StringBuilder();
                    List<TracePhotoBean.TraceData.TracePhotos.ImageRemarksBean> rejectReason = data.getPhotoes().get(i).getImageRemarks();//拒拍原因
                    if (rejectReason != null && rejectReason.size() > 0) {
                        for (int j = 0; j < rejectReason.size(); j++) {
                            String remark = rejectReason.get(j).getRemark();//拒拍原因
                            if (!TextUtils.isEmpty(remark)) {
                                rejectnublish.append(remark + " ");
                            }
                        }
                    }

                    CameraBean cameraBean = new CameraBean();
                    cameraBean.setPhotoType(photoType);
                    cameraBean.setPhotoOnlyCode(photoCode);//唯一code
                    cameraBean.setPhotoDesc(photoDesc);//照片描述
                    cameraBean.setPhotoLocalPath(photoLocalPath);
                    cameraBean.setPhotoNetHalfPath(photoNetHalfPath);

                    cameraBean.setSmallPhotoPath(smallPhotoPath);
                    cameraBean.setPhotoNetPath(photoPath);

                    cameraBean.setExampleImageAddress(exampleImageAddress);
                    cameraBean.setGuideAddress(guideAddress);

                    cameraBean.setRejectReason(rejectnublish.toString());
                    cameraBean.setRequire(require);

                    cameraBean.setNotFound(notFound);
                    // Each bean copies the procedure-level flag from data, so every slot carries
                    // the same value.
                    cameraBean.setNotFoundIsOpen(data.getProcedureIsOpen());
                    mData.add(cameraBean);
                }
            }


            List<TracePhotoBean.TraceData.TracePhotos> photoesCheck = data.getPhotoes();
            if (photoesCheck != null && photoesCheck.size() > 0) {
                // posi indexes data's photo list, so a position beyond its size throws.
                String photoLocalPath = photoesCheck.get(posi).getLocalPhotoPath();//本地照片
                String photoPath = photoesCheck.get(posi).getFullPhotoPath();//全路径
                // A local file or a full network path means the slot already has a photo, so the
                // viewer opens. Only when both are empty does the camera open.
                if (!TextUtils.isEmpty(photoLocalPath)) {
                    seePhotoIntentBase(mData, posi);
                } else if (!TextUtils.isEmpty(photoPath)) {
                    seePhotoIntentBase(mData, posi);
                } else {
                    takePhotoIntentBase(mData, posi);
                }
            }
        }

    }


    /**
     * Call this before the list is bound. convert reads vType for each row, so a later change
     * shows only after a refresh.
     */
    public void setvType(String vType) {
        this.vType = vType;
    }

    /**
     * Replaces only the data used by taps, then redraws. The rows still come from the base
     * adapter's own list.
     */
    public void updateListView(TracePhotoBean.TraceData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, final TracePhotoBean.TraceData.TracePhotos item) {

        final RelativeLayout takePhotoLayout = helper.getView(R.id.open_plat_form_take_photo_layout);//拍摄图片的总布局
        RelativeLayout goTakePhotoLayout = helper.getView(R.id.go_take_photo_layout);//去拍摄布局 单独的区域
        ImageView showPhotoImage = helper.getView(R.id.open_plat_form_show_photo_iv);//显示照片
        RelativeLayout photoFailLayout = helper.getView(R.id.open_plat_form_photo_fail);//照片上传失败布局
        TextView photoReasonText = helper.getView(R.id.open_plat_form_photo_reason_tv);
        TextView tv_desc = helper.getView(R.id.trace_photo_desc_tv);
        // The thumbnail URL is loaded whenever the half path is set, even if the thumbnail URL
        // itself is empty.
        final String smallPhotoPath = item.getSmallPhotoPath();//缩略图地址
        final String photoPath = item.getPhotoPath();//半路径
        String localPhotoPath = item.getLocalPhotoPath();//本地地址
        item.getHelpPhotoUrl();//拍摄指南
        final int require = item.getRequire();//如果是2，则是选拍

        tv_desc.setText(item.getPhotoDesc());//描述


        UploadStatus uploadStatus = item.getUploadStatus();
        // The overlay is shown only for FAIL and is hidden explicitly otherwise, which resets
        // recycled rows.
        if (uploadStatus == UploadStatus.FAIL) {
            photoFailLayout.setVisibility(View.VISIBLE);
        } else {
            photoFailLayout.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(vType)) {
            // Types 1, 4 and 5 prefer the local file over the network thumbnail. Their only label
            // is 选拍, shown for optional slots (require 2).
            if (vType.equals("1") || vType.equals("4") || vType.equals("5")) {

                //去拍摄布局 和图片布局显示隐藏
                if (!TextUtils.isEmpty(localPhotoPath)) {
                    goTakePhotoLayout.setVisibility(View.GONE);
                    showPhotoImage.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().loadCorners(mContext, localPhotoPath, showPhotoImage);
                } else if (!TextUtils.isEmpty(photoPath)) {
                    goTakePhotoLayout.setVisibility(View.GONE);
                    showPhotoImage.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().loadCorners(mContext, smallPhotoPath, showPhotoImage);
                } else {
                    goTakePhotoLayout.setVisibility(View.VISIBLE);
                    showPhotoImage.setVisibility(View.GONE);
                }
                if (require == 2) {
                    photoReasonText.setVisibility(View.VISIBLE);
                    photoReasonText.setText("选拍");
                } else {
                    photoReasonText.setVisibility(View.GONE);
                }
            }


            // Types 2, 3, 6 and 7 check the network photo before the local one, and the label
            // reflects the reject remarks. A network photo with remarks asks for a retake, and a
            // local photo with remarks counts as retaken.
            if (vType.equals("2") || vType.equals("3") || vType.equals("6") || vType.equals("7")) {
                List<TracePhotoBean.TraceData.TracePhotos.ImageRemarksBean> rejectReason = item.getImageRemarks();//拒拍原因
                if (!TextUtils.isEmpty(photoPath)) {//有网络照片的情况
                    goTakePhotoLayout.setVisibility(View.GONE);
                    showPhotoImage.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().loadCorners(mContext, smallPhotoPath, showPhotoImage);
                    if (rejectReason != null && rejectReason.size() > 0) {
                        photoReasonText.setVisibility(View.VISIBLE);
                        photoReasonText.setText("请重拍");
                    } else {
                        if (require == 2) {
                            photoReasonText.setVisibility(View.VISIBLE);
                            photoReasonText.setText("选拍");
                        } else {
                            photoReasonText.setVisibility(View.GONE);
                        }
                    }

                } else if (!TextUtils.isEmpty(localPhotoPath)) {//本地的情况
                    goTakePhotoLayout.setVisibility(View.GONE);
                    showPhotoImage.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().loadCorners(mContext, localPhotoPath, showPhotoImage);
                    if (rejectReason != null && rejectReason.size() > 0) {
                        photoReasonText.setVisibility(View.VISIBLE);
                        photoReasonText.setText("已重拍");
                    } else {
                        if (require == 2) {
                            photoReasonText.setVisibility(View.VISIBLE);
                            photoReasonText.setText("选拍");
                        } else {
                            //vType 为 2 时不显示，其他情况下显示
                            if (vType.equals("2")) {
                                photoReasonText.setVisibility(View.GONE);
                            } else {
                                photoReasonText.setVisibility(View.VISIBLE);
                                photoReasonText.setText("已补拍");
                            }

                        }
                    }
                } else {//啥都没有的情况
                    goTakePhotoLayout.setVisibility(View.VISIBLE);
                    showPhotoImage.setVisibility(View.GONE);
                    if (require == 2) {
                        photoReasonText.setVisibility(View.VISIBLE);
                        photoReasonText.setText("选拍");
                    } else {
                        // Same type 2 exception for an empty slot: the 请补拍 prompt is shown only
                        // for types 3, 6 and 7.
                        if (vType.equals("2")) {
                            photoReasonText.setVisibility(View.GONE);
                        } else {
                            photoReasonText.setVisibility(View.VISIBLE);
                            photoReasonText.setText("请补拍");
                        }
                    }
                }
            }

        }


        //条目的点击事件
        takePhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tracking hooks wrap the handler. The enter calls run first, and the matching
                // exit and end calls run at the end of onClick, after navigation.
                MethodInfo.onClickEventEnter(v, TracePhotoAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Paths are read from the row's item at click time, so changes made to the item
                // after binding are seen.
                String localPath = item.getLocalPhotoPath();
                String photoPath = item.getPhotoPath();
                if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("3"))) {
                    String trueLocalPath = "";
                    if (!TextUtils.isEmpty(localPath)) {
                        // A path counts only if CheckImageUtils.checkImage accepts it. This check
                        // decides only whether camera permission is verified; defaultIntent then
                        // chooses between viewer and camera from the local and full paths.
                        if (CheckImageUtils.checkImage(localPath)) {
                            trueLocalPath = localPath;
                        }
                    }
                    String fullPath = "";
                    if (!TextUtils.isEmpty(photoPath)) {
                        if (CheckImageUtils.checkImage(photoPath)) {
                            fullPath = photoPath;
                        }
                    }

                    if (!TextUtils.isEmpty(trueLocalPath)) {
                        // getLayoutPosition is read at click time, so the index matches the row's
                        // current place even after the list shifts.
                        defaultIntent(helper.getLayoutPosition(), false);
                    } else if (!TextUtils.isEmpty(fullPath)) {
                        defaultIntent(helper.getLayoutPosition(), false);
                    } else {

                        //相机权限
                        defaultIntent(helper.getLayoutPosition(), true);
                    }
                } else {
                    String trueLocalPath = "";
                    if (!TextUtils.isEmpty(localPath)) {
                        if (CheckImageUtils.checkImage(localPath)) {
                            trueLocalPath = localPath;
                        }
                    }
                    String fullPath = "";
                    if (!TextUtils.isEmpty(photoPath)) {
                        if (CheckImageUtils.checkImage(photoPath)) {
                            fullPath = photoPath;
                        }
                    }
                    if (!TextUtils.isEmpty(trueLocalPath)) {
                        defaultIntent(helper.getLayoutPosition(), false);
                    } else if (!TextUtils.isEmpty(fullPath)) {
                        defaultIntent(helper.getLayoutPosition(), false);
                    } else {
                        //相机权限
                        defaultIntent(helper.getLayoutPosition(), true);
                    }
                }


                // The soft keyboard is closed only when the context is an Activity.
                if (mContext instanceof Activity) {
                    KeyBoardUtils.closeSoftKeyboard(mContext);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // Layout sizes are applied only for a positive width.
        if (getWidth() > 0) {
            // Height is width / 4 * 3, with the integer division done first: 332 / 4 = 83, and 83
            // * 3 = 249px. One params object is shared by all four views, so they always match in
            // size.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getWidth(), (getWidth() / 4) * 3);
            takePhotoLayout.setLayoutParams(layoutParams);//宽为可用屏幕宽度的1/3，宽高比4:3
            goTakePhotoLayout.setLayoutParams(layoutParams);//宽为可用屏幕宽度的1/3，宽高比4:3
            showPhotoImage.setLayoutParams(layoutParams);
            photoFailLayout.setLayoutParams(layoutParams);
        }
    }
}
