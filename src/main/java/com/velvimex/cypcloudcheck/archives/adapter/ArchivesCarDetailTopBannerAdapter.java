/*
 * Feeds a ViewPager an effectively endless carousel of car photos: getCount reports a fixed 999
 * pages, and instantiateItem maps each page position back onto the photo list by modulo, so
 * swiping wraps around. Each page inflates a banner layout. It shows the photo's picture path
 * through ImageHelper, or a default image when the path is empty, and a click opens the
 * big-picture activity at that photo. destroyItem removes pages, and isViewFromObject matches them
 * to their views by identity.
 */
package com.velvimex.cypcloudcheck.archives.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.activity.ArchivesCarBigpicActivity;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesPhotoListBean;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆详情轮播适配器
 */

public class ArchivesCarDetailTopBannerAdapter extends PagerAdapter {
    /**
     * Log tag for the empty-path message in instantiateItem.
     */
    static String TAG = "CarDetailBannerAdapter";

    /**
     * Static and reassigned by every constructor to the newest adapter's photo count; each instance
     * wraps by its own list size.
     */
    public static int DEFAULT_BANNER_SIZE = 13;

    /**
     * Page count reported to the ViewPager; positions beyond the photo count wrap back onto the
     * list, so the carousel runs for 999 pages.
     */
    public final static int FAKE_BANNER_SIZE = 999;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ArchivesPhotoListBean> data = new ArrayList<>();
    private ViewPager mBanner;

    public ArchivesCarDetailTopBannerAdapter(Context context, ViewPager pager, List<ArchivesPhotoListBean> paramData) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mBanner = pager;
        this.data = paramData;
        // Reads size() right away, so paramData must not be null.
        DEFAULT_BANNER_SIZE = data.size();
    }

    //初始化item的方法
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v = mInflater.inflate(R.layout.check_car_detail_banner_item, container, false);

        if (data != null && data.size() > 0) {
            // Wraps the pager position onto the list: with 5 photos, position 12 gives 12 % 5 = 2,
            // the third photo.
            final int finalPosition = position % data.size();
            ImageView iv = (ImageView) v.findViewById(R.id.car_detail_banner_large_iv);
            if (TextUtils.isEmpty(data.get(finalPosition).getPicPath())) {
                Logger.i(TAG, "data.get(position).getPhoto_samll():" + data.get(finalPosition).getPicPath());
                iv.setBackgroundResource(R.mipmap.default_load_img);
            } else {
                ImageHelper.getInstance().load(data.get(finalPosition).getPicPath(), iv, R.mipmap.default_load_img);
            }


            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole list plus the wrapped index; mContext must be an Activity
                    // or this cast fails on click.
                    ArchivesCarBigpicActivity.start((Activity) mContext, data, finalPosition);
                }
            });
            container.addView(v);
        }
        // With an empty or null list, the inflated view is returned without being added to the
        // container.
        return v;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return FAKE_BANNER_SIZE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so plain reference equality
        // identifies it.
        return arg0 == arg1;
    }
}
