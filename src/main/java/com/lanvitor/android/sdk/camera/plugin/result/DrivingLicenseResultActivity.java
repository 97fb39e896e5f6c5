/*
 * Shows a driving-license recognition result, with the recognized fields rendered by a
 * RecognizeResultView rather than fixed edit boxes. The intent extras become a map holding the
 * success flag and a data map of strings, and the view receives both. On confirm, for a successful
 * result only, the view is asked to update its info first. The whole extras map then goes back
 * through Router.invokeCallback and the screen closes. The one-time pinch hint, the image touch
 * handling and the instrumented lifecycle hooks match DriverLicenseResultActivity.
 */
package com.lanvitor.android.sdk.camera.plugin.result;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.camera.plugin.utils.BundleUtils;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.lanvitor.fengche.lib.baseview.FCBaseViewActivtiy;

import java.util.HashMap;

@Instrumented
@NBSInstrumented
public class DrivingLicenseResultActivity extends FCBaseViewActivtiy {

    public NBSTraceUnit _nbs_trace;

    private LinearLayout mLlHintContent;
    private FrameLayout mFlImageContent;
    private TextView mTvGo2Next;
    private ZoomableImageView mIvZoomRotateDrawee;
    private ScrollView mSlContentView;
    private View mViewRecSuccess;

    private ImageLoader mImageLoader;

    private int mRequestCode;
    private boolean mIsSuccess;
    private String mNextStepInfo;
    /**
     * All intent extras as a map, minus the router id; this whole map is the payload returned on
     * confirm.
     */
    private HashMap<String, Object> mExtraMap;

    /**
     * The nested data map, held by reference inside mExtraMap, so changes to it travel with the
     * payload.
     */
    private HashMap<String, String> mRecognizeResultMap;
    /**
     * Renders and edits the recognized fields in place of separate text inputs.
     */
    private RecognizeResultView mCustomRrvLayoutView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        enableNormalTitle();
        setContentView(R.layout.activity_driving_license_result);
        // initViews and initData must precede initViewState, which needs the views, the success
        // flag and the data map.
        initViews();
        initData(getIntent());
        initViewState();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData(Intent intent) {
        if (intent != null) {
            mExtraMap = BundleUtils.bundle2Map(intent.getExtras());
            mRecognizeResultMap = (HashMap<String, String>) mExtraMap.get("data");
            // The success value is unboxed, so the extras must carry that key as a boolean.
            mIsSuccess = (boolean) mExtraMap.get("success");
            mRequestCode = intent.getIntExtra("__RouterId__", 0);
            // Drops the router id so it is not returned inside the callback payload.
            mExtraMap.remove("__RouterId__");

            mRequestCode = intent.getIntExtra("__RouterId__", 0);
            // With no other assignment in this class, this fallback label is what the button shows
            // after a failed recognition.
            if (TextUtils.isEmpty(mNextStepInfo)) {
                mNextStepInfo = "继续";
            }
        }
        // Assigned outside the null check, so the loader is set even without an intent.
        mImageLoader = SCPicker.with().getImageLoader();
    }

    private void initViewState() {
        mIvZoomRotateDrawee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps the scroll view from stealing pinch and drag gestures while the image is
                // touched.
                mSlContentView.requestDisallowInterceptTouchEvent(true);

                // ACTION_MASK drops the pointer-index bits; after the final lift, scrolling may
                // resume.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    mSlContentView.requestDisallowInterceptTouchEvent(false);
                }
                // Returning false lets the image still process the event itself.
                return false;
            }
        });

        // The view receives the very map held in mExtraMap, not a copy made here.
        mCustomRrvLayoutView.setRecognizeInfo(mIsSuccess, mRecognizeResultMap);

        // DriverLicenseResultActivity shares this file and key, so the hint shows once across both
        // screens.
        SharedPreferences preferences = XMLParseInstrumentation.getSharedPreferences(this, "ScanLicenceHint", Context.MODE_PRIVATE);
        if (null != preferences) {
            boolean hasShowHint = preferences.getBoolean("hasShowScaleHint", false);
            if (!hasShowHint) {
                // The flag is saved before the hint is shown, so the hint appears only on the
                // first visit, tapped or not.
                preferences.edit().putBoolean("hasShowScaleHint", true).apply();
                mLlHintContent.setVisibility(View.VISIBLE);
            }
        }

        // Unlike the driver-license screen, failure hides only the success block; the result view
        // itself stays visible.
        if (!mIsSuccess) {
            mViewRecSuccess.setVisibility(View.GONE);
            mTvGo2Next.setText(mNextStepInfo);
        } else {
            mViewRecSuccess.setVisibility(View.VISIBLE);
            mTvGo2Next.setText("下一步");
        }

        // Loads the image from the imageUrl entry of the data map.
        mImageLoader.loadImage(this, mIvZoomRotateDrawee, mRecognizeResultMap.get("imageUrl"), 0, null);
    }

    private void initViews() {
        mLlHintContent = (LinearLayout) findViewById(R.id.ll_hint_content);
        mFlImageContent = (FrameLayout) findViewById(R.id.fl_image_content);
        mCustomRrvLayoutView = (RecognizeResultView) findViewById(R.id.custom_rrv_layout_view);
        mTvGo2Next = (TextView) findViewById(R.id.tv_go_rec_next);
        mIvZoomRotateDrawee = (ZoomableImageView) findViewById(R.id.iv_zoom_drawee);
        mSlContentView = (ScrollView) findViewById(R.id.sl_scroll_content);
        mViewRecSuccess = findViewById(R.id.ll_recognize_result_success);

        mTvGo2Next.setOnClickListener(this);
        mLlHintContent.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        if (v.getId() == R.id.ll_hint_content) {
            // Tapping the hint overlay dismisses it.
            mLlHintContent.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_go_rec_next) {
            // The view's update runs only for a successful result and always before the payload is
            // sent.
            if (mIsSuccess) {
                mCustomRrvLayoutView.updateRecognizeModelInfo();
            }
            // Returns the extras map to the caller registered under mRequestCode; finish then
            // closes this screen.
            Router.invokeCallback(mRequestCode, mExtraMap);

            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Like the lifecycle overrides below, this only reports to the tracing agent and then
        // delegates to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
