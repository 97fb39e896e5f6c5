/*
 * Shows a driver-license recognition result from the intent extras, which are rebuilt into a map
 * holding the success flag, the recognized fields and the image to display. The user can correct
 * the name and number before confirming. Confirming copies the edited text back into the nested
 * data map. It then hands the whole extras map to Router.invokeCallback under the router id from
 * the intent and closes the screen. A one-time pinch hint is tracked in shared preferences. A
 * touch listener lets the zoomable image take gestures away from the surrounding scroll view.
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
import android.widget.EditText;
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
public class DriverLicenseResultActivity extends FCBaseViewActivtiy {

    public NBSTraceUnit _nbs_trace;

    private LinearLayout mLlHintContent;
    private View mFlResultContent;
    private TextView mTvGo2Next;
    private ZoomableImageView mIvZoomRotateDrawee;
    private ScrollView mSlContentView;
    private View mViewRecSuccess;

    private ImageLoader mImageLoader;

    /**
     * Router id from the intent extra, or 0 when absent; it routes the result back on confirm.
     */
    private int mRequestCode;
    private boolean mIsSuccess;
    private String mNextStepInfo;
    /**
     * All intent extras as a map, minus the router id; this whole map is the payload returned
     * through the router.
     */
    private HashMap<String, Object> mExtraMap;

    private EditText mEditName;
    private EditText mEditNumber;
    /**
     * The nested data map, taken from mExtraMap by reference, so writes to it also change the
     * returned payload.
     */
    private HashMap<String, String> mRecognizeResultMap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        enableNormalTitle();
        setContentView(R.layout.activity_driver_license_result);
        // initViews and initData must both run before initViewState, which uses the views as well
        // as mIsSuccess and the result map.
        initViews();
        initData(getIntent());
        initViewState();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData(Intent intent) {
        if (intent != null) {
            // Expects the extras to hold a boolean success and a data map of strings. The success
            // value is unboxed, so that key has to be present.
            mExtraMap = BundleUtils.bundle2Map(intent.getExtras());
            mRecognizeResultMap = (HashMap<String, String>) mExtraMap.get("data");
            mIsSuccess = (boolean) mExtraMap.get("success");
            mRequestCode = intent.getIntExtra("__RouterId__", 0);
            // Drops the router id so it is not sent back inside the callback payload.
            mExtraMap.remove("__RouterId__");

            // mNextStepInfo has no other assignment in this class, so this fallback label is what
            // the button shows for a failed result.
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
                // While a finger is on the image, the scroll view stops intercepting, so pinch and
                // drag reach the image.
                mSlContentView.requestDisallowInterceptTouchEvent(true);

                // ACTION_MASK drops the pointer-index bits; on the final lift the scroll view may
                // intercept again.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    mSlContentView.requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event to the image's own handling.
                return false;
            }
        });

        // DrivingLicenseResultActivity uses the same file and key, so the hint shows once across
        // both screens.
        SharedPreferences preferences = XMLParseInstrumentation.getSharedPreferences(this, "ScanLicenceHint", Context.MODE_PRIVATE);
        if (null != preferences) {
            boolean hasShowHint = preferences.getBoolean("hasShowScaleHint", false);
            if (!hasShowHint) {
                // The flag is stored before the hint is shown, so the hint appears only on the
                // first visit even if the user never taps it.
                preferences.edit().putBoolean("hasShowScaleHint", true).apply();
                mLlHintContent.setVisibility(View.VISIBLE);
            }
        }

        // On failure, the result fields are hidden and the button shows the fallback label. On
        // success, the fields are shown and the button gets its fixed success label.
        if (!mIsSuccess) {
            mViewRecSuccess.setVisibility(View.GONE);
            mTvGo2Next.setText(mNextStepInfo);
            mFlResultContent.setVisibility(View.GONE);
        } else {
            mFlResultContent.setVisibility(View.VISIBLE);
            mViewRecSuccess.setVisibility(View.VISIBLE);
            mTvGo2Next.setText("下一步");
        }

        // The image comes from the imageUrl entry of the data map, not from imagePath.
        mImageLoader.loadImage(this, mIvZoomRotateDrawee, mRecognizeResultMap.get("imageUrl"), 0, null);

        // A missing key gives null, which setText shows as empty text.
        String name = mRecognizeResultMap.get("drivingLicenseName");
        String number = mRecognizeResultMap.get("drivingLicenseId");

        mEditName.setText(name);
        mEditNumber.setText(number);
    }

    private void initViews() {
        mLlHintContent = (LinearLayout) findViewById(R.id.ll_hint_content);
        mFlResultContent = findViewById(R.id.ll_result_content);
        mTvGo2Next = (TextView) findViewById(R.id.tv_go_rec_next);
        mIvZoomRotateDrawee = (ZoomableImageView) findViewById(R.id.iv_zoom_drawee);
        mSlContentView = (ScrollView) findViewById(R.id.sl_scroll_content);
        mViewRecSuccess = findViewById(R.id.ll_recognize_result_success);

        mEditName = (EditText) findViewById(R.id.et_name);
        mEditNumber = (EditText) findViewById(R.id.et_number);

        mTvGo2Next.setOnClickListener(this);
        mLlHintContent.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        // Tapping the hint overlay dismisses it.
        if (v.getId() == R.id.ll_hint_content) {
            mLlHintContent.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_go_rec_next) {
            // Edits are written back only for a successful result. They reach mExtraMap because
            // the data map is shared by reference.
            if (mIsSuccess) {
                mRecognizeResultMap.put("drivingLicenseName", mEditName.getText().toString());
                mRecognizeResultMap.put("drivingLicenseId", mEditNumber.getText().toString());
            }

            // Sends the extras map to the caller registered under mRequestCode; finish then closes
            // this screen.
            Router.invokeCallback(mRequestCode, mExtraMap);

            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Like the lifecycle overrides below, this only reports to the tracing agent and then
     * delegates to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
