/*
 * Feeds a grid of additional photos: one cell per photo item plus a trailing add-photo cell, which
 * is dropped once the list holds exactly 500 items. getView chooses a layout from the item
 * position and the type string given at construction. The add cell shows a dotted placeholder. A
 * photo cell shows a thumbnail and a remarks icon that is shown or hidden, and for type "2" it can
 * also show a retake label. Thumbnails come from the local capture path first, falling back to a
 * small path or a full server path depending on the type. The two private helpers replace the list
 * or delete a photo file, and both refresh the grid.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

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
import com.velvimex.cypcloudcheck.basecomponents.utils.MediaView;
import com.velvimex.cypcloudcheck.cameras.utils.GlideUtils;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;

import java.io.File;
import java.util.List;

public class CloudDetectionAdditionalPhotoItemAdapter extends BaseAdapter {

    private final Context mContext;
    //列表数据
    private List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> mAdditionalTypeListItem;
    /**
     * Selects the rendering branch in getView and, for "2", enables the retake label; set only at
     * construction.
     */
    private String vType;
    /**
     * Cap on photo cells and the position from which the add cell is hidden.
     */
    private final int PHOTO_SIZE = 500;

    CloudDetectionAdditionalPhotoItemAdapter(Context context, String type, List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> list) {
        mContext = context;
        mAdditionalTypeListItem = list;
        vType = type;
    }

    @Override
    public int getCount() {
        // With 3 items the grid has 4 cells, the fourth being the add cell; at exactly 500 items
        // it has 500 cells and no add cell.
        if (mAdditionalTypeListItem.size() == PHOTO_SIZE) {
            return PHOTO_SIZE;
        }
        return mAdditionalTypeListItem.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Meaningful only for photo positions below the list size.
        return mAdditionalTypeListItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled cell is reused when given, so each branch below sets the visibility of the
        // parts it uses rather than relying on the fresh layout.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_supplement_add_photo, null);
        } else {
            view = convertView;
        }
        RelativeLayout photoLayout = view.findViewById(R.id.cloud_supplement_photo_layout);
        RelativeLayout showPhotoLayout = view.findViewById(R.id.cloud_supplement_show_photo_layout);
        ImageView addPhoto_iv = view.findViewById(R.id.cloud_supplement_show_photo_iv);
        ImageView addPhoto_croner_iv = view.findViewById(R.id.cloud_supplement_corner_iv);
        TextView photoRemarks = view.findViewById(R.id.cloud_supplement_photo_remarks_tv);
        TextView photoReason = view.findViewById(R.id.cloud_supplement_photo_reason_tv);

        // The corner image is hidden in every cell, whichever branch runs.
        addPhoto_croner_iv.setVisibility(View.GONE);

        // Non-empty types other than "2", "3" and "5" take this branch; an empty type or one of
        // those three falls to the branches below.
        if (!TextUtils.isEmpty(vType) && !vType.equals("2") && !vType.equals("3") && !vType.equals("5")) {
            // The position equal to the list size is the trailing add cell, where only the dotted
            // placeholder shows.
            if (mAdditionalTypeListItem.size() == position) {
                photoLayout.setVisibility(View.VISIBLE);
                photoLayout.setBackgroundResource(R.drawable.gray_dotted_line_rectangle);
                showPhotoLayout.setVisibility(View.GONE);
                // The add cell is blanked once its position reaches 500, which can only happen
                // with more than 500 items, since getCount leaves it out at exactly 500.
                if (position >= PHOTO_SIZE) {
                    photoLayout.setVisibility(View.GONE);
                    showPhotoLayout.setVisibility(View.GONE);
                }
            } else {
                String filePathStr = mAdditionalTypeListItem.get(position).getAdditionalPhotoLocalPath();

                String smallPath = mAdditionalTypeListItem.get(position).getSmallPhotoPath();
                String remarksStr = mAdditionalTypeListItem.get(position).getRemark();

                // Defect data is optional; when it is absent the three lists stay null, and the
                // checks below treat null like an empty list.
                CloudAddDefectDataBean.DataBean photoDefect = mAdditionalTypeListItem.get(position).getPhotoDefect();
                List<CloudAddDefectDataBean.DataBean.AppearanceBean> appear = null;
                List<CloudAddDefectDataBean.DataBean.InteriorBean> interior = null;
                List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeleton = null;
                if (photoDefect != null) {
                    appear = photoDefect.getAppearance();//钣喷
                    interior = photoDefect.getInterior();//内装
                    skeleton = photoDefect.getSkeleton();//骨架
                }
                boolean isSubscript = mAdditionalTypeListItem.get(position).isSubscript();
                // The local capture path wins and the small photo path is used only if it is
                // empty; with neither, no load is made and the image view keeps what it last
                // showed.
                if (!TextUtils.isEmpty(filePathStr)) {
                    //图片地址不为空
                    GlideUtils.getInstance().load(mContext, filePathStr, addPhoto_iv, 80, 60);
                } else if (!TextUtils.isEmpty(smallPath)) {
                    GlideUtils.getInstance().load(mContext, smallPath, addPhoto_iv, 80, 60);

                }
                photoLayout.setVisibility(View.GONE);
                showPhotoLayout.setVisibility(View.VISIBLE);
                // The remarks icon shows only for a bare photo: no corner flag, no remark text and
                // no entries in any of the three defect lists.
                if (isSubscript || !TextUtils.isEmpty(remarksStr) || (appear != null && appear.size() > 0) || (interior != null && interior.size() > 0) || (skeleton != null && skeleton.size() > 0)) {
                    //角标或者备注或者有信息量不显示备注图标
                    photoRemarks.setVisibility(View.GONE);
                } else {
                    photoRemarks.setVisibility(View.VISIBLE);
                }
            }
        } else if (mAdditionalTypeListItem.size() == position) {
            photoLayout.setVisibility(View.VISIBLE);
            photoLayout.setBackgroundResource(R.drawable.gray_dotted_line_rectangle);
            showPhotoLayout.setVisibility(View.GONE);
            if (position >= PHOTO_SIZE) {
                photoLayout.setVisibility(View.GONE);
                showPhotoLayout.setVisibility(View.GONE);
            }
        } else {

            boolean editAdditionalPhoto = mAdditionalTypeListItem.get(position).isEditAdditionalPhoto();
            String remarks = mAdditionalTypeListItem.get(position).getRemark();
            mAdditionalTypeListItem.get(position).getRepairRemark();
            mAdditionalTypeListItem.get(position).getAxisList();
            String filePathStr = mAdditionalTypeListItem.get(position).getAdditionalPhotoLocalPath();//本地拍照图片地址
            String patStr = mAdditionalTypeListItem.get(position).getFullPhotoPath();//服务器图片地址
            boolean isSubscript = mAdditionalTypeListItem.get(position).isSubscript();

            CloudAddDefectDataBean.DataBean photoDefect = mAdditionalTypeListItem.get(position).getPhotoDefect();
            List<CloudAddDefectDataBean.DataBean.AppearanceBean> appear = null;
            List<CloudAddDefectDataBean.DataBean.InteriorBean> interior = null;
            List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeleton = null;
            if (photoDefect != null) {
                appear = photoDefect.getAppearance();//钣喷
                interior = photoDefect.getInterior();//内装
                skeleton = photoDefect.getSkeleton();//骨架
            }
            // Same preference as the branch above, but the fallback here is the full server path
            // instead of the small one.
            if (!TextUtils.isEmpty(filePathStr)) {
                //图片地址不为空
                GlideUtils.getInstance().load(mContext, filePathStr, addPhoto_iv, 80, 60);
            } else if (!TextUtils.isEmpty(patStr)) {
                GlideUtils.getInstance().load(mContext, patStr, addPhoto_iv, 80, 60);

            }
            photoLayout.setVisibility(View.GONE);
            showPhotoLayout.setVisibility(View.VISIBLE);
            if (isSubscript || !TextUtils.isEmpty(remarks) || (appear != null && appear.size() > 0) || (interior != null && interior.size() > 0) || (skeleton != null && skeleton.size() > 0)) {
                //角标或者备注或者有信息量不显示备注图标
                photoRemarks.setVisibility(View.GONE);
            } else {
                photoRemarks.setVisibility(View.VISIBLE);
            }
            // Only type "2" shows the retake label, and only for items that carry image remarks.
            if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
                List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks = mAdditionalTypeListItem.get(position).getImageRemarks();
                if (imageRemarks != null && imageRemarks.size() > 0) {

                    // Starts as a red retake-needed label; it switches to the green done label if
                    // a new local photo exists or the item is marked as edited.
                    photoReason.setVisibility(View.VISIBLE);
                    photoReason.setBackgroundColor(Color.parseColor("#FFE53E3E"));
                    photoReason.setText("重拍");
                    if (!TextUtils.isEmpty(filePathStr)) {
                        photoReason.setVisibility(View.VISIBLE);
                        photoReason.setBackgroundColor(Color.parseColor("#FF33C548"));
                        photoReason.setText("已重拍");
                    } else if (editAdditionalPhoto) {
                        photoReason.setVisibility(View.VISIBLE);
                        photoReason.setBackgroundColor(Color.parseColor("#FF33C548"));
                        photoReason.setText("已重拍");
                    }
                } else {
                    // Without image remarks the label is hidden.
                    photoReason.setVisibility(View.GONE);
                }
            }

        }

        return view;
    }

    /**
     * 更新列表数据
     *
     * @param list
     */
    private void updateRemarksPhotoAdapter(List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> list) {
        // Swaps the list reference and redraws the whole grid.
        mAdditionalTypeListItem = list;
        notifyDataSetChanged();
    }

    private void deleteSelFile(String filePath) {


        // The file is deleted through MediaView only if it exists, while the grid is refreshed
        // either way.
        File delFile = new File(filePath);
        if (delFile.exists()) {
            //删除附属照片文件
            MediaView.getInstance().delFile(delFile);
        }
        notifyDataSetChanged();
    }
}
