/*
 * Shows a swipeable photo banner for a car archive, with a bottom bar that gives the current page
 * number, the total photo count and the description of the photo on screen. ButterKnife binds the
 * views in init, and setBannerData must come after init because it uses the bound pager and
 * labels. The context is held from attach until detach or destroy and is handed to the adapter
 * that setBannerData builds. A single page listener recomputes all three labels from the stored
 * photo list each time a page is selected.
 */
package com.velvimex.cypcloudcheck.archives.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.adapter.ArchivesCarDetailTopBannerAdapter;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesPhotoListBean;

import java.util.List;

/**
 * 顶部轮播
 */
public class ArchivesCarDetailTopBannerFragment extends AbsBaseFragment {

    /**
     * Set by both onAttach overloads and cleared in both onDetach and onDestroy, so setBannerData
     * only gets a usable context between attach and detach.
     */
    private Context mContext;
    List<ArchivesPhotoListBean> mCarPhotosList;
    private ArchivesCarDetailTopBannerAdapter mBannerAdapter;

    @BindView(R.id.car_detail_base_banner_viewpager)
    ViewPager mBanner;
    @BindView(R.id.car_detail_banner_current_tv)
    TextView carDetailBannerCurrentTv;
    @BindView(R.id.car_detail_banner_total_tv)
    TextView carDetailBannerTotalTv;
    @BindView(R.id.car_detail_banner_desc_tv)
    TextView carDetailBannerDescTv;
    @BindView(R.id.car_detail_banner_bottom_llyt)
    LinearLayout carDetailBannerBottomLlyt;
    @BindView(R.id.car_detail_banner_line_tv)
    TextView carDetailBannerLineTv;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected void init(Bundle bundle, View view) {
        ButterKnife.bind(this, view);
        setFragmentStatus(3);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.check_car_detail_base_banner_fg;
    }

    @Override
    public void setFragmentType(int requestId) {
    }



    public void setBannerData(List<ArchivesPhotoListBean> carPhotosList) {
        mCarPhotosList = carPhotosList;
        // The list is stored before this check, but an empty list installs no adapter or listener
        // and leaves the bottom bar at whatever visibility the layout gives it.
        if (mCarPhotosList.size() <= 0) {
            return;
        }
        mBannerAdapter = new ArchivesCarDetailTopBannerAdapter(mContext, mBanner, mCarPhotosList);
        setViewVisible();
        // The listener goes on before the adapter, and onPageSelected(0) is then called directly
        // so the counters and description show the first photo before any swipe.
        mBanner.setOnPageChangeListener(mPageChangeListener);
        mBanner.setAdapter(mBannerAdapter);
        mPageChangeListener.onPageSelected(0);
        // Returning false leaves every touch unconsumed, so the pager still receives the events
        // and handles swipes as usual.
        mBanner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        break;

                }
                return false;
            }
        });

    }

    private void setViewVisible() {
        carDetailBannerBottomLlyt.setVisibility(View.VISIBLE);
    }

    // 计算index的值, 用来更新当前张数和描述
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // The index wraps by this fragment's own list size.
            final int index = position % mCarPhotosList.size();
            carDetailBannerTotalTv.setText(mCarPhotosList.size()+"");
            carDetailBannerCurrentTv.setText((index+1)+"");
            carDetailBannerDescTv.setText(mCarPhotosList.get(index).getDescription());
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
    }

}
