/*
 * Shows image folders in a RecyclerView, one row per folder with a thumbnail of its first image,
 * the folder name and its image count. The adapter keeps the caller's folder list by reference and
 * reads it on every count and bind, so the caller must notify the adapter after changing that
 * list. A tap on a row's thumbnail passes that row's folder to the listener registered through
 * setOnItemclickListener, and the call runs between the tracking hooks' enter and exit calls.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.util.ImageLoaderUtils;
import com.lanvitor.fengche.lib.base.view.photo.PickImageActivity;

import java.util.List;

@Instrumented
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Holds the same list object the constructor received, not a copy, and position indexes
     * straight into it.
     */
    private List<PickImageActivity.ImageFloder> mImgFolders;
    /**
     * Stays null until setOnItemclickListener is called, and the thumbnail click handler calls it
     * without a check, so it must be set before the first tap.
     */
    private OnItemClickListener mOnItemClickListener;
    public AlbumAdapter(Context context, List<PickImageActivity.ImageFloder> imgFolders){
        inflater = LayoutInflater.from(context);
        this.mImgFolders = imgFolders;
    }
    @Override
    public AlbumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = XMLParseInstrumentation.inflate(inflater, R.layout.baselib_item_image_bucket, parent, false);
        return new ViewHolder(view);
    }

    public interface OnItemClickListener{
        void onclick(PickImageActivity.ImageFloder imageFolder);
    }

    @Override
    public int getItemCount() {
        return mImgFolders.size();
    }

    public void setOnItemclickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }
    @Override
    public void onBindViewHolder(final AlbumAdapter.ViewHolder holder, int position) {
        // Captured as final so the click handler below reports the folder bound at this moment.
        // Each bind replaces the listener, so a reused holder never reports a stale folder.
        final PickImageActivity.ImageFloder folder = mImgFolders.get(position);
        ImageLoaderUtils.getInstance(3, ImageLoaderUtils.Type.LIFO)
                .loadImage(folder.getFirstImagePath(), holder.imageView);
        holder.nameView.setText(folder.getName());
        holder.countView.setText(Integer.toString(folder.getCount()));
        // The listener is set on the thumbnail view, not on itemView.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AlbumAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mOnItemClickListener.onclick(folder);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    public  class ViewHolder extends RecyclerView.ViewHolder {
        public TextView countView;
        public ImageView imageView;
        public TextView nameView;
        /**
         * Looks up the three child views once, so each bind reaches them without searching the
         * layout again. The layout must provide the image, count and name ids.
         */
        public ViewHolder(View paramView) {
            super(paramView);
            this.imageView = (ImageView)paramView.findViewById(R.id.image);
            this.countView = (TextView)paramView.findViewById(R.id.count);
            this.nameView = (TextView)paramView.findViewById(R.id.name);
        }
    }
}
