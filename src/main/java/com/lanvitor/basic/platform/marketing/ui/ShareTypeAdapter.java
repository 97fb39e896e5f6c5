/*
 * Tab-style list of share types with one remembered selection, which starts as the first entry.
 * Each bind styles a row from its type. Disabled types are grey with the indicator hidden and show
 * their message when clicked. The selected type is bold and dark, with the indicator sized to the
 * label text. Other types are plain and forward clicks to the listener. Changing the selection
 * only restyles rows when they are bound again.
 */
package com.lanvitor.basic.platform.marketing.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.basic.platform.marketing.R;
import com.lanvitor.basic.platform.marketing.common.ShareType;
import com.lanvitor.basic.platform.markting.common.utils.MarketToast;

import java.util.List;

@Instrumented
public class ShareTypeAdapter extends RecyclerView.Adapter<ShareTypeAdapter.ViewHolder> {

    private Context mContext;
    private List<ShareType> mShareTypes;
    private ShareType.OnItemClickListener mListener;

    private int mRootViewId;
    /**
     * Compared by name resource id, so every type that shares that nameId renders as selected.
     */
    private ShareType mSelectType;

    private boolean mIsMultiCar;
    private static final String SP_HB_MULTI_CAR_DOT = "sp_hb_multi_car_dot";

    public ShareTypeAdapter(Context context, List<ShareType> shareTypes, int rootViewId, boolean isMultiCar) {
        this.mContext = context;
        this.mShareTypes = shareTypes;
        this.mRootViewId = rootViewId;
        this.mIsMultiCar = isMultiCar;
        // Needs a non-empty list, or this get throws at construction.
        this.mSelectType = mShareTypes.get(0);
    }

    /**
     * Measures in pixels at 16sp with a default paint. With a scaled density of 3, for example,
     * the text size becomes 48 pixels before measuring.
     */
    private int getLabelWidth(String labelName) {
        final TextPaint paint = new TextPaint();
        paint.setTextSize(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, mContext.getResources().getDisplayMetrics())));
        return Math.round(paint.measureText(labelName));
    }

    /**
     * 设置监听
     */
    public void setListener(ShareType.OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Only assigns the field; rows keep their old look until the adapter rebinds them.
     */
    public void setSelectType(ShareType shareType) {
        this.mSelectType = shareType;
    }

    @Override
    public int getItemCount() {
        return mShareTypes.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ShareType shareType = mShareTypes.get(position);
        final String label = mContext.getString(shareType.getNameId());
        // The measured width is given to the indicator so that it spans exactly the label text.
        final int width = getLabelWidth(label);
        holder.label.setText(label);
        holder.setLabelWidth(width);

        // Disabled takes priority over selection, so a disabled type that matches the selection
        // still looks grey.
        if (shareType.isDisable()) {
            holder.icon.setVisibility(View.GONE);
            holder.label.setTextColor(Color.parseColor("#D7D7DB"));

        } else {
            if (shareType.getNameId() == mSelectType.getNameId()) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.label.setTextColor(Color.parseColor("#1B1C33"));
                holder.label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                holder.icon.setVisibility(View.GONE);
                holder.label.setTextColor(Color.parseColor("#5E5E66"));
                holder.label.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

        // A new listener is set on every bind, so a recycled row always acts on the type at its
        // current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ShareTypeAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Disabled types never reach the listener; they only show their disable message.
                if (shareType.isDisable()) {
                    MarketToast.show(mContext, shareType.getDisableMessage());
                } else {
                    mListener.onItemClick(shareType);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        final LayoutInflater from = LayoutInflater.from(parent.getContext());
        itemView = !(from instanceof LayoutInflater) ? from.inflate(mRootViewId, parent, false) : XMLParseInstrumentation.inflate(from, mRootViewId, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public View icon;

        public ViewHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.operator_text);
            icon = view.findViewById(R.id.operator_image);
            ImageView dotView = (ImageView) view.findViewById(R.id.iv_dot);
        }

        /**
         * The indicator must sit in a RelativeLayout, since its layout params are cast to that
         * type.
         */
        public void setLabelWidth(int width) {
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
            layoutParams.width = width;
            icon.setLayoutParams(layoutParams);
        }
    }
}
