/*
 * Pages through a fixed series of tutorial images, one per Integer in the list, each loaded by
 * Glide into a banner layout's ImageView. Each page's inflated view serves as its own key, which
 * isViewFromObject compares by identity and destroyItem removes from the container.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvimex.socialdetection.R;

import java.util.List;

/**
 * 车况检测报告，详情，照片打印教程
 */
public class CarStatusRemarksPhotoCourseAdapter extends PagerAdapter {
    /**
     * Integers are passed to Glide's load, which treats them as drawable resource ids.
     */
    private final List<Integer> mList;
    private final Context mContext;

    public CarStatusRemarksPhotoCourseAdapter(Context ctx, List<Integer> list) {
        this.mContext = ctx;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.check_vp_item_banner, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.vp_iv_banner);
        // Position is within range because the pager only asks for indices below getCount.
        Integer url = mList.get(position);
        Glide.with(mContext).load(url).into(imageView);

        // The page must be added to the container before being returned, or the pager would hold a
        // key with no visible view.
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
