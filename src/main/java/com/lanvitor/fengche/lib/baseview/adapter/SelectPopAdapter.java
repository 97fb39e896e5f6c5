/*
 * RecyclerView adapter for a single-choice list of DictModel rows: the selected row shows orange
 * text and a visible check image, and the others show black text with the image gone. The
 * selection is the index mSecPos, with -1 meaning none. mOldPos holds the previous pick, so that
 * when cancelling is on, tapping the same row again clears it. Callers load rows with addAll, may
 * preselect with setSelectedCode or setSelectedStr, and read the result with getSelectedCode or
 * getSelectedName, which return an empty string when nothing is picked.
 */
package com.lanvitor.fengche.lib.baseview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.baseview.R;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class SelectPopAdapter extends RecyclerView.Adapter<SelectPopAdapter.ViewHolder> {
    //选中位置
    private int mSecPos = -1;
    //记录上次选择的位置
    private int mOldPos = -1;
    //列表数据
    private List<DictModel> mList = new ArrayList<>();
    /**
     * Both colours are resolved once in the constructor: mBlack is the text colour of unselected
     * rows and mOrange that of the selected row.
     */
    private int mBlack;
    private int mOrange;

    //可否再次单击取消选择
    private boolean isCanCancel;
    private Context mContext;

    public SelectPopAdapter(Context context) {
        mContext = context;
        mBlack = ContextCompat.getColor(context, R.color.base_fc_c2);
        mOrange = ContextCompat.getColor(context, R.color.base_fc_c1);
    }

    /**
     * Replaces the contents and keeps mSecPos while it still fits, otherwise clears the selection;
     * call setSelected* after this to pick a row in the new list.
     */
    public void addAll(List<DictModel> list) {
        mList.clear();
        mList.addAll(list);
        // Only an index past the new end is cleared; one still in range is kept even if it now
        // points at a different item. Example: selection 5 with a new list of 3 rows becomes -1,
        // but selection 1 stays 1.
        if (mSecPos >= mList.size()) {
            mSecPos = -1;
            mOldPos = -1;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public String getSelectedCode() {
        // The size check comes first, so an empty list never reaches mList.get.
        if (mList.size() == 0 || mSecPos == -1) {
            return "";
        }
        return mList.get(mSecPos).getCode();
    }


    public String getSelectedName() {
        if (mList.size() == 0 || mSecPos == -1) {
            return "";
        }
        return mList.get(mSecPos).getName();
    }

    public boolean isCanCancel() {
        return isCanCancel;
    }

    /**
     * 是否可取消
     */
    public void setCanCancel(boolean canCancel) {
        isCanCancel = canCancel;
    }

    /**
     * Linear scan where the first matching code wins. For codes [A, B, C] and code B, i=0 sets -1,
     * then i=1 sets 1 and breaks. For code Z, every row sets -1. With an empty list the loop never
     * runs and mSecPos keeps its earlier value.
     */
    public void setSelectedCode(CharSequence code) {
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(code, mList.get(i).getCode())) {
                mSecPos = i;
                break;
            } else {
                mSecPos = -1;
            }
        }
        // mOldPos is synced, so a later tap on the preselected row counts as a repeat and clears
        // it when cancelling is on.
        mOldPos = mSecPos;
    }

    /**
     * Same scan as setSelectedCode, but it matches display names instead of codes.
     */
    public void setSelectedStr(CharSequence name) {
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(name, mList.get(i).getName())) {
                mSecPos = i;
                break;
            } else {
                mSecPos = -1;
            }
        }
        mOldPos = mSecPos;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mContent.setText(mList.get(position).getName());
        // Every bind sets both colour and visibility, so recycled holders never keep a previous
        // row's highlight.
        if (mSecPos == position) {
            holder.mContent.setTextColor(mOrange);
            holder.mImage.setVisibility(View.VISIBLE);
        } else {
            holder.mContent.setTextColor(mBlack);
            holder.mImage.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SelectPopAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mSecPos = holder.getAdapterPosition();
                // Example with cancelling on: mOldPos 2 and a tap on row 2 gives mSecPos 2, which
                // equals mOldPos, so both become -1. Tapping row 2 again then selects it. With
                // cancelling off, mOldPos is not touched here and a tap always selects.
                if (isCanCancel) {
                    if (mOldPos == mSecPos) {
                        mSecPos = -1;
                    }
                    mOldPos = mSecPos;
                }
                // The whole list is rebound, so the previously selected row loses its highlight as
                // well.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The item view is inflated against the parent for its layout params, but not attached,
        // since RecyclerView attaches it itself.
        View v = !(inflater instanceof LayoutInflater)
                ? inflater.inflate(R.layout.baselib_item_list_select, parent, false)
                : XMLParseInstrumentation.inflate(inflater, R.layout.baselib_item_list_select, parent, false);
        return new ViewHolder(v, mContext);
    }


    /**
     * Looks up the label and check image once per item view, so binding does not search the view
     * tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mContent;
        public ImageView mImage;

        public ViewHolder(View itemCardView, Context context) {
            super(itemCardView);

            mContent = (TextView) itemCardView.findViewById(R.id.baselib_content);
            mImage = (ImageView) itemCardView.findViewById(R.id.baselib_select);
        }
    }
}
