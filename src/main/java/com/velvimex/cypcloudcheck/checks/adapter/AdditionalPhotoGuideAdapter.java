/*
 * Backs a pager with one page per defect description bean, inflating an image layout for each
 * page. When the list has items, the bean's picture URL, an options object built around a loading
 * drawable, and the page's ImageView are passed through a Glide call chain. The inflated view is
 * the key object returned by instantiateItem. That is why isViewFromObject compares by identity
 * and destroyItem casts the key back to a View to detach it.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.AdditionalPhotoGuideDescBean;

import java.util.List;

/**
 * 跟随补拍的图片适配器
 */

public class AdditionalPhotoGuideAdapter extends PagerAdapter {
    private Context mContext;

    private List<AdditionalPhotoGuideDescBean.DataBean.DefectdesArrBean> mArrBeanList;


    public AdditionalPhotoGuideAdapter(List<AdditionalPhotoGuideDescBean.DataBean.DefectdesArrBean> arrBeanList, Context context) {
        this.mArrBeanList = arrBeanList;
        this.mContext = context;
    }


    /**
     * @return 获取图片数量
     */
    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager never asks instantiateItem for a position
        // and the list lookup there is never reached with null.
        return mArrBeanList == null ? 0 : mArrBeanList.size();
    }

    /**
     * 判断对象是否生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.check_vp_item_additional_guide, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.vp_additional_item);
        // With no data the page keeps whatever its layout shows. With data, position must lie
        // inside the list, which getCount guarantees for pager calls.
        if (mArrBeanList != null && mArrBeanList.size() > 0) {
            RequestOptions options = new RequestOptions();
            options.a(R.mipmap.check_additional_photo_loading).h();
            Glide.b(mContext).a(mArrBeanList.get(position).getPictureUrl()).a(options).a(imageView);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
