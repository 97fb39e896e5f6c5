/*
 * Supplies the pages of a looping photo banner for a ViewPager: each page inflates one banner item
 * layout, shows one photo from the list, and opens the big-picture screen at that photo when
 * tapped. getCount reports far more pages than there are photos, and instantiateItem maps each
 * page position back to a photo with a modulo, so the same photos repeat as the user pages
 * forward. Each page view is itself the page key, which is why isViewFromObject compares by
 * identity and destroyItem removes the object it is given.
 */
package com.velvimex.socialdetection.archives.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.activity.ArchivesCarBigpicActivity;
import com.velvimex.socialdetection.archives.bean.ArchivesPhotoListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ArchivesCarDetailTopBannerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ViewPager viewPager;
    /**
     * Static, so every instance shares it: each constructor overwrites it with its own list size;
     * each instance wraps by its own list.
     */
    public static int realCount = 13;//banner图片真实数量
    static String logTag = "CarDetailBannerAdapter";
    private List<ArchivesPhotoListBean> photoList = new ArrayList<>();

    public ArchivesCarDetailTopBannerAdapter(final Context context, ViewPager viewPager, List<ArchivesPhotoListBean> photoList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.viewPager = viewPager;
        this.photoList = photoList;
        // photoList must be non-null here, since size() is called on it before any check.
        realCount = this.photoList.size();
    }


    @Override
    public int getCount() {
        // A fixed page count that does not follow the list size; with 3 photos, pages 0 to 998
        // cycle through photos 0, 1, 2 over and over.
        return 999;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without attaching to the parent, so the view is added by hand further down, and
        // only when there is a photo to show.
        View view = inflater.inflate(R.layout.check_car_detail_banner_item, container, false);
        // With a null or empty list the inflated view is returned without being added to the
        // container or given an image.
        if (photoList != null && photoList.size() > 0) {
            // Example: page 14 with 5 photos gives 14 % 5 = 4, the last photo; the click listener
            // below captures this index.
            final int photoIndex= position % photoList.size();
            ImageView carDetailPlaceholderIv = view.findViewById(R.id.car_detail_banner_large_iv);
            if (TextUtils.isEmpty(photoList.get(photoIndex).getPicPath())) {
                Logger.i(logTag, "data.get(position).getPhoto_samll():" + photoList.get(photoIndex).getPicPath());
                carDetailPlaceholderIv.setBackgroundResource(R.mipmap.default_load_img);
            } else {
                ImageHelper.getInstance().load(photoList.get(photoIndex).getPicPath(), carDetailPlaceholderIv, R.mipmap.default_load_img);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    //大图浏览
                    ArchivesCarBigpicActivity.start((Activity) context, photoList, photoIndex);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
