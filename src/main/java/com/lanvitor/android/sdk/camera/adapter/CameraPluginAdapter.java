/*
 * Shows a list of camera plugins by name, with one of them highlighted. Binding and the click
 * handler share the selected position and the holder that shows it. Binding paints each row from
 * that position. A click on another row repaints only the old and new holders, then reports the
 * choice to the listener. Row width comes from the screen when there are four or fewer plugins,
 * otherwise from the width the item layout declares.
 */
package com.lanvitor.android.sdk.camera.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.camera.R;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;

import java.util.List;

/**
 * 拍摄插件adapter
 */
@Instrumented
public class CameraPluginAdapter extends RecyclerView.Adapter<CameraPluginAdapter.ViewHolder> {
    /**
     * Taken from the first parent seen in onCreateViewHolder; binding reads screen metrics through
     * it, which works because RecyclerView creates a holder before binding it.
     */
    private Context mContext;
    private OnPluginSelectedListener mListener;
    private ViewHolder mSelectedHolder;
    /**
     * Starts at the first item; that initial selection is only drawn, and the listener hears
     * nothing until a click picks another row.
     */
    private int mSelectedPosition = 0;
    private List<CameraPlugin> mCameraPluginList;
    /**
     * -1 means not captured yet; onCreateViewHolder fills it once from the first inflated row's
     * layout width, and binds with more than four plugins reuse it.
     */
    private int mItemOriginalWidth = -1;

    public interface OnPluginSelectedListener {
        void onPluginSelected(CameraPlugin cameraPlugin, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtPluginName;
        public View viewIndex;

        public ViewHolder(View itemView) {
            super(itemView);
            txtPluginName = (TextView) itemView.findViewById(R.id.tv_plugin_name);
            viewIndex = itemView.findViewById(R.id.v_top_index);
        }
    }

    public void updateData(List<CameraPlugin> cameraPluginList) {
        // Selection goes back to the first item, and the old holder reference is dropped because
        // notifyDataSetChanged rebinds every row.
        mCameraPluginList = cameraPluginList;
        mSelectedPosition = 0;
        mSelectedHolder = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mCameraPluginList == null ? 0 : mCameraPluginList.size();
    }

    public void setOnPluginSelectedListener(OnPluginSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        selectedHolder(holder, position == mSelectedPosition);

        int itemWidth = mItemOriginalWidth;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (mCameraPluginList.size() <= 4) {
            // Few plugins: spread them evenly across the screen width
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

            int iScreenWidth = dm.widthPixels;
            // Integer division of the screen width, minus this row's side margins: a 1080-pixel
            // screen with 3 plugins and 10-pixel margins gives 1080 / 3 - 10 - 10 = 340. The size
            // is never zero here, since an empty list has no rows to bind.
            itemWidth = iScreenWidth / mCameraPluginList.size() - layoutParams.leftMargin - layoutParams.rightMargin;
        }
        // Writes the params back only when the width changed, since setLayoutParams requests a new
        // layout pass.
        if (itemWidth != layoutParams.width) {
            layoutParams.width = itemWidth;
            holder.itemView.setLayoutParams(layoutParams);
        }


        // Remembers the holder currently bound to the selected position, so the next click can
        // clear its highlight; a holder rebound to another position is forgotten.
        if (mSelectedPosition == position) {
            mSelectedHolder = holder;
        } else if (mSelectedHolder == holder) {
            mSelectedHolder = null;
        }
        final CameraPlugin cameraPlugin = mCameraPluginList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraPluginAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A click on the row already selected changes nothing; position is the value
                // captured when this row was bound.
                if (position != mSelectedPosition) {
                    mSelectedPosition = position;
                    if (mSelectedHolder != null) {
                        // Clears the old highlight on the holder itself instead of notifying the
                        // adapter, so no row is rebound; the null check covers the selected row
                        // having been rebound elsewhere.
                        selectedHolder(mSelectedHolder, false);
                    }
                    selectedHolder(holder, true);
                    mSelectedHolder = holder;

                    if (mListener != null) {
                        mListener.onPluginSelected(cameraPlugin, position);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        holder.txtPluginName.setText(cameraPlugin.getPluginName());
    }

    /**
     * 设置选择状态
     */
    private void selectedHolder(ViewHolder holder, boolean selected) {
        // Selection shows as the selected state and a bold name plus a visible index marker;
        // deselection hides the marker with GONE.
        holder.txtPluginName.setSelected(selected);
        holder.viewIndex.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.txtPluginName.setTypeface(selected ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View itemView;
        if (!(inflater instanceof LayoutInflater)) {
            itemView = inflater.inflate(R.layout.item_camera_plugin, parent, false);
        } else {
            itemView = XMLParseInstrumentation.inflate(inflater, R.layout.item_camera_plugin, parent, false);
        }
        if (mItemOriginalWidth == -1) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            mItemOriginalWidth = layoutParams.width;
        }
        return new CameraPluginAdapter.ViewHolder(itemView);
    }
}
