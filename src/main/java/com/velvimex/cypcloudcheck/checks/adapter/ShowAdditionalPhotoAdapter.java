/*
 * Shows supplementary re-shoot photos in a grid, one cell per item. Each bind tags items that
 * carry image remarks with a reshoot label. It shows a corner badge when the item has a remark, a
 * repair remark, axis points or a "show" flag in the separately set corner list. To choose the
 * image, it scans the directory given by setAdditionalPhotoPath on every bind. A local file whose
 * name matches the item's file name is loaded with Glide and turns the label into its done state;
 * otherwise the cloud path is loaded through ImageHelper. setAdditionalPhotoPath and
 * setCornerArrayList only store values, so they take effect on the next bind.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.FileUtils;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 补拍
 */

public class ShowAdditionalPhotoAdapter extends BaseAdapter {
    private final Context mContext;
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> mAdditionalPhotoList;
    private String mAdditionalPhotoPath;
    /**
     * One map per position; only its "isCorner" entry is read, and only for positions inside the
     * list.
     */
    private ArrayList<HashMap<String, Object>> mCornerArrayList;


    public ShowAdditionalPhotoAdapter(Context context, List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoLists) {
        mContext = context;
        mAdditionalPhotoList = additionalPhotoLists;
    }

    public ArrayList<HashMap<String, Object>> getCornerArrayList() {
        return mCornerArrayList;
    }

    public void setCornerArrayList(ArrayList<HashMap<String, Object>> cornerArrayList) {
        mCornerArrayList = cornerArrayList;
    }

    public void setAdditionalPhotoPath(String additionalPhotoPath) {
        mAdditionalPhotoPath = additionalPhotoPath;
    }

    public void updateAdditionalPhotoList(List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> mAdditionalPhotoList) {
        this.mAdditionalPhotoList = mAdditionalPhotoList;
        // Replaces the list and redraws the grid at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAdditionalPhotoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAdditionalPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // No ViewHolder is used here, so every child view is looked up again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_supplement_show_photo, null);
        }
        RelativeLayout cloud_supplement_photo_layout = (RelativeLayout) convertView.findViewById(R.id.cloud_supplement_photo_layout);
        RelativeLayout cloud_supplement_show_photo_layout = (RelativeLayout) convertView.findViewById(R.id.cloud_supplement_show_photo_layout);
        ImageView cloud_supplement_show_photo = (ImageView) convertView.findViewById(R.id.cloud_supplement_show_photo_iv);
        TextView cloud_supplement_photo_reason_tv = (TextView) convertView.findViewById(R.id.cloud_supplement_photo_reason_tv);
        ImageView cloud_supplement_corner_iv = (ImageView) convertView.findViewById(R.id.cloud_supplement_corner_iv);

        // Always switches the cell to the photo-display layout and hides the other one.
        cloud_supplement_photo_layout.setVisibility(View.GONE);
        cloud_supplement_show_photo_layout.setVisibility(View.VISIBLE);


        String fullPhotoPath = mAdditionalPhotoList.get(position).getFullPhotoPath();
        // Example: "dir/front.jpg" gives "front.jpg" and then "front"; replace removes every
        // ".jpg" in the name, not only a trailing one.
        String showPhotoName = fullPhotoPath.substring(fullPhotoPath.lastIndexOf("/") + 1);
        String srcName = showPhotoName.replace(".jpg", "");

        String remark = mAdditionalPhotoList.get(position).getRemark();
        String repairRemark = mAdditionalPhotoList.get(position).getRepairRemark();

        List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axisList =
                mAdditionalPhotoList.get(position).getAxisList();
        List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks =
                mAdditionalPhotoList.get(position).getImageRemarks();

        // Non-empty remarks tag the cell with the reshoot text; the local-file match below can
        // recolour the tag and switch it to the done text.
        if (imageRemarks != null && imageRemarks.size() > 0) {
            cloud_supplement_photo_reason_tv.setVisibility(View.VISIBLE);
            cloud_supplement_photo_reason_tv.setBackgroundColor(Color.parseColor("#FFE53E3E"));
            cloud_supplement_photo_reason_tv.setText("重拍");
        } else {
            cloud_supplement_photo_reason_tv.setVisibility(View.GONE);
        }

        /**
         * 有备注、位置信息或角标标记时显示角标
         */
        if (!TextUtils.isEmpty(remark) || !TextUtils.isEmpty(repairRemark) ||
                (axisList != null && axisList.size() > 0) ||
                ((mCornerArrayList != null && mCornerArrayList.size() > 0)
                        && (mCornerArrayList.size() > position) && !TextUtils.isEmpty(mCornerArrayList.get(position).get("isCorner").toString()) && mCornerArrayList.get(position).get("isCorner").toString().equals("show"))) {
            // Reached when any one source marks the item. The corner-list check needs a non-empty
            // list long enough to hold this position and an "isCorner" value equal to "show".
            cloud_supplement_corner_iv.setVisibility(View.VISIBLE);
        } else {
            cloud_supplement_corner_iv.setVisibility(View.GONE);
        }
        /**
         * 本地目录中有同名图片时显示本地图片，
         * 否则显示云端图片
         */
        ArrayList<File> fileList = getAdditionalPhoto(mAdditionalPhotoPath);
        // A null list (no directory set) or an empty directory goes straight to the cloud image.
        if (fileList != null && fileList.size() > 0) {
            for (int j = 0; j < fileList.size(); j++) {
                String imageName = fileList.get(j).getName();
                String desName = imageName.replace(".jpg", "");
                // Files are compared in directory order. Each non-matching file before a match
                // starts a cloud load, and a match replaces it with the local image and ends the
                // loop. The cloud image therefore stays only when nothing matches.
                if (!TextUtils.isEmpty(srcName) && !TextUtils.isEmpty(desName) && srcName.equals(desName)) {
                    if (imageRemarks != null && imageRemarks.size() > 0) {
                        cloud_supplement_photo_reason_tv.setVisibility(View.VISIBLE);
                        cloud_supplement_photo_reason_tv.setBackgroundColor(Color.parseColor("#FF33C548"));
                        cloud_supplement_photo_reason_tv.setText("已重拍");
                    }
                    RequestOptions options = new RequestOptions();
                    options.b(DiskCacheStrategy.b);
                    options.a(R.color.ccp_attentoin_color);
                    options.a(true);
                    options.h();
                    // The local path is built by plain concatenation, so the directory string
                    // needs its trailing separator.
                    Glide.b(mContext).a(mAdditionalPhotoPath + imageName)
                            .a(options)
                            .a(cloud_supplement_show_photo);
                    break;
                } else {
                    ImageHelper.getInstance().load(fullPhotoPath, (cloud_supplement_show_photo), 0);
                }
            }
        } else {
            ImageHelper.getInstance().load(fullPhotoPath, (cloud_supplement_show_photo), 0);
        }

        return convertView;
    }

    /**
     * 获取文件
     **/
    private ArrayList<File> getAdditionalPhoto(String fileName) {
        // An empty path returns null, which getView treats as having no local files.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(fileName);
        // Creates the directory when it is missing so that the media scan below runs on an
        // existing folder.
        if (!file.exists()) file.mkdirs();
        return FileUtils.getAllMediaFiles(fileName);
    }
}
