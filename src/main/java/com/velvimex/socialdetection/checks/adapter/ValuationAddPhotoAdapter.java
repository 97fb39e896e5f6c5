/*
 * Shows the files found in a directory as grid cells, followed by one add-photo tile. getCount
 * creates the directory if it is missing, re-reads its files into photoFiles and returns the cell
 * count. getItem and getView then index that same list, so they rely on getCount having run first,
 * as an AdapterView does. Each .jpg file is loaded into its cell, and an optional list of maps in
 * the same order decides whether a corner badge is shown on it.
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
import android.widget.Toast;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ValuationAddPhotoAdapter extends BaseAdapter {

    private final Context context;
    private final String photoDir;

    /**
     * Cell cap: with exactly 100 files, no add tile is offered.
     */
    private final int maxPhotoCount = 100;
    /**
     * Refreshed on every getCount call and null until the first call.
     */
    private ArrayList<File> photoFiles;
    /**
     * Read by position in the same order as photoFiles; a map whose "isCorner" value is "show"
     * turns the badge on.
     */
    private ArrayList<HashMap<String, Object>> cornerInfos;// 照片是否是角度信息.

    public ValuationAddPhotoAdapter(Context context, String photoDir) {
        this.context = context;
        this.photoDir = photoDir;
    }

    public void setCornerInfos(ArrayList<HashMap<String, Object>> cornerInfos) {
        this.cornerInfos = cornerInfos;
    }

    @Override
    public int getCount() {
        File file = new File(photoDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        photoFiles = FileUtils.getFileList(photoDir);
        // For example, 3 files give 4 cells with the add tile at position 3, while 100 files give
        // 100 cells and no tile.
        if (photoFiles.size() == maxPhotoCount) {
            return maxPhotoCount;
        }
        return photoFiles.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return photoFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.check_gridview_item_supplement_add_photo, null);
        }
        RelativeLayout addPhotoLayout = (RelativeLayout) convertView.findViewById(R.id.cloud_supplement_photo_layout);
        RelativeLayout showPhotoLayout = (RelativeLayout) convertView.findViewById(R.id.cloud_supplement_show_photo_layout);
        ImageView showPhotoIv = (ImageView) convertView.findViewById(R.id.cloud_supplement_show_photo_iv);
        ImageView cornerIv = (ImageView) convertView.findViewById(R.id.cloud_supplement_corner_iv);
        // The position just past the last file is the add tile. With more than 100 files the count
        // is size + 1, so this position is 100 or higher and both layouts are hidden.
        if (photoFiles.size() == position) {
            addPhotoLayout.setVisibility(View.VISIBLE);
            addPhotoLayout.setBackgroundResource(R.drawable.gray_dotted_line_rectangle);
            showPhotoLayout.setVisibility(View.GONE);
            if (position >= maxPhotoCount) {
                addPhotoLayout.setVisibility(View.GONE);
                showPhotoLayout.setVisibility(View.GONE);
            }
        } else {
            // Only files whose extension is "jpg" get a preview; any other file shows a short
            // toast and changes no visibility.
            String photoPath = FileUtils.getFileExtension(photoFiles.get(position));
            if (photoPath.equals("jpg")) {
                String photoName = photoFiles.get(position).getName();
                addPhotoLayout.setVisibility(View.GONE);
                showPhotoLayout.setVisibility(View.VISIBLE);
                // The path is built by plain concatenation, so photoDir has to end with a path
                // separator for it to name the file.
                ImageHelper.getInstance().load(photoDir + photoName, showPhotoIv);
                // A missing, empty or shorter corner list hides the badge instead of indexing past
                // its end.
                if (cornerInfos != null && cornerInfos.size() > 0 && cornerInfos.size() > position) {
                    String isCorner = (String) cornerInfos.get(position).get("isCorner");
                    if (!TextUtils.isEmpty(isCorner) && isCorner.equals("show")) {
                        cornerIv.setVisibility(View.VISIBLE);
                    } else {
                        cornerIv.setVisibility(View.GONE);
                    }
                } else {
                    cornerIv.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(context, "未知文件", Toast.LENGTH_SHORT).show();
            }
        }
        return convertView;
    }
}
