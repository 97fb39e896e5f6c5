/*
 * Shows the media files of one folder as grid cells: a thumbnail for each jpg file and the
 * take-photo background for every other file. getCount creates the folder if it is missing and
 * rescans it on every call, storing the result in allFiles. getItem and getView then index into
 * that latest scan.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.file.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 1、用来显示GridView内容
 * 2、根据文件是否存在及文件类型显示图片
 */

public class ValuationShowPhotoAdapter extends BaseAdapter {

    private final String mFilePath;
    /**
     * Null until getCount first runs, so getItem and getView depend on getCount being called
     * before them.
     */
    private ArrayList<File> allFiles;
    private final Context mContext;

    public ValuationShowPhotoAdapter(Context ctx, String fPath) {
        this.mContext = ctx;
        this.mFilePath = fPath;
    }

    @Override
    public int getCount() {
        File path = new File(mFilePath);
        if (!path.exists()) {//先判断路径是否存在
            path.mkdirs();
        }
        // Rescanning on each count call picks up files added or deleted since the last redraw.
        allFiles = FileUtils.getAllMediaFiles(mFilePath);
        return allFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return allFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        String fType;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_open_plat_form_add_photo, null);
            holder.open_plat_form_take_photo_layout = (RelativeLayout) convertView.findViewById(R.id.open_plat_form_take_photo_layout);
            holder.open_plat_form_show_photo_iv = (ImageView) convertView.findViewById(R.id.open_plat_form_show_photo_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        fType = FileUtils.getFileType(allFiles.get(position));
        //获取文件类型，如果是jpg显示图片，其余显示拍摄背景照
        if (fType.equals("jpg")) {
            holder.open_plat_form_take_photo_layout.setVisibility(View.GONE);
            holder.open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
            String filename = allFiles.get(position).getName();
            // The full path is built by plain concatenation, so mFilePath must end with a path
            // separator. A new thumbnail is created each time the cell is bound.
            Bitmap bitmap = BitmapUtil.createImageThumbnail(mFilePath + filename);//生成图片压缩文件
            holder.open_plat_form_show_photo_iv.setImageBitmap(bitmap);
        } else {
            // Any other file type shows the take-photo background and hides the photo view,
            // including a photo left from a recycled cell.
            holder.open_plat_form_take_photo_layout.setVisibility(View.VISIBLE);
            holder.open_plat_form_show_photo_iv.setVisibility(View.GONE);
        }
        return convertView;
    }

    //缓存GridView的每个item
    private class ViewHolder {
        RelativeLayout open_plat_form_take_photo_layout;
        ImageView open_plat_form_show_photo_iv;
    }
}
