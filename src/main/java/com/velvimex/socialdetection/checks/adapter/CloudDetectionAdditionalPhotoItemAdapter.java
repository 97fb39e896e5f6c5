/*
 * Drives a grid of supplementary photos. The grid shows one cell per list item, plus a trailing
 * "add photo" cell at position == size. getView first splits on vType. A non-empty vType other
 * than "2", "3", "6" or "7" takes the simple branch. A null or empty vType, or one of those four
 * values, takes the second branch, which can also add a reshoot badge for "2" and "6". Both
 * branches fill a photo cell the same way. They load the local image in preference to the server
 * image and show the pending-upload icon when uploadStatus is 0. They show the remarks prompt only
 * for an item that has no subscript, no remark, no defects and a remarkType other than 1.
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
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;

import java.io.File;
import java.util.List;

/**
 * 拍摄云验车补充拍摄照片
 */
@Instrumented
public class CloudDetectionAdditionalPhotoItemAdapter extends BaseAdapter {
    /**
     * The adapter keeps this list reference as given, so outside changes to the list appear on the
     * next notifyDataSetChanged. getCount calls size() on it, so it must not be null.
     */
    public List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> mAdditionalTypeListItem;
    private final Context mContext;
    private String vType;
    /**
     * Display cap on photo cells, used both in getCount and in getView when deciding whether to
     * hide the add cell.
     */
    private final int PHOTO_SIZE = 500;

    /**
     * Stores the caller's list and vType as given. vType is fixed for the adapter's lifetime
     * because no setter exists.
     */
    public CloudDetectionAdditionalPhotoItemAdapter(Context mContext,String vType, List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem) {
        this.mContext = mContext;
        this.mAdditionalTypeListItem = additionalTypeListItem;
        this.vType = vType;
    }

    //删除sd卡照片
    private void deleteSelFile(String filePath) {
        // The file is deleted through MediaView only when it exists, but the grid is refreshed in
        // either case.
        File file = new File(filePath);
        if (file.exists()) {
            MediaView.getInstance().delFile(file);
        }
        notifyDataSetChanged();
    }

    private void updateRemarksPhotoAdapter(List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> updateRemarksPhotoList) {
        // Swaps in a new list reference and redraws, so getCount and getView read the new list
        // from then on.
        this.mAdditionalTypeListItem = updateRemarksPhotoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 3 items this returns 4, and position 3 becomes the add cell. With exactly 500 items
        // it returns 500, so no add cell is created. With 501 items it returns 502, and getView
        // hides the cell at position 501.
        if (mAdditionalTypeListItem.size() == PHOTO_SIZE) {
            return PHOTO_SIZE;
        } else {
            return mAdditionalTypeListItem.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return mAdditionalTypeListItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view;

        // No view holder is used, so each call looks up all views again. Because cells are
        // recycled, each branch below sets the visibility it relies on.
        if (convertView == null) {
            view = View.inflate(mContext, R.layout.check_gridview_item_supplement_add_photo, null);
        } else {
            view = convertView;
        }

        RelativeLayout cloudSupplementPhotoLayout = view.findViewById(R.id.cloud_supplement_photo_layout);
        RelativeLayout cloudSupplementShowPhotoLayout = view.findViewById(R.id.cloud_supplement_show_photo_layout);
        ImageView cloudSupplementShowPhotoIv = view.findViewById(R.id.cloud_supplement_show_photo_iv);
        ImageView cloudSupplementCornerIv = view.findViewById(R.id.cloud_supplement_corner_iv);
        TextView cloudSupplementPhotoRemarksTv = view.findViewById(R.id.cloud_supplement_photo_remarks_tv);
        TextView cloudSupplement_photo_reason_tv = view.findViewById(R.id.cloud_supplement_photo_reason_tv);
        ImageView uploadStatus = view.findViewById(R.id.upload_status);

        // Reset on every bind so that a recycled cell never shows the corner icon.
        cloudSupplementCornerIv.setVisibility(View.GONE);

        // TextUtils.isEmpty is checked first, so a null vType never reaches equals() and goes to
        // the else branch.
        if (!TextUtils.isEmpty(vType) && !vType.equals("2") && !vType.equals("6") && !vType.equals("3") && !vType.equals("7")) {

            //等于图片数量，显示添加图标
            if (mAdditionalTypeListItem.size() == position) {
                //展示拍摄按钮布局
                cloudSupplementPhotoLayout.setVisibility(View.VISIBLE);
                // Reached when position equals the list size, which is the extra cell added by
                // getCount.
                cloudSupplementPhotoLayout.setBackgroundResource(R.drawable.gray_dotted_line_rectangle);
                //隐藏显示图片的布局
                cloudSupplementShowPhotoLayout.setVisibility(View.GONE);

                //展示上限500张
                if (position >= PHOTO_SIZE) {
                    // Applies only when the list already holds more than 500 items. For example,
                    // with 501 items the add cell at position 501 has both layouts hidden and
                    // appears empty.
                    cloudSupplementPhotoLayout.setVisibility(View.GONE);
                    cloudSupplementShowPhotoLayout.setVisibility(View.GONE);
                }
            } else {//已拍摄图片或展示老图片
                // The local capture path wins over the server path. If both are empty, no load is
                // started for this cell.
                String localPhotoPath = mAdditionalTypeListItem.get(position).getAdditionalPhotoLocalPath();
                String smallPhotoPath = mAdditionalTypeListItem.get(position).getFullPhotoPath();
                String remark = mAdditionalTypeListItem.get(position).getRemark();

                if (!TextUtils.isEmpty(localPhotoPath)) {
                    GlideUtils.getInstance().load(mContext,localPhotoPath,cloudSupplementShowPhotoIv);
                } else if (!TextUtils.isEmpty(smallPhotoPath)) {
                    GlideUtils.getInstance().load(mContext,smallPhotoPath,cloudSupplementShowPhotoIv);
                }
                // An uploadStatus of exactly 0 shows the indicator, and any other value hides it.
                if(mAdditionalTypeListItem.get(position).getUploadStatus() == 0){
                    uploadStatus.setVisibility(View.VISIBLE);
                } else {
                    uploadStatus.setVisibility(View.GONE);
                }
                //隐藏拍摄按钮布局
                cloudSupplementPhotoLayout.setVisibility(View.GONE);
                //展示图片
                cloudSupplementShowPhotoLayout.setVisibility(View.VISIBLE);


                // A null getPhotoDefect() leaves all three defect lists null, which the test below
                // treats the same as empty lists.
                CloudAddDefectDataBean.DataBean accessories = mAdditionalTypeListItem.get(position).getPhotoDefect();
                List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearance = null;
                List<CloudAddDefectDataBean.DataBean.InteriorBean> interior = null;
                List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeleton = null;
                if (accessories != null) {
                    appearance = accessories.getAppearance();
                    interior = accessories.getInterior();
                    skeleton = accessories.getSkeleton();
                }

                boolean subscript = mAdditionalTypeListItem.get(position).isSubscript();

                // For example, an item with subscript false, an empty remark, no defects and
                // remarkType 0 shows the remarks prompt. The same item with remarkType 1 hides it.
                // Any remark, defect or subscript hides it too.
                if (!subscript && TextUtils.isEmpty(remark) && (appearance == null || appearance.size() <= 0) && (interior == null || interior.size() <= 0) && (skeleton == null || skeleton.size() <= 0)) {
                    if (mAdditionalTypeListItem.get(position).remarkType == 1) {
                        cloudSupplementPhotoRemarksTv.setVisibility(View.GONE);
                    } else {
                        cloudSupplementPhotoRemarksTv.setVisibility(View.VISIBLE);
                    }

                } else {
                    cloudSupplementPhotoRemarksTv.setVisibility(View.GONE);
                }
            }
        } else {
            //等于图片数量，显示添加图标
            if (mAdditionalTypeListItem.size() == position) {
                //展示拍摄按钮布局
                cloudSupplementPhotoLayout.setVisibility(View.VISIBLE);
                cloudSupplementPhotoLayout.setBackgroundResource(R.drawable.gray_dotted_line_rectangle);
                //隐藏显示图片的布局
                cloudSupplementShowPhotoLayout.setVisibility(View.GONE);

                //展示上限500张
                if (position >= PHOTO_SIZE) {
                    cloudSupplementPhotoLayout.setVisibility(View.GONE);
                    cloudSupplementShowPhotoLayout.setVisibility(View.GONE);
                }
            } else {//已拍摄图片或展示老图片
                // This flag is read only by the reshoot badge logic at the end of this branch.
                boolean isRePhoto = mAdditionalTypeListItem.get(position).isEditAdditionalPhoto();
                String remark = mAdditionalTypeListItem.get(position).getRemark();  //重拍的原因
                mAdditionalTypeListItem.get(position).getRepairRemark();
                mAdditionalTypeListItem.get(position).getAxisList();


                // Photo loading, the upload icon and the remarks prompt follow the same rules as
                // the first branch.
                String localPhotoPath = mAdditionalTypeListItem.get(position).getAdditionalPhotoLocalPath();
                String smallPhotoPath = mAdditionalTypeListItem.get(position).getFullPhotoPath();
                boolean subscript = mAdditionalTypeListItem.get(position).isSubscript();
                CloudAddDefectDataBean.DataBean accessories = mAdditionalTypeListItem.get(position).getPhotoDefect();
                List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearance = null;
                List<CloudAddDefectDataBean.DataBean.InteriorBean> interior = null;
                List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeleton = null;

                if (accessories != null) {
                    appearance = accessories.getAppearance();
                    interior = accessories.getInterior();
                    skeleton = accessories.getSkeleton();
                }

                if (!TextUtils.isEmpty(localPhotoPath)) {
                    GlideUtils.getInstance().load(mContext, localPhotoPath, cloudSupplementShowPhotoIv);
                } else if (!TextUtils.isEmpty(smallPhotoPath)) {
                    GlideUtils.getInstance().load(mContext, smallPhotoPath, cloudSupplementShowPhotoIv);
                }
                if(mAdditionalTypeListItem.get(position).getUploadStatus() == 0){
                    uploadStatus.setVisibility(View.VISIBLE);
                } else {
                    uploadStatus.setVisibility(View.GONE);
                }
                //隐藏拍摄按钮布局
                cloudSupplementPhotoLayout.setVisibility(View.GONE);
                //展示图片
                cloudSupplementShowPhotoLayout.setVisibility(View.VISIBLE);

                // This remark is the same field that the first branch tests, so the prompt rule
                // matches across both branches.
                if (!subscript && TextUtils.isEmpty(remark) && (appearance == null || appearance.size() <= 0) && (interior == null || interior.size() <= 0) && (skeleton == null || skeleton.size() <= 0)) {
                    if (mAdditionalTypeListItem.get(position).remarkType == 1) {
                        cloudSupplementPhotoRemarksTv.setVisibility(View.GONE);
                    } else {
                        cloudSupplementPhotoRemarksTv.setVisibility(View.VISIBLE);
                    }

                } else {
                    cloudSupplementPhotoRemarksTv.setVisibility(View.GONE);
                }


                // Only "2" and "6" get the badge. For "3", "7" or an empty vType, the reason
                // TextView's visibility is not set in this method.
                if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("6"))) {


                    // With at least one image remark, the badge first gets the red "重拍" label. It
                    // is then replaced by the green "已重拍" label when a local photo path exists or
                    // isEditAdditionalPhoto() is true. For example, remarks present, no local path
                    // and not edited leaves "重拍".
                    List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks = mAdditionalTypeListItem.get(position).getImageRemarks();
                    if (imageRemarks != null && imageRemarks.size() > 0) {
                        cloudSupplement_photo_reason_tv.setVisibility(View.VISIBLE);
                        cloudSupplement_photo_reason_tv.setBackgroundColor(Color.parseColor("#FFE53E3E"));
                        cloudSupplement_photo_reason_tv.setText("重拍");
                        if (!TextUtils.isEmpty(localPhotoPath)) {
                            cloudSupplement_photo_reason_tv.setVisibility(View.VISIBLE);
                            cloudSupplement_photo_reason_tv.setBackgroundColor(Color.parseColor("#FF33C548"));
                            cloudSupplement_photo_reason_tv.setText("已重拍");
                        } else if (isRePhoto) {
                            cloudSupplement_photo_reason_tv.setVisibility(View.VISIBLE);
                            cloudSupplement_photo_reason_tv.setBackgroundColor(Color.parseColor("#FF33C548"));
                            cloudSupplement_photo_reason_tv.setText("已重拍");
                        }
                    } else {
                        // A null or empty remark list hides the badge entirely.
                        cloudSupplement_photo_reason_tv.setVisibility(View.GONE);
                    }

                }

            }
        }

        // The same inflated or recycled view is returned for both the add cell and photo cells, so
        // the layouts' visibility alone distinguishes them.
        return view;
    }

}
