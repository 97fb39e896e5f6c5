/*
 * Supplies ViewPager pages for a list of BannerBean entries, one page per entry. instantiateItem
 * inflates a page with a single ImageView, adds it to the container and returns that view as the
 * page key. isViewFromObject therefore compares by identity, and destroyItem removes the same
 * view. The image loads from the full photo path when that is set, otherwise from the local path,
 * and is left empty when both are empty.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.BannerBean;

import java.util.List;

public class ViewPagerBannerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Held by reference, so the page count follows the caller's list.
     */
    private final List<BannerBean> banners;

    public ViewPagerBannerAdapter(List<BannerBean> banners, Context context) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.check_expand_vp_item_banner, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.vp_iv_banner);
        BannerBean bannerBean = banners.get(position);
        String fullPhotoPath = bannerBean.getFullPhotoPath();
        String localPhotoPath = bannerBean.getLocalPhotoPath();
        String desc = bannerBean.getPhotoDesc();

        // The full path takes priority; the local path is used only when the full path is null or
        // empty.
        if (!TextUtils.isEmpty(fullPhotoPath)) {
            ImageHelper.getInstance().load(fullPhotoPath, imageView, 0);
        } else {
            if (!TextUtils.isEmpty(localPhotoPath)) {
                ImageHelper.getInstance().load(localPhotoPath, imageView);
            }
        }

        // The page must be added to the container here because the pager expects instantiateItem
        // to attach it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
