/*
 * Lists the price records of a car in a RecyclerView, one row per record, showing sale price,
 * purchase price, date and member name. onCreateViewHolder inflates the row and looks up its four
 * text views once. onBindViewHolder sets every field on each bind, writing "--" or an empty string
 * for missing values, so a recycled row never keeps old text.
 */
package com.velvimex.cypcloudcheck.archives.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesCarEvaluationBean;

import java.util.List;

public class ArchivesCarDetailMultiPeoplepricingAdapter extends RecyclerView.Adapter<ArchivesCarDetailMultiPeoplepricingAdapter.DefaultItemViewHolder> {
    private Context mContext;
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never called on it.
     */
    private List<ArchivesCarEvaluationBean.PriceListBean> mEvaluationList;

    public ArchivesCarDetailMultiPeoplepricingAdapter(Context mContext, List<ArchivesCarEvaluationBean.PriceListBean> evaluationList) {
        this.mContext = mContext;
        mEvaluationList = evaluationList;
    }

    @Override
    public DefaultItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the row's XML layout params, as
        // RecyclerView requires.
        View view = LayoutInflater.from(mContext).inflate(R.layout.check_mulit_people_pricing_item, parent, false);
        return new DefaultItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DefaultItemViewHolder holder, int position) {

        // Only an empty value or exactly "0.00" shows "--"; "0" or "0.0" do not match and are
        // shown as they are, e.g. "0.0" displays as "0.0".
        if (!TextUtils.isEmpty(mEvaluationList.get(position).getSellGuidePrice()) && !mEvaluationList.get(position).getSellGuidePrice().equals("0.00")) {
            holder.salePrice.setText(mEvaluationList.get(position).getSellGuidePrice());
        } else {
            holder.salePrice.setText("--");
        }
        // Without a create time the field is cleared, so a recycled holder shows no earlier date.
        if (!TextUtils.isEmpty(mEvaluationList.get(position).getCreateTime())) {
            holder.saleDate.setText(mEvaluationList.get(position).getCreateTime());
        } else {
            holder.saleDate.setText("");
        }
        // The purchase price uses the same rule, so an empty value or "0.00" shows "--".
        if (!TextUtils.isEmpty(mEvaluationList.get(position).getBuyGuidePrice()) && !mEvaluationList.get(position).getBuyGuidePrice().equals("0.00")) {
            holder.shouchePrice.setText(mEvaluationList.get(position).getBuyGuidePrice());
        }else {
            holder.shouchePrice.setText("--");
        }
        // An empty member name clears the field too, so a recycled holder shows no earlier name.
        if (!TextUtils.isEmpty(mEvaluationList.get(position).getPriceMemberName())) {
            holder.evalutionState.setText(mEvaluationList.get(position).getPriceMemberName());
        } else {
            holder.evalutionState.setText("");
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the screen shows no rows instead of failing.
        if (mEvaluationList != null) {
            return mEvaluationList.size();
        }
        return 0;
    }

    protected class DefaultItemViewHolder extends RecyclerView.ViewHolder {
        private TextView salePrice;
        private TextView shouchePrice;
        private TextView evalutionState;
        private TextView saleDate;

        protected DefaultItemViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding does not repeat findViewById for
            // each row.
            evalutionState = (TextView) itemView.findViewById(R.id.check_multi_pricing_evaluator_state);
            shouchePrice = (TextView) itemView.findViewById(R.id.check_multi_pricing_shouche_price_tv);
            saleDate = (TextView) itemView.findViewById(R.id.check_multi_pricing_sale_date);
            salePrice = (TextView) itemView.findViewById(R.id.check_multi_pricing_sale_price);
        }
    }
}
