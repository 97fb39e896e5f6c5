/*
 * Binds one grid cell per ImageInfosBean, with no extra add cell. Views are cached in a ViewHolder
 * stored as the convertView tag. Each bind first loads a sample image built from
 * CheckSDKUtils.getImageSmallPath() and the item's relative URL. It then picks one of four cases:
 * a local photo path, a small local path, vType "2", "5-9" or "8" with neither path, or any other
 * no-photo state. The case sets the thumbnail, the take-photo layout and a status label, and the
 * label's text depends on vType and on require == 2. vType is null until setvType is called, and
 * updateListView replaces the backing list and redraws.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;

import java.util.List;

/**
 * 平台验证车辆
 *
 */

@Instrumented
public class CloudDetectionShowAddPhotoAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Replaced only through updateListView. getCount calls size() on it, so it must stay non-null.
     */
    private List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> mImageInfosBean;
    /**
     * Stays null until setvType is called. While it is null, every vType test below fails, so only
     * the non-vType branches run.
     */
    private String vType;

    public CloudDetectionShowAddPhotoAdapter(Context context, List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfosBean) {
        this.mContext = context;
        this.mImageInfosBean = imageInfosBean;
    }

    @Override
    public int getCount() {
        return mImageInfosBean.size();

    }

    @Override
    public Object getItem(int position) {
        return mImageInfosBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // The five views are looked up once per inflated cell and cached through setTag, so
            // later binds read them from getTag.
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.check_gridview_item_detection_add_photo, null);
            viewHolder.open_plat_form_take_photo_layout = (RelativeLayout) convertView.findViewById(R.id.open_plat_form_take_photo_layout);
            viewHolder.open_plat_form_show_photo_iv = (ImageView) convertView.findViewById(R.id.open_plat_form_show_photo_iv);
            viewHolder.open_plat_form_photo_info_tv = (TextView) convertView.findViewById(R.id.open_plat_form_photo_info_tv);
            viewHolder.open_plat_form_photo_reason_tv = (TextView) convertView.findViewById(R.id.open_plat_form_photo_reason_tv);
            viewHolder.cloud_detection_photo_desc_tv = (TextView) convertView.findViewById(R.id.cloud_detection_photo_desc_tv);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The photo description fills both text views in the cell.
        String photoName = mImageInfosBean.get(position).getPhotoDesc();                 //照片的名称
        String smallLocalPath = mImageInfosBean.get(position).getSmallPhotoPath();
        String localPhotoPath = mImageInfosBean.get(position).getLocalPhotoPath();
        String smallPhotoPath = mImageInfosBean.get(position).getHelpPhotoUrl();
        String relativePhotoPath = mImageInfosBean.get(position).getHelpPhotoRelativeUrl();
        int require = mImageInfosBean.get(position).getRequire();

        viewHolder.open_plat_form_photo_info_tv.setText(photoName);
        viewHolder.cloud_detection_photo_desc_tv.setText(mImageInfosBean.get(position).getPhotoDesc());

        // Builds a URL such as base + "a/b.jpg" + "?w=240". Later loads into the same ImageView in
        // the local-path branches take its place, so this sample image remains only when no local
        // or small local photo exists.
        String imagePathBigUtl = CheckSDKUtils.getImageSmallPath() + relativePhotoPath + "?w=240";
        GlideUtils.getInstance().load(mContext,imagePathBigUtl,viewHolder.open_plat_form_show_photo_iv);

        //本地路径缩略图,重拍显示图标
        if (!TextUtils.isEmpty(localPhotoPath)) {
            // A local photo path takes priority over the small local path. The take-photo layout
            // is hidden and a 120×90 thumbnail is loaded.
            viewHolder.open_plat_form_take_photo_layout.setVisibility(View.GONE);
            viewHolder.open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().load(mContext,localPhotoPath,viewHolder.open_plat_form_show_photo_iv,120,90);

            //重拍原因显示
            if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("3") || vType.equals("5-9") || vType.equals("8"))) {


                // Only the first remark is checked. A non-empty first remark shows green "已重拍",
                // and an empty one hides the label. With no remarks at all, require == 2 shows
                // "选拍" and any other value shows green "已补拍". This list of vType values also
                // includes "3", unlike the later branches.
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> imageRemarks = mImageInfosBean.get(position).getImageRemarks();

                if (imageRemarks != null && imageRemarks.size() > 0) {


                    if (!TextUtils.isEmpty(imageRemarks.get(0).getRemark())) {

                        viewHolder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                        viewHolder.open_plat_form_photo_reason_tv.setBackgroundColor(Color.parseColor("#FF33C548"));
                        viewHolder.open_plat_form_photo_reason_tv.setText("已重拍");
                    } else {
                        viewHolder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
                    }

                } else {
                    if (require == 2) {

                        viewHolder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                        viewHolder.open_plat_form_photo_reason_tv.setBackgroundColor(Color.parseColor("#000000"));
                        viewHolder.open_plat_form_photo_reason_tv.setTextColor(Color.parseColor("#F5A623"));
                        viewHolder.open_plat_form_photo_reason_tv.setText("选拍");
                    } else {
                        viewHolder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                        viewHolder.open_plat_form_photo_reason_tv.setBackgroundColor(Color.parseColor("#FF33C548"));
                        viewHolder.open_plat_form_photo_reason_tv.setText("已补拍");
                    }
                }
            } else {

                // For vTypes outside the list, only an optional photo (require == 2) gets a label.
                if (require == 2) {

                    viewHolder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                    viewHolder.open_plat_form_photo_reason_tv.setBackgroundColor(Color.parseColor("#000000"));
                    viewHolder.open_plat_form_photo_reason_tv.setTextColor(Color.parseColor("#F5A623"));
                    viewHolder.open_plat_form_photo_reason_tv.setText("选拍");
                } else {
                    viewHolder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);

                }
            }

        } else if (!TextUtils.isEmpty(smallLocalPath)) {
            // Used only when there is no local photo path but a small local path exists.
            viewHolder.open_plat_form_take_photo_layout.setVisibility(View.GONE);
            viewHolder.open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().load(mContext, smallLocalPath, viewHolder.open_plat_form_show_photo_iv, 120, 90);

            //重拍原因显示
            if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("5-9") || vType.equals("8"))) {

                // Here a non-empty first remark shows red "重拍" instead of "已重拍". An empty first
                // remark or an empty list hides the label.
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> imageRemarks = mImageInfosBean.get(position).getImageRemarks();

                if (imageRemarks != null && imageRemarks.size() > 0) {

                    if (!TextUtils.isEmpty(imageRemarks.get(0).getRemark())) {

                        viewHolder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                        viewHolder.open_plat_form_photo_reason_tv.setBackgroundColor(Color.parseColor("#FFE53E3E"));
                        viewHolder.open_plat_form_photo_reason_tv.setText("重拍");
                    } else {
                        viewHolder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
                    }


                } else {
                    viewHolder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
                }
            } else {
                viewHolder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
            }
            //显示拍摄按钮
        } else if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("5-9") || vType.equals("8"))) {
            // No photo has been taken yet and vType is "2", "5-9" or "8". The take-photo layout
            // and the sample image are both shown. require == 2 gets "选拍" in white text, and any
            // other value gets red "补拍".
            viewHolder.open_plat_form_take_photo_layout.setVisibility(View.VISIBLE);
            viewHolder.open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
            if (require == 2) {

                viewHolder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                viewHolder.open_plat_form_photo_reason_tv.setBackgroundColor(Color.parseColor("#000000"));
                viewHolder.open_plat_form_photo_reason_tv.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.open_plat_form_photo_reason_tv.setText("选拍");
            } else {
                viewHolder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                viewHolder.open_plat_form_photo_reason_tv.setBackgroundColor(Color.parseColor("#FFE53E3E"));
                viewHolder.open_plat_form_photo_reason_tv.setText("补拍");
            }
        } else {
            // For any other case without a photo, only an optional photo gets a label, and the
            // take-photo layout is always shown.
            if (require == 2) {

                viewHolder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                viewHolder.open_plat_form_photo_reason_tv.setBackgroundColor(Color.parseColor("#000000"));
                viewHolder.open_plat_form_photo_reason_tv.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.open_plat_form_photo_reason_tv.setText("选拍");
            } else {
                viewHolder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
            }
            viewHolder.open_plat_form_take_photo_layout.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the five views found in getView. Its constructor is private, so only code inside this
     * adapter class can create one.
     */
    public class ViewHolder {
        public RelativeLayout open_plat_form_take_photo_layout;
        public ImageView open_plat_form_show_photo_iv;
        public TextView open_plat_form_photo_info_tv;
        public TextView open_plat_form_photo_reason_tv;
        public TextView cloud_detection_photo_desc_tv;

        private ViewHolder() {}
    }

    /**
     * Only stores the value and does not redraw. Cells bound earlier keep their old labels until
     * the list is next refreshed.
     */
    public void setvType(String vType) {
        this.vType = vType;
    }

    /**
     * Replaces the list reference rather than copying it, then redraws all cells against the new
     * list.
     */
    public void updateListView(List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfosBeen) {
        this.mImageInfosBean = imageInfosBeen;
        notifyDataSetChanged();
    }
}
