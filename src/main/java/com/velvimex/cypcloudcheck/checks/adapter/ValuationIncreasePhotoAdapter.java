/*
 * Feeds a grid showing one category's images, followed by a trailing dashed "add photo" tile until
 * the list reaches three entries. Positions below the list size show a thumbnail of the local
 * photo path, and the position equal to the size shows the take-photo placeholder. updateListView
 * swaps in a new list and redraws.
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

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.BitmapUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.MediaView;
import com.velvimex.cypcloudcheck.checks.bean.ValuationInfoBean;

import java.io.File;
import java.util.List;

public class ValuationIncreasePhotoAdapter extends BaseAdapter {

    private List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> mImageInfosBean;
    private final Context mContext;
    /**
     * Cap at which the trailing add tile is no longer counted.
     */
    private final int PHOTO_SIZE = 3;

    public ValuationIncreasePhotoAdapter(Context context, List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean>
            list) {
        this.mContext = context;
        this.mImageInfosBean = list;
    }

    @Override
    public int getCount() {
        // Size 3 gives 3 cells with no add tile, size 2 gives 3 cells (two photos plus the add
        // tile), and size 0 gives 1. A size above 3 gives size+1. A null list skips this branch
        // and throws on the next line.
        if (mImageInfosBean != null && mImageInfosBean.size() == PHOTO_SIZE) {
            return PHOTO_SIZE;
        }
        return mImageInfosBean.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add tile's position equals the list size, so asking for that item throws.
        return mImageInfosBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_open_plat_form_add_photo, null);
        }
        //显示拍照图标的布局和展示照片
        RelativeLayout mTakePhotoLayout = (RelativeLayout) convertView.findViewById(R.id.open_plat_form_take_photo_layout);
        ImageView mShowPhotoIv = (ImageView) convertView.findViewById(R.id.open_plat_form_show_photo_iv);

        //根据索引进行显示
        if (mImageInfosBean.size() == position) {
            mTakePhotoLayout.setVisibility(View.VISIBLE);
            mTakePhotoLayout.setBackgroundResource(R.drawable.dotted_line_rectangle);
            mShowPhotoIv.setImageDrawable(null);
            if (position >= PHOTO_SIZE) {
                mTakePhotoLayout.setVisibility(View.GONE);
                mShowPhotoIv.setVisibility(View.VISIBLE);
            }
        } else {
            //设置图片
            String localPhotoPath = mImageInfosBean.get(position).getLocalPhotoPath();
            mTakePhotoLayout.setVisibility(View.GONE);
            // Cleared first because a recycled cell may still hold another photo's thumbnail.
            mShowPhotoIv.setImageDrawable(null);
            // Matches any path ending in "jpg", not only ".jpg". A png path hides the take-photo
            // layout and shows no image.
            if (!TextUtils.isEmpty(localPhotoPath) && localPhotoPath.endsWith("jpg")) {
                mShowPhotoIv.setImageBitmap(BitmapUtil.createImageThumbnail(localPhotoPath));
            }
        }
        return convertView;
    }

    //删除文件
    private void deleteSelFile(String path, ImageView leftIcon, ImageView rightIcon) {
        // The file is deleted through MediaView's shared instance only if it exists, and the grid
        // redraws either way.
        File file = new File(path);
        if (file.exists()) {
            MediaView.getInstance().delFile(file);
        }
        notifyDataSetChanged();
    }

    public void updateListView(List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> list) {
        // Replaces the list and redraws, recounting the add tile against the new size.
        this.mImageInfosBean = list;
        notifyDataSetChanged();
    }

}
