/*
 * Fills a grid of photo tiles, one per image info entry, each showing the photo description, a
 * thumbnail and a status label. getView picks the thumbnail in order of precedence: a locally
 * taken photo, else the server's small photo, else the sample image built from the help relative
 * URL. The label depends on that source, on vType set through setvType, on the entry's require
 * value and on whether its first image remark has text. The list is held by reference and swapped
 * by updateListView, which triggers a redraw; setvType does not redraw on its own.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.application.CheckSDKUtils;
import com.velvimex.cypcloudcheck.cameras.utils.GlideUtils;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;

import java.util.List;

/**
 * 开平台检测项中补拍item的适配器
 */
public class CloudDetectionShowAddPhotoAdapter extends BaseAdapter {
    /**
     * Holds the list reference given by the constructor or updateListView, so getCount, getItem
     * and getView always read the current list.
     */
    private List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> mImageInfosBean;

    private final Context mContext;
    /**
     * Null until setvType is called; a null or empty value matches none of the vType checks in
     * getView, so the default branches are used. A new value only affects rows drawn afterwards.
     */
    private String vType;

    public void setvType(String vType) {
        this.vType = vType;
    }

    //构造器
    public CloudDetectionShowAddPhotoAdapter(Context context, List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfosBean) {
        mContext = context;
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
        // The position doubles as the id, so ids follow list order and point to different entries
        // after updateListView.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder as tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_detection_add_photo, null);
            viewHolder.open_plat_form_take_photo_layout = (RelativeLayout) convertView.findViewById(R.id.open_plat_form_take_photo_layout);
            viewHolder.open_plat_form_show_photo_iv = (ImageView) convertView.findViewById(R.id.open_plat_form_show_photo_iv);
            viewHolder.open_plat_form_photo_info_tv = (TextView) convertView.findViewById(R.id.open_plat_form_photo_info_tv);
            viewHolder.open_plat_form_photo_reason_tv = (TextView) convertView.findViewById(R.id.open_plat_form_photo_reason_tv);
            viewHolder.cloud_detection_photo_desc_tv = (TextView) convertView.findViewById(R.id.cloud_detection_photo_desc_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is read from the entry at this position before any branch runs, since each
        // branch below uses a different subset of them.
        String name = mImageInfosBean.get(position).getPhotoDesc();
        String imageSmallPath = mImageInfosBean.get(position).getSmallPhotoPath();
        String localPhotoPath = mImageInfosBean.get(position).getLocalPhotoPath();
        String helpPhotoUrl = mImageInfosBean.get(position).getHelpPhotoUrl();
        String photoElementName = mImageInfosBean.get(position).getHelpPhotoRelativeUrl();
        int require = mImageInfosBean.get(position).getRequire();

        // Both the info text and the description text get the same photo description.
        viewHolder.open_plat_form_photo_info_tv.setText(name);
        viewHolder.cloud_detection_photo_desc_tv.setText(mImageInfosBean.get(position).getPhotoDesc());


        // The sample thumbnail URL is the SDK small image base, then the help relative path, then
        // a width query of 240. It is loaded first so the tile always has an image, and the later
        // loads into the same ImageView replace it when a real photo exists.
        String smallImgName = CheckSDKUtils.getImageSmallPath()+ photoElementName + "?w=240";

        //先加载示例小图
        GlideUtils.getInstance().load(mContext, smallImgName, viewHolder.open_plat_form_show_photo_iv,120,90);

        // A local path wins over the server small path, so a newly taken photo is shown instead of
        // an earlier uploaded one.
        if (!TextUtils.isEmpty(localPhotoPath)) {
            // 展示本地的拍的图片
            viewHolder.open_plat_form_take_photo_layout.setVisibility(View.GONE);
            viewHolder.open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().load(mContext, localPhotoPath, viewHolder.open_plat_form_show_photo_iv,120,90);
            // For vType 2, 3, 5 or 8 the label follows the remarks; vType 3 is included here but
            // not in the two branches for server or missing photos below.
            if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("3")||vType.equals("5") ||vType.equals("8") )) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> imageRemarks = mImageInfosBean.get(position).getImageRemarks();
                // Only the first remark is checked: if it has text the label reads 已重拍, and if its
                // text is empty the label is hidden.
                if (null != imageRemarks && imageRemarks.size() > 0) {
                    if (!TextUtils.isEmpty(imageRemarks.get(0).getRemark())) {
                        viewHolder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                        viewHolder.open_plat_form_photo_reason_tv.setBackgroundColor(Color.parseColor("#FF33C548"));
                        viewHolder.open_plat_form_photo_reason_tv.setText("已重拍");
                    } else {
                        viewHolder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
                    }
                } else {
                    // With no remarks, require 2 shows 选拍 and any other require value shows 已补拍.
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
                // For any other vType, a local photo shows a label only when require is 2.
                if (require == 2) {
                    viewHolder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                    viewHolder.open_plat_form_photo_reason_tv.setBackgroundColor(Color.parseColor("#000000"));
                    viewHolder.open_plat_form_photo_reason_tv.setTextColor(Color.parseColor("#F5A623"));
                    viewHolder.open_plat_form_photo_reason_tv.setText("选拍");
                } else {
                    viewHolder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
                }
            }
        } else {
            // No local photo here; an uploaded small photo, when present, replaces the sample
            // thumbnail.
            if (!TextUtils.isEmpty(imageSmallPath)) {
                //有网络上拍好的图 则展示网络图片
                viewHolder.open_plat_form_take_photo_layout.setVisibility(View.GONE);
                viewHolder.open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().load(mContext, imageSmallPath, viewHolder.open_plat_form_show_photo_iv,120,90);
                // Here only vType 2, 5 or 8 can show a label, and only 重拍 when the first remark
                // has text; every other case hides it.
                if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("5")|| vType.equals("8") )) {
                    List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> imageRemarks = mImageInfosBean.get(position).getImageRemarks();
                    if (null != imageRemarks && imageRemarks.size() > 0) {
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
            } else {
                // Neither photo exists, so the take-photo layout is shown over the sample image.
                // For vType 2, 5 or 8 a label is always shown: 选拍 for require 2 and 补拍 otherwise.
                if (!TextUtils.isEmpty(vType) && (vType.equals("2")|| vType.equals("5")|| vType.equals("8") )) {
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
                    // For other vType values the label appears only when require is 2, and the
                    // take-photo layout is shown either way.
                    if (require == 2) {
                        viewHolder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                        viewHolder.open_plat_form_photo_reason_tv.setBackgroundColor(Color.parseColor("#000000"));
                        viewHolder.open_plat_form_photo_reason_tv.setTextColor(Color.parseColor("#FFFFFF"));
                        viewHolder.open_plat_form_photo_reason_tv.setText("选拍");
                    } else {
                        viewHolder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
                    }
                    // 显示拍照默认布局
                    viewHolder.open_plat_form_take_photo_layout.setVisibility(View.VISIBLE);
                }
            }
        }
        // The same row view is returned whether it was inflated or recycled, with every visibility
        // set for the current entry's branch.
        return convertView;
    }

    /**
     * Caches the row's child views once per inflated row; it is stored as the row's tag and reused
     * on recycling.
     */
    private class ViewHolder {
        RelativeLayout open_plat_form_take_photo_layout;
        ImageView open_plat_form_show_photo_iv;
        TextView open_plat_form_photo_info_tv, open_plat_form_photo_reason_tv,cloud_detection_photo_desc_tv;
    }

    /**
     * Replaces the held list reference rather than copying into it, then redraws. Positions and
     * ids refer to the new list from then on.
     */
    public void updateListView(List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfosBeans) {
        this.mImageInfosBean = imageInfosBeans;
        notifyDataSetChanged();
    }


}
