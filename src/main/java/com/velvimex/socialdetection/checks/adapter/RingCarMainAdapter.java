/*
 * Feeds a ViewPager one page per RingCarDataBean.DataBean entry. Each page is built by a
 * RingCarDetectionPager from that entry, its index and the vType string. The page's root view is
 * both added to the container and returned as the key that isViewFromObject matches against.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
import com.velvimex.socialdetection.checks.view.RingCarDetectionPager;

import java.util.List;

public class RingCarMainAdapter extends PagerAdapter {

    private final Context context;
    private List<RingCarDataBean.DataBean> mData;
    private String vType;

    public RingCarMainAdapter(Context context, List<RingCarDataBean.DataBean> mData, String vType) {
        this.context = context;
        this.mData = mData;
        this.vType = vType;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new RingCarDetectionPager is built every time a page is created, so no pager object is
        // reused between pages.
        RingCarDetectionPager ringCarDetectionPager = new RingCarDetectionPager(context, mData.get(position), position, vType);
        View rootView = ringCarDetectionPager.getRootView();
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(((View) object));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Replacing the list and notifying causes every page to be rebuilt, because getItemPosition
     * reports each old page as gone.
     */
    public void setData(List<RingCarDataBean.DataBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-instantiate existing pages on
        // notifyDataSetChanged, so pages already on screen show the new list.
        return POSITION_NONE;
    }
}
