/*
 * Offers body colour choices as RecyclerView rows showing each bean's value description. Tapping a
 * row ends the selection screen. The chosen bean goes into a result Intent as a Serializable under
 * "dataBean" with result code 200, and the hosting activity is then finished.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.socialdetection.checks.bean.BodyColourBean;

import java.util.List;

public class BodyColourAdapter extends RecyclerView.Adapter<BodyColourAdapter.VH> {

    private Activity mActivity;
    private List<BodyColourBean.DataBean> mDatas;

    public BodyColourAdapter(Activity activity, List<BodyColourBean.DataBean> datas) {
        this.mActivity = activity;
        this.mDatas = datas;
    }

    /**
     * Holds the single text view so binding skips repeated lookups.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final TextView body_colour_tv;

        public VH(View itemView) {
            super(itemView);
            this.body_colour_tv = (TextView) itemView.findViewById(R.id.body_colour_tv);
        }
    }

    @Override
    public int getItemCount() {
        // A null data list throws here.
        return mDatas.size();
    }

    @Override
    public BodyColourAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context and does not attach, so RecyclerView can add the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_include_body_colour_layout, parent, false);
        return new VH(view);
    }


    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Declared final so the click listener can capture the bean of this row.
        final BodyColourBean.DataBean dataBean = mDatas.get(position);
        // Concatenation shows "null" rather than crashing when the description is null.
        String valueDesc = "" + dataBean.getValueDesc();
        holder.body_colour_tv.setText(valueDesc);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBodyColourBackResult(dataBean);
            }
        });
    }

    /**
     * 设置车身颜色选择结果
     *
     * */
    private void setBodyColourBackResult(BodyColourBean.DataBean dataBean) {
        Intent intent = new Intent();
        intent.setClass(mActivity, CloudDetectionEntryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataBean", dataBean);
        intent.putExtras(bundle);
        mActivity.setResult(200, intent);
        mActivity.finish();
    }
}
