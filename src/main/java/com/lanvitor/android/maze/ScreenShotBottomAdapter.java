/*
 * Array adapter that shows each MazeItem.Function's getItem() text in one row of the bottom_item
 * layout, reusing rows through a view holder.
 */
package com.lanvitor.android.maze;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ScreenShotBottomAdapter extends ArrayAdapter<MazeItem.Function> {
    public ScreenShotBottomAdapter(@NonNull Context context) {
        super(context, R.layout.bottom_item);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when the list offers no recycled view; the holder kept in the
        // view's tag saves repeated findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.bottom_item, null);
            viewHolder.textView = ((TextView) convertView.findViewById(R.id.tv_bottom));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MazeItem.Function item = getItem(position);
        String viewShow = item.getItem();
        // Null or empty text is shown as an empty row.
        if (TextUtils.isEmpty(viewShow)) viewShow = "";
        viewHolder.textView.setText(viewShow);
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}
