/*
 * Shows a four-page image guide for remarks in a ViewPager. The button only works on the last
 * page: it stores remarks_course as true in shared preferences and closes the guide. The Back key
 * is consumed, so tapping that button on the last page is the only way out.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.checks.adapter.CarStatusRemarksPhotoCourseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 备注新手指导
 */
public class NoteGuideImageActivity extends Activity {

    @BindView(R.id.car_status_remarks_photo_course_layout)
    public RelativeLayout car_status_remarks_photo_course_layout;
    @BindView(R.id.car_status_remarks_photo_course_vp)
    public ViewPager car_status_remarks_photo_course_vp;
    @BindView(R.id.car_status_remarks_photo_course_btn_ll)
    public LinearLayout car_status_remarks_photo_course_btn_ll;
    @BindView(R.id.car_status_remarks_photo_course_tv)
    public TextView car_status_remarks_photo_course_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_activity_note_guide_image);
        // Binding must follow setContentView, because the views it looks up only exist after the
        // layout has been inflated.
        ButterKnife.bind(this);
        setCarStatusRemarksPhotoCourseData();
        setCarStatusRemarksPhotoCourseListener();
    }

    private void setCarStatusRemarksPhotoCourseData() {
        // The order in which images are added is the page order, from index 0 to index 3.
        List<Integer> data = new ArrayList<>();
        data.add(R.mipmap.check_course_one_img);
        data.add(R.mipmap.check_course_two_img);
        data.add(R.mipmap.check_course_three_img);
        data.add(R.mipmap.check_course_four_img);
        CarStatusRemarksPhotoCourseAdapter carStatusRemarksPhotoCourseAdapter = new CarStatusRemarksPhotoCourseAdapter(this, data);
        car_status_remarks_photo_course_vp.setAdapter(carStatusRemarksPhotoCourseAdapter);
    }

    private void setCarStatusRemarksPhotoCourseListener() {
        car_status_remarks_photo_course_btn_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = car_status_remarks_photo_course_vp.getCurrentItem();
                // Index 3 is the fourth and last page. A tap on pages 0 to 2 does nothing, so this
                // value has to change if pages are added or removed.
                if (currentItem == 3) {
                    SharedPrefersUtils.putValue(NoteGuideImageActivity.this, "remarks_course", true);
                    finish();
                }
            }
        });
    }
    /**
     * Static helper that starts the guide from any activity, without extras.
     */
    public static void  startNoteGuideImageActivity(Activity activity){
        Intent intent = new Intent(activity,NoteGuideImageActivity.class);
        activity.startActivity(intent);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back so that the guide cannot be skipped; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
