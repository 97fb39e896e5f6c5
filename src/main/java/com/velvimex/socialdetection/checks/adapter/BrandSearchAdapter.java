/*
 * Lists brand search results, one title per row.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.BrandSearchBean;

public class BrandSearchAdapter extends BaseQuickAdapter<BrandSearchBean.BrandSearchData, BaseViewHolder> {
    public BrandSearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, BrandSearchBean.BrandSearchData item) {
        TextView view = helper.getView(R.id.brand_search_item_title);
        // The series name is shown when present. An empty or null series name falls back to the
        // brand name, so a result without a series shows its brand.
        if (TextUtils.isEmpty(item.getSeriesName())) {
            view.setText(item.getBrandName());
        } else {
            view.setText(item.getSeriesName());
        }
    }
}
