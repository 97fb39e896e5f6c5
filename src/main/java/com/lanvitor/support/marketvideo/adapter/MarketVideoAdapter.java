/*
 * Feeds a RecyclerView from the template list of a MarketVideoBean, and setData swaps the list and
 * rebinds every item. Each item is built in code as a column: a padded frame around a cover image,
 * with a title below it. Selection lives in each template's isSelected flag, not in the adapter,
 * so the caller sets the flags and notifies. A change notified with a payload redraws only the
 * frame color and leaves the loaded cover alone. Taps go to the registered listener with the
 * holder's current adapter position.
 */
package com.lanvitor.support.marketvideo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.support.marketvideo.bean.MarketVideoBean;
import com.lanvitor.support.marketvideo.bean.VideoTemplateInfoListBean;

import java.util.List;

/**
 * The video templates in a row: each shows its cover (the first chosen car picture) and title,
 * framed when selected; a tap reports the position.
 */
public class MarketVideoAdapter extends RecyclerView.Adapter<MarketVideoAdapter.VideoViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    /**
     * Null until setData receives data with a list; getItemCount reports 0 until then.
     */
    private List<VideoTemplateInfoListBean> mTemplates;
    private OnItemClickListener mClickListener;

    public MarketVideoAdapter(Context context) {
        mContext = context;
    }

    public void setData(MarketVideoBean data) {
        // A null bean empties the adapter, and notifyDataSetChanged rebinds every visible item.
        mTemplates = data == null ? null : data.getVideoTemplateInfoList();
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mTemplates == null ? 0 : mTemplates.size();
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The density is cut to a whole number, so at 3.0 the cover is 360 by 600 pixels and the
        // frame padding is 6.
        int density = (int) mContext.getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout frame = new FrameLayout(mContext);
        // The padding is the ring of frame background around the cover that shows as the selection
        // border.
        frame.setPadding(2 * density, 2 * density, 2 * density, 2 * density);
        SimpleDraweeView cover = new SimpleDraweeView(mContext);
        frame.addView(cover, new FrameLayout.LayoutParams(120 * density, 200 * density));
        item.addView(frame);
        TextView title = new TextView(mContext);
        title.setGravity(Gravity.CENTER);
        item.addView(title);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new VideoViewHolder(item, frame, cover, title);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        VideoTemplateInfoListBean template = mTemplates.get(position);
        // Falls back to the template name when the template has no title.
        holder.title.setText(template.getTitle() != null ? template.getTitle() : template.getName());
        String cover = template.getThumbImg() != null ? template.getThumbImg() : template.getImageUrl();
        if (cover != null) {
            holder.cover.setImageURI(Uri.parse(cover));
        }
        bindSelection(holder, template);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind; any payload, whatever it holds, refreshes
        // only the selection border.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindSelection(holder, mTemplates.get(position));
        }
    }

    private void bindSelection(VideoViewHolder holder, VideoTemplateInfoListBean template) {
        holder.frame.setBackgroundColor(template.isSelected() ? Color.parseColor("#FF571A") : Color.TRANSPARENT);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        final FrameLayout frame;
        final SimpleDraweeView cover;
        final TextView title;

        VideoViewHolder(LinearLayout item, FrameLayout frame, SimpleDraweeView cover, TextView title) {
            super(item);
            this.frame = frame;
            this.cover = cover;
            this.title = title;
            item.setOnClickListener(v -> {
                // Reads the position at tap time, so it stays right after items are inserted or
                // moved; NO_POSITION, seen while a layout change is pending, is dropped.
                int position = getAdapterPosition();
                if (mClickListener != null && position != RecyclerView.NO_POSITION) {
                    mClickListener.onItemClick(position);
                }
            });
        }
    }
}
