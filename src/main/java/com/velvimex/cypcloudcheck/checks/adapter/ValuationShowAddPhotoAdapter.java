/*
 * Fills grid cells for a list of photo entries. Each cell shows the entry's description and either
 * a locally stored photo, a server photo with an optional remark, or an empty take-photo
 * placeholder. getView tries the local path first, then the server path, accepting a path only
 * when it is non-empty and ends in .jpg or .png. Cells are recycled through a ViewHolder kept in
 * the view tag, so every branch sets each view's visibility itself. setvType controls whether
 * server photos show their first remark.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.ValuationInfoBean;

import java.util.List;

/**
 * 1、用来显示GridView内容
 * 2、根据图片路径是否存在及文件类型显示图片
 */

public class ValuationShowAddPhotoAdapter extends BaseAdapter {

    /**
     * Must be non-null, since getCount reads its size directly.
     */
    private List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> mImageInfosBean;
    private final Context mContext;
    /**
     * Only the value "2" turns on remark display; null, empty or any other value hides it.
     */
    private String vType;

    public void setvType(String vType) {
        this.vType = vType;
    }

    public ValuationShowAddPhotoAdapter(Context ctx, List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> beanList) {
        this.mContext = ctx;
        this.mImageInfosBean = beanList;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and its views cached in the tag only when no recycled view is
        // passed in.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_open_plat_form_add_photo, null);
            holder.open_plat_form_take_photo_layout = (RelativeLayout) convertView.findViewById(R.id.open_plat_form_take_photo_layout);
            holder.open_plat_form_show_photo_iv = (ImageView) convertView.findViewById(R.id.open_plat_form_show_photo_iv);
            holder.open_plat_form_photo_info_tv = (TextView) convertView.findViewById(R.id.open_plat_form_photo_info_tv);
            holder.open_plat_form_photo_reason_tv = (TextView) convertView.findViewById(R.id.open_plat_form_photo_reason_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.open_plat_form_photo_info_tv.setText(mImageInfosBean.get(position).getPhotoDesc());//设置问题描述
        //服务端返回的图片路径
        String photoPath = mImageInfosBean.get(position).getPhotoPath();
        //获取到本地的路径，取出显示
        String localPhotoPath = mImageInfosBean.get(position).getLocalPhotoPath();

        // The suffix check is case-sensitive, so a local path ending in ".JPG" is skipped and the
        // server path is tried instead.
        if (!TextUtils.isEmpty(localPhotoPath) && (localPhotoPath.endsWith(".jpg") || localPhotoPath.endsWith(".png"))) {
            holder.open_plat_form_take_photo_layout.setVisibility(View.GONE);
            //问题描述的文件根据自己需求显示
            holder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
            holder.open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
            // Local files are loaded through Glide into the photo view.
            Glide
                    .b(mContext)
                    .a(localPhotoPath)
                    .a(holder.open_plat_form_show_photo_iv);
        } else if (!TextUtils.isEmpty(photoPath) && (photoPath.endsWith(".jpg") || photoPath.endsWith(".png"))) {
            // Example: with localPhotoPath empty and photoPath ending in ".png", this branch runs;
            // the remark is shown only when vType is "2" and the entry has at least one remark.
            holder.open_plat_form_take_photo_layout.setVisibility(View.GONE);
            //问题描述的文件根据自己需求显示
            if(!TextUtils.isEmpty(vType) && vType.equals("2")){
                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean.ImageRemarksBean> imageRemarks = mImageInfosBean.get(position).getImageRemarks();
                if(imageRemarks!=null&&imageRemarks.size()>0){//判断备注是不是null 或者没有备注
                    holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                    // Only the first remark is shown; any later ones are ignored.
                    String remark = imageRemarks.get(0).getRemark();
                    // An empty remark clears the text left from a recycled view.
                    if(!TextUtils.isEmpty(remark)){
                        holder.open_plat_form_photo_reason_tv.setText(remark);
                    }else{
                        holder.open_plat_form_photo_reason_tv.setText("");
                    }
                }else{
                    holder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
                }
            }else{
                holder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
            }
            holder.open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
            // Server images are loaded through ImageHelper rather than Glide.
            ImageHelper.getInstance().load(photoPath, holder.open_plat_form_show_photo_iv);
        } else {
            // Neither path ends in .jpg or .png, so the cell falls back to the take-photo
            // background with the description.
            holder.open_plat_form_take_photo_layout.setVisibility(View.VISIBLE);
            //问题描述的文件根据自己需求显示
            holder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
            holder.open_plat_form_show_photo_iv.setVisibility(View.GONE);
            holder.open_plat_form_photo_info_tv.setText(mImageInfosBean.get(position).getPhotoDesc());//设置问题描述
        }
        return convertView;
    }


    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfosBean) {
        // Replaces the list and asks the grid to redraw; the new list must be non-null as well.
        this.mImageInfosBean = imageInfosBean;
        notifyDataSetChanged();
    }

    //缓存GridView的每个item
    private class ViewHolder {
        //gridview对应拍摄背景文件
        RelativeLayout open_plat_form_take_photo_layout;
        //gridview对应拍摄后张贴的图片
        ImageView open_plat_form_show_photo_iv;
        //gridview对应拍摄描述
        TextView open_plat_form_photo_info_tv;
        //问题描述
        TextView open_plat_form_photo_reason_tv;
    }
}
