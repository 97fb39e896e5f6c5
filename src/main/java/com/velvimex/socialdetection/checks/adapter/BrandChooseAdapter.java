/*
 * Sectioned list of brands. Header rows show the section's header text, and item rows show the
 * brand name. Clicks on the item text are reported through the adapter's child click listener.
 */
package com.velvimex.socialdetection.checks.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.BrandChooseSectionBean;

import java.util.List;

public class BrandChooseAdapter extends BaseSectionQuickAdapter<BrandChooseSectionBean, BaseViewHolder> {

    public BrandChooseAdapter(List<BrandChooseSectionBean> data) {
        // The first layout is used for item rows and the second for header rows.
        super(R.layout.brand_choose_item, R.layout.brand_choose_item_header, data);
    }

    @Override
    public void convertHead(BaseViewHolder helper, BrandChooseSectionBean item) {
        helper.setText(R.id.brand_choose_header, item.header);
    }

    @Override
    public void convert(BaseViewHolder helper, BrandChooseSectionBean item) {
        helper.setText(R.id.brand_choose_item, item.t.getName());

        helper.addOnClickListener(R.id.brand_choose_item);
    }
}
