/*
 * Feeds a list of MenuItem rows into a RecyclerView, each row showing a text and an icon, and
 * forwards row clicks to one registered OnItemClickListener. setDatas replaces the backing list
 * and triggers a full rebind. onCreateViewHolder inflates a row and attaches its click handler
 * once, and onBindViewHolder fills in the text and icon for a position. An icon comes from a
 * resource id when that id is nonzero, otherwise from a URL handed to the optional image-loading
 * listener, so that listener must be set before binding for URL icons to appear.
 */
package com.lanvitor.android.jarvis.webview.bridge.widget.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.jarvis.webview.bridge.model.MenuItem;
import com.lanvitor.android.jarvis.webview.bridge.widget.UIDelegate;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public final class MoreMenuAdapter extends RecyclerView.Adapter<MoreMenuAdapter.VH> {

    /**
     * The adapter's own list of menu rows; setDatas copies entries into it rather than keeping the
     * caller's list, so later changes to that list reach the adapter only through another setDatas
     * call.
     */
    private List<MenuItem> mItems = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mListener;

    private UIDelegate.LoadImageListener mLoadImageListener;

    public MoreMenuAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Returns the id of the row at position, or -1 when position is at or past the end; with 3
     * rows, position 3 gives -1.
     */
    public int getMenuId(int position) {
        if (mItems.size() > position) {
            return mItems.get(position).getId();
        }
        return -1;
    }

    /**
     * A null list empties the menu, and notifyDataSetChanged runs either way so the view is
     * redrawn even when the list was already empty.
     */
    public void setDatas(List<MenuItem> datas) {
        mItems.clear();
        if (datas != null) {
            mItems.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setLoadImageListener(UIDelegate.LoadImageListener loadImageListener) {
        mLoadImageListener = loadImageListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        MenuItem item = mItems.get(position);
        holder.textView.setText(item.getText());
        // An icon resource of 0 sends the row down the URL path; with no image listener set, the
        // icon view is left as it was.
        if (item.getIconRes() != 0) {
            holder.iconView.setImageResource(item.getIconRes());
        } else {
            if (mLoadImageListener != null) {
                mLoadImageListener.loadImage(holder.iconView, item.getIconUrl());
            }
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = XMLParseInstrumentation.inflate(LayoutInflater.from(mContext), R.layout.jarvis_webview_item_more, parent, false);
        final VH holder = new VH(itemView);
        // Each holder gets one click handler at creation; the position is read from the holder at
        // click time, so it follows rows that moved after the holder was created.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, MoreMenuAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The tracking enter calls run before the listener and their matching exit calls
                // after it, in reverse order.
                if(mListener != null) {
                    mListener.onItemClick(view, holder.getAdapterPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        return holder;
    }

    /**
     * Holds the icon and text views, looked up once per inflated row.
     */
    public class VH extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView textView;

        public VH(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img);
            textView = itemView.findViewById(R.id.tv);
        }
    }
}
