/*
 * Shows the result of one licence recognition. It reads a RecognizeModel from the launching intent
 * and reports a recognise event. It then fills a zoomable, rotatable photo and the result view
 * from that model. A scale hint is shown only once per install. The next button hands the model to
 * the manager's connect listener. The lifecycle overrides only wrap their super calls with
 * instrumentation hooks.
 */
package com.lanvitor.fengche.android.sdk.scanlicence.ui.result;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.fengche.android.sdk.scanlicence.R;
import com.lanvitor.fengche.android.sdk.scanlicence.ScanLicenceManager;
import com.lanvitor.fengche.android.sdk.scanlicence.model.RecognizeModel;
import com.lanvitor.fengche.android.sdk.scanlicence.ui.result.view.RecognizeResultView;
import com.lanvitor.fengche.android.sdk.scanlicence.ui.result.view.RotateImageView;
import com.lanvitor.fengche.lib.baseview.FCBaseViewActivtiy;

/**
 * scan_licence_sdk
 *
 * 扫描结果页
 */

@NBSInstrumented
public class ScanResultActivity extends FCBaseViewActivtiy {

    /**
     * Intent key for the next-button label used when recognition failed. If it is missing or
     * empty, the label falls back to "继续".
     */
    public static final String EXTRA_NEXT_STEP_INFO = "Result.NextStepInfo";

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.ll_hint_content)
    LinearLayout mLlHintContent;
    @BindView(R.id.ll_rotation_img)
    LinearLayout mLlRotationImg;
    @BindView(R.id.fl_image_content)
    FrameLayout mFlImageContent;
    @BindView(R.id.custom_rrv_layout_view)
    RecognizeResultView mCustomRrvLayoutView;
    @BindView(R.id.tv_go_rec_next)
    TextView mTvGo2Next;
    @BindView(R.id.iv_zoom_drawee)
    RotateImageView mIvZoomRotateDrawee;
    @BindView(R.id.sl_scroll_content)
    ScrollView mSlContentView;
    @BindView(R.id.ll_recognize_result_success)
    View mViewRecSucess;

    /**
     * Read from "__RouterId__" with a default of 0, and returned unchanged by getRequestCode.
     */
    private int routerId;
    private String nextStepInfo;
    private RecognizeModel recognizeModel;


    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        enableNormalTitle();
        setContentView(R.layout.act_scan_result_layout);
        ButterKnife.bind(this);

        // Tracking and binding happen only when the intent carried a model; otherwise the views
        // keep their inflated defaults.
        if (readIntent(getIntent())) {
            trackRecognizeEvent();
            bindResult();
        }
        NBSTraceEngine.exitMethod();
    }

    /**
     * 统计识别事件
     */
    private void trackRecognizeEvent(){
        // The whole model is sent together with the fixed event key.
        ScanLicenceManager.getModelConnectListener().onBury("ERP_APP_DRIVING_LICENSE_DISCERN", recognizeModel);
    }

    private boolean readIntent(Intent intent) {
        if (intent != null) {
            // These key strings must match the ones the launching code writes.
            recognizeModel = intent.getParcelableExtra("RecognizeModel_Info");
            routerId = intent.getIntExtra("__RouterId__", 0);
            nextStepInfo = intent.getStringExtra(EXTRA_NEXT_STEP_INFO);
            if (TextUtils.isEmpty(nextStepInfo)) {
                nextStepInfo = "继续";
            }
            // nextStepInfo is filled even when this returns false; only the model's presence
            // decides the result.
            if (recognizeModel != null) {
                return true;
            }
        }
        return false;
    }

    private void bindResult() {
        // While a finger is on the image, the ScrollView is told not to intercept, so drag and
        // zoom gestures reach the image. Masking the action strips the pointer-index bits, so only
        // the true ACTION_UP hands control back.
        mIvZoomRotateDrawee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mSlContentView.requestDisallowInterceptTouchEvent(true);
                if ((motionEvent.getAction() & MotionEvent.ACTION_MASK)
                        == MotionEvent.ACTION_UP) {
                    //将SV事件处理权返回给父类
                    mSlContentView.requestDisallowInterceptTouchEvent(false);
                }
                // Returning false lets the image's own onTouchEvent still run after this listener.
                return false;
            }
        });
        mIvZoomRotateDrawee.setImageURI(Uri.parse(recognizeModel.getLocalPhotoPath()));
        mCustomRrvLayoutView.setRecognizeInfo(recognizeModel);
        SharedPreferences sp = getSharedPreferences("ScanLicenceHint", Context.MODE_PRIVATE);
        // The flag is saved before the hint is shown, so the hint appears on the first result
        // screen only. A later tap on it only hides it.
        if (sp != null && !sp.getBoolean("hasShowScaleHint", false)) {
            sp.edit().putBoolean("hasShowScaleHint", true).apply();
            mLlHintContent.setVisibility(View.VISIBLE);
        }
        // On failure the success block is hidden and the caller's label is used. On success the
        // label is always "下一步" and nextStepInfo is ignored.
        if (!recognizeModel.isSuccess()) {
            mViewRecSucess.setVisibility(View.GONE);
            mTvGo2Next.setText(nextStepInfo);

        } else {
            mViewRecSucess.setVisibility(View.VISIBLE);
            mTvGo2Next.setText("下一步");
        }
    }

    /**
     * One handler serves three views, chosen by id; the final branch is the next button.
     */
    @OnClick({R.id.tv_go_rec_next, R.id.ll_hint_content, R.id.ll_rotation_img})
    void onGo2Next(View view) {
        if (view.getId() == R.id.ll_hint_content) {
            mLlHintContent.setVisibility(View.GONE);
        } else if (view.getId() == R.id.ll_rotation_img) {
            mIvZoomRotateDrawee.rotateImag();
        } else {
            // An OK result is set here, but the activity does not finish itself.
            setResult(RESULT_OK, new Intent());
            if (ScanLicenceManager.getModelConnectListener() != null) {
                // The result view's update runs first, so the next step receives the model after
                // that update.
                updateRecognizeInfo();
                ScanLicenceManager.getModelConnectListener().goRecognizeNextStep(this, recognizeModel);
            }
        }
    }

    private void updateRecognizeInfo() {
        mCustomRrvLayoutView.updateRecognizeModelInfo();
    }

    public int getRequestCode() {
        return routerId;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        // Restart is the only hook with explicit begin and end calls around super.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
