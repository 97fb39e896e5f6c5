/*
 * Binds a RecyclerView of licence photo slots, one per function config item, each showing either a
 * stored or remote photo with a retake label, or an empty scan placeholder with hint text. Row
 * height depends on whether the list holds one item or several, and the canEdit flag decides
 * whether rows are enabled and tappable. A tap checks that the camera can be used, then routes to
 * the OCR camera screen with the item's function code; otherwise it shows a toast.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.List;

/**
 * @name：云验车 -- 车辆扫描-- 扫描行驶证
 */
@Instrumented
public class ScanLicenseAdapter extends RecyclerView.Adapter<ScanLicenseAdapter.ScanLicenseHolder> {

    /**
     * @name 可不可以编辑
     */
    private boolean canEdit;

    /**
     * @name 数据源
     */
    private List<SocialDetectionConfigBean.DataBean.FunctionConfigListBean> photoListData;

    /**
     * @name 上下文
     */
    private Context mContext;

    /**
     * desc:ScanLicenseAdapter
     * <p>
     *
     * @param mContext        mContext
     * @param photoListData   photoListData
     */
    public ScanLicenseAdapter(Context mContext, List<SocialDetectionConfigBean.DataBean.FunctionConfigListBean> photoListData) {
        super();
        this.mContext       = mContext;
        this.photoListData  = photoListData;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return null == photoListData ? 0 : photoListData.size();
    }

    /**
     * @name 设置是否可以编辑
     * @param canEdit   canEdit
     */
    public void setCanEdit(boolean canEdit) {
        // Only stores the flag; rows pick it up when they are next bound, for example after
        // updateListView.
        this.canEdit = canEdit;
    }

    /**
     * @name 更新数据
     * @param photoListData data
     */
    public void updateListView(List<SocialDetectionConfigBean.DataBean.FunctionConfigListBean> photoListData) {
        // Replaces the list reference rather than copying it, then rebinds every row, which also
        // applies a changed canEdit flag.
        this.photoListData = photoListData;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ScanLicenseHolder mHolder, int position) {
        // A lone item gets a 210dp placeholder and image; with two or more items each gets 155dp.
        // Both views share one LayoutParams instance, with the height converted to pixels by
        // DeviceUtils.dp2px.
        if (photoListData.size() == 1) {
            LinearLayout.LayoutParams cloud_scan_license_layout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(mContext, 210));
            mHolder.cloud_scan_license_layout.setLayoutParams(cloud_scan_license_layout);
            mHolder.cloud_show_license_img.setLayoutParams(cloud_scan_license_layout);
        } else {
            LinearLayout.LayoutParams cloud_scan_license_layout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(mContext, 155));
            mHolder.cloud_scan_license_layout.setLayoutParams(cloud_scan_license_layout);
            mHolder.cloud_show_license_img.setLayoutParams(cloud_scan_license_layout);
        }

        // 相机提示
        mHolder.cloud_take_photo_text.setText(photoListData.get(position).getDescText());

        // 可不可以编辑
        if (canEdit) {
            // Enabled state is set both ways on every bind because holders are recycled and may
            // carry the previous row's state.
            mHolder.cloud_scan_license_layout.setEnabled(true);
            mHolder.cloud_show_license_img.setEnabled(true);
            mHolder.cloud_show_license_take_again.setEnabled(true);
        } else {
            mHolder.cloud_scan_license_layout.setEnabled(false);
            mHolder.cloud_show_license_img.setEnabled(false);
            mHolder.cloud_show_license_take_again.setEnabled(false);
        }

        // 展示照片的URL
        String photoUrl = photoListData.get(position).getPhotoUrl();
        // 拍照的路径
        String licsenimg = photoListData.get(position).getLicsenimg();
        // photoUrl takes priority over licsenimg; for example, an item with both set shows
        // photoUrl. With either present the placeholder is hidden and the image plus retake label
        // are shown; with neither, the reverse.
        if (!TextUtils.isEmpty(photoUrl)) {
            mHolder.cloud_scan_license_layout.setVisibility(View.GONE);
            mHolder.cloud_show_license_img.setVisibility(View.VISIBLE);
            mHolder.cloud_show_license_take_again.setVisibility(View.VISIBLE);
            // 加载本地或者网络图片
            GlideUtils.getInstance().load(mContext, photoUrl, mHolder.cloud_show_license_img);
        } else if (!TextUtils.isEmpty(licsenimg)) {
            mHolder.cloud_scan_license_layout.setVisibility(View.GONE);
            mHolder.cloud_show_license_img.setVisibility(View.VISIBLE);
            mHolder.cloud_show_license_take_again.setVisibility(View.VISIBLE);
            // 加载本地或者网络图片
            GlideUtils.getInstance().load(mContext, licsenimg, mHolder.cloud_show_license_img);
        } else {
            mHolder.cloud_scan_license_layout.setVisibility(View.VISIBLE);
            mHolder.cloud_show_license_img.setVisibility(View.GONE);
            mHolder.cloud_show_license_take_again.setVisibility(View.GONE);
        }

        // 是否可编辑
        if (canEdit) {
            // The listener is reattached on each bind and reads the item at the position captured
            // when this row was bound.
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, ScanLicenseAdapter.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Without camera access the tap only shows a toast and no screen opens.
                    if (PermissionUtils.isCameraCanUse()) {
                        goToCamera(photoListData.get(position).getFunctionCode());
                    } else {
                        DialogUtils.showToast(mContext, "相机权限被禁止,请在设置中打开");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
        } else {
            // Clearing the listener matters because a recycled holder could otherwise keep the
            // handler from an editable row.
            mHolder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Caches the four views looked up once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class ScanLicenseHolder extends RecyclerView.ViewHolder {
        private RelativeLayout cloud_scan_license_layout;
        private TextView cloud_take_photo_text;
        private ImageView cloud_show_license_img;
        private TextView cloud_show_license_take_again;

        public ScanLicenseHolder(View itemView) {
            super(itemView);
            cloud_scan_license_layout = itemView.findViewById(R.id.cloud_scan_license_layout);
            cloud_take_photo_text = itemView.findViewById(R.id.cloud_take_photo_text);
            cloud_show_license_img = itemView.findViewById(R.id.cloud_show_license_img);
            cloud_show_license_take_again = itemView.findViewById(R.id.cloud_show_license_take_again);
        }
    }

    @NonNull
    @Override
    public ScanLicenseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches holder views itself.
        return new ScanLicenseHolder(XMLParseInstrumentation.inflate(LayoutInflater.from(mContext),
                R.layout.social_include_scan_info_pic_item, parent, false));
    }

    /**
     * @name 进入拍照页面
     * @param functionCode   functionCode
     */
    private void goToCamera(String functionCode) {
        Bundle mBundle = new Bundle();
        // Appending an empty string turns a null code into the text "null" rather than a null
        // extra.
        mBundle.putString("photo_functionCode", functionCode + "");
        IntentUtil.aRouterIntent(mContext, "/camera/ocr/licence", mBundle);
    }
}
