/*
 * Shows each PreviewPic as a single image tile through BaseQuickAdapter, which holds the list and
 * calls convert once for each row.
 */
package com.lanvitor.support.marketMultiPic.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;

import java.util.List;

public class MultiOnlineTemplateAdapter extends BaseQuickAdapter<PreviewPic, BaseViewHolder> {
    public MultiOnlineTemplateAdapter(@Nullable List<PreviewPic> data) {
        super(R.layout.multi_online_template_item_view, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PreviewPic item) {
        SimpleDraweeView onlineTemplateItem = helper.getView(R.id.iv_online_template_item);
        onlineTemplateItem.setImageURI(item.getUrl());
    }
}
