package com.velvimex.cypcloudcheck.checks.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.DeviceUtils;

import java.util.List;

/**
 * 车况检测报告，详情，照片打印教程
 */
public class CarStatusRemarksPhotoCourseAdapter extends PagerAdapter {
    /**
     * Each entry is a drawable resource id, which Glide loads the same way it would a URL.
     */
    private final List<Integer> mList;
    private final Context mContext;

    public CarStatusRemarksPhotoCourseAdapter(Context ctx, List<Integer> list) {
        this.mContext = ctx;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * A page's key is its own view, as returned by instantiateItem.
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.check_vp_item_banner, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.vp_iv_banner);
        Integer url = mList.get(position);
        Glide.b(mContext).a(url).a(imageView);

        container.addView(view);
        return view;
    }


    /**
     * Created once and reused; later calls keep the target view from the first call and only reset
     * values.
     */
    private ObjectAnimator animator = null;

    /**
     * Rotates the view to -90 degrees over 1000 ms and sizes it with screen width and height
     * swapped so the turned image fills the screen.
     */
    private void setViewAnimator(ImageView view) {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(view, "rotation", 0f, -90f);
        }
        // The range is reset on each call so a reused animator always starts from 0 degrees.
        animator.setFloatValues(0.0f, -90f);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        int screenHeight = DeviceUtils.getScreenHeight(mContext);
        // Width is taken from screen height and height from screen width because of the quarter
        // turn.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenHeight, screenWidth);//注意宽高对调
        view.setLayoutParams(params);
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
