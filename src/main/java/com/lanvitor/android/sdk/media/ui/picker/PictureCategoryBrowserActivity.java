/*
 * Shows pictures grouped into tabs by their type name, one ViewPager page per distinct type, with
 * a toolbar title of the form "current/total". onCreate binds the views in setupView, then
 * setupData reads the list and start index from the launching Intent. setupData groups the list
 * into a map keyed by type name, and keeps a separate list of keys and tab titles in first-seen
 * order for PhotoAdapter. Each lifecycle override brackets its super call with begin and end calls
 * to tracing hooks. The title is updated later through onPhotoSlide.
 */
package com.lanvitor.android.sdk.media.ui.picker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.adapter.PhotoAdapter;
import com.lanvitor.android.sdk.media.model.CategoryPicture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片预览
 */

@Instrumented
@NBSInstrumented
public class PictureCategoryBrowserActivity extends AppCompatActivity implements PictureCategoryBrowserFragment.OnPhotoSlideListener {
    private static final String RC_CAMERA_AND_LOCATION = "RC_CAMERA_AND_LOCATION";

    /**
     * Intent extra key for the starting index; setupData reads it with a default of 0 when absent.
     */
    public static final String SC_PHOTO_CURRENT_ITEM = "SC_PHOTO_CURRENT_ITEM";
    /**
     * Intent extra key for the parcelable list of CategoryPicture that setupData groups into tabs.
     */
    public static final String SC_PHOTO_LIST = "SC_PHOTO_LIST";

    public NBSTraceUnit _nbs_trace;

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TabLayout mTlPhoto;
    private ViewPager mVpPhoto;

    //展示当前图片下标
    private int mCurrentItem;

    //当前路径集合，用于预览
    private List<CategoryPicture> mPhotoList;

    /**
     * Pictures per type name; a HashMap keeps no order, so tab order comes from mKeyList instead.
     */
    private Map<String, List<CategoryPicture>> mPhotoMap = new HashMap<>();
    /**
     * Distinct type names in the order they first appear in the input; this order is the page and
     * tab order.
     */
    private List<String> mKeyList = new ArrayList<>();
    /**
     * Tab labels, parallel to mKeyList by index, each of the form "name(count)".
     */
    private List<String> mTitleList = new ArrayList<>();

    private PhotoAdapter mPhotoAdapter;

    private void back() {
        finish();
    }

    /**
     * Counts only entries whose photo URL is non-empty; a null list gives 0. Example: three
     * pictures with one empty URL gives 2, while the "1/N" title uses the full list size of 3.
     */
    private int getPhotoListSize(List<CategoryPicture> photoList) {
        if (photoList == null) return 0;
        int size = 0;
        for (CategoryPicture category : photoList) {
            if (!TextUtils.isEmpty(category.getPhotoUrl())) {
                size++;
            }
        }
        return size;
    }


    /**
     * Needs setupView to have run first, because it writes to mVpPhoto and mTvTitle. Example:
     * types A, B, A give keys [A, B], map A to 2 pictures and B to 1, and titles "A(2)" and "B(1)"
     * when all URLs are non-empty.
     */
    private void setupData() {
        mPhotoList = this.getIntent().getExtras().getParcelableArrayList(SC_PHOTO_LIST);
        mCurrentItem = getIntent().getIntExtra(SC_PHOTO_CURRENT_ITEM, 0);

        if (mPhotoList != null) {
            for (CategoryPicture photoCategory : mPhotoList) {
                // A picture with an empty type name is skipped, so it appears in no tab.
                if (TextUtils.isEmpty(photoCategory.getTypeName())) {
                    continue;
                }

                // The first picture of a type creates its list and fixes that type's position in
                // mKeyList.
                if (!mPhotoMap.containsKey(photoCategory.getTypeName())) {
                    mKeyList.add(photoCategory.getTypeName());

                    List<CategoryPicture> categoryList = new ArrayList<>();
                    mPhotoMap.put(photoCategory.getTypeName(), categoryList);
                }
                // Pictures keep their input order within each type.
                mPhotoMap.get(photoCategory.getTypeName()).add(photoCategory);
            }
            for (String key : mKeyList) {
                mTitleList.add(key + "(" + getPhotoListSize(mPhotoMap.get(key)) + ")");
            }
            // The adapter shares the same map and lists; they are not changed after this point.
            mPhotoAdapter = new PhotoAdapter(getSupportFragmentManager(), mPhotoMap, mKeyList, mTitleList);

            mVpPhoto.setAdapter(mPhotoAdapter);
            mVpPhoto.setCurrentItem(mCurrentItem);
            // mCurrentItem comes straight from the intent and is used both as a page index and as
            // an index into mKeyList; an index past the last distinct type name shows "1/0".
            if (mKeyList.size() > 0 && mCurrentItem < mKeyList.size()
                    && !TextUtils.isEmpty(mKeyList.get(mCurrentItem))) {
                List<CategoryPicture> photoList = mPhotoMap.get(mKeyList.get(mCurrentItem));
                if (photoList == null) {
                    mTvTitle.setText("1/0");
                } else {
                    mTvTitle.setText("1/" + photoList.size());
                }
            } else {
                mTvTitle.setText("1/0");
            }
        }
        // Runs even when the Intent carried no list, in which case no adapter was set on the
        // pager.
        mTlPhoto.setupWithViewPager(mVpPhoto);
    }

    private void setupView() {
        mIvBack = findViewById(R.id.photo_browser_iv_toolbar_back);
        mTvTitle = findViewById(R.id.photo_browser_tv_toolbar_title);
        mTlPhoto = findViewById(R.id.photo_browser_tl_photo);
        mVpPhoto = findViewById(R.id.photo_browser_vp_photo);

        // The back arrow only finishes the activity; the tracking calls wrap it in enter and exit
        // pairs.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PictureCategoryBrowserActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                back();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both tracers start before super.onCreate and end after setupData, so the timing covers
        // layout inflation and grouping.
        ActivityInfo.startTraceActivity(getClass().getName());
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_category_broswer);
        // setupView must come before setupData, or the pager and title would still be null.
        setupView();
        setupData();
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(getClass().getName());
    }


    @Override
    public void onPhotoSlide(List<CategoryPicture> photolist, int position) {
        // Called through the fragment's slide listener with a zero-based position. Example:
        // position 0 in a list of 5 shows "1/5".
        mTvTitle.setText((position + 1) + "/" + photolist.size());
    }

    @Override
    public void finish() {
        super.finish();
        // The tracer is notified only after super.finish has run.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Pause begin and end calls bracket super.onPause; the other lifecycle overrides below
        // follow the same bracket pattern.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        // The stop is recorded before super.onStop runs, with no end call afterwards.
        ActivityInfo.stopActivity();
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
