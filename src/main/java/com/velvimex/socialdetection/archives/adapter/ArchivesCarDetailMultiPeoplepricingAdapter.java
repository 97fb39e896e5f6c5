/*
 * Shows one RecyclerView row per evaluation price entry, with the sell and buy guide prices, the
 * creation time and the price member name. onCreateViewHolder and onBindViewHolder delegate to the
 * public create and bind methods, which inflate the row and fill its four TextViews. The holder
 * cast in onBindViewHolder holds because this adapter only ever creates DefaultItemViewHolder.
 */
package com.velvimex.socialdetection.archives.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.bean.ArchivesCarEvaluationBean;

import java.util.List;

public class ArchivesCarDetailMultiPeoplepricingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ArchivesCarEvaluationBean.PriceListBean> priceList;

    public ArchivesCarDetailMultiPeoplepricingAdapter( Context context, List<ArchivesCarEvaluationBean.PriceListBean> priceList) {
        this.context = context;
        this.priceList = priceList;
    }

    public void bindItemViewHolder(DefaultItemViewHolder holder, int position) {
        // A price that is null, empty or exactly "0.00" shows "--". The match is on the text, so
        // "0" or "0.0" is shown as it is; for example, "12.50" shows "12.50" and "0.00" shows
        // "--".
        if(TextUtils.isEmpty(priceList.get(position).getSellGuidePrice()) || priceList.get(position).getSellGuidePrice().equals("0.00")){
            holder.salePrice.setText("--");
        }else {
            holder.salePrice.setText(priceList.get(position).getSellGuidePrice());
        }
        // Empty date and name are cleared, so a recycled holder shows them blank.
        if(!TextUtils.isEmpty(priceList.get(position).getCreateTime())){
            holder.saleDate.setText(priceList.get(position).getCreateTime());
        }else {
            holder.saleDate.setText("");
        }
        // The buy guide price follows the same rule as the sell price above.
        if(TextUtils.isEmpty(priceList.get(position).getBuyGuidePrice()) || priceList.get(position).getBuyGuidePrice().equals("0.00")){
            holder.shouchePrice.setText("--");
        }else {
            holder.shouchePrice.setText(priceList.get(position).getBuyGuidePrice());
        }
        if(!TextUtils.isEmpty(priceList.get(position).getPriceMemberName())){
            holder.evaluatorState.setText(priceList.get(position).getPriceMemberName());
        }else {
            holder.evaluatorState.setText("");
        }
    }

    /**
     * viewType is ignored because every row uses the same layout. Inflating with parent and false
     * gives the row the RecyclerView's layout params without attaching it.
     */
    public DefaultItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.check_mulit_people_pricing_item, parent, false);
        return new DefaultItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return priceList != null ? priceList.size() : 0;
    }

    /**
     * The views are looked up once here and reused each time the holder is rebound.
     */
    public  class DefaultItemViewHolder extends RecyclerView.ViewHolder {
        private TextView evaluatorState;
        private TextView shouchePrice;
        private TextView salePrice;
        private TextView saleDate;
        protected DefaultItemViewHolder(View itemView) {
            super(itemView);
            evaluatorState = (TextView) itemView.findViewById(R.id.check_multi_pricing_evaluator_state);
            shouchePrice = (TextView) itemView.findViewById(R.id.check_multi_pricing_shouche_price_tv);
            saleDate = (TextView) itemView.findViewById(R.id.check_multi_pricing_sale_date);
            salePrice = (TextView) itemView.findViewById(R.id.check_multi_pricing_sale_price);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       bindItemViewHolder((DefaultItemViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
