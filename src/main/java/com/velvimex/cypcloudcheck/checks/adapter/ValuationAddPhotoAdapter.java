/*
 * Feeds a photo grid from the media files in one directory, followed by a trailing add cell.
 * getCount creates the directory if it is missing and reloads the file list into allFiles, which
 * getItem and getView then read, so they see the list from the most recent getCount call. Cells
 * for jpg files load the image and may show a corner badge according to a parallel list of maps
 * given through setCornerArrayList. The cell whose index equals the file count is the dotted add
 * placeholder.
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
import android.widget.Toast;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.MediaView;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ValuationAddPhotoAdapter extends BaseAdapter {
    private final Context mContext;
    private final String mFilePath;
    /**
     * Cap on the cell count: at this many files no add cell is offered.
     */
    private final int PHOTO_SIZE = 100;
    private ArrayList<File> allFiles;
    /**
     * Indexed by the same position as allFiles; each map's "isCorner" entry decides whether that
     * photo shows the corner badge.
     */
    private ArrayList<HashMap<String, Object>> mCornerArrayList;

    public ValuationAddPhotoAdapter(Context context, String filePath) {
        mContext = context;
        mFilePath = filePath;
    }

    public ArrayList<HashMap<String, Object>> getCornerArrayList() {
        return mCornerArrayList;
    }

    public void setCornerArrayList(ArrayList<HashMap<String, Object>> cornerArrayList) {
        mCornerArrayList = cornerArrayList;
    }

    @Override
    public int getCount() {
        File fileRemarks = new File(mFilePath);

        if (!fileRemarks.exists()) {
            fileRemarks.mkdirs();
        }
        allFiles = FileUtils.getAllMediaFiles(mFilePath);
        // For example 3 files gives 4 cells, with index 3 as the add cell, while 100 files gives
        // exactly 100 cells and no add cell.
        if (allFiles.size() == PHOTO_SIZE) {
            return PHOTO_SIZE;
        } else {
            return allFiles.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return allFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return  position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_supplement_add_photo, null);
        }
        RelativeLayout photoLayout = convertView.findViewById(R.id.cloud_supplement_photo_layout);
        RelativeLayout showPhotoLayout = convertView.findViewById(R.id.cloud_supplement_show_photo_layout);
        ImageView showPhotoView = convertView.findViewById(R.id.cloud_supplement_show_photo_iv);
        ImageView cornerView = convertView.findViewById(R.id.cloud_supplement_corner_iv);

        // The position just past the last file is the add placeholder.
        if (allFiles.size() == position) {
            photoLayout.setVisibility(View.VISIBLE);
            photoLayout.setBackgroundResource(R.drawable.gray_dotted_line_rectangle);
            showPhotoLayout.setVisibility(View.GONE);
            // Once the count has reached the cap, the add cell is hidden as well.
            if (position >= PHOTO_SIZE) {
                photoLayout.setVisibility(View.GONE);
                showPhotoLayout.setVisibility(View.GONE);
            }
        } else if (FileUtils.getFileType(allFiles.get(position)).equals("jpg")) {
            String photoName = allFiles.get(position).getName();
            photoLayout.setVisibility(View.GONE);
            showPhotoLayout.setVisibility(View.VISIBLE);
            // The path is built by plain concatenation, so mFilePath must end with a separator.
            ImageHelper.getInstance().load(mFilePath + photoName , showPhotoView);

            // The size checks make a missing or short corner list hide the badge rather than read
            // past its end.
            if (mCornerArrayList != null && mCornerArrayList.size() > 0 && mCornerArrayList.size() > position) {
                String isCorner = (String) mCornerArrayList.get(position).get("isCorner");
                if (!TextUtils.isEmpty(isCorner) && isCorner.equals("show")) {
                    cornerView.setVisibility(View.VISIBLE);
                } else {
                    cornerView.setVisibility(View.GONE);
                }
            }else {
                cornerView.setVisibility(View.GONE);
            }
        } else {
            // A non-jpg file shows a toast and leaves the cell's visibility as it was.
            Toast.makeText(mContext, "未知文件", Toast.LENGTH_SHORT).show();
        }
        return convertView;
    }


    /**
     * Does the same refresh of allFiles as getCount without reporting a count; the path argument
     * is not read.
     */
    private void updateRemarksPhotoAdapter(String path) {
        File fileRemarks = new File(mFilePath);
        if (!fileRemarks.exists()) {
            fileRemarks.mkdirs();
        }
        allFiles = FileUtils.getAllMediaFiles(mFilePath);
    }

    private void deleteSelFile(String path, ImageView showPhotoView, ImageView cornerView) {
        File file = new File(path);
        if (file.exists()) {
            //删除文件
            MediaView.getInstance().delFile(file);
        }
        // Redraws the grid, which calls getCount again and so rereads the directory without the
        // deleted file.
        notifyDataSetChanged();
    }
}
