/*
 * Full-screen photo pager reached through the router path "/archives/carbigpic". start packs a
 * photo list and a start index into a bundle, and init reads them back from the intent extras.
 * init then builds a ViewPager adapter that creates one zoomable view per photo and loads its
 * original picture. It also fills the counter and description labels, which onPageSelected updates
 * on each swipe. Tapping a photo or the back area closes the screen. The back key and the
 * toolbar's left button both post JsMyBackEvent(110, "").
 */
package com.velvimex.socialdetection.archives.activity;

import android.app.Activity;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.bean.ArchivesPhotoListBean;
import com.velvimex.socialdetection.archives.photoview.ArchivesPhotoView;
import com.velvimex.socialdetection.archives.utils.ArchivesEvaluateEvent;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.TimeUtils;
import com.orhanobut.logger.Logger;
import com.ypy.eventbus.EventBus;

import java.io.Serializable;
import java.util.List;

@Route(path = "/archives/carbigpic")
public class ArchivesCarBigpicActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "ArchivesCarBigpicActivity";

    /**
     * init expects the extras to supply a non-empty list. getCount, the labels and onPageSelected
     * all index it without a null check.
     */
    private List<ArchivesPhotoListBean> ArchivesPhotoListBean;
    //轮播的图片数
    public static int DEFAULT_BANNER_SIZE = 13;
    @BindView(R.id.car_bigpic_vp)
    ViewPager car_bigpic_vp;
    @BindView(R.id.car_bigpic_back_llyt)
    LinearLayout car_bigpic_back_llyt;
    @BindView(R.id.car_bigpic_desc_tv)
    TextView car_bigpic_desc_tv;
    @BindView(R.id.car_bigpic_current_tv)
    TextView car_bigpic_current_tv;
    @BindView(R.id.car_bigpic_total_tv)
    TextView car_bigpic_total_tv;
    /**
     * Starting index from the extras; Bundle.getInt gives 0 when the key is absent.
     */
    private int position;

    @Override
    public void statuEdit() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The back area is pushed down from the top by calculheight() pixels.
        params.setMargins(0, calculheight(), 0, 0);
        car_bigpic_back_llyt.setLayoutParams(params);
    }

    @Override
    public void init() {
        Logger.i(TAG,"init: " + TimeUtils.getNow());
        openEventBus();
        setToolBarVisible(false);
        // The extras are read only while the list is still null.
        if (ArchivesPhotoListBean == null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // This is an unchecked cast, so the extra must hold a list of
                // ArchivesPhotoListBean, as start stores it.
                ArchivesPhotoListBean = (List<ArchivesPhotoListBean>) bundle.getSerializable("ArchivesPhotoListBean");
                if (ArchivesPhotoListBean != null) {
                    DEFAULT_BANNER_SIZE = ArchivesPhotoListBean.size();
                }
                position = bundle.getInt("position");
            }
        }
        // 15 dp converted to pixels; at density 2.0 this is a 30 px gap between pages.
        int margin = (int) (15 * getResources().getDisplayMetrics().density);
        car_bigpic_vp.setPageMargin(margin);
        car_bigpic_vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ArchivesPhotoListBean.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {

                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view is made for each page shown, and destroyItem removes it again, so the
                // adapter keeps no views itself.
                ArchivesPhotoView imageView = new ArchivesPhotoView(ArchivesCarBigpicActivity.this);
                imageView.enable();
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // 260 dp tall; at density 3.0 this is 780 px.
                int height = (int) (260 * getResources().getDisplayMetrics().density);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
                // default_load_img is shown in place of the picture while it loads.
                ImageHelper.getInstance().load(ArchivesPhotoListBean.get(position).getOriginalPicPath(), imageView, R.mipmap.default_load_img);

                container.addView(imageView);
                imageView.enable();
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        car_bigpic_back_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        car_bigpic_vp.setOnPageChangeListener(this);
        // The labels are filled in directly below because selecting the page the pager already
        // shows does not report a page change.
        car_bigpic_vp.setCurrentItem(position);


        // The count is split over two views. With five photos at index 2, the views read "(3" and
        // "5)".
        car_bigpic_total_tv.setText(ArchivesPhotoListBean.size() + ")");
        car_bigpic_current_tv.setText("(" + (position + 1));
        car_bigpic_desc_tv.setText(ArchivesPhotoListBean.get(position).getDescription());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // Fills the @BindView fields through ArchivesCarBigpicActivity_ViewBinding.
        ButterKnife.bind(this);

    }

    @Override
    public int bindLayoutID() {
        return R.layout.check_activity_car_bigpic;
    }

    /**
     * 启动该界面
     */
    public static void start(Activity context, List<ArchivesPhotoListBean> list, int poition) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", poition);
        // The cast needs a Serializable list such as ArrayList; any other list type throws
        // ClassCastException.
        bundle.putSerializable("ArchivesPhotoListBean", (Serializable) list);
        IntentUtil.aRouterIntent(context, "/archives/carbigpic", bundle);
    }

    public void onEvent(ArchivesEvaluateEvent evaluateEvent) {
        if (evaluateEvent != null) {
            Logger.i(TAG,"onEvent: " + "刷新数据");
            // An ArchivesEvaluateEvent makes the screen call onClickTryAgain.
            onClickTryAgain();
        }
    }

    @Override
    public void onClickToolbarLeft() {
        // Posts the same event as the back key before the default toolbar handling.
        EventBus.getDefault().post(new JsMyBackEvent(110, ""));
        super.onClickToolbarLeft();
    }

    //捕获返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The event is posted on every back key down, and the base class still handles the key
            // afterwards.
            EventBus.getDefault().post(new JsMyBackEvent(110, ""));
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The modulus keeps the index inside the list, so with size 5 a position of 7 gives 2. The
        // adapter count equals the list size, so pager positions are already in range and stay
        // unchanged.
        position %= DEFAULT_BANNER_SIZE;
        car_bigpic_total_tv.setText(DEFAULT_BANNER_SIZE + ")");
        car_bigpic_current_tv.setText("(" + (position + 1));
        car_bigpic_desc_tv.setText(ArchivesPhotoListBean.get(position).getDescription());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
