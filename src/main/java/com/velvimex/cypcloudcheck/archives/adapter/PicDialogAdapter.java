/*
 * Shows a list of strings as text rows in a RecyclerView. Each row is a single TextView whose text
 * is centered unless the three-argument constructor passes another Gravity value.
 */
package com.velvimex.cypcloudcheck.archives.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;

import java.util.List;

/**
 * function:弹框列表adapter
 */

public class PicDialogAdapter extends ArchivesBaseRecyclerAdapter<String, PicDialogAdapter.EditInfoViewHolder> {

    /**
     * Applies to every row; the two-argument constructor keeps it centered.
     */
    private int gravity = Gravity.CENTER;

    public PicDialogAdapter(List<String> data, Context context) {
        super(data, context);

    }

    public PicDialogAdapter(List<String> data, Context context, int gravityLeft) {
        super(data, context);
        gravity = gravityLeft;
    }

    @Override
    protected void bindItemData(EditInfoViewHolder holder, String itemData, int position) {
        holder.tv.setText(itemData);
        // Gravity is reapplied on every bind, so recycled rows keep the adapter's alignment.
        holder.tv.setGravity(gravity);
    }

    @Override
    public EditInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.check_js_item_textview, parent, false);
        return new EditInfoViewHolder(v);
    }

    public static class EditInfoViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public EditInfoViewHolder(View v) {
            super(v);
            // The inflated layout's root must itself be a TextView, or this cast fails.
            tv = (TextView) v;
        }
    }
}
