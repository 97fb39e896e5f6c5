/*
 * Grid adapter over a caller-supplied list of image infos, showing one cell per entry plus a
 * trailing take-photo tile until the list holds 3 entries. The list is held by reference and its
 * size is read on every call. Each entry cell decodes its local photo from disk while it is being
 * bound.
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

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;

import java.util.List;

/**
 * 估值现场其它拍摄.
 */
public class ValuationIncreasePhotoAdapter extends BaseAdapter {

    private final Context context;
    private List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfos;

    /**
     * Cell cap: at exactly 3 entries, the take-photo tile is dropped.
     */
    private final int maxPhotoCount = 3;

    public ValuationIncreasePhotoAdapter(Context context, List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> images) {
        this.context = context;
        this.imageInfos = images;
    }

    @Override
    public int getCount() {
        // For example, 2 entries give 3 cells with the tile at position 2, while 3 entries give 3
        // cells and no tile.
        if (imageInfos != null && imageInfos.size() == maxPhotoCount) {
            return maxPhotoCount;
        }
        return imageInfos.size() + 1;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.check_gridview_item_open_plat_form_add_photo, null);
        }
        RelativeLayout takePhotoLayout = (RelativeLayout) convertView.findViewById(R.id.open_plat_form_take_photo_layout);
        ImageView showPhotoIv = (ImageView) convertView.findViewById(R.id.open_plat_form_show_photo_iv);
        // The position just past the last entry is the take-photo tile; clearing the image keeps a
        // recycled cell from showing an old bitmap behind it.
        if (imageInfos.size() == position) {
            takePhotoLayout.setVisibility(View.VISIBLE);
            takePhotoLayout.setBackgroundResource(R.drawable.dotted_line_rectangle);
            showPhotoIv.setImageDrawable(null);
            // Reached only when the list holds more than 3 entries; for example, 4 entries give 5
            // cells and position 4 hides the tile.
            if (position >= maxPhotoCount) {
                takePhotoLayout.setVisibility(View.GONE);
                showPhotoIv.setVisibility(View.VISIBLE);
            }
        } else {
            String localPhotoPath = imageInfos.get(position).getLocalPhotoPath();
            takePhotoLayout.setVisibility(View.GONE);
            // Cleared first, so an entry with an empty or non-jpg path shows nothing instead of
            // the recycled cell's picture.
            showPhotoIv.setImageDrawable(null);
            // Only local paths ending in "jpg" are decoded; other entries show no image.
            if (!TextUtils.isEmpty(localPhotoPath) && localPhotoPath.endsWith("jpg")) {
                showPhotoIv.setImageBitmap(BitmapUtil.decodeBitmap(localPhotoPath));
            }
        }
        return convertView;
    }
}
