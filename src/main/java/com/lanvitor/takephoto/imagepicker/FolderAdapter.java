/*
 * Supplies rows for a folder-picker list. Row 0 is an added entry for all images across every
 * folder, and each later row maps to folders[position - 1]. getView inflates a row or reuses a
 * recycled one through a ViewHolder stored as the view's tag, builds a two-style label with
 * getItemName, and loads a centre-cropped cover with Glide. The adapter keeps the caller's folder
 * list by reference, so rows and counts follow that list's current contents each time the list
 * view asks again.
 */
package com.lanvitor.takephoto.imagepicker;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvitor.takephoto.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    /**
     * The constructor replaces this default with the caller's list itself, not a copy.
     */
    private List<Folder> folders = new ArrayList<>();
    private Context mContext;


    public FolderAdapter(Context context, List<Folder> folders) {
        this.mContext = context;
        this.folders = folders;
    }

    /**
     * Builds a "name (count)" label: the name keeps full size in baselib_black_1, and the space
     * plus count shrink to 0.8 size in baselib_black_3. For name DCIM with 12 images the text is
     * "DCIM (12)", with spans 0–4 and 4–9.
     */
    private SpannableStringBuilder getItemName(String name, int imageSize) {
        String countText = "(" + imageSize + ")";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(name).append(" ").append(countText);
        builder.setSpan(new RelativeSizeSpan(1.0f), 0, name.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.baselib_black_1)), 0, name.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(0.8f), name.length(),builder.toString().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.baselib_black_3)), name.length(),builder.toString().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Adds up the image counts of every folder for the all-images row, and returns 0 when the list
     * is null or empty.
     */
    private int getTotalImageSize() {
        int result = 0;
        if (folders != null && folders.size() > 0) {
            for (Folder folder : folders) {
                result += folder.getImageItems().size();
            }
        }
        return result;
    }


    @Override
    public int getCount() {
        // The extra row is the all-images entry ahead of the folders, so an empty folder list
        // still gives a count of 1.
        return folders.size() + 1;
    }

    @Override
    public Folder getItem(int position) {
        // Row 0 has no folder of its own, so callers must handle null here; every other position
        // shifts back by one.
        if (position == 0) return null;
        return folders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates the layout and looks up child views only for a new row; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.popuplist_item,
                    parent, false);
            holder = new ViewHolder();
            holder.tv_foldername = (TextView) convertView.findViewById(R.id.tv_folder_name);
            holder.iv_folderpic = (ImageView) convertView.findViewById(R.id.iv_folderiamge);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position == 0) {
            // The all-images row shows the total across all folders with a fixed label.
            holder.tv_foldername.setText(getItemName("全部图片", getTotalImageSize()));
            // This row borrows the first folder's cover, so its image is loaded only when at least
            // one folder exists.
            if (folders.size() > 0) {
                Glide.with(mContext).load(new File(folders.get(0).getCover().localPath)).apply(new RequestOptions().centerCrop()).into(holder.iv_folderpic);
            }
        } else {
            Folder item = getItem(position);
            Glide.with(mContext).load(new File(item.getCover().localPath)).apply(new RequestOptions().centerCrop()).into(holder.iv_folderpic);
            SpannableStringBuilder spannableStringBuilder = getItemName(item.getName(), item.getImageItems().size());
            holder.tv_foldername.setText(spannableStringBuilder);
        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView iv_folderpic;
        public TextView tv_foldername;
    }
}
