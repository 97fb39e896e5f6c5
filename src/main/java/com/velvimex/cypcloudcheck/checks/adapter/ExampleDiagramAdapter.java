/*
 * Pages example images in a ViewPager, one page per BannerBean. Each page is inflated, given the
 * bean's sample photo URL to load, added to the container and returned as its own key.
 * isViewFromObject compares that key and destroyItem removes it.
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

public class ExampleDiagramAdapter extends PagerAdapter {

    private final List<BannerBean> mList;
    private final Context mContext;

    public ExampleDiagramAdapter(List<BannerBean> list, Context context) {
        this.mContext = context;
        this.mList = list;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View localView = View.inflate(mContext, R.layout.check_vp_item_banner, null);//xml
        ImageView mImageView = (ImageView) localView.findViewById(R.id.vp_iv_banner);
        BannerBean bannerBean = mList.get(position);

        String fullPhotoPath = bannerBean.getFullPhotoPath();  //大图
        String localPhotoPath = bannerBean.getLocalPhotoPath();//本地图片地址
        String photoDesc = bannerBean.getPhotoDesc();//名字
        String samplePhotoUrl = bannerBean.getSamplePhotoUrl();//小图

        if (TextUtils.isEmpty(fullPhotoPath) && TextUtils.isEmpty(localPhotoPath)) {
            //两个图片地址都为空的话
        }
        // Loads the sample photo URL into the page image through the shared ImageHelper instance.
        ImageHelper.getInstance().load(samplePhotoUrl,mImageView,0);

        // The page must be added to the container before it is returned, or the pager has nothing
        // to show for this position.
        container.addView(localView);

        return localView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added, since that view is the key the pager passes
        // back.
        container.removeView((View) object);
    }
}
