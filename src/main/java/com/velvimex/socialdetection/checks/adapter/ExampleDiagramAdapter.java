/*
 * Feeds a ViewPager with one image page per banner, loading each banner's sample photo URL into
 * the page's ImageView through ImageHelper. Each page view doubles as its key object:
 * instantiateItem adds it to the container and returns it, isViewFromObject compares by identity,
 * and destroyItem removes that same view.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.BannerBean;

import java.util.List;

public class ExampleDiagramAdapter extends PagerAdapter {
    private final List<BannerBean> banners;
    private final Context context;

    public ExampleDiagramAdapter(List<BannerBean> banners, Context context) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // Pages map one-to-one to banners; the size is read from the stored list each time.
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent because container.addView below attaches it.
        View view = View.inflate(context, R.layout.check_vp_item_banner, null);
        ImageView ivBanner = (ImageView) view.findViewById(R.id.vp_iv_banner);
        BannerBean bannerBean = banners.get(position);
        String fullPhotoPath = bannerBean.getFullPhotoPath();
        String localPhotoPath = bannerBean.getLocalPhotoPath();
        bannerBean.getPhotoDesc();
        String samplePhotoUrl= bannerBean.getSamplePhotoUrl();
        if (TextUtils.isEmpty(fullPhotoPath)) {
            TextUtils.isEmpty(localPhotoPath);
        }
        ImageHelper.getInstance().load(samplePhotoUrl, ivBanner, 0);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so it can be removed directly.
        container.removeView((View) object);
    }
}
