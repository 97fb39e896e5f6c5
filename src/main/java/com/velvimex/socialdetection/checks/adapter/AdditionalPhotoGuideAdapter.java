/*
 * Pages a list of defect guide pictures in a ViewPager. Each page is a fresh view built from the
 * guide item layout, and its image is loaded from the entry's picture URL. The page view itself is
 * the key object handed back to the pager: instantiation adds it to the container,
 * isViewFromObject matches it by identity, and destroyItem removes it again.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.AdditionalPhotoGuideDescBean;

import java.util.List;

/**
 * 补拍照片结据适配器adapter
 */
@Instrumented
public class AdditionalPhotoGuideAdapter extends PagerAdapter{
    private List<AdditionalPhotoGuideDescBean.DataBean.DefectdesArrBean> mArrBeanList;
    private Context mContext;
    public AdditionalPhotoGuideAdapter(List<AdditionalPhotoGuideDescBean.DataBean.DefectdesArrBean> arrBeanList, Context context) {
        this.mArrBeanList = arrBeanList;
        this.mContext = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks instantiateItem for a position
        // in that case.
        return mArrBeanList == null ? 0 : mArrBeanList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is created without a parent and is attached by the addView call further down.
        View inflate = XMLParseInstrumentation.inflate(mContext, R.layout.check_vp_item_additional_guide, null);
        ImageView vp_additional_item_iv = (ImageView) inflate.findViewById(R.id.vp_additional_item);
        if(mArrBeanList != null && mArrBeanList.size() > 0){
            RequestOptions options = new RequestOptions();
            // The loading picture shows until the request completes, and fitCenter scales the
            // result to fit inside the view.
            options.placeholder(R.mipmap.check_additional_photo_loading);
            options.fitCenter();
            Glide.with(mContext).load(mArrBeanList.get(position).getPictureUrl()).apply(options).into(vp_additional_item_iv);
        }
        container.addView(inflate);

        return inflate;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
