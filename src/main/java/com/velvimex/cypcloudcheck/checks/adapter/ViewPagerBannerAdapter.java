/*
 * Supplies ViewPager pages for a list of banners, each page an image loaded from the banner's
 * server path or, failing that, its local path. instantiateItem inflates a page, adds it to the
 * container and returns the page view itself as the key. isViewFromObject compares that key by
 * identity, and destroyItem removes the same view.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.BannerBean;

import java.util.List;

public class ViewPagerBannerAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<BannerBean> mList;


    public ViewPagerBannerAdapter(List<BannerBean> list, Context context) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity works because the key returned by instantiateItem is the page view.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View view = View.inflate(mContext, R.layout.check_expand_vp_item_banner, null);
        ImageView ivBanner = (ImageView) view.findViewById(R.id.vp_iv_banner);
        BannerBean bannerBean = mList.get(position);
        String fullPhotoPath = bannerBean.getFullPhotoPath();
        String localPhotoPath = bannerBean.getLocalPhotoPath();
        bannerBean.getPhotoDesc();
        // When both paths are empty nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(fullPhotoPath)) {
            //优先加载服务端图片，没有时再加载本地路径
            ImageHelper.getInstance().load(fullPhotoPath, ivBanner, 0);

        } else if (!TextUtils.isEmpty(localPhotoPath)) {
            ImageHelper.getInstance().load(localPhotoPath, ivBanner);
        }
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
