/*
 * Shows the capture modes as a row of text items with one selected, drawn as the selected state
 * plus a bold face. Labels come from the map given to the constructor, looked up by a fixed key
 * per mode, with a built-in fallback when the key is missing. Binding paints each row from the
 * shared selected position. A click on another row repaints the old and new holders directly,
 * records the new position, then tells the listener.
 */
package com.lanvitor.android.sdk.camera.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.camera.R;
import com.lanvitor.android.sdk.camera.enums.MainType;

import java.util.List;
import java.util.Map;

/**
 * 拍摄类型adapter
 */
@Instrumented
public class MainTypeAdapter extends RecyclerView.Adapter<MainTypeAdapter.ViewHolder> {
    private OnMainTypeSelectedListener mListener;
    private ViewHolder mSelectedHolder;
    /**
     * Starts at the first mode; the listener is only told about later selections made by clicking.
     */
    private int mSelectedPosition = 0;
    private List<MainType> mMainTypeList;
    /**
     * Must not be null by the time rows are bound, since each label lookup for the five known
     * modes calls get on it; a key mapped to null counts as missing.
     */
    private Map<String,String> mTyeTextMap;

    public interface OnMainTypeSelectedListener {
        void onMainTypeSelected(MainType mainType, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public MainTypeAdapter(List<MainType> mainTypeList, Map<String, String> typeTextMap) {
        mMainTypeList = mainTypeList;
        mTyeTextMap = typeTextMap;
    }

    private @StringRes
    int getMainTypeName(MainType mainType) {
        // Both scan modes share one string resource; any mode not listed, such as
        // TYPE_RECORD_VIDEO, yields 0 rather than a resource id.
        if (mainType == MainType.TYPE_SCAN || mainType == MainType.TYPE_TAKE_SCAN) {
            return R.string.camera_sdk_main_type_scan;
        } else if (mainType == MainType.TYPE_TAKE_PICTURE) {
            return R.string.camera_sdk_main_type_take_pic;
        } else if (mainType == MainType.TYPE_AR) {
            return R.string.camera_sdk_main_type_ar;
        }
        return 0;
    }

    private String getTypeName(MainType mainType) {
        String typeName = "";
        if (mainType == MainType.TYPE_SCAN) {
            typeName = (mTyeTextMap.get("scan") != null) ? mTyeTextMap.get("scan") : "扫一扫";
        } else if (mainType == MainType.TYPE_TAKE_SCAN) {
            typeName = (mTyeTextMap.get("takeScan") != null) ? mTyeTextMap.get("takeScan") : "扫一扫";
        } else if (mainType == MainType.TYPE_TAKE_PICTURE) {
            typeName = (mTyeTextMap.get("takePhoto") != null) ? mTyeTextMap.get("takePhoto") : "拍照";
        } else if (mainType == MainType.TYPE_AR) {
            typeName = (mTyeTextMap.get("ar") != null) ? mTyeTextMap.get("ar") : "AR";
        } else if (mainType == MainType.TYPE_RECORD_VIDEO) {
            // The video mode falls back to an empty string, and a mode matching none of the
            // branches also keeps the empty initial value.
            typeName = (mTyeTextMap.get("video") != null) ? mTyeTextMap.get("video") : "";
        }

        return typeName;
    }

    @Override
    public int getItemCount() {
        return mMainTypeList == null ? 0 : mMainTypeList.size();
    }

    public void setMainTypeSelectedListener(OnMainTypeSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The cast requires the root view of item_main_type to be a TextView; the holder keeps no
        // child views of its own.
        TextView textView = (TextView) holder.itemView;

        final MainType mainType = mMainTypeList.get(position);
        textView.setText(getTypeName(mainType));

        // Both branches set the look, because a recycled holder may still show the state of the
        // row it held before.
        if (mSelectedPosition == position) {
            mSelectedHolder = holder;
            holder.itemView.setSelected(true);
            ((TextView) holder.itemView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.itemView.setSelected(false);
            ((TextView) holder.itemView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MainTypeAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Only a click on a different row changes anything; clicking the selected one
                // again neither repaints nor notifies.
                if (position != mSelectedPosition) {
                    mSelectedPosition = position;
                    // The old row is repainted directly instead of through notify calls, so no
                    // rebinding happens; it is null if the selected row has not been bound yet.
                    if (mSelectedHolder != null) {
                        mSelectedHolder.itemView.setSelected(false);
                        ((TextView) mSelectedHolder.itemView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    holder.itemView.setSelected(true);
                    ((TextView) holder.itemView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mSelectedHolder = holder;

                    if (mListener != null) {
                        mListener.onMainTypeSelected(mainType, position);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = !(inflater instanceof LayoutInflater) ? inflater.inflate(R.layout.item_main_type, parent, false)
                : XMLParseInstrumentation.inflate(inflater, R.layout.item_main_type, parent, false);
        return new ViewHolder(itemView);
    }
}
