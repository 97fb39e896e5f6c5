/*
 * Shows a grid of photos that were asked to be retaken, each with a status label and a corner
 * badge. For each entry, the file name from the photo's full path is compared with the files in a
 * local capture directory. A match means the photo was retaken: the local file is shown and a
 * remarked photo is relabelled "已重拍". Otherwise the photo loads from its stored path. setPhotoDir
 * and setCornerInfo only store their values, so they apply to cells drawn after the call.
 */
package com.velvimex.socialdetection.checks.adapter;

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
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.file.FileUtils;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowAdditionalPhotoAdapter extends BaseAdapter {

    private final Context context;
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> photos;
    private String photoDir;
    /**
     * One map per grid position; the key "isCorner" with value "show" turns the badge on for that
     * index.
     */
    private ArrayList<HashMap<String, Object>> cornerInfo;

    public ShowAdditionalPhotoAdapter(Context context, List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> photos) {
        this.context = context;
        this.photos = photos;
    }

    /**
     * 设置角标信息
     */
    public void setCornerInfo(ArrayList<HashMap<String, Object>> cornerInfo) {
        this.cornerInfo = cornerInfo;
    }

    public void setPhotoDir(String photoDir) {
        this.photoDir = photoDir;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no ViewHolder here, so every bind looks up its five child views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.check_gridview_item_supplement_show_photo, null);
        }
        RelativeLayout photoLayout = convertView.findViewById(R.id.cloud_supplement_photo_layout);
        RelativeLayout showPhotoLayout = convertView.findViewById(R.id.cloud_supplement_show_photo_layout);
        ImageView photoIv = convertView.findViewById(R.id.cloud_supplement_show_photo_iv);
        TextView reasonTv = convertView.findViewById(R.id.cloud_supplement_photo_reason_tv);
        ImageView cornerIv = convertView.findViewById(R.id.cloud_supplement_corner_iv);

        // The capture layout is always hidden and the display layout shown, so every cell is in
        // display mode.
        photoLayout.setVisibility(View.GONE);
        showPhotoLayout.setVisibility(View.VISIBLE);
        //补拍后显示的图片路径,截取图片名称,名称相同就是已补拍的
        String imagePath = photos.get(position).getFullPhotoPath();
        // Keeps the part after the last slash and drops ".jpg". For example, "a/b/front_01.jpg"
        // gives "front_01", and that name is matched against the local files.
        String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1).replace(".jpg", "");
        String supplementUrl = photos.get(position).getRemark();
        String supplementName = photos.get(position).getRepairRemark();
        // 补拍圈点
        List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axisList = photos.get(position).getAxisList();
        List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks = photos.get(position).getImageRemarks();

        // Any image remark marks the cell with a red "重拍" label; a local match below can turn it
        // into "已重拍".
        if (imageRemarks != null && imageRemarks.size() > 0) {
            reasonTv.setVisibility(View.VISIBLE);
            reasonTv.setBackgroundColor(Color.parseColor("#FFE53E3E"));
            reasonTv.setText("重拍");
        } else {
            reasonTv.setVisibility(View.GONE);
        }
        // The badge shows if there is a remark, a repair remark, any circled points, or a corner
        // flag of "show" at this position. The size check keeps the cornerInfo lookup in range,
        // and an entry without "isCorner" throws on toString.
        if (!TextUtils.isEmpty(supplementUrl) || !TextUtils.isEmpty(supplementName) || (axisList != null && axisList.size() > 0)
                || (cornerInfo != null && cornerInfo.size() > 0 && cornerInfo.size() > position
                && (!TextUtils.isEmpty(cornerInfo.get(position).get("isCorner").toString()) && cornerInfo.get(position).get("isCorner").toString().equals("show")))) {
            cornerIv.setVisibility(View.VISIBLE);
        } else {
            cornerIv.setVisibility(View.GONE);
        }
        // The capture directory is listed again on every bind; a null or empty photoDir skips the
        // local check entirely.
        ArrayList<File> files = listPhotoFiles(photoDir);
        if (files != null && !files.isEmpty()) {
            // Files are tried in order, and the first name equal to imageName wins and returns at
            // once.
            for (int i = 0; i < files.size(); i++) {
                String photoName = files.get(i).getName();
                String name = photoName.replace(".jpg", "");
                if (!TextUtils.isEmpty(imageName) && !TextUtils.isEmpty(name) && imageName.equals(name)) {
                    if (imageRemarks != null && imageRemarks.size() > 0) {
                        reasonTv.setVisibility(View.VISIBLE);
                        reasonTv.setBackgroundColor(Color.parseColor("#FF33C548"));
                        // The green "已重拍" label replaces the red one only for photos that carried
                        // remarks.
                        reasonTv.setText("已重拍");
                    }
                    // Memory and disk caching are both off, so a photo retaken under the same file
                    // name is read fresh each time.
                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.NONE);//不进行磁盘缓存
                    options.placeholder(R.color.ccp_attentoin_color);
                    options.skipMemoryCache(true);//不进行内存缓存
                    options.fitCenter();
                    // The path is a plain string join, so photoDir needs a trailing separator.
                    Glide.with(context).load(photoDir + photoName).apply(options).into(photoIv);
                    return convertView;
                } else {
                    // Until a matching file is found, the cell shows the photo from its stored
                    // path; a later match replaces it with the local copy.
                    ImageHelper.getInstance().load(imagePath, photoIv, 0);
                }
            }
        } else {
            ImageHelper.getInstance().load(imagePath, photoIv, 0);
        }

        return convertView;
    }

    /**
     * 获取拍照的缓存图片文件列表
     */
    private ArrayList<File> listPhotoFiles(String photoDir) {
        File imagePath;

        // Null means there is no local directory to compare against, so getView loads every photo
        // from its stored path.
        if (TextUtils.isEmpty(photoDir)) {
            return null;
        }
        imagePath = new File(photoDir);

        // A missing directory is created before it is listed.
        if (!imagePath.exists()) {
            imagePath.mkdirs();
        }
        //获取照片文件列表
        return FileUtils.getFileList(photoDir);
    }
}
