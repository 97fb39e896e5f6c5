/*
 * Shows a grid of photo slots, one per ImageInfosBean. Each slot displays a local image, a remote
 * image, or a take-photo placeholder, in that order of priority. A path counts only when it is
 * non-empty and ends in ".jpg" or ".png". getView reuses recycled views through a ViewHolder kept
 * in the view tag, so every branch sets the visibility of all three parts. When remarkMode is "2",
 * a remote image also shows its first remark. Because getView reads the mode each time it runs,
 * setRemarkMode affects only views built after the call.
 */
package com.velvimex.socialdetection.checks.adapter;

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
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean.ImageRemarksBean;

import java.util.List;

public class ValuationShowAddPhotoAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, so the grid follows the caller's list, and getCount simply returns its
     * size.
     */
    private List<ImageInfosBean> imageInfos;
    private String remarkMode;

    /**
     * Only the exact value "2" turns remarks on; null, empty or any other value leaves the reason
     * text hidden.
     */
    public void setRemarkMode(String mode) {
        this.remarkMode = mode;
    }

    public ValuationShowAddPhotoAdapter(Context context, List<ImageInfosBean> images) {
        this.context = context;
        this.imageInfos = images;
    }

    @Override
    public int getCount() {
        return imageInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return imageInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // A new row is inflated and its views looked up only when there is no recycled view;
        // otherwise the holder comes back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the item layout's own layout parameters are not
            // applied against the grid.
            view = LayoutInflater.from(context).inflate(R.layout.check_gridview_item_open_plat_form_add_photo, null);
            holder.takePhotoLayout = (RelativeLayout) view.findViewById(R.id.open_plat_form_take_photo_layout);
            holder.photoImageView = (ImageView) view.findViewById(R.id.open_plat_form_show_photo_iv);
            holder.photoInfoTv = (TextView) view.findViewById(R.id.open_plat_form_photo_info_tv);
            holder.photoReasonTv = (TextView) view.findViewById(R.id.open_plat_form_photo_reason_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // The description is set before branching, so it shows in every state.
        holder.photoInfoTv.setText(imageInfos.get(position).getPhotoDesc());
        String picUrl = imageInfos.get(position).getPhotoPath();
        String localPath = imageInfos.get(position).getLocalPhotoPath();

        // A local file wins over the remote URL when both are usable. The extension check is
        // case-sensitive, so "a.JPG" skips this branch and falls through to the remote or
        // placeholder branch.
        if (!TextUtils.isEmpty(localPath) && (localPath.endsWith(".jpg") || localPath.endsWith(".png"))) {
            holder.takePhotoLayout.setVisibility(View.GONE);
            holder.photoReasonTv.setVisibility(View.GONE);
            holder.photoImageView.setVisibility(View.VISIBLE);
            // Local files are loaded with Glide, while remote URLs go through ImageHelper.
            Glide.with(context).load(localPath).into(holder.photoImageView);
        } else if (!TextUtils.isEmpty(picUrl) && (picUrl.endsWith(".jpg") || picUrl.endsWith(".png"))) {
            holder.takePhotoLayout.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(remarkMode) && remarkMode.equals("2")) {
                // Only the first remark is shown; a null or empty remark list hides the reason
                // view.
                List<ImageRemarksBean> flukes = imageInfos.get(position).getImageRemarks();
                if (flukes != null && flukes.size() > 0) {
                    holder.photoReasonTv.setVisibility(View.VISIBLE);
                    String remarked_content = flukes.get(0).getRemark();
                    // An empty first remark clears the text left from a recycled view.
                    if (!TextUtils.isEmpty(remarked_content)) {
                        holder.photoReasonTv.setText(remarked_content);
                    } else {
                        holder.photoReasonTv.setText("");
                    }
                } else {
                    holder.photoReasonTv.setVisibility(View.GONE);
                }
            } else {
                holder.photoReasonTv.setVisibility(View.GONE);
            }
            holder.photoImageView.setVisibility(View.VISIBLE);
            ImageHelper.getInstance().load(picUrl, holder.photoImageView);
        } else {
            // Placeholder state, used when neither path is a usable image: the take-photo layout
            // is visible and both image and reason are hidden.
            holder.takePhotoLayout.setVisibility(View.VISIBLE);
            holder.photoReasonTv.setVisibility(View.GONE);
            holder.photoImageView.setVisibility(View.GONE);
            holder.photoInfoTv.setText(imageInfos.get(position).getPhotoDesc());
        }
        return view;
    }

    /**
     * Caches the four views looked up when a row is inflated, so a recycled row skips the lookups.
     */
    class ViewHolder {
        RelativeLayout takePhotoLayout;
        ImageView photoImageView;
        TextView photoInfoTv;
        TextView photoReasonTv;
    }
}
