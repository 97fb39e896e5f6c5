/*
 * Shows a car's photos as a swipeable top banner with a current/total counter and a description
 * for each photo. After the views are bound in init, the host calls bindPhotos, which builds the
 * looping adapter, attaches the page listener, and fires it once for page 0 so the counter and
 * description show the first photo. The page listener maps each pager position back to a photo
 * with a modulo, matching the adapter's wrap. The context is captured in onAttach and cleared on
 * detach and destroy, and the adapter needs it to open the big-picture screen.
 */
package com.velvimex.socialdetection.archives.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.archives.adapter.ArchivesCarDetailTopBannerAdapter;
import com.velvimex.socialdetection.archives.bean.ArchivesPhotoListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 车详情对外展示的Fragment，封装数据处理逻辑，提供展示
 */

public class ArchivesCarDetailTopBannerFragment extends AbsBaseFragment {


    @BindView(R2.id.car_detail_base_banner_viewpager)
    ViewPager mBanner;
    @BindView(R2.id.car_detail_banner_current_tv)
    TextView carDetailBannerCurrentTv;
    @BindView(R2.id.car_detail_banner_line_tv)
    TextView carDetailBannerLineTv;
    @BindView(R2.id.car_detail_banner_total_tv)
    TextView carDetailBannerTotalTv;
    @BindView(R2.id.car_detail_banner_desc_tv)
    TextView carDetailBannerDescTv;
    @BindView(R2.id.car_detail_banner_bottom_llyt)
    LinearLayout carDetailBannerBottomLlyt;
    List<ArchivesPhotoListBean> photoList;
    private ArchivesCarDetailTopBannerAdapter bannerAdapter;
    private Context context;

    public ArchivesCarDetailTopBannerFragment() {
    }

    @Override
    public int getContentLayout() {
        return com.velvimex.socialdetection.R.layout.check_car_detail_base_banner_fg;
    }

    @Override
    public void init(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        setFragmentStatus(3);
    }

    /**
     * 对外方法，接收要展示的图片数据
     */
    public void bindPhotos(List<ArchivesPhotoListBean> list) {
        // The list must be non-null because size() is called on it; an empty list returns early,
        // leaving the banner with no adapter and the bottom layout as the layout file sets it.
        photoList = list;
        if (photoList.size() <= 0) {
            return;
        }
        // Needs onAttach to have run so context is set, and init to have bound mBanner.
        bannerAdapter = new ArchivesCarDetailTopBannerAdapter(context, mBanner, photoList);
        showBottomLayout();
        // The listener goes on before the adapter, and onPageSelected(0) is called by hand so the
        // labels show the first photo right away.
        mBanner.setOnPageChangeListener(pageChangeListener);
        mBanner.setAdapter(bannerAdapter);
        pageChangeListener.onPageSelected(0);

        mBanner.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                } else {
                }

                // Returning false leaves the event unconsumed, so the ViewPager still handles
                // swipes; both branches above do nothing.
                return false;
            }

        });
    }

    private void showBottomLayout() {
        carDetailBannerBottomLlyt.setVisibility(View.VISIBLE);
    }


    /**
     * ViewPager翻页监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Example: position 7 with 3 photos gives 7 % 3 = 1, so the counter reads 2 of 3 and
            // the second photo's description shows.
            int realPosition = position % photoList.size();
            carDetailBannerTotalTv.setText("" + photoList.size());
            carDetailBannerCurrentTv.setText((realPosition + 1) + "");
            carDetailBannerDescTv.setText(photoList.get(realPosition).getDescription());
            NBSActionInstrumentation.onPageSelectedExit();
        }


        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context = null;
    }

    public void setFragmentType(int type) {

    }

}
